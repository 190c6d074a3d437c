/*
 * Uploads the finished voice recording. RecordControlListener calls run directly, so reading and
 * encoding the file happen on the thread that handled the stop tap.
 */
package com.dramero;

import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class UploadRecordingRunnable implements Runnable
{
	final RecordControlListener host;
	UploadRecordingRunnable(RecordControlListener host)
	{
		this.host = host;
	}
	/**
	 * Reads the whole recording, Base64-encodes it and passes it to uploadFile with the file
	 * name.
	 */
	public void run() {
		TextView tvName = (TextView) host.activity.recordView.findViewById(R.id.tv_namafile);
		tvName.setTextColor(host.activity.getResources().getColor(R.color.warna_biru));
		// Calling onFinish directly cancels the countdown, resets the timer UI and stops recording
		// before the file is read.
		host.activity.recordTimer.onFinish();
		
		try {
			File file = new File(host.activity.recordFilePath); // initialize file here
			// The buffer is sized to the file's whole length, cast to int.
			byte[] bytes = new byte[(int) file.length()];
	
			try {
			  BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
			  buf.read(bytes, 0, bytes.length);
			  buf.close();
			} catch (FileNotFoundException e) {
			  e.printStackTrace();
			} catch (IOException e) {
			  e.printStackTrace();
			}
			// DEFAULT encoding adds line breaks; every 3 bytes become 4 characters.
			String strFile = Base64.encodeToString(bytes, Base64.DEFAULT);
			
			host.activity.uploadFile(strFile, file.getName());
		} catch (Exception e1) {
			// Any failure outside the read block logs the error and shows a short upload-failed
			// toast.
			Log.e("ERROR 2", e1.toString());
			Toast.makeText(host.activity, "Gagal upload",
					Toast.LENGTH_SHORT).show();
		}
	}
}
