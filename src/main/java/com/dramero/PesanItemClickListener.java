/*
 * Responds to a tap on a chat message. For file messages it reads the file details from the
 * message's JSON text and shows the name, size and type in the tapped row. It then opens the file
 * if it is already in the Download folder, or starts a FileDownloadTask for it if not. Other
 * message types are ignored, and position indexes the parallel message lists that PesanLoadTask
 * fills.
 */
package com.dramero;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dramero.dapur.AppHelper;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

class PesanItemClickListener implements AdapterView.OnItemClickListener {

	final PesanLoadTask task;
	
	PesanItemClickListener(PesanLoadTask task){
		this.task = task;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// only file messages (type 3) are opened or downloaded
		if ( (Integer.parseInt(task.page.pesanTypes.get(position))) != 0 ) {
			if ( (Integer.parseInt(task.page.pesanTypes.get(position))) == 3) {
				TextView nameView = (TextView)view.findViewById(R.id.isi);
				TextView id_info = (TextView)view.findViewById(R.id.id_info);
				String file_lokasi = "";
				File downloadedFile;
		        // Any exception, such as bad JSON, a non-numeric size or no app to open the file, ends
		        // the tap with a toast.
		        try {
		        	String json = task.page.pesanTexts.get(position);
		        	// For a file message, the text holds a JSON array of file objects with
		        	// file_nama, file_size, file_tipe and file_lokasi keys.
		        	JSONArray files = new JSONArray(json);
		            int jumlahData = files.length();
		            String file_nama = "";
		            File fs = null;
		            // With several entries, each pass overwrites the row labels and the path, so
		            // the last entry wins. An empty array leaves fs null and file_nama empty.
		            for(int i=0;i < jumlahData;i++) {
			            JSONObject dt = files.getJSONObject(i);
			            nameView.setText(dt.getString("file_nama") );
			            // The division is done on integers before the cast, so the value is whole
			            // kilobytes rounded down: a file_size of 3145728 gives 3072.
			            double bytes = Math.floor((float) (Integer.parseInt(dt.getString("file_size")) / 1024));
			            BigDecimal bd = new BigDecimal(bytes);
			            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			            bytes = bd.doubleValue();
			            String satuan = "KB";
			            // Units are scaled from the kilobyte value. 3072 is above 1024, so it
			            // shows as 3.0MB, and a value above 1000000 is divided by 1048576 for GB.
			            if (bytes > 1000000) {
			            	satuan = "GB";
			            	bytes = new BigDecimal(bytes / 1048576).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			            } else if (bytes > 1024) {
			            	satuan = "MB";
			            	bytes = new BigDecimal(bytes / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			            }
			            fs = new File(Environment.getExternalStorageDirectory()
		                        + "/Download/"+dt.getString("file_nama"));
			            String info = ( (fs.exists()) ? "Sudah di download. " : "");
			            id_info.setText(info+"Size : "+bytes+""+satuan+" Type : "+dt.getString("file_tipe") );
			            file_lokasi = dt.getString("file_lokasi")+"/"+dt.getString("file_nama");
			            file_nama = dt.getString("file_nama");
		            }
		            
	            	downloadedFile = new File(Environment.getExternalStorageDirectory() + "/Download/"+file_nama);
			        // A file that is already present goes to a viewer app chosen by the MIME type
			        // of its extension.
			        if (downloadedFile.exists() && !downloadedFile.isDirectory() )  { 
			        	String file = fs.getName();
			        	Intent i = new Intent(android.content.Intent.ACTION_VIEW); 
			        	String extension = file.substring(file.lastIndexOf(".")+1);
			        	MimeTypeMap mime = MimeTypeMap.getSingleton(); 
			        	String type = mime.getMimeTypeFromExtension(extension); 
			        	Uri uri = Uri.fromFile(new File(fs.toString()) ); 
			        	i.setDataAndType(uri, type);
						task.page.startActivity(i);
			        } else {
			        	// lakukan download
						AppHelper mAppHelper = new AppHelper();
						FileDownloadTask fileDownloadTask = new FileDownloadTask(task.page);
						// file_lokasi already ends with the file name, so the address is the base
						// URL, then "files/", then the folder, "/" and the name.
						fileDownloadTask.url = mAppHelper.baseUrl+"files/"+file_lokasi;
						fileDownloadTask.fileName = file_nama;
						// The tapped row is passed so the task can write progress and the result
						// into its id_info text.
						fileDownloadTask.view = view;
						fileDownloadTask.execute(new String[0]);
			        }
		        } catch (Exception om){
		        	Toast.makeText(task.page, "File tidak bisa dibuka", Toast.LENGTH_SHORT).show();
		        }
			}
        
		}
	}
	
}
