/*
 * Delivers a loaded list of users with values; TopLikersActivity treats null as a failed load.
 */
package com.dallalin.android.toplikers;

import java.util.List;

import net.londatiga.android.instagram.util.UserAndValue;

public interface TopLikersResultCallback {
    void onResult(List<UserAndValue> topLikers);
}
