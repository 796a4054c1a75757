/*
 * Reads and writes flags and a counter in one SharedPreferences file, and picks external
 * directories for saved media. Each method reopens the file by name and writes through commit,
 * which saves before returning. Share flags use the decimal text of the int as the key, so share
 * type 2 is stored under "2".
 */
package com.dallalin.android.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

import net.londatiga.android.instagram.util.Media;

/**
 * Keeps flags and counters in the private SharedPreferences file "dallalin".
 */
public class Prefs {
	
	private static final String NAME = "dallalin";
	private static final String RESPONSE_SENT = "responseSent";
	
	private Context context;
	
	public Prefs(Context context) {
		this.context = context;
	}

	
	/**
	 * A mounted read-only card reports a different state, so it returns false.
	 */
	public static boolean hasWriteableSdcard(){
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}
	
	public boolean isResponseSent(){
		SharedPreferences p = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		return  p.getBoolean(RESPONSE_SENT, false);
	}
	
	public void responseSent() {
		SharedPreferences p = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putBoolean(RESPONSE_SENT, true);
		editor.commit();
	}
	
	/**
	 * An unpressed share type reads as false, because the default applies when the key is absent.
	 */
	public boolean isPressed(int shareType){
		SharedPreferences p = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		return  p.getBoolean(String.valueOf(shareType), false);
	}
	
	public void press(int shareType){
		SharedPreferences p = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putBoolean(String.valueOf(shareType), true);
		editor.commit();
	}	
	
	public int getRatePressedTimes(){
		SharedPreferences p = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		return p.getInt("rateShowTimes", 0);
	}
	
	/**
	 * A missing count reads as 0, so the first call stores 1.
	 */
	public void incRatePressedTimes(){
		int n = getRatePressedTimes();
		n++;
		setRatePressedTimes(n);
	}
	
	private void setRatePressedTimes(int pressedTimes) {
		SharedPreferences p = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putInt("rateShowTimes", pressedTimes);
		editor.commit();
	}
		
	/**
	 * Images go under Pictures/DallaLin and other media under Movies/DallaLin. The directory
	 * is created if absent.
	 */
	public String getStorageDir(Media m) {
		// Any media for which isImage is false goes under Movies.
		return m.isImage() ? getStorageImageDir() : getStorageVideoDir();
	}
	
	/**
	 * save in Pictures/DallaLin	
	 */
	private String getStorageImageDir(){
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);	
		File photoDir = new File(dir, "DallaLin");
		// mkdirs also creates a missing Pictures parent. Its result is ignored, so the path comes
		// back even if creation failed.
		photoDir.mkdirs();
		return photoDir.getAbsolutePath();
	}
	

	/**
	 * save in Movies/DallaLin	
	 */
	private String getStorageVideoDir(){
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
		File vDir = new File(dir, "DallaLin");
		vDir.mkdirs();
		return vDir.getAbsolutePath();
	}
	
}
