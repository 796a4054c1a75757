/*
 * Renders share images and writes each one as a JPEG to the single file returned by
 * getPhoneIndexFile. drawResults starts a background thread that first downloads avatars onto the
 * users in the list (downloadProfilePictures) and then paints a 700x700 ranking card
 * (drawResultsToFile). drawBestImage downloads a photo on its own thread and draws a caption onto
 * it. Both paths end in saveIndex, so each finished image replaces the previous one. Only
 * drawResultsToFile holds the instance lock.
 */
package com.dallalin.android.act;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.mylikes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import net.londatiga.android.instagram.util.ImageLikes;
import net.londatiga.android.instagram.util.UserAndValue;

public class Painter {
	
	private Context context;
	
	private static final String FOLDER_NAME = "DallaLin";
	/**
	 * Caps both the avatar downloads and the drawn rows at the first six list entries.
	 */
	public static final int RATING_LIST_SIZE = 6;
	
	/**
	 * Any type other than TYPE_LIKERS takes the commenters title and the comment icon.
	 */
	public static final int TYPE_LIKERS = 0;		
	public static final int TYPE_COMMENTERS = 1;
	
	public Painter(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns Pictures/DallaLin/index.jpg on external storage. It creates the folder if absent,
	 * but not the file.
	 */
	public static File getPhoneIndexFile(){
		File indexDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER_NAME);
		// mkdir creates only the DallaLin level, not a missing Pictures parent.
		if (!indexDir.exists()){
			indexDir.mkdir();
		}
		return new File(indexDir, "index.jpg");
	}

	/**
	 * Returns at once and reports nothing back; the file appears later. The users in data gain
	 * bitmaps as a side effect, and only those bitmaps are read by the drawing step.
	 */
	public void drawResults(final List<UserAndValue> data, final int size, final int type) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {				
				downloadProfilePictures(data);
				drawResultsToFile(data, size, type);
			}
		});
		t.start();
	}
	
	/**
	 * A failed download or decode is logged and skipped, so that user keeps whatever bitmap it had
	 * and the loop moves on to the next entry.
	 */
	private void downloadProfilePictures(List<UserAndValue> data){
		int i=0;
		for (UserAndValue u : data) {
			InputStream in = null;
			try {
				in = new URL(u.getUser().getProfile_picture()).openStream();
				u.getUser().setProfilePictureBitmap(BitmapFactory.decodeStream(in));
			} catch(Exception e){
				e.printStackTrace();
			} finally {
				close(in);
			}
			i++;
			if (i>=RATING_LIST_SIZE){
				break;
			}
		}
	}
	
	/**
	 * Layout uses fixed pixel positions for a 700x700 canvas. size is only printed in the
	 * subtitle, and the shown rows come from the order of data.
	 */
	public synchronized void drawResultsToFile(List<UserAndValue> data, int size, int type) {    	

		final Bitmap b = Bitmap.createBitmap( 700, 700, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		canvas.drawColor(Color.parseColor("#03a9f5"));
		
		Paint titlePaint = new Paint();
		titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		titlePaint.setAntiAlias(true);
		titlePaint.setFilterBitmap(true);
		titlePaint.setDither(true);
		titlePaint.setColor(Color.WHITE);
        
        // Both titles are drawn at (5, 70); the likers title uses a larger font.
        if (type == TYPE_LIKERS){
        	titlePaint.setTextSize(49);
            canvas.drawText(context.getString(R.string.friends_who_likes_me_most).toUpperCase(), 5, 70, titlePaint);
        } else {
        	titlePaint.setTextSize(39);
            canvas.drawText(context.getString(R.string.friends_who_commented_me_most).toUpperCase(), 5, 70, titlePaint);
        }    
        
        titlePaint.setTextSize(25);
        canvas.drawText("(based on latest " + size + " photos)", 370, 110, titlePaint);
        
		titlePaint.setTextSize(45);
    	titlePaint.setColor(white());

		Paint rowPaint = new Paint();
		rowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		rowPaint.setAntiAlias(true);
		rowPaint.setFilterBitmap(true);
		rowPaint.setDither(true);
		rowPaint.setColor(Color.WHITE);
        
		int fontSize = 50;
        rowPaint.setTextSize(fontSize);
        
        // Row 0 has its text baseline at 200, avatar top at 159 and icon top at 163 (95 + 68),
        // with a 44 px icon at x 587. Row 1 moves to 265, 227 and 231, with a 42 px icon at x 589.
        int leftHearts = 587;
        int profileSize = 50;
        int textPos = 200;
        int heartSize = 44;
        int topHearts = textPos - 105;
        int left = 55;
        int top = 159;
        int i = 0;
        
        Bitmap heart;
        if (type == TYPE_LIKERS){
        	heart = BitmapFactory.decodeResource(context.getResources(), R.drawable.like);
        } else {
        	heart = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment);
        }
    	
        for (UserAndValue u : data) {
        	
            // Without a downloaded avatar the row still gets its name, value and icon.
            if (u.getUser().getProfilePictureBitmap() != null) {
    			canvas.drawBitmap(Bitmap.createScaledBitmap(u.getUser().getProfilePictureBitmap(), profileSize, profileSize, false), 3, top, null);
        	} 
        	
        	canvas.drawText(u.getUser().getUsername(), left, textPos, rowPaint);
        	
        	// single-digit values are shifted right to stay aligned
        	String rate = String.valueOf(u.getValue());
        	if (rate.length() == 1){
        		// The x position of 649 versus 630 gives a 19 px shift; values of three or more
        		// digits share the 630 position.
        		canvas.drawText(rate, 649, textPos, rowPaint);
        	} else {
        		canvas.drawText(rate, 630, textPos, rowPaint);     		
        	}
        	
        	// These steps run after the row is drawn, so the smaller font applies to the next row:
        	// 50, 45, 40, down to 25 for the sixth.
        	top+=68;
        	textPos+=65;
        	fontSize-=5;
        	rowPaint.setTextSize(fontSize);
        	
        	// topHearts is raised before drawing, so its start value of 95 puts the first icon at
        	// 163.
        	topHearts+=68;
			canvas.drawBitmap(Bitmap.createScaledBitmap(heart, heartSize, heartSize, false), leftHearts, topHearts, null);			
			leftHearts += 2;
			heartSize -= 2;
        	
            i++;
            if (i>=RATING_LIST_SIZE){
            	break;
            }
        }

        // The footer sits below the sixth row, starting at y 600.
        Bitmap getOnPlay = BitmapFactory.decodeResource(context.getResources(), R.drawable.get_on_play);
    	canvas.drawBitmap(Bitmap.createScaledBitmap(getOnPlay, 200, 69, false), 10, 600, null);
    	
    	Paint footerPaint = new Paint();
    	footerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    	footerPaint.setAntiAlias(true);
    	footerPaint.setFilterBitmap(true);
    	footerPaint.setDither(true);
    	footerPaint.setColor(Color.BLACK);
		footerPaint.setTextSize(35);
		canvas.drawText("DallaLin", 220, 647, footerPaint);
		
		footerPaint.setColor(Color.parseColor("#125688"));
		canvas.drawText("@DallaLin", 467, 647, footerPaint);	
        
    	saveIndex(b);
	
	}
	
	private int white(){
		return Color.WHITE;		
	}
	
	/**
	 * Writes JPEG at quality 100 and overwrites the existing file. Failures are only logged, so
	 * callers cannot tell whether the file was written.
	 */
	private void saveIndex(Bitmap bitmap){
		File indexFile = getPhoneIndexFile();
    	FileOutputStream out = null;
		try {
	        out = new FileOutputStream(indexFile);
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            if (out != null) {
	                out.close();
	            }
	        } catch (IOException e) {
		        e.printStackTrace();
	        }
	    }
	}

	/**
	 * Accepts null, because a stream whose open threw stays null.
	 */
	private void close(InputStream in){
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 if the package query throws, which can never be a real count.
	 */
	private int installAppscount(){
		List<ApplicationInfo> packages;
		try {
			packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		    return packages.size();
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * If decoding returns null, copy throws, and the catch block only logs it, so no file is
	 * written. The caption position (210, 625) does not depend on the image size.
	 */
	public void drawBestImage(final ImageLikes image) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {				
				InputStream in = null;
				try {
					in = new URL(image.getStandard_resolution()).openStream();
					Bitmap b = BitmapFactory.decodeStream(in);
					// Canvas needs a mutable bitmap, and a decoded bitmap may not be one, so the
					// image is copied as ARGB_8888 first.
					Bitmap mutableBitmap = b.copy(Bitmap.Config.ARGB_8888, true);
					Canvas canvas = new Canvas(mutableBitmap);
            		Paint captionPaint = new Paint();
            		captionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            		captionPaint.setAntiAlias(true);
            		captionPaint.setFilterBitmap(true);
            		captionPaint.setDither(true);
            		captionPaint.setTextSize(21);
            		captionPaint.setColor(Color.WHITE);
	                canvas.drawText(context.getString(R.string.my_best_photo, image.getLikesCount()).toUpperCase(), 210, 625, captionPaint);	   
					saveIndex(mutableBitmap);
				} catch(Exception e){
					e.printStackTrace();
				} finally {
					close(in);
				}
			}
		});
		t.start();
	}
	
}
