/*
 * A mutable bean of profile fields plus a decoded picture, where only id takes part in equality.
 */
package net.londatiga.android.instagram.util;

import android.graphics.Bitmap;

/**
 * An Instagram user. Users are equal when their ids are, so counting maps key on the id.
 */
public class User {

	public String id;
	private String username;
	private String full_name;
	private String profile_picture;
	/**
	 * Left out of equals and hashCode, so setting it does not move a user within a hash map.
	 */
	private Bitmap profilePictureBitmap;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getFull_name() {
		return full_name;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public String getProfile_picture() {
		return profile_picture;
	}
	public void setProfile_picture(String profile_picture) {
		this.profile_picture = profile_picture;
	}
	public Bitmap getProfilePictureBitmap() {
		return profilePictureBitmap;
	}
	public void setProfilePictureBitmap(Bitmap profilePictureBitmap) {
		this.profilePictureBitmap = profilePictureBitmap;
	}

	@Override
	public boolean equals(Object o) {
		// Two users with null ids are equal, and username and picture are ignored, so a named and
		// an unnamed User that both have id 3 match.
		return o instanceof User && (id == null ? ((User) o).id == null : id.equals(((User) o).id));
	}
	@Override
	public int hashCode() {
		// 0 for a null id keeps hashCode consistent with equals.
		return id == null ? 0 : id.hashCode();
	}
}
