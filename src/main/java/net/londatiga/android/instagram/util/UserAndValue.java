/*
 * Pairs a user with a count, as in InstaManager's rankings where a row reads name=7; value stays
 * null until it is set.
 */
package net.londatiga.android.instagram.util;

public class UserAndValue {

	private User user;
	private Integer value;

	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public Integer getValue() {
		return value;
	}
	public void setValue(Integer value) {
		this.value = value;
	}
}
