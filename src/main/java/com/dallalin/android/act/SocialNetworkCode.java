/*
 * Defines integer codes for social networks and maps them to display names. getAllCodes hands out
 * the shared static list, in the order Facebook, Twitter, Instagram. VK and OTHER are left out of
 * that list.
 */
package com.dallalin.android.act;

import java.util.ArrayList;
import java.util.List;

public class SocialNetworkCode {
	
	public static final int INSTAGRAM = 0;
	public static final int FACEBOOK = 1;
	public static final int TWITTER = 2;
	public static final int VK = 3;
	
	public static final int OTHER = 10;
		
	private static List<Integer> codes;
	
	static {
		codes = new ArrayList<Integer>(5);
		codes.add(FACEBOOK);
		codes.add(TWITTER);
		codes.add(INSTAGRAM);
	}

	public static List<Integer> getAllCodes() {
		return codes;
	}
	
	/**
	 * OTHER and any unknown code map to "".
	 */
	public static String getNameByCode(int code){
		return code == FACEBOOK 
				? "Facebook" 
				: code == INSTAGRAM ? "Instagram" 
				: code == TWITTER ? "Twitter" 
				: code == VK ? "Vkontakte" : "";
	}
}
