/*
 * Fetches over plain HttpURLConnection: read drains a connection into a UTF-8 string, and getHTML
 * wraps read for a bare URL.
 */
package com.dallalin.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	/**
	 * The body of a GET on url, or null when the status is not 200 or the fetch fails.
	 */
	public static String getHTML(String url) {
		try {
			// The cast assumes an http or https URL.
			return read((HttpURLConnection) new URL(url).openConnection());
		} catch (Exception e) {
			// Every failure ends as null here, whether it is a bad URL, an I/O error or a status
			// other than 200.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The response body, "" when it is empty. A status other than 200 throws.
	 */
	public static String read(HttpURLConnection connection) throws IOException {
		try {
			// getResponseCode sends the request if it has not been sent yet.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + connection.getURL());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			// Decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every exception.
			connection.disconnect();
		}
	}
}
