/*
 * Background service that keeps a socket.io connection to the app server and handles chat and
 * friend events. onCreate reads the session token and user id, reports the last known location,
 * and opens the socket. onStartCommand registers the chat-open receiver and rebuilds the
 * connection. Socket events go to separate listener classes, each holding this service.
 * saveMessage stores an incoming message in SQLite, posts a notification unless activeChatUid
 * matches the sender, and broadcasts a list refresh.
 */
package com.dramero.dapur;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import com.dramero.Pages_Pesan;
import com.dramero.R;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class TerhubungTerus extends Service {

    static final Notification defaultNotification = null;
    public Socket socket;
    /**
     * The value returned from onUnbind; when true the system calls onRebind on later binds. It
     * defaults to false.
     */
    boolean rebindAllowed;
    String userId;
    String authToken;
    Context appContext;
    Context context;
    /**
     * "0" is the starting value; showNotification posts nothing for a sender uid equal to this
     * field.
     */
    String activeChatUid = "0";
    private final IBinder binder = new LocalBinder(this);
    /**
     * Registered in onStartCommand and unregistered in onDestroy.
     */
    private BroadcastReceiver pesanLihatReceiver = new UidBukaReceiver(this);

////SERVICE STUFF/////
    @Override
    public IBinder onBind(Intent i) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return rebindAllowed;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    @Override
    public void onCreate() {
        // Setting http.agent before any request makes HTTP connections through the default Java
        // stack send this user agent.
        String userAgent = new AppHelper().userAgent;
        System.setProperty("http.agent", userAgent);
        super.onCreate();
        appContext = getApplicationContext();
        context = appContext;
        // If reading the session fails, the exception is swallowed and authToken and userId stay
        // null, so buildUrl later gets a null token.
        try {
            UserDataReader usr = new UserDataReader();
            authToken = usr.getSession(context);
            userId = (String) usr.getUserProfile(context).get(0);
        } catch (Exception xe) {
        }
        // Runs after authToken is read because sendLocation builds its URL with that token.
        reportCurrentLocation();
        connectSocket();
        try {
            this.socket.disconnect();
            this.socket.close();
        } catch (Exception xe) {
        }
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Unregistering first keeps repeated start commands from registering the receiver twice;
        // the exception thrown when it is not registered yet is ignored.
        try {
            unregisterReceiver(pesanLihatReceiver);
        } catch (Exception xe) {
        }
        registerReceiver(pesanLihatReceiver, new IntentFilter("com.dramero.aksi.acitivty_pesan_lihat_buka"));
        String userAgent = new AppHelper().userAgent;
        System.setProperty("http.agent", userAgent);
        // With no WiFi or mobile network connected, the current socket is closed; in both cases
        // connectSocket then builds the connection again.
        if (!isNetworkConnected()) {
            try {
                this.socket.disconnect();
                this.socket.close();
            } catch (Exception xe) {
            }
        } else {
            logStatus("Tersambung");
        }
        connectSocket();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again.
        return Service.START_STICKY;
    }

    // status messages are currently discarded
    final void logStatus(String msg) {
    }

    @Override
    public void onDestroy() {
        // Swallowed for the same reason as in onStartCommand, in case the receiver was never
        // registered.
        try {
            unregisterReceiver(pesanLihatReceiver);
        } catch (Exception xe) {
        }
        try {
            this.socket.disconnect();
            this.socket.close();
        } catch (Exception xe) {
        }
    }

////SERVICE STUFF/////

////SOCKET/////
    //connect
    private void connectSocket() {
        try {
            IO.Options opts = new IO.Options();
            // With forceNew false, IO may reuse a cached manager for the same server URL. A 15000
            // ms timeout is 15 seconds.
            opts.forceNew = false;
            opts.reconnection = true;
            opts.timeout = 15000L;
            socket = IO.socket(new AppHelper().serverUrl, opts);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        this.socket.connect();
        // Removing every handler first leaves each event bound to a single listener, even if
        // IO.socket returns a socket object that was reused across calls.
        this.socket
                .off("pesan_terima")
                .off("teman_connect")
                .off("teman_disconnect")
                .off("intip")
                .off("update_deskripsi_baru")
                .off("terima_teman")
                .off("ingin_berteman")
                .off("hapus_chat_semua")
                .off("connect")
                .off("disconnect");

        this.socket
                .on("connect", createConnectListener())
                .on("disconnect", createDisconnectListener());

        // Each event gets its own listener instance, built by the factory methods below.
        this.socket
                .on("pesan_terima", createMessageReceiveListener())
                .on("teman_connect", createTemanConnectListener())
                .on("teman_disconnect", createTemanDisconnectListener())
                .on("update_deskripsi_baru", createDescriptionUpdateListener())
                .on("terima_teman", createAcceptFriendListener())
                .on("ingin_berteman", createBerteamanRequestListener())
                .on("intip", createPeekListener())
                .on("hapus_chat_semua", createDeleteAllChatListener());

    }

    ///SOCKET LISTENER HELPERS///
    private Emitter.Listener createConnectListener() {
        // Each factory passes this service to the listener so the listener can reach the service's
        // fields and methods.
        return new ConnectListener(this);
    }

    private Emitter.Listener createMessageReceiveListener() {
        return new MessageListener(this);
    }

    private Emitter.Listener createDeleteAllChatListener() {
        return new ClearChatListener(this);
    }

    private Emitter.Listener createDisconnectListener() {
        return new DisconnectListener(this);
    }

    private Emitter.Listener createDescriptionUpdateListener() {
        return new DescriptionUpdateHandler(this);
    }

    private Emitter.Listener createAcceptFriendListener() {
        return new NewFriendNotifier(this);
    }

    private Emitter.Listener createBerteamanRequestListener() {
        return new FriendRequestNotifier(this);
    }

    private Emitter.Listener createTemanConnectListener() {
        return new OnlineListener(this);
    }

    private Emitter.Listener createTemanDisconnectListener() {
        return new OfflineListener(this);
    }

    private Emitter.Listener createPeekListener() {
        return new ProfileViewNotifier(this);
    }

    ///SOCKET LISTENER HELPERS///

    
    ////send locations///
    private void reportCurrentLocation() {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Service.LOCATION_SERVICE);
            // Any failure, such as no enabled provider or a null last-known fix, is swallowed and
            // no location is sent.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            Location location = locationManager.getLastKnownLocation(provider);
            String lat = Double.toString(location.getLatitude());
            String lon = Double.toString(location.getLongitude());
            sendLocation(lat, lon);
        } catch (Exception xe) {
        }
    }



    ////send locations///
    private void sendLocation(String lat, String lon) {
        // For example, lat "-6.2" and lon "106.8" give the token URL followed by
        // &lat=-6.2&long=106.8. Both values are appended without encoding.
        String url = buildUrl("simpan_lokasi") + "&lat=" + lat + "&long=" + lon;
        MsgrClient.sendGet(url, null, new TerhubungTerusJsonHandler(this));
    }

    ///send locations///

    
    
    ////APP CLASS ACCESS HELPERS//////
    public String buildUrl(String type) {
        return new AppHelper().buildUrl(type, authToken);
    }
    ////APP CLASS ACCESS HELPERS//////

    void saveMessage(Object[] args, int position) {
        String pesanId = null;
        String pesanTgl = null;
        String pesanDari = null;
        String pesanDariNama = null;
        String pesanDariFoto = null;
        String pesanIsi = null;
        String pesanTipe = null;
        Cursor cc;
        MsgrDatabaseHelper msgrDb = new MsgrDatabaseHelper(appContext);
        // This single writable handle serves the lookup, insert and update, and is closed at the
        // end of the method.
        SQLiteDatabase db = msgrDb.getWritableDatabase();
        // args[position] must be a JSONObject; any other type throws ClassCastException before
        // anything is stored.
        JSONObject jsonObj = (JSONObject) args[position];
        try {
            pesanTipe = jsonObj.getString("tipe").toString();
            pesanId = jsonObj.getString("id").toString();
            pesanTgl = jsonObj.getString("tgl").toString();
            pesanDari = jsonObj.getString("dari").toString();
            pesanIsi = jsonObj.getString("pesan").toString();
            // A known friend's stored nama and foto_sedang take precedence over the values sent in
            // the payload.
            cc = db.rawQuery("SELECT * FROM teman WHERE uid=? LIMIT 1", new String[] { pesanDari });
            if (cc.moveToFirst()) {
                pesanDariNama = cc.getString(cc.getColumnIndex("nama")).toString();
                pesanDariFoto = cc.getString(cc.getColumnIndex("foto_sedang")).toString();
            } else {
                pesanDariNama = jsonObj.getString("nama").toString();
                pesanDariFoto = jsonObj.getString("foto_sedang").toString();
            }
            cc.close();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            ContentValues values = new ContentValues();
            values.put("id", pesanId);
            values.put("tipe", pesanTipe);
            values.put("uid", pesanDari);
            values.put("tgl", pesanTgl);
            values.put("dari", pesanDari);
            // uid, dari and ke all hold the sender's id.
            values.put("ke", pesanDari);
            values.put("pesan", pesanIsi);
            // A row that breaks a unique constraint, such as a repeated id if that column is
            // unique, is replaced rather than added.
            db.insertWithOnConflict("pesan", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // The friend's update_akhir is set to the message date.
            db.execSQL("UPDATE teman SET update_akhir=? WHERE uid=?", new Object[] { pesanTgl, pesanDari });
        } catch (Exception xe) {
            xe.printStackTrace();
        }
        try {
            // The notification uses the payload's nama and foto, not the stored friend values.
            showNotification(pesanDari, jsonObj.getString("nama").toString(), jsonObj.getString("foto").toString(), pesanIsi);
            Intent intent = new Intent("com.pesan_list_update_ooiya");
            // setPackage limits the refresh broadcast, which carries baru "1", to this app's own
            // package.
            intent.setPackage(getPackageName());
            intent.putExtra("baru", "1");
            sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        db.close();

    }

    ////NOTIFICATION////
    public void showNotification(String uid, String nama, String foto, String pesan) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        }
        if(!activeChatUid.equals(uid)) // only show if not in regarding chat activity
        {
            Context mContext = appContext;
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // The ticker text is "Pesan Baru!" and the time is now.
            Notification notify = new Notification(R.drawable.logo_icon, "Pesan Baru!", System.currentTimeMillis());
            Intent intent = new Intent(mContext, Pages_Pesan.class);
            intent.putExtra("t_uid", uid);
            intent.putExtra("t_nama", nama);
            intent.putExtra("t_foto", foto);
            // Request code 0 with FLAG_CANCEL_CURRENT replaces the earlier pending intent, so
            // tapping opens Pages_Pesan with the latest sender's extras.
            PendingIntent pIntent = PendingIntent.getActivity(mContext.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            SharedPreferences user = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            // Each preference defaults to 1, meaning on when unset. With notif_pemberitahuan at 0
            // the notification is still posted, but with no sound or vibration.
            int vis = user.getInt("notif_pemberitahuan", 1);
            if (vis == 1) {
                int nsn = user.getInt("notif_suara", 1);
                if (nsn == 1) {
                    // A non-empty use_ringtone is used as the sound URI; an empty one falls back
                    // to the default sound.
                    String nst = user.getString("use_ringtone", "");
                    if (!nst.equalsIgnoreCase("")) {
                        notify.sound = Uri.parse(nst);
                    } else {
                        notify.defaults |= Notification.DEFAULT_SOUND;
                    }
                }
                int ngr = user.getInt("notif_getar", 1);
                if (ngr == 1) {
                    notify.defaults |= Notification.DEFAULT_VIBRATE;
                }

            }
            notify.setLatestEventInfo(context, nama, pesan, pIntent);
            // The fixed id 1 makes each new message replace the previous notification instead of
            // stacking.
            mNotificationManager.notify(1, notify);
        }
    }

    ///NETWORK CHECKER//
    private boolean isNetworkConnected() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only WIFI and MOBILE types count; the result is true if either has a connected entry.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                if (ni.isConnected()) {
                    haveConnectedWifi = true;
                }
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (ni.isConnected()) {
                    haveConnectedMobile = true;
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

}
