/*
 * Contract for a media item: its URL, its file extension and whether it is an image.
 */
package net.londatiga.android.instagram.util;

public interface Media {
	
	public String getUrl();
	public String getFileExt();
	public boolean isImage();

}
