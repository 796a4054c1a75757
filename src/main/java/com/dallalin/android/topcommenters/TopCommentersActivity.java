/*
 * Shows a ranked list of users with a count per user. Creation builds the list and controls, then
 * calls load. load shows a loading state and starts an asynchronous query. Its callback draws the
 * results, hands them to the adapter and returns the screen to its content state. share later
 * sends the same list the adapter holds.
 */
package com.dallalin.android.topcommenters;

import android.os.Bundle;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.mylikes.R;
import com.dallalin.android.act.AbstractCommonUIActivity;
import com.dallalin.android.act.Painter;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import net.londatiga.android.instagram.util.UserAndValue;

public class TopCommentersActivity extends AbstractCommonUIActivity {

	private ListView listView;
	private TopCommentersAdapter topCommentersAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		YandexMetrica.reportEvent("activity_opened_top_commenters");
		setContentView(R.layout.top_commenters);
		initLayouts();
		
		listView = (ListView) findViewById(R.id.list);
		topCommentersAdapter = new TopCommentersAdapter(this);
		listView.setAdapter(topCommentersAdapter);

		userIsInteracting = false;

		initShareButton();
		initFilter();
		
		// The first load uses the default latest-photo size; later loads take their size from the
		// caller.
		load(defaultLatestPhotoSize());
		
		Appodeal.show(this, 1);
	}
	
	@Override
	public void load(int size) {
		showLoading();
		getInstaManager().getTopCommentersListAsync(getInstagramSession(), size, this, new TopCommentersResultCallback() {
			@Override
			public void onResult(List<UserAndValue> results) {
				// A null list is treated as a failed request. A non-null list, even an empty one,
				// is drawn and shown.
				if (results != null){
					getPainter().drawResults(results, defaultLatestPhotoSize(), Painter.TYPE_COMMENTERS);
					topCommentersAdapter.setTopCommenters(results);
					topCommentersAdapter.notifyDataSetChanged();
					YandexMetrica.reportEvent("loaded_top_commenters");
				}else{
					YandexMetrica.reportEvent("error_load_top_commenters");
					toast(getString(R.string.check_your_internet_connection));
				}
				// Runs on both branches, so the loading state always ends once the callback fires.
				showContent();
			}
		});
	}

	@Override
	public void share() {
		YandexMetrica.reportEvent("shared button pressed_" + getClass().getName());
		// The adapter list stays null until a load succeeds, so share can pass null.
		shareData(topCommentersAdapter.getTopCommenters());
	}
}
