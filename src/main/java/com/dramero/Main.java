/*
 * Entry screen of the app. On create it checks for a stored session: if one exists it opens
 * Pages_Kontak, and if not it writes default notification settings and shows the login form. Login
 * and friend-profile requests go through MsgrClient while a non-cancelable progress dialog is
 * shown. That dialog is passed, together with this activity, to the response handler and is not
 * closed here. The login, sign-in and register listeners each receive this activity, so they can
 * reach its package-private fields and methods.
 */
package com.dramero;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;

public class Main extends Activity {

    /**
     * These fields are package-private and assigned in onCreate, so the listener objects given
     * this activity can read the typed email and password.
     */
    EditText emailInput;
    EditText passwordInput;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    final void openRegister() {
        Intent intent = new Intent(this, Pendaftaran.class);
        startActivity(intent);
    }

    /**
     * Posts email and kunci as form fields to the login endpoint. The URL is built with a null
     * token because no session exists yet at this point.
     */
    final void login(String email, String kunci) {

        RequestParams param = new RequestParams();
        param.add("email", email);
        param.add("kunci", kunci);

        // The dialog cannot be cancelled by the user, and nothing here dismisses it. It goes to
        // LoginResponseHandler together with this activity.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Harap tunggu..");
        pd.setCancelable(false);
        pd.show();

        String url = new com.dramero.dapur.AppHelper().buildUrl("login", null);
        com.dramero.dapur.MsgrClient.sendPost(url, param, new LoginResponseHandler(this, pd));

    }

    final void loadFriendProfile(String userToken, String friendUid) {

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("Harap tunggu..");
        pd.setCancelable(false);
        pd.show();

        // Adds uid and semua=1 to the token-bearing profile_teman URL. friendUid is concatenated
        // as it is, without URL encoding.
        String url = new com.dramero.dapur.AppHelper().buildUrl("profile_teman", userToken) + "&uid=" + friendUid + "&semua=1";
        com.dramero.dapur.MsgrClient.sendGet(url, null, new LoginSyncHandler(this, pd));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        com.dramero.dapur.AppHelper externalHelper = new com.dramero.dapur.AppHelper();
        externalHelper.setStatusBarColor(this);
        com.dramero.dapur.UserDataReader sessionReader = new com.dramero.dapur.UserDataReader();
        try {
            String userToken = sessionReader.getSession(this);
            // A non-null token means a stored session, so the app moves on to the contact list and
            // finishes this screen. finish() does not end onCreate, so the view setup below still
            // runs for this instance.
            if (userToken != null) {
                Intent intent = new Intent(this, Pages_Kontak.class);
                startActivity(intent);
                finish();
            }
            else {
                // With no session, every such start resets the three notification flags to 1 and
                // use_ringtone to an empty string in the private "user" preferences.
                SharedPreferences settingsPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settingsPrefs.edit();
                editor.putInt("notif_pemberitahuan", 1);
                editor.putInt("notif_suara", 1);
                editor.putInt("notif_getar", 1);
                editor.putString("use_ringtone", "");
                editor.apply();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Shows the installed versionName. If the package lookup fails, the label keeps its
            // text from the layout.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versi = pInfo.versionName;
            TextView textViewVersi = (TextView) findViewById(R.id.text_info_versi);
            textViewVersi.setText("versi : " + versi);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Pembuatan database
        com.dramero.dapur.MsgrDatabaseHelper mDbHelper = new com.dramero.dapur.MsgrDatabaseHelper(this);
        mDbHelper.getWritableDatabase();

        // Hides the progress area and shows the login area, so the form is the only visible part
        // after setup.
        LinearLayout progressBar = (LinearLayout) findViewById(R.id.main_ll_pb);
        progressBar.setVisibility(View.GONE);
        LinearLayout loginLayout = (LinearLayout) findViewById(R.id.main_ll_login);
        loginLayout.setVisibility(View.VISIBLE);
        emailInput = (EditText) findViewById(R.id.login_ktk_email);
        passwordInput = (EditText) findViewById(R.id.login_ktk_pass);
        Button loginButton = (Button) findViewById(R.id.login_tmbl);

        loginButton.setOnClickListener(new MainLoginClickListener(this));

        View signInText = findViewById(R.id.t_masuk);
        signInText.setOnClickListener(new LoginShowListener(this));

        View registerText = findViewById(R.id.t_daftar);
        registerText.setOnClickListener(new MainActionClickListener(this));
        findViewById(R.id.t_daftar2).setOnClickListener(new MainSecondActionClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
