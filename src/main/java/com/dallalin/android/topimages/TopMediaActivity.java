/*
 * Shows a user's media ranked by likes. Creation builds the list, share button and filter, then
 * loads with the first filter's code. The asynchronous result draws the first image through the
 * painter, fills the adapter and ends the loading state. Sharing sends a file from the painter
 * straight to the Instagram app when that app is installed.
 */
package com.dallalin.android.topimages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.mylikes.R;
import com.dallalin.android.act.AbstractCommonUIActivity;
import com.dallalin.android.act.Painter;
import com.dallalin.android.act.SocialNetworkCode;
import com.dallalin.android.utils.PackageUtils;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import net.londatiga.android.instagram.util.ImageLikes;

public class TopMediaActivity extends AbstractCommonUIActivity {

	private ListView listView;
	private TopMediaAdapter topMediaAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		YandexMetrica.reportEvent("activity_opened_top_media");
		setContentView(R.layout.top_media);
		initLayouts();
		
		listView = (ListView) findViewById(R.id.list);
		topMediaAdapter = new TopMediaAdapter(this);
		listView.setAdapter(topMediaAdapter);

		userIsInteracting = false;
		initShareButton();
		initFilter();
		
		// Assumes at least one filter exists; an empty filter list makes get(0) throw.
		load(getApp().getFilters().get(0).getCode());
		
		Appodeal.show(this, 1);
	}
	
	@Override
	public void load(int personalPhotoCount) {
		showLoading();
		getInstaManager().getTopImagesListAsync(getInstagramSession(), personalPhotoCount, this, new TopMediaResultCallback() {
			@Override
			public void onResult(List<ImageLikes> results) {
				// Null means the request failed. An empty list is still stored, giving an empty
				// screen, but nothing is drawn.
				if (results != null){
					if (!results.isEmpty()) {
						getPainter().drawBestImage(bestImage(results));
					}
					topMediaAdapter.setTopImages(results);
					topMediaAdapter.notifyDataSetChanged();
					YandexMetrica.reportEvent("loaded_top_media");
				}else{
					YandexMetrica.reportEvent("error_load_top_media");
					toast(getString(R.string.check_your_internet_connection));
				}
				// Runs on success and on failure alike, so the loading state always ends when the
				// callback fires.
				showContent();
			}

			// Takes element 0; called only for a non-empty result.
			private ImageLikes bestImage(List<ImageLikes> results) {
				return results.get(0);
			}
		});
	}
	
	@Override
	public void share() {
		YandexMetrica.reportEvent("shared button pressed_"+getClass().getName());
		
		// When the Instagram app is missing, share does nothing beyond the metrics event.
		if (PackageUtils.isAppInstalled(getApplicationContext(), SocialNetworkCode.INSTAGRAM)) {
			
			setShared(true);
			
			YandexMetrica.reportEvent("share instagram method top_media");
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");  
			// NEW_TASK starts the target app in its own task.
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Painter.getPhoneIndexFile()));
			shareIntent.putExtra(Intent.EXTRA_TEXT, "My best picture. @exampleapp #exampleapp"); //place your caption here
			// Setting the package sends the intent only to the Instagram app, skipping the system
			// chooser.
			shareIntent.setPackage("com.instagram.android");
			
			
			startActivity(shareIntent);
		}
	}
}
