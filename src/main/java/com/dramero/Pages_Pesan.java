/*
 * Runs a one-to-one chat screen. onCreate reads the partner, fills the avatars, wires the buttons,
 * registers the kirim_pesan receiver and binds TerhubungTerus, then loads the local list, and the
 * scroll listener fetches history. Outgoing text and files go through addPendingMessage and are
 * then posted with MsgrClient. The parallel message lists are shared with the adapter and must
 * grow together, index for index. Voice notes record through Pages_Rekam's static helpers, and
 * recorder stays held until stopRecording releases it.
 */
package com.dramero;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.PesanAdapter;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.MsgrDatabaseHelper;
import com.dramero.dapur.TerhubungTerus;
import com.dramero.dapur.UserDataReader;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-to-one chat with the user given by the extras t_uid, t_nama and t_foto. The list shows the
 * local pesan table; sending, older pages, stickers and voice notes go through the server. The
 * login token is loginToken and the own uid loginUid (MessageBroadcastActivity).
 */
public class Pages_Pesan extends MessageBroadcastActivity {

	// chat partner (from the extras) and own user
	String friendUid, friendName, friendPhoto, friendPhotoLarge;
	/**
	 * Set from loginUid at create; pending rows use it as the sender uid.
	 */
	String myUid;
	ImageView friendAvatar, myAvatar;

	// Index i of every list describes the same message; senderUids is the adapter's row list.
	// PesanLoadTask replaces the lists and the adapter on every load.
	List<String> pesanIds = new ArrayList<String>();
	List<String> pesanTexts = new ArrayList<String>();
	List<String> pesanTypes = new ArrayList<String>();
	List<String> pesanDates = new ArrayList<String>();
	List<String> senderUids = new ArrayList<String>();
	List<String> senderNames = new ArrayList<String>();
	List<Boolean> fromMe = new ArrayList<Boolean>();
	List<ImageView> senderAvatars = new ArrayList<ImageView>();
	List<String> allPesanIds = new ArrayList<String>();
	PesanAdapter pesanAdapter;
	ListView pesanListView;

	// server history paging, see updateConversationList and MessageHistoryHandler
	String historyPage = "1";
	/**
	 * While this is 1 and historyError is 0, updateConversationList returns without sending.
	 */
	int historyLoading = 0;
	int historyError = 0;
	// 1 = a received message scrolls the list to the end
	int autoScroll = 1;

	View stickerPanel;

	// voice note dialog (template_rekam_suara)
	Dialog recordDialog;
	View recordView;
	String recordFileName;
	String recordFilePath;
	RecordCountDownTimer recordTimer;
	// formatExtensions, formatLabels and outputFormats share one order, the rows of the format dialog
	String[] formatExtensions = {".mp4", ".3gp"};
	/**
	 * Must stay 0 or 1, because the three format arrays have two entries each.
	 */
	int formatIndex = 0;
	private final String[] formatLabels = {"MPEG 4 (.mp4)", "3GPP (.3gp)"};
	private final int[] outputFormats = {MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP};
	/**
	 * Null when nothing is recording; stopRecording releases it and then clears it.
	 */
	private MediaRecorder recorder;

	private MessageReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which would otherwise make it
		// throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pages_pesan);
		AppHelper appHelper = new AppHelper();
		appHelper.setStatusBarColor(this);

		// getExtras is null when the intent has no extras, and this throws; the t_ keys are
		// required.
		Bundle extras = getIntent().getExtras();
		friendUid = extras.getString("t_uid");
		friendName = extras.getString("t_nama");
		friendPhoto = extras.getString("t_foto");
		myUid = loginUid;
		// the large photo comes from the friend's teman row, else the photo given
		friendPhotoLarge = friendPhoto;
		MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// friendUid is bound as a parameter rather than spliced into the SQL, and only the first
		// matching row is read.
		Cursor cursor = db.rawQuery("SELECT foto_besar FROM teman WHERE uid=?", new String[]{friendUid});
		if (cursor.moveToFirst()) {
			friendPhotoLarge = cursor.getString(0);
		}
		cursor.close();
		db.close();

		friendAvatar = (ImageView) findViewById(R.id.pages_pesan_foto);
		myAvatar = (ImageView) findViewById(R.id.pages_pesan_foto_saya);
		// Picture URLs are appAppHelper.baseUrl followed by the stored relative path.
		Picasso.with(this).load(appHelper.baseUrl + friendPhoto).into(friendAvatar);
		// Any failure reading the profile, including a list shorter than five entries, is only
		// logged and leaves myAvatar empty.
		try {
			// profile entry 4 is the own photo path
			List profile = new UserDataReader().getUserProfile(getApplicationContext());
			Picasso.with(this).load(appHelper.baseUrl + (String) profile.get(4)).into(myAvatar);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.pages_pesan_nama)).setText(friendName);

		findViewById(R.id.tombol_kembali).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.pages_pesan_refresh).setOnClickListener(new PesanRefreshClickListener(this));
		findViewById(R.id.pages_pesan_nama).setOnClickListener(new ProfileClickListener(this));
		friendAvatar.setOnClickListener(new ProfilePhotoClickListener(this));
		findViewById(R.id.pages_pesan_tombol_sticker).setOnClickListener(new StickerToggleListener(this));
		findViewById(R.id.pages_pesan_tombol_kirim).setOnClickListener(new SendClickListener(this));
		findViewById(R.id.pages_pesan_tombol_upload).setOnClickListener(new PesanUploadClickListener(this));
		findViewById(R.id.t_rekam).setOnClickListener(new RecordButtonListener(this));
		((EditText) findViewById(R.id.pages_pesan_kolom_kirim)).addTextChangedListener(new MessageTextWatcher(this));
		stickerPanel = findViewById(R.id.pages_pesan_panel_sticker);

		pesanListView = (ListView) findViewById(R.id.pages_pesan_list);
		// An empty adapter until the first load, so a message received before it has a list to go to.
		pesanAdapter = new PesanAdapter(this, fromMe, pesanIds, senderUids, pesanTypes, senderNames, pesanTexts, pesanDates, senderAvatars);
		// The adapter holds these same list objects, so rows appended later show after
		// notifyDataSetChanged.
		pesanListView.setAdapter(pesanAdapter);

		messageReceiver = new MessageReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(messageReceiver, new IntentFilter("com.dramero.aksi.kirim_pesan"));
		// serviceConnection is inherited; onDestroy unbinds the same object.
		bindService(new Intent(this, TerhubungTerus.class), serviceConnection, Context.BIND_AUTO_CREATE);

		// Loads the local pesan table in the background; the empty String array means the task
		// takes no arguments.
		new PesanLoadTask(this).execute(new String[0]);
		// Setting the listener reports row 0 as visible, which asks the server for history page 1.
		pesanListView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The service shows no notification for the chat that is open.
		sendOpenChat(friendUid);
	}

	@Override
	protected void onPause() {
		// Reports "0" instead of the partner uid while the screen is not in front; it runs before
		// super.onPause.
		sendOpenChat("0");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate registered and bound; stopRecording does nothing when no recording
		// is running.
		unregisterReceiver(messageReceiver);
		unbindService(serviceConnection);
		stopRecording();
		super.onDestroy();
	}

	private void sendOpenChat(String uid) {
		// Sends uid under the extra uid_buka, to this app's receivers only.
		Intent intent = new Intent("com.dramero.aksi.acitivty_pesan_lihat_buka");
		intent.setPackage(getPackageName());
		intent.putExtra("uid_buka", uid);
		sendBroadcast(intent);
	}

	String apiUrl(String endpoint) {
		// The endpoints in this class extend the result with & query parts, e.g. pesan_history
		// plus &uid= and &hal=.
		return buildUrl(endpoint);
	}

	/**
	 * Shows the message at once as pending (id "0", drawn as "baru") and posts it. The reply,
	 * stored by PesanResponseHandler, comes back with the reload that replaces the pending row.
	 */
	void sendMessage(String uid, String content, String type) {
		// The pending row is drawn before the post goes out, so the message shows at once whatever
		// the network does.
		addPendingMessage(content, type);
		RequestParams params = new RequestParams();
		params.add("uid", uid);
		params.add("pesan", content);
		params.add("tipe", type);
		// A new player is started for each send and handed to the handler along with the request.
		MsgrClient.sendPost(apiUrl("kirim_pesan"), params, new PesanResponseHandler(this, playSendSound()));
	}

	/**
	 * Sends a voice note or a picked file as a type 3 message, Base64 in a form field. The pending
	 * row holds a file entry as the renderers read it.
	 */
	void uploadFile(String base64, String fileName) throws JSONException {
		// The pending row's text is a one-element JSON array holding this object.
		JSONObject file = new JSONObject();
		file.put("file_nama", fileName);
		// The size is the decoded byte count, e.g. a 3-byte file encodes to four Base64 characters
		// and is recorded as file_size "3".
		file.put("file_size", Integer.toString(Base64.decode(base64, Base64.DEFAULT).length));
		file.put("file_tipe", "");
		file.put("file_lokasi", "");
		addPendingMessage(new JSONArray().put(file).toString(), "3");
		RequestParams params = new RequestParams();
		params.add("uid", friendUid);
		params.add("file", base64);
		params.add("file_nama", fileName);
		params.add("tipe", "3");
		MsgrClient.sendPost(apiUrl("kirim_file"), params, new PesanResponseHandler(this, playSendSound()));
		// The record dialog closes; its dismiss listener deletes the recording, already read.
		if (recordDialog != null) {
			recordDialog.dismiss();
		}
	}

	private void addPendingMessage(String content, String type) {
		// One entry goes into each parallel list; skipping one would misalign every later row.
		pesanIds.add("0");
		fromMe.add(true);
		senderUids.add(myUid);
		senderAvatars.add(myAvatar);
		senderNames.add("Saya");
		pesanTypes.add(type);
		pesanTexts.add(content);
		// Unix seconds, e.g. 12345678 ms gives "12345".
		pesanDates.add(Long.toString(System.currentTimeMillis() / 1000));
		pesanAdapter.notifyDataSetChanged();
		// Posted so that the scroll runs after the list has laid out the new row.
		pesanListView.post(new ScrollMessagesToEnd(this));
	}

	/**
	 * Plays while the message is on its way; PesanResponseHandler stops it at the reply.
	 */
	private MediaPlayer playSendSound() {
		MediaPlayer player = MediaPlayer.create(this, R.raw.nada);
		player.start();
		return player;
	}

	/**
	 * Marks the partner's messages read, then reloads the list from the pesan table.
	 */
	void refreshPesan() {
		RequestParams params = new RequestParams();
		params.add("uid", friendUid);
		MsgrClient.sendPost(apiUrl("pesan_lihat"), params, new ReloadMessagesHandler(this));
	}

	/**
	 * Marks the partner's messages read.
	 */
	void afterMessageReceived() {
		RequestParams params = new RequestParams();
		params.add("uid", friendUid);
		MsgrClient.sendPost(apiUrl("pesan_lihat"), params, new EmptyResponseHandler(this));
	}

	/**
	 * Asks for history page historyPage (1 = newest); MessageHistoryHandler saves it and moves the
	 * page on. One request at a time; after a parse error (historyError) the next call retries.
	 * mode: 1 from the list scroll; the request is the same for any value.
	 */
	void updateConversationList(int mode) {
		// Example: loading 1 and error 0 returns at once; loading 1 and error 1 sends again and
		// clears the error.
		if (historyLoading == 1 && historyError == 0) {
			return;
		}
		historyLoading = 1;
		historyError = 0;
		// MessageHistoryHandler is given the page value this request was sent with.
		MsgrClient.sendGet(apiUrl("pesan_history") + "&uid=" + friendUid + "&hal=" + historyPage, null, new MessageHistoryHandler(this, historyPage));
	}

	/**
	 * Shows the locally stored stickers (what is sent is dir/sticker, the grid loads
	 * dir/sticker_t.png); StickerDataHandler then stores the server's list and closes db.
	 */
	void showStickers(String token) {
		// names, stickers and dirs keep the row order of sticker_saya by id, so index i describes
		// one sticker in all three.
		List<String> names = new ArrayList<String>();
		List<String> stickers = new ArrayList<String>();
		List<String> dirs = new ArrayList<String>();
		// A writable handle is kept open and passed on to StickerDataHandler; it must not be
		// closed here.
		SQLiteDatabase db = new MsgrDatabaseHelper(this).getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT dir, sticker FROM sticker_saya ORDER BY id", null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(1));
			// e.g. dir a and sticker b give a/b.
			stickers.add(cursor.getString(0) + "/" + cursor.getString(1));
			dirs.add(cursor.getString(0));
		}
		cursor.close();
		// This request uses the token argument through a fresh AppHelper, not apiUrl.
		MsgrClient.sendGet(new AppHelper().buildUrl("sticker_saya", token), null, new StickerDataHandler(this, names, stickers, dirs, db));
	}

	void loadDownloadStickers() {
		// StickerListHandler is given five empty lists to fill.
		MsgrClient.sendGet(apiUrl("sticker_list"), null, new StickerListHandler(this, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>()));
	}

	void pickFile() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		// Request code 1 is the one onActivityResult matches.
		startActivityForResult(Intent.createChooser(intent, "Ambil Files .."), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and a cancelled picker are ignored.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Uri uri = data.getData();
			try {
				InputStream input = getContentResolver().openInputStream(uri);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// The whole file is read into memory in 8 KB chunks before it is encoded.
				for (int n; (n = input.read(buffer)) != -1; ) {
					bytes.write(buffer, 0, n);
				}
				input.close();
				// the shown name of a content uri, else the last path segment
				String fileName = uri.getLastPathSegment();
				Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
				// query can return null; then the name stays the last path segment.
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						fileName = cursor.getString(0);
					}
					cursor.close();
				}
				uploadFile(Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT), fileName);
			} catch (Exception e) {
				// A failure anywhere in reading, naming or building the upload shows only this
				// toast.
				Toast.makeText(this, "Gagal upload", Toast.LENGTH_SHORT).show();
			}
		}
	}

	void setButtonHandlers(View v) {
		// One RecordControlListener instance is shared by all four dialog buttons.
		RecordControlListener listener = new RecordControlListener(this);
		v.findViewById(R.id.btnStart).setOnClickListener(listener);
		v.findViewById(R.id.btnStop).setOnClickListener(listener);
		v.findViewById(R.id.btnBatal).setOnClickListener(listener);
		v.findViewById(R.id.btnFormat).setOnClickListener(listener);
	}

	/**
	 * While recording only Stop (and Batal) can be pressed.
	 */
	void backToRecordingState(boolean isRecording, View v) {
		v.findViewById(R.id.btnStart).setEnabled(!isRecording);
		v.findViewById(R.id.btnFormat).setEnabled(!isRecording);
		v.findViewById(R.id.btnStop).setEnabled(isRecording);
	}

	void updateFormatText(View v) {
		((TextView) v.findViewById(R.id.btnFormat)).setText("Format " + formatExtensions[formatIndex]);
	}

	void showFormatDialog(View v) {
		// The row for the current formatIndex opens checked.
		new AlertDialog.Builder(this)
				.setTitle("Format")
				.setSingleChoiceItems(formatLabels, formatIndex, new ChoiceClickListener(this, v))
				.show();
	}

	/**
	 * Records from the microphone to recordFilePath = storage dir + recordFileName + the chosen
	 * extension.
	 */
	void startRecording() {
		// storageDir is relative to external storage; mkdirs does nothing when the folder already
		// exists.
		File dir = new File(Environment.getExternalStorageDirectory(), new AppHelper().storageDir);
		dir.mkdirs();
		// e.g. recordFileName x with formatIndex 1 gives <dir>/x.3gp.
		recordFilePath = new File(dir, recordFileName + formatExtensions[formatIndex]).getPath();
		// A recorder is returned even if prepare or start failed, so recorder is non-null after
		// every start.
		recorder = Pages_Rekam.record(recordFilePath, outputFormats[formatIndex], new RecorderErrorListener(this), new RecorderInfoListener(this));
	}

	/**
	 * Called several times per take (Stop, the timer's end, the dialog's dismiss); only the first
	 * call does anything.
	 */
	void stopRecording() {
		Pages_Rekam.release(recorder);
		// Clearing the field is what makes the later calls do nothing, because release ignores
		// null.
		recorder = null;
	}
}
