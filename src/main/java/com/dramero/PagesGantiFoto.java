/*
 * Screen for managing profile photos. On create it reads the session token and user id, then
 * requests the user's photo album. When the user picks an image, it is resolved to a file path
 * through MediaStore, read fully into memory, Base64-encoded and posted as a profile photo.
 * Setting, deleting and profile-reload requests go through MsgrClient with a handler that receives
 * this activity. Every URL carries the session token via buildUrl.
 */
package com.dramero;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PagesGantiFoto extends Activity  {

    // Local variables for storing user session data
    private String token;
    /**
     * Set in onCreate. They stay null if reading the session throws a JSONException.
     */
    private String userId;
    /**
     * Stored profile list. Element 0 is taken as userId.
     */
    private List userData;

    // Views and list variables
    GridView photoGrid;
    /**
     * Package-private, so handlers holding this activity can reach them. Each loadAlbum call
     * replaces them with new empty lists before its request, which drops entries from an earlier
     * load.
     */
    List photoIds, photoUrls, photoNames, photoDates;

    // Returns the file path from a selected URI
    private String getFilePath(Uri fileUri) {
        String filePath = null;
        String[] fileProjection = {MediaStore.Images.Media.DATA};
        // When called directly, loadInBackground runs the query synchronously on the calling
        // thread. Here that is the UI thread, from onActivityResult.
        CursorLoader fileDataLoader = new CursorLoader(this, fileUri, fileProjection, null, null, null);
        Cursor cursor = fileDataLoader.loadInBackground();
        try {
        int fileColIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read. The finally block closes the cursor even if the column
        // lookup throws.
        cursor.moveToFirst();
        filePath = cursor.getString(fileColIndex);
        } finally {
        cursor.close();
        }
        return filePath;
    }

    // Uploads the encoded photo data to the server
    private void uploadPhoto(String base64Data, String fileName) {
        // Unlike the login dialog, this one can be cancelled by the user. It is handed to
        // GantiFotoSaveHandler rather than dismissed here.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Upload ...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        RequestParams postParams = new RequestParams();
        // The photo is sent with foto_profile=1. fileName is not among the posted fields.
        postParams.add("foto", base64Data);
        postParams.add("foto_profile", "1");
        String uploadUrl = buildUrl("upload_foto");
        com.dramero.dapur.MsgrClient.sendPost(uploadUrl, postParams, new GantiFotoSaveHandler(this, progressDialog));
    }

    // Loads the user profile
    final void loadProfile() {
        String profileUrl = buildUrl("profile_user") + "&uid=" + userId;
        com.dramero.dapur.MsgrClient.sendGet(profileUrl, null, new FotoUpdateHandler(this));
    }

    // Sets a specific photo as the profile photo
    final void setProfilePhoto(String photoId) {
        RequestParams postParams = new RequestParams();
        // fid names the album photo. deletePhoto posts the same field to a different endpoint.
        postParams.add("fid", photoId);
        String profilePhotoUrl = buildUrl("foto_profile");
        com.dramero.dapur.MsgrClient.sendPost(profilePhotoUrl, postParams, new GantiFotoLoadHandler(this));
    }

    // Loads the user's photo album list
    final void loadAlbum() {
        photoIds = new ArrayList();
        photoUrls = new ArrayList();
        photoNames = new ArrayList();
        photoDates = new ArrayList();
        // The fixed query values max=50 and hal=1 are added to every album request in this class.
        String albumUrl = buildUrl("foto_album") + "&max=50&hal=1";
        com.dramero.dapur.MsgrClient.sendGet(albumUrl, null, new FotoListHandler(this));
    }

    // Deletes a specific photo from the album by ID
    final void deletePhoto(String photoId) {
        RequestParams postParams = new RequestParams();
        postParams.add("fid", photoId);
        String deleteUrl = buildUrl("hapus_foto");
        com.dramero.dapur.MsgrClient.sendPost(deleteUrl, postParams, new FotoRefreshHandler(this));
    }

    // Helper method to build API endpoint URLs
    public String buildUrl(String endpoint) {
        com.dramero.dapur.AppHelper appHelper = new com.dramero.dapur.AppHelper();
        // token is whatever onCreate stored, so it is null if the session read failed.
        return appHelper.buildUrl(endpoint, token);
    }

    // Opens the external image picker for the user to select a photo
    public void pickImage() {
        // Below API 19 the picker uses ACTION_GET_CONTENT with request code 10. From 19 on it uses
        // ACTION_PICK with code 1; onActivityResult handles both codes.
        if (Build.VERSION.SDK_INT < 19) {
            Intent fileIntent = new Intent();
            fileIntent.setType("image/*");
            fileIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(fileIntent, "Ambil Files .."), 10);
        } else {
            Intent photoIntent = new Intent(Intent.ACTION_PICK);
            photoIntent.setType("image/*");
            startActivityForResult(Intent.createChooser(photoIntent, "Ambil Files .."), 1);
        }
    }

    // Handles the result from the image picker activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes from pickImage are accepted. Cancelled picks, and results for other
        // codes, are ignored.
        if ((requestCode == 1 || requestCode == 10) && resultCode == RESULT_OK) {
            Uri fileUri = data.getData();
            String filePath = getFilePath(fileUri);
            try {
                // A null path or a missing file throws here. That lands in the outer catch, which
                // shows "Gagal upload".
                InputStream inputStream = new FileInputStream(filePath);
                // Copies the file in chunks of up to 8192 bytes. For example, a 20,000-byte file
                // typically takes reads of 8192, 8192 and 3616 bytes before read returns -1.
                byte[] readBuffer = new byte[8192];
                ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                try {
                    for (int bytesRead; (bytesRead = inputStream.read(readBuffer)) != -1; ) {
                        byteOutput.write(readBuffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    inputStream.close();
                }
                byte[] photoBytes = byteOutput.toByteArray();
                // Every 3 input bytes become 4 Base64 characters, and Base64.DEFAULT also inserts
                // line breaks. A 30,000-byte file therefore gives 40,000 characters plus newlines.
                String encodedPhoto = Base64.encodeToString(photoBytes, Base64.DEFAULT);
                File imageFile = new File(filePath);
                String fileName = imageFile.getName();
                uploadPhoto(encodedPhoto, fileName);
                // The toast shows only the file name, right after the request is handed to
                // MsgrClient.
                Toast.makeText(this, imageFile.getName(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Gagal upload", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pages_ganti_foto);
        com.dramero.dapur.AppHelper appHelper = new com.dramero.dapur.AppHelper();
        appHelper.setStatusBarColor(this);
        photoGrid = (GridView) findViewById(R.id.id_list);

        // Read user session data
        com.dramero.dapur.UserDataReader dataReader = new com.dramero.dapur.UserDataReader();
        // On a JSONException the fields stay null. The album request below is still sent with
        // whatever token was stored.
        try {
            token = dataReader.getSession(this);
            userData = dataReader.getUserProfile(getApplicationContext());
            userId = (String) userData.get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set up listeners
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.t_kembali);
        closeButton.setOnClickListener(new GantiFotoCloseListener(this));
        // The album request is sent before the upload listener is attached.
        loadAlbum();
        findViewById(R.id.t_upload).setOnClickListener(new GantiFotoActionListener(this));
    }
}
