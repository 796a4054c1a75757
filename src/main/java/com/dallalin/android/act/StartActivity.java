/*
 * Builds the menu in code, with no layout file: one button per entry of SCREENS, labelled by the
 * entry at the same index in R.array.screens, and each button starts its screen.
 */
package com.dallalin.android.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallalin.android.block.WhoBlockedMeActivity;
import com.dallalin.android.nonfollowers.NonFollowersActivity;
import com.dallalin.android.topcommenters.TopCommentersActivity;
import com.dallalin.android.topimages.GetLikesActivity;
import com.dallalin.android.topimages.TopMediaActivity;
import com.dallalin.android.toplikers.TopLikersActivity;
import com.mylikes.R;

/**
 * The launcher: a menu with a button for each screen, in the order of R.array.screens.
 */
public class StartActivity extends BaseActivity {

	/**
	 * The order must match R.array.screens: if that array is shorter, titles[i] throws
	 * ArrayIndexOutOfBoundsException, and a mismatch puts the wrong title on a button.
	 */
	private static final Class<?>[] SCREENS = { TopLikersActivity.class, TopCommentersActivity.class,
			TopMediaActivity.class, NonFollowersActivity.class, WhoBlockedMeActivity.class, GetLikesActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout menu = new LinearLayout(this);
		menu.setOrientation(LinearLayout.VERTICAL);
		String[] titles = getResources().getStringArray(R.array.screens);
		for (int i = 0; i < SCREENS.length; i++) {
			// A fresh final copy on each pass, so each listener opens its own class.
			final Class<?> screen = SCREENS[i];
			Button button = new Button(this);
			button.setText(titles[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// StartActivity.this names the activity, because this inside the listener
					// refers to the listener.
					startActivity(new Intent(StartActivity.this, screen));
				}
			});
			menu.addView(button);
		}
		setContentView(menu);
	}
}
