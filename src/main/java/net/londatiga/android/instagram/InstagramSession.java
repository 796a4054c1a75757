/*
 * Wraps the private preferences file Instagram_Preferences: store writes the token, id and
 * username together, and the getters read them back.
 */
package net.londatiga.android.instagram;

import android.content.Context;
import android.content.SharedPreferences;

import net.londatiga.android.instagram.util.User;

/**
 * The signed-in account, kept in SharedPreferences where sign-in stores it.
 */
public class InstagramSession {

	private static final String SHARED = "Instagram_Preferences";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String ID = "id";
	private static final String USERNAME = "username";

	private final SharedPreferences sharedPref;

	public InstagramSession(Context context) {
		sharedPref = context.getSharedPreferences(SHARED, Context.MODE_PRIVATE);
	}

	public void store(String accessToken, User user) {
		// commit writes synchronously, so a new instance made right afterwards already sees the
		// values.
		sharedPref.edit()
				.putString(ACCESS_TOKEN, accessToken)
				.putString(ID, user.getId())
				.putString(USERNAME, user.getUsername())
				.commit();
	}

	public User getUser() {
		// Before any store this still returns a User, with a null id and a null username.
		User user = new User();
		user.setId(sharedPref.getString(ID, null));
		user.setUsername(sharedPref.getString(USERNAME, null));
		return user;
	}

	public String getAccessToken() {
		// null until store has run.
		return sharedPref.getString(ACCESS_TOKEN, null);
	}
}
