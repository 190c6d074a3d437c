/*
 * Main screen after login. It reads the session into the inherited loginToken and loginUid fields,
 * starts the TerhubungTerus service, loads the user's profile and the chat list, and wires tab and
 * action listeners that each receive this activity. The description receiver lives from onCreate
 * to onDestroy, while registerReceivers rebuilds the chat update and delete receivers. The
 * isActive flag links onPause to onResume, so profile reload, re-registration and a flagged chat
 * reload happen only on return from a pause. A failed session read on resume sends the user back
 * to Main.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.IconTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dramero.dapur.TerhubungTerus;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;

public class Pages_Kontak extends MessageBroadcastActivity {

    // Declaration of views, lists, and adapters
    IconTextView newFriendBadge;
    IconTextView discoverBadge;
    ListView lastChatList;
    ListView contactListView;
    com.dramero.dapur.KontakAdapter contactAdapter;

    /**
     * The first setupSearch call moves contactsLoaded from 0 to 1 and raises loadCount from 1 to
     * 2. Later calls change neither value.
     */
    int contactsLoaded = 0;
    int loadCount = 1;

    // Database helper
    com.dramero.dapur.MsgrDatabaseHelper dbHelper;

    // ImageView to display the user's profile picture
    ImageView profileImage;

    // List for storing current user session data
    List userData;

    /**
     * Registered in onCreate for the deskripsibaru action, and unregistered only in onDestroy.
     */
    private BroadcastReceiver friendReceiver = new DescriptionNotifyReceiver(this);

    // State variables for managing app lifecycle
    int isActive = 0;
    /**
     * isActive is 1 from onCreate until onPause sets it to 0. onResume treats a 0 as a return from
     * a pause and sets it back to 1.
     */
    int selectedTab = 1;
    String searchText = null;

    private com.dramero.dapur.Marker chatState;

    // ViewFlipper for switching between different content views
    ViewFlipper contentFlipper;

    // Receivers for chat updates and deletions
    private BroadcastReceiver chatUpdateReceiver;
    private BroadcastReceiver chatDeleteReceiver;

    /**
     * Unregistered in onPause and onDestroy inside try blocks. unregisterReceiver throws an
     * IllegalArgumentException for a receiver that is not registered, and the catch absorbs it.
     */
    BroadcastReceiver statusReceiver = null;

    // Resets the tab highlight states
    final void highlightTabs() {
        // Changes background and text color for all tabs to default
        LinearLayout chatTab = (LinearLayout) findViewById(R.id.tombol_pages_contact_pesan);
        chatTab.setBackgroundResource(R.drawable.tombolatas);
        IconTextView chatIcon = (IconTextView) findViewById(R.id.s_chat);
        chatIcon.setTextColor(getResources().getColor(R.color.warna_putih));
        TextView chatLabel = (TextView) findViewById(R.id.k_chat);
        chatLabel.setTextColor(getResources().getColor(R.color.warna_putih));

        LinearLayout contactsTab = (LinearLayout) findViewById(R.id.tombol_pages_contact_kontak);
        contactsTab.setBackgroundResource(R.drawable.tombolatas);
        IconTextView contactsIcon = (IconTextView) findViewById(R.id.s_kontak);
        contactsIcon.setTextColor(getResources().getColor(R.color.warna_putih));
        TextView contactsLabel = (TextView) findViewById(R.id.k_kontak);
        contactsLabel.setTextColor(getResources().getColor(R.color.warna_putih));

        LinearLayout jelajahTab = (LinearLayout) findViewById(R.id.tombol_pages_contact_jelajah);
        jelajahTab.setBackgroundResource(R.drawable.tombolatas);
        IconTextView jelajahIcon = (IconTextView) findViewById(R.id.s_jelajah);
        jelajahIcon.setTextColor(getResources().getColor(R.color.warna_putih));
        TextView jelajahLabel = (TextView) findViewById(R.id.k_jelajah);
        jelajahLabel.setTextColor(getResources().getColor(R.color.warna_putih));
    }


    /**
     * Setup text watcher untuk pencarian kontak
     */
    private void setupSearch(int x) {
        // This guard attaches the watcher only once, so repeated calls never add a second
        // SearchTextWatcher to the search box.
        if (contactsLoaded == 0) {
            loadCount += 1;
            contactsLoaded = 1;
            TextWatcher searchWatcher = new SearchTextWatcher(this);
            EditText searchBox = (EditText) findViewById(R.id.k_cari_nama);
            searchBox.addTextChangedListener(searchWatcher);
        }
    }

    /**
     * Memuat profil pengguna
     */
    private void loadProfile() {
        // loginUid is the first entry of the stored profile list, set in onCreate and onResume.
        String profileUrl = buildUrl("profile_user") + "&uid=" + loginUid;
        com.dramero.dapur.MsgrClient.sendGet(profileUrl, null, new PhotoUpdateResponseHandler(this));
    }

    /**
     * Menghapus pertemanan aktif dengan pengguna tertentu
     */
    final void removeFriend(String userId) {
        // Posts the uid to hapus_teman, and the response goes to PassthroughResponseHandler with
        // this activity.
        RequestParams params = new RequestParams();
        params.add("uid", userId);
        String urlPermintaan = buildUrl("hapus_teman");
        com.dramero.dapur.MsgrClient.sendPost(urlPermintaan, params, new PassthroughResponseHandler(this));
    }

    /**
     * Mendaftarkan receiver untuk pembaruan dan penghapusan list chat.
     */
    private void registerReceivers() {
        // Each call creates new receiver instances and replaces the ones held in these fields,
        // after unregistering those of an earlier call (onResume after a pause calls it again).
        if (chatUpdateReceiver != null) {
            unregisterReceiver(chatUpdateReceiver);
            // The delete receiver is unregistered in its own try, so a failure there does not stop
            // the re-registration below.
            try {
                unregisterReceiver(chatDeleteReceiver);
            } catch (Exception e) {
                // Do nothing
            }
        }
        chatUpdateReceiver = new ListResetReceiver(this);
        registerReceiver(chatUpdateReceiver, new IntentFilter("com.pesan_list_update_ooiya"));
        chatDeleteReceiver = new ListRefreshReceiver(this);
        statusReceiver = new ChatReloadReceiver(this);
        // Any exception from registering the delete receiver is swallowed. chatDeleteReceiver
        // stays assigned either way.
        try {
            registerReceiver(chatDeleteReceiver, new IntentFilter("com.pesan_list_hapus_chat_ooiya"));
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Memeriksa apakah perangkat saat ini tersambung ke internet
     */
    final boolean isOnline() {
        // Returns true if any network of type WIFI or MOBILE reports connected. Other type names
        // are ignored, so a connected ETHERNET alone gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        boolean hasWifi = false;
        boolean hasMobile = false;
        for (NetworkInfo networkInfo: networkInfos) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (networkInfo.isConnected()) {
                    hasWifi = true;
                }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (networkInfo.isConnected()) {
                    hasMobile = true;
                }
            }
        }
        return hasWifi || hasMobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pages_kontak);
        com.dramero.dapur.AppHelper appHelper = new com.dramero.dapur.AppHelper();
        appHelper.setStatusBarColor(this);
        // Set before the first onResume runs, so that resume skips its reload block and does not
        // repeat loadProfile and registerReceivers.
        this.isActive = 1;

        // Baca data sesi pengguna
        com.dramero.dapur.UserDataReader dataReader = new com.dramero.dapur.UserDataReader();
        // A JSONException is printed and the fields keep their earlier values. onResume, which
        // always follows onCreate, reads them again and returns to Main if that fails.
        try {
            this.loginToken = dataReader.getSession(this);
            this.userData = dataReader.getUserProfile(getApplicationContext());
            this.loginUid = (String) this.userData.get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called on every onCreate. For a service that is already running, startService only
        // delivers another start request.
        startService(new Intent(this, TerhubungTerus.class));
        dbHelper = new com.dramero.dapur.MsgrDatabaseHelper(this);
        chatState = new com.dramero.dapur.Marker();
        profileImage = (ImageView) findViewById(R.id.image_pages_kontak_foto);
        loadProfile();

        try {
            // Element 4 of the profile list is appended to AppHelper's baseUrl as the photo path.
            // Any failure, such as a null or too-short list, leaves the image unset.
            Picasso.with(this).load(new com.dramero.dapur.AppHelper().baseUrl + ((String) this.userData.get(4)).toString()).into(profileImage);
        } catch (Exception e) {
            // Do nothing
        }

        // Show profile name
        TextView profileName = (TextView) findViewById(R.id.text_pages_kontak_nama);
        try {
            // Element 3 of the profile list is shown as the name. Failures are swallowed and the
            // text keeps its layout value.
            profileName.setText((String) this.userData.get(3));
        } catch (Exception e) {
            // Do nothing
        }

        lastChatList = (ListView) findViewById(R.id.pages_lv_chat_akhir);
        findViewById(R.id.id_f_profile).setOnClickListener(new KontakSettingsClickListener(this));
        findViewById(R.id.t_permintaan_pertemanan).setOnClickListener(new FriendConfirmClickListener(this));
        findViewById(R.id.t_intip_profile).setOnClickListener(new IntipOpenClickListener(this));
        newFriendBadge = (IconTextView) findViewById(R.id.tanda_baru_jelajah);
        discoverBadge = (IconTextView) findViewById(R.id.tanda_baru_jelajah_indikator_status);
        View.OnClickListener pageUserClickListener = new DescriptionUpdateClickListener(this);
        LinearLayout deskripsi = (LinearLayout) findViewById(R.id.ll_t_deskripsi);
        deskripsi.setOnClickListener(pageUserClickListener);

        // Muat table
        new ChatListLoader(this, null);
        // This is the first call, so the search watcher is attached here.
        setupSearch(1);

        contentFlipper = (ViewFlipper) findViewById(R.id.pages_kontak_viewflipper);
        LinearLayout chatTabLayout = (LinearLayout) findViewById(R.id.tombol_pages_contact_pesan);
        View.OnClickListener chatTabClickListener = new ChatTabClickListener(this);
        chatTabLayout.setOnClickListener(chatTabClickListener);

        this.statusReceiver = new ListReloadReceiver(this);
        LinearLayout contactsTabLayout = (LinearLayout) findViewById(R.id.tombol_pages_contact_kontak);
        View.OnClickListener contactsTabClickListener = new ContactsPageClickListener(this);
        contactsTabLayout.setOnClickListener(contactsTabClickListener);

        LinearLayout jelajahTab = (LinearLayout) findViewById(R.id.tombol_pages_contact_jelajah);
        View.OnClickListener jelajahTabListener = new JelajahTabClickListener(this);
        jelajahTab.setOnClickListener(jelajahTabListener);

        LinearLayout settingsTab = (LinearLayout) findViewById(R.id.tombol_pages_contact_pengaturan);
        View.OnClickListener settingsTabListener = new SettingsOpenClickListener(this);
        settingsTab.setOnClickListener(settingsTabListener);

        LinearLayout updateDescBtn = (LinearLayout) findViewById(R.id.t_deskripsi_update);
        View.OnClickListener updateDescListener = new DescriptionOpenClickListener(this);
        updateDescBtn.setOnClickListener(updateDescListener);

        LinearLayout jelajahUserBtn = (LinearLayout) findViewById(R.id.t_jelajah_user);
        View.OnClickListener jelajahUserListener = new JelajahOpenClickListener(this);
        jelajahUserBtn.setOnClickListener(jelajahUserListener);

        View onlineTabBtn = findViewById(R.id.t_online);
        View.OnClickListener onlineTabListener = new OnlineTabClickListener(this);
        onlineTabBtn.setOnClickListener(onlineTabListener);

        TextView kontakTabBtn = (TextView) findViewById(R.id.t_kontak);
        View.OnClickListener kontakTabListener = new ContactsTabClickListener(this);
        kontakTabBtn.setOnClickListener(kontakTabListener);

        LinearLayout cfBtn = (LinearLayout) findViewById(R.id.t_confriends);
        View.OnClickListener cfClickListener = new CfOpenClickListener(this);
        cfBtn.setOnClickListener(cfClickListener);

        // friendReceiver is registered before registerReceivers sets up the chat update and delete
        // receivers.
        registerReceiver(friendReceiver, new IntentFilter("com.dramero.aksi.deskripsibaru"));
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            // Do nothing
        }
        // Unlike statusReceiver, these receivers are unregistered without a catch. friendReceiver
        // goes last, before super.onDestroy.
        unregisterReceiver(chatUpdateReceiver);
        unregisterReceiver(chatDeleteReceiver);
        unregisterReceiver(friendReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen inactive, so the next onResume reloads the profile and receivers. The
        // chat receivers stay registered while the screen is paused.
        this.isActive = 0;
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        com.dramero.dapur.UserDataReader dataReader = new com.dramero.dapur.UserDataReader();
        // Any exception here, including one from a null profile list, is treated as a lost
        // session.
        try {
            this.loginToken = dataReader.getSession(this);
            this.userData = dataReader.getUserProfile(getApplicationContext());
            this.loginUid = (String) this.userData.get(0);
        } catch (Exception e) {
            Intent intent = new Intent(this, Main.class);
            // CLEAR_TOP with SINGLE_TOP removes the activities above an existing Main and delivers
            // the intent to it instead of creating a new one. setFlags then leaves exactly these
            // two flags. The return skips the chat load below.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
            finish();
            return;
        }

        // Runs on every resume, including the first one right after onCreate.
        new ChatListLoader(this, null);

        // Runs only after a pause. For example, onCreate sets 1, so the first onResume skips this
        // block. onPause then sets 0, and the next onResume enters it, sets 1, reloads the
        // profile, re-registers the receivers and creates a loader whose reloadFlag is set to 1
        // after construction.
        if (this.isActive == 0) {
            this.isActive = 1;
            loadProfile();
            registerReceivers();
            new ChatListLoader(this, null).reloadFlag = 1;
        }
    }
}
