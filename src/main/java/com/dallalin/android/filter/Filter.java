/*
 * An immutable value; DallaLin makes one for each count it offers, and the screens read the first
 * one as their default.
 */
package com.dallalin.android.filter;

/**
 * A count of latest photos to load (the code), with a title that says so.
 */
public class Filter {

	private final int code;
	private final String title;

	public Filter(int code, String title) {
		this.code = code;
		this.title = title;
	}

	public int getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}
}
