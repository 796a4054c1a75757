/*
 * Builds the filter choices once, when the process starts, and initialises the image loader that
 * the adapters share.
 */
package com.dallalin.android.act;

import android.app.Application;

import com.dallalin.android.filter.Filter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class DallaLin extends Application {

	private final List<Filter> filters = new ArrayList<Filter>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The first filter is what the screens load first.
		for (int count : new int[] { 20, 50, 100 }) {
			// Gives codes 20, 50 and 100 with titles such as Latest 50 photos, in that order.
			filters.add(new Filter(count, "Latest " + count + " photos"));
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public List<Filter> getFilters() {
		return filters;
	}
}
