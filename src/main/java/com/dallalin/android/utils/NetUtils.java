package com.dallalin.android.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	/**
	 * The body of a GET on url, or null when the status is not 200 or the fetch fails.
	 */
	public static String getHTML(String url) {
		try {
			return read((HttpURLConnection) new URL(url).openConnection());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The response body, "" when it is empty. A status other than 200 throws.
	 */
	public static String read(HttpURLConnection connection) throws IOException {
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + connection.getURL());
			}
			return new String(connection.getInputStream().readAllBytes(), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
