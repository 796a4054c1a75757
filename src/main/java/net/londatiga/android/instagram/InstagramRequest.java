/*
 * Builds an API URL from the base address, the endpoint and the query, then hands the connection
 * to NetUtils.read, which returns the body and disconnects.
 */
package net.londatiga.android.instagram;

import com.dallalin.android.utils.NetUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A call to the Instagram API with the session's access token.
 */
public class InstagramRequest {

	private final String accessToken;

	public InstagramRequest(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * The API's base address. The system property instagram.api points the app at another server.
	 */
	public static String apiUrl() {
		return System.getProperty("instagram.api", "https://api.instagram.com/v1");
	}

	/**
	 * Returns the body, "" when it is empty. A status other than 200 throws.
	 */
	public String createRequest(String method, String endpoint, List<NameValuePair> params) throws Exception {
		// For endpoint /media/recent with param count=20 this gives base +
		// /media/recent?access_token=... followed by &count=20. The token and each value are
		// form-encoded, so a space becomes +.
		StringBuilder url = new StringBuilder(apiUrl()).append(endpoint)
				.append("?access_token=").append(URLEncoder.encode(accessToken, "UTF-8"));
		for (NameValuePair param : params) {
			url.append('&').append(param.getName()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		// Set before read, because getResponseCode in read opens the connection, and the method
		// cannot change after that.
		connection.setRequestMethod(method);
		return NetUtils.read(connection);
	}
}
