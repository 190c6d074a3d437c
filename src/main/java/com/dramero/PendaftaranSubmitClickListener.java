/*
 * Reads the registration form's fields into the Pendaftaran activity and checks them in a fixed
 * order: name, email present, email format, both passwords present, passwords equal, password
 * length, city. Only the first failing check's error is shown through showError. When all checks
 * pass, it posts the fields, plus the country and birth date set by the spinner listeners, to the
 * baru_gabung endpoint. It then shows a non-cancelable progress dialog and leaves the answer to
 * PendaftaranRegisterResponseHandler, which dismisses that dialog.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.view.View;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.EmailValidator;
import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

// Inner Class to handle Click
class PendaftaranSubmitClickListener implements View.OnClickListener
{
    Pendaftaran pendaftaran;
    PendaftaranSubmitClickListener (Pendaftaran pendaftaran)
    {
        this.pendaftaran = pendaftaran;
    }

    @Override
    public void onClick(View v)
    {
        //get the data from the form
        pendaftaran.nama = pendaftaran.namaField.getText().toString();
        pendaftaran.email = pendaftaran.emailField.getText().toString();
        pendaftaran.kataKunci = pendaftaran.kataKunciField.getText().toString();
        pendaftaran.kataKunciUlangi = pendaftaran.kataKunciUlangiField.getText().toString();
        // These stored copies are what the register handler later reads, as email and kataKunci,
        // to log in after a successful registration.
        pendaftaran.kota = pendaftaran.kotaField.getText().toString();
        //validate the data
        if(pendaftaran.nama.isEmpty()) {
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_kolom_nama_kosong));
        }
        else if(pendaftaran.email.isEmpty()){
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_kolom_email_kosong));
        }
        else if(!new EmailValidator().isValid(pendaftaran.email)){
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_format_email_salah));
        }
        else if(pendaftaran.kataKunci.isEmpty()|pendaftaran.kataKunciUlangi.isEmpty()){
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_kolom_passwrd_kosong));
        }
        else if (!pendaftaran.kataKunci.equals(pendaftaran.kataKunciUlangi)){
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_passwd_tidak_cocok));
        }
        else if((pendaftaran.kataKunci.length()<6)|(pendaftaran.kataKunci.length()>=12)) {
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_passwd_6_karakter));
        }
        else if (pendaftaran.kota.isEmpty()) {
            //set status field
            pendaftaran.showError(pendaftaran.getResources().getString(R.string.err_kolom_kota_kosong));
        }
        else
        {
            //send the data
            RequestParams params = new RequestParams();
            // Reaching here means every check passed, so the values sent are non-empty and the two
            // passwords match.
            params.add("nama", pendaftaran.nama);
            params.add("email", pendaftaran.email);
            params.add("nama_kota", pendaftaran.kota);
            // negara and the tgllahir birth date are set by the spinner listeners, not read from
            // text fields in this method.
            params.add("negara", pendaftaran.negara);
            // Passwords that reach this point have 6 to 11 characters: length 6 passes, while
            // length 12 fails the >= 12 check.
            params.add("kata_kunci", pendaftaran.kataKunci);
            // Both password copies are sent, and the check above has made them equal.
            params.add("kata_kunci_ulangi", pendaftaran.kataKunciUlangi);
            params.add("tgllahir", pendaftaran.birthDate);
            //show dialog when sending data!
            final ProgressDialog pDialog = new ProgressDialog(pendaftaran);
            pDialog.setMessage(pendaftaran.getResources().getString(R.string.text_harap_tunggu));
            // Not cancelable, so Back cannot close it; only the response handler's dismiss does.
            pDialog.setCancelable(false);
            pDialog.show();

            //connect & send data to our server!
            MsgrClient.sendPost(new AppHelper().apiUrl + "baru_gabung?dariApps=1", params,
                    new PendaftaranRegisterResponseHandler(this, pDialog)
            );
        }
    }
}
