package com.dramero;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads url into Download/fileName on external storage, showing percent progress in the row's
 * id_info view. url, fileName and view must be set before execute().
 */
class FileDownloadTask extends AsyncTask {

	final Pages_Pesan page;
	
	private ProgressDialog progressDialog;
	public String url;
	public String fileName;
	public View view;
	private String info;
	private TextView infoView;
	
	FileDownloadTask(Pages_Pesan page){
		this.page = page;
		progressDialog = new ProgressDialog(this.page);
	}
	
	/**
	 * aurl is ignored because the address comes from the url field. The result is null after a
	 * complete download; after any failure it is the error text, and the partial file is deleted.
	 */
	protected String doInBackground(String... aurl) {
		int count;
		InputStream input = null;
		FileOutputStream output = null;
		File target = null;
		try {
			URL url = new URL(this.url);
			URLConnection conexion = url.openConnection();
			conexion.connect();
			// this will be useful so that you can show a tipical 0-100% progress bar
			int lenghtOfFile = conexion.getContentLength();

			// download the file
			input = url.openStream();
			DataInputStream fis = new DataInputStream(input);
			byte[] buffer = new byte[1024];
			target = fileInDownloadFolder(fileName);
			output = new FileOutputStream(target);
			long total = 0;
			
			while ((count = fis.read(buffer)) > 0) {
				total += count;
				// publishing the progress....
				publishProgress(new String[]{""+(int)((total*100)/lenghtOfFile)});
				output.write(buffer, 0, count);
			}
			output.close();
			return null;
		} catch (MalformedURLException e) {

		} catch (IOException ioe) {

		} catch (SecurityException se) {

		} finally {
			try {
				if (input != null) input.close();
				if (output != null) output.close();
			} catch (IOException e) {}
		}
		if (output != null) {
			target.delete();
		}
		return "Gagal di download";
	}
	
	/**
	 * Resolves name inside Download and rejects any name whose canonical path leaves it, such as
	 * "../x". The trailing separator stops "Download2/x" from matching the "Download" prefix.
	 */
	private static File fileInDownloadFolder(String name) throws IOException {
		File base = new File(Environment.getExternalStorageDirectory() + "/Download/");
		File target = new File(base, name);
		String basePath = base.getCanonicalPath() + File.separator;
		if (!target.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("File name is outside the download folder");
		}
		return target;
	}
	
	/**
	 * Runs after every attempt. A complete download puts the "Sudah di download." prefix in front
	 * of the info text saved in onPreExecute; a failed one shows that text again and toasts the
	 * error.
	 */
	protected void showResult(String result) {
		super.onPostExecute(result);
        
        if (result != null) {
        	this.infoView.setText(this.info);
        	Toast.makeText(page, result, Toast.LENGTH_SHORT).show();
        	return;
        }
        this.infoView.setText("Sudah di download. "+this.info);
	}
	
	protected void updateProgress(String ...p){
		super.onProgressUpdate(p);
		infoView.setText(p[0]+"%");
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
        // Saves the row's original info text before progress updates overwrite it.
        this.info = ((TextView)view.findViewById(R.id.id_info)).getText().toString();
        this.infoView = (TextView)view.findViewById(R.id.id_info);
	}

	/**
	 * The raw AsyncTask methods forward to the typed ones, so params must really be a String[].
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return doInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateProgress((String[]) values);
	}
	
}
