/*
 * Callback for an asynchronous top-commenters load; callers here treat null as failure.
 */
package com.dallalin.android.topcommenters;

import java.util.List;

import net.londatiga.android.instagram.util.UserAndValue;

public interface TopCommentersResultCallback {
	void onResult(List<UserAndValue> listResults);
}
