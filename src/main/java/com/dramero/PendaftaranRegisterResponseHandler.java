/*
 * Handles the server's answer to a registration post from PendaftaranSubmitClickListener. It
 * checks each array entry's success flag: a value of 1 logs in with the form's email and password.
 * Any other value, a missing key or a non-numeric flag throws into a branch that builds a message
 * from the entries' error_code and error_msg and shows it in a toast. Request failures show the
 * connection error through the form's showError. Every handled callback ends by dismissing the
 * progress dialog.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

// Inner Class to handle Registration Response
class PendaftaranRegisterResponseHandler extends JsonHttpResponseHandler
{
    PendaftaranSubmitClickListener submitListener;
    ProgressDialog                 progressDialog;
    PendaftaranRegisterResponseHandler (PendaftaranSubmitClickListener submitListener, ProgressDialog progressDialog)
    {
        super();
        this.submitListener  = submitListener;
        this.progressDialog  = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        super.onFailure(statusCode, headers, responseString, throwable);
        //print error message
        submitListener.pendaftaran.showError(
            submitListener.pendaftaran.getResources().getString(R.string.err_gagal_tersambung)
        );
        // Dismissing here means a failed request does not leave the non-cancelable dialog on
        // screen.
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
    {
        // JSON error bodies reuse the text-failure path with a null body, so they show the same
        // connection error.
        onFailure(statusCode, headers, (String) null, throwable);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response)
    {
        super.onSuccess(statusCode, headers, response);
        try
        {
            //check the success flag of each entry
            for (int i = 0; i < response.length(); ++i) {
                JSONObject success = response.getJSONObject(i);
                // parseInt throws NumberFormatException for a non-numeric flag, and that also
                // lands in the error branch.
                int successCode    = Integer.parseInt(success.getString("success"));
                if (successCode == 1) {
                    // The login runs once for each entry with success 1, so an answer with two
                    // such entries logs in twice.
                    submitListener.pendaftaran.login(
                        submitListener.pendaftaran.email,
                        submitListener.pendaftaran.kataKunci
                    );
                }
                else {
                    // A rejected registration takes the error branch below.
                    throw new Exception("success " + successCode);
                }
            }
        }
        catch (Exception ex)
        {
            String message = null;
            try
            {
                //bind data from json object to variables
                for (int i = 0; i < response.length(); ++i) {
                    JSONObject error     = response.getJSONObject(i);
                    String     code      = error.getString("error_code");
                    String     errorText = error.getString("error_msg");
                    message              = "("+code+") "+errorText;
                }
            }
            catch (Exception ex2)
            {
                // If any entry lacks error_code or error_msg, the whole message is blanked, even
                // one built from earlier entries, so the toast shows only the generic text.
                message = "";
            }
            //if register is not ok
            Toast.makeText(
                submitListener.pendaftaran, submitListener.pendaftaran.getResources().getString(
                    R.string.err_tidak_dapat_daftar
                ) + " " + message,
                Toast.LENGTH_SHORT
            ).show();
        }
        // This runs after both the login and the error branch, closing the dialog in either case.
        progressDialog.dismiss();
    }
}
