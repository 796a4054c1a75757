/*
 * Sets up a list screen backed by a top-likes adapter, with share and filter controls. Creation
 * starts a load with the code of the first app filter.
 */
package com.dallalin.android.nonfollowers;

import android.os.Bundle;
import android.widget.ListView;

import com.mylikes.R;
import com.dallalin.android.act.AbstractCommonUIActivity;
import com.dallalin.android.toplikers.TopLikesAdapter;
import com.yandex.metrica.YandexMetrica;

public class NonFollowersActivity extends AbstractCommonUIActivity {

	private ListView listView;
	private TopLikesAdapter topLikesAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		YandexMetrica.reportEvent("activity_opened_top_Likers");
		setContentView(R.layout.top_likers);
		initLayouts();
		
		listView = (ListView) findViewById(R.id.list);
		topLikesAdapter = new TopLikesAdapter(this);
		listView.setAdapter(topLikesAdapter);

		userIsInteracting = false;
		initShareButton();
		initFilter();
		
		// Assumes the app's filter list has at least one entry; get(0) throws on an empty list.
		load(getApp().getFilters().get(0).getCode());
	}
	
	@Override
	public void load(int personalPhotoCount) {
		// Only switches the screen to its loading state and starts no request; this class itself
		// never calls showContent.
		showLoading();
	}
	
	@Override
	public void share() {
	}
}
