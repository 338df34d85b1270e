package com.ht51.mobile.activity;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Downloads only urls[0]. The result string is the URL once it is downloaded, and null when the
 * download fails; callers read getData() or the saved file.
 */
public class DownloadTask extends AsyncTask {
	private URL url;
	private String contentType;
	private String contentEncoding;
	private int contentLength;
	private String savePath;
	private byte[] data;
	private Map params;

	/**
	 * Downloads the first URL either to the save path or into memory.
	 */
	protected String downloadFile(String... urls) {
		InputStream input = null;
		OutputStream output = null;
		try {
			url = new URL(urls[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			// the content length is used for the 0-100% progress
			contentType = connection.getContentType();
			contentEncoding = connection.getContentEncoding();
			contentLength = connection.getContentLength();
			input = new BufferedInputStream(connection.getInputStream());
			// The save path must contain a "/". If the parent directories or the file can't be
			// created, the task returns null and writes nothing.
			if (savePath != null) {
				//create the parent directories
				String dirName = savePath.substring(0, savePath.lastIndexOf("/"));
				File dir = new File(dirName);
				dir.mkdirs();
				if (!dir.exists())
					return null;
				//create the new file
				File file = new File(savePath);
				file.createNewFile();
				if (!file.exists())
					return null;
				output = new FileOutputStream(file);
			} else {
				output = new ByteArrayOutputStream();
			}
			byte data[] = new byte[1024];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				total += count;
				// publishing the progress....
				// After this onProgressUpdate will be called
				if (contentLength > 0)
					publishProgress(new Integer[]{(int) (total * 100 / contentLength)});
				// writing data to file
				output.write(data, 0, count);
			}
			// flushing output
			output.flush();
			// closing streams
			output.close();
			input.close();
			// Bytes are kept only for the in-memory case. After a file download, getData() stays
			// null.
			if (savePath == null) {
				this.data = ((ByteArrayOutputStream) output).toByteArray();
			}
			return urls[0];
		} catch (Exception e) {
			// Any exception is printed, a partly written file is deleted and the task returns null.
			e.printStackTrace();
			if (savePath != null && output != null)
				new File(savePath).delete();
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (Exception e) {
			}
		}
		return null;
	}

	public Map getParams() {
		return params;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public byte[] getData() {
		return data;
	}

	@Override
	protected Object doInBackground(Object[] urls) {
		return downloadFile((String[]) urls);
	}
}
