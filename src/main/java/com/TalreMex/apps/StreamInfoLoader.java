package com.TalreMex.apps;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the statistics page /7.html of a stream's server off the UI thread and passes them to the
 * listener unless the task is cancelled first.
 */
public final class StreamInfoLoader extends AsyncTask<String,Void,StreamInfo> implements BackgroundTask {
	private static final Pattern BODY = Pattern.compile("<body>(.*)</body>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private StreamInfoListener listener;

	public StreamInfoLoader(StreamInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * The page's body is currentlisteners,streamstatus,peaklisteners,maxlisteners,uniquelisteners,
	 * bitrate,songtitle, and the title may hold commas.
	 *
	 * @return the statistics, or StreamInfo.empty() when the page cannot be read or is not of that form
	 */
	private static StreamInfo readStatistics(String streamUrl) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(new URL(streamUrl), "/7.html").openConnection();
			// The server hands the page to browsers only.
			connection.setRequestProperty("User-Agent", "Mozilla/5.0");
			Matcher body = BODY.matcher(new Scanner(connection.getInputStream(), "ISO-8859-1").useDelimiter("\\A").next());
			if (body.find()) {
				String[] fields = body.group(1).split(",", 7);
				if (fields.length == 7) {
					return new StreamInfo(Integer.parseInt(fields[0].trim()), Integer.parseInt(fields[1].trim()),
						Integer.parseInt(fields[2].trim()), Integer.parseInt(fields[3].trim()),
						Integer.parseInt(fields[4].trim()), Integer.parseInt(fields[5].trim()), fields[6]);
				}
			}
		} catch(IOException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			if(connection != null) {
				connection.disconnect();
			}
		}
		return StreamInfo.empty();
	}

	@Override
	protected final StreamInfo doInBackground(String... streamUrls) {
		return readStatistics(streamUrls[0]);
	}

	@Override
	protected final void onCancelled() {
		this.listener = null;
	}

	@Override
	protected final void onPostExecute(StreamInfo info) {
		if(!isCancelled() && listener != null) {
			listener.onStreamInfo(info);
		}
	}
}
