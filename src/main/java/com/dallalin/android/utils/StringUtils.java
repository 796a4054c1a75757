/*
 * Null-safe emptiness checks; the second also counts strings of only whitespace as empty.
 */
package com.dallalin.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str){
		return str == null || str.equals("");
	}

    public static boolean isEmptyAndSpaces(String str){
        return str == null || str.equals("") || str.trim().equals("");
    }

}
