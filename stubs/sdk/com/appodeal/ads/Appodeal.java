// Stand-in for the ads SDK (not served by any registry): shows no ad.
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {
	public static boolean show(Activity activity, int adTypes) {
		// Always returns false and shows nothing, where the real SDK shows a loaded ad of the
		// given types and returns true.
		return false;
	}
}
