/*
 * Callback for an asynchronous top-media load; callers here treat null as failure.
 */
package com.dallalin.android.topimages;

import java.util.List;

import net.londatiga.android.instagram.util.ImageLikes;

public interface TopMediaResultCallback {
	void onResult(List<ImageLikes> listResults);
}
