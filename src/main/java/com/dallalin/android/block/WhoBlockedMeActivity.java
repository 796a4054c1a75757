/*
 * An activity that runs only the base class creation step; its load and share overrides have empty
 * bodies and take no action.
 */
package com.dallalin.android.block;

import android.os.Bundle;

import com.dallalin.android.act.AbstractCommonUIActivity;

public class WhoBlockedMeActivity extends AbstractCommonUIActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void load(int personalPhotoCount) {
	}
	
	@Override
	public void share() {
	}
}
