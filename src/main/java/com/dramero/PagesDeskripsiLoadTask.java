package com.dramero;

import android.os.AsyncTask;

import com.dramero.dapur.Sentinel;

/**
 * The background step only constructs a Sentinel, and the result step only calls the base
 * onPostExecute. Params must be a String array.
 */
class PagesDeskripsiLoadTask extends AsyncTask
{
    pages_deskripsi pagesDeskripsi;
    PagesDeskripsiLoadTask (pages_deskripsi pagesDeskripsi)
    {
        super();
        this.pagesDeskripsi = pagesDeskripsi;
    }

    protected String fetchInBackground(String... params)
    {
        new Sentinel();
        return "";
    }

    protected void handleResult(String result)
    {
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return fetchInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        handleResult((String)result);
    }
}
