/*
 * An activity that reports its opening as a metrics event and shows the get_likes layout; it sets
 * up nothing else.
 */
package com.dallalin.android.topimages;

import android.os.Bundle;
import android.widget.ListView;

import com.mylikes.R;
import com.dallalin.android.act.BaseActivity;
import com.yandex.metrica.YandexMetrica;

public class GetLikesActivity extends BaseActivity {

	private ListView listView;
	private TopMediaAdapter topMediaAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		YandexMetrica.reportEvent("activity_get_likes_opened");
		setContentView(R.layout.get_likes);
	}

}
