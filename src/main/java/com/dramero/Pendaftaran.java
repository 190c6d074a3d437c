/*
 * Runs the registration form. onCreate fills the country, day, month and year spinners and
 * attaches their listeners, which keep negara and birthDate current.
 * PendaftaranSubmitClickListener reads the text fields on every click and reports problems through
 * showError. login posts the credentials to the login endpoint behind a progress dialog that
 * cannot be cancelled.
 */
package com.dramero;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registration form. The birth date is built by DayItemSelectedListener, MonthItemSelectedListener
 * and YearItemSelectedListener as year-month-day with a zero-padded month and day ("1990-03-07").
 */
public class Pendaftaran extends Activity {

    // form values, re-read by PendaftaranSubmitClickListener on every click
    String nama, email, kataKunci, kataKunciUlangi, kota;
    EditText namaField, emailField, kataKunciField, kataKunciUlangiField, kotaField;

    // spinner values
    String negara;
    /**
     * The defaults match the first rows of the day and month spinners, in padded form; year is set
     * in onCreate.
     */
    String day = "01", month = "01", year, birthDate;
    List<String> days, months, years;
    List dayList;

    private TextView statusText;

    // Shows a validation or connection error in the status line above the form
    void showError(String message) {
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
    }

    // Logs in with the account just registered; PendaftaranLoginResponseHandler stores it and opens Pages_Kontak
    void login(String email, String kataKunci) {
        RequestParams param = new RequestParams();
        param.add("email", email);
        param.add("kunci", kataKunci);

        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getResources().getString(R.string.text_harap_tunggu));
        // Not cancelable, so it stays until PendaftaranLoginResponseHandler, which is given pd,
        // ends it.
        pd.setCancelable(false);
        pd.show();

        // No session token is passed to buildUrl for this request.
        MsgrClient.sendPost(new AppHelper().buildUrl("login", null), param, new PendaftaranLoginResponseHandler(this, pd));
    }

    /**
     * Returns the spinner so that the caller can attach a listener in the same expression.
     */
    private Spinner fillSpinner(int id, List<String> entries) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(id);
        spinner.setAdapter(adapter);
        return spinner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendaftaran);
        AppHelper appHelper = new AppHelper();
        appHelper.setStatusBarColor(this);

        statusText = (TextView) findViewById(R.id.daftar_status);
        namaField = (EditText) findViewById(R.id.daftar_ktk_nama);
        emailField = (EditText) findViewById(R.id.daftar_ktk_email);
        kataKunciField = (EditText) findViewById(R.id.daftar_ktk_pass);
        kataKunciUlangiField = (EditText) findViewById(R.id.daftar_ktk_pass2);
        kotaField = (EditText) findViewById(R.id.daftar_ktk_kota);

        // country names are shown, their codes are sent as negara
        List<String> countryNames = new ArrayList<String>();
        List countries = new ArrayList();
        try {
            // A bad entry stops the loop with a JSONException, leaving both lists filled up to
            // that entry and still in step.
            JSONArray countryList = new JSONArray(appHelper.countryList);
            for (int i = 0; i < countryList.length(); i++) {
                countries.add(countryList.getJSONObject(i).getString("kode"));
                countryNames.add(countryList.getJSONObject(i).getString("negara"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // negara starts as the first code, which matches the spinner's first row; an empty country
        // list makes get(0) throw.
        negara = (String) countries.get(0);
        // The listener gets the code list in the same order as the names shown.
        fillSpinner(R.id.daftar_sp_negara, countryNames).setOnItemSelectedListener(new PendaftaranCountryItemListener(this, countries));

        days = new ArrayList<String>();
        for (int i = 1; i <= 31; i++) days.add(Integer.toString(i));
        dayList = days;
        months = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) months.add(Integer.toString(i));
        years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // Newest first: with thisYear Y the list runs from Y down to Y-99, 100 entries.
        for (int i = thisYear; i > thisYear - 100; i--) years.add(Integer.toString(i));
        year = years.get(0);
        // The first value is the newest year with 01-01, e.g. year Y gives Y-01-01, until a
        // spinner listener rebuilds it.
        birthDate = year + "-" + month + "-" + day;
        fillSpinner(R.id.daftar_sp_hari, days).setOnItemSelectedListener(new DayItemSelectedListener(this));
        fillSpinner(R.id.daftar_sp_bulan, months).setOnItemSelectedListener(new MonthItemSelectedListener(this));
        fillSpinner(R.id.daftar_sp_tahun, years).setOnItemSelectedListener(new YearItemSelectedListener(this));

        // The submit listener reads the fields at click time, so nothing is read from them here.
        findViewById(R.id.daftar_tmbl).setOnClickListener(new PendaftaranSubmitClickListener(this));
        findViewById(R.id.t_sudah_punya_akun).setOnClickListener(new PendaftaranMainClickListener(this));
    }
}
