/*
 * Holds the shared ImageLoader and the display options that subclasses use when filling rows;
 * DallaLin.onCreate must have initialised the loader first.
 */
package com.dallalin.android.act;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Base of the list adapters: rows of one layout, whose images fade in once loaded.
 */
public class AnimateImagesAdapter extends ArrayAdapter<Object> {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Bitmaps stay in memory after their first display and appear with a 500 ms fade.
	 */
	protected DisplayImageOptions animate = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(500)).build();

	public AnimateImagesAdapter(Context context, int layout) {
		super(context, layout);
	}
}
