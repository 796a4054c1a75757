/*
 * Saves a media item to external storage on a background thread. It checks that storage is
 * writable, creates the target directory and file, and downloads the bytes. It then posts a
 * notification that opens the file and asks the system to rescan it into the gallery. Every user
 * message is routed through toast, which posts to the UI thread because most calls come from the
 * worker thread.
 */
package com.dallalin.android.topimages;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.mylikes.R;
import com.dallalin.android.act.Prefs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.londatiga.android.instagram.util.Media;

import org.apache.http.util.ByteArrayBuffer;

public class DownloadMediaHelper {


	public void download(final Activity activity, final Media media) {
		
		// Without writable external storage, nothing is started and only a message is shown.
		if (Prefs.hasWriteableSdcard() == false){
			toast(activity, activity.getString(R.string.sorry_you_have_no_memory_card_please_use_phone_with_memory_card));
			return;
		}
		
		// Network and file I/O run on a separate thread, since network access on the main thread
		// throws on current Android versions.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				File instaFile = null;
				boolean created = false;
				try {
					
					Prefs prefs = new Prefs(activity);
					File dir = new File(prefs.getStorageDir(media));
					if(!dir.exists()){
						dir.mkdirs();
					}

					instaFile = new File(prefs.getStorageDir(media), filename(media));
					// createNewFile returns false when the file already exists. In that case
					// created stays false, and a failure later will not delete the existing file.
					created = instaFile.createNewFile();
					
					downloadFile(media.getUrl(), instaFile);
					
					
					Intent intent = new Intent();   
					intent.setAction(android.content.Intent.ACTION_VIEW);
					String type = "image/*";
					if (media.isImage() == false){
						type = "video/*";
					}
					intent.setDataAndType(Uri.fromFile(instaFile), type);
					
					// Request code 0 with flags 0 means later downloads may reuse the same
					// PendingIntent slot.
					PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent, 0);

					NotificationCompat.Builder builder = new NotificationCompat.Builder(activity);
					Notification noti = builder
							.setContentTitle(activity.getString(R.string.download_completed))
							.setContentText(instaFile.getAbsolutePath())
							.setSmallIcon(R.drawable.ic_launcher)
							.setContentIntent(pIntent).build();
					noti.flags |= Notification.FLAG_AUTO_CANCEL;

					NotificationManager notificationManager = (NotificationManager)activity.getSystemService(Context.NOTIFICATION_SERVICE);

					// The notification id is the URL hash, so downloading the same URL again
					// replaces its earlier notification instead of adding one.
					notificationManager.notify(media.getUrl().hashCode(), noti);
					toast(activity, activity.getString(R.string.saved_to) + " " + instaFile.getAbsolutePath());
					
					updateGallery(instaFile);
					
				} catch (Exception e) {
					// A file that this download created is removed, so no empty or partial file stays.
					if (created) {
						instaFile.delete();
					}
					toast(activity, activity.getString(R.string.check_your_internet_connection));
				}
			}

			// Each broadcast and scan has its own try block, so a failure in one still lets the
			// others run and never reaches the outer error handling.
			private void updateGallery(File instaFile) {
				try {
					activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
				} catch (Exception e) {
				}

				try {
					activity.sendStickyBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
							+ Environment.getExternalStorageDirectory())));
				} catch (Exception e) {
				}

				if (media.isImage() == false){
					try {
						// The MIME type is chosen by isImage alone: video/mp4 for any non-image
						// and image/jpeg for images, whatever the file extension is.
						MediaScannerConnection.scanFile(activity, new String[] { instaFile.getPath() }, new String[] { "video/mp4" }, null);
					} catch (Exception e) {
					}
				}else{
					try {
						MediaScannerConnection.scanFile(activity, new String[] { instaFile.getPath() }, new String[] { "image/jpeg" }, null);
					} catch (Exception e) {
					}
				}
			}
		});

		thread.start();
	}

	public void toast(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * The name is the URL hash with its sign dropped, plus the media extension. For example, a
	 * hash of -42 with extension ".jpg" gives "42.jpg". Two downloads of the same URL therefore
	 * map to the same file.
	 */
	private String filename(Media media) {
		int hash = media.getUrl().hashCode();
		if (hash < 0){
			hash = -hash;
		}
		
		return hash + media.getFileExt();
	}

	/**
	 * Reads the whole response into memory before opening the output file. A network failure
	 * therefore leaves the target untouched, and the caller removes it if it created it. Any
	 * exception reaches the caller.
	 */
	public static void downloadFile(String url, File outputFile) throws Exception {
		URL u = new URL(url);
		URLConnection c = u.openConnection();
		InputStream is = c.getInputStream();
		
		BufferedInputStream bis = new BufferedInputStream(is);
		// 10 KB is only the starting capacity; the buffer grows as bytes are appended one at a
		// time.
		ByteArrayBuffer baf = new ByteArrayBuffer(1024*10);
		
        int current = 0;
        try {
            while ((current =  bis.read()) != -1) {
                 baf.append((byte) current);
            }
        } finally {
            bis.close();
        }

        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            fos.write(baf.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
	}
}
