/*
 * Shows a list of users ranked by a value, loading it asynchronously for a chosen size and passing
 * each result both to the shared painter and to a TopLikesAdapter that backs the ListView.
 * onCreate inflates the layout, wires the adapter, sets up sharing and the filter, then loads with
 * the first filter's code. load shows a loading state. Its callback either fills the adapter or
 * shows a connectivity toast, and returns to the content view in both cases. share hands over
 * whatever list the adapter holds, which is still null before the first successful load.
 */
package com.dallalin.android.toplikers;

import android.os.Bundle;
import android.widget.ListView;

import com.appodeal.ads.Appodeal;
import com.mylikes.R;
import com.dallalin.android.act.AbstractCommonUIActivity;
import com.dallalin.android.act.Painter;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import net.londatiga.android.instagram.util.UserAndValue;

public class TopLikersActivity extends AbstractCommonUIActivity {

    private ListView listView;
    private TopLikesAdapter topLikesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YandexMetrica.reportEvent("activity_opened_top_Likers");

        setContentView(R.layout.top_likers);

        initLayouts();

        listView = (ListView) findViewById(R.id.list);

        // The adapter starts with no list, so getCount reports 0 until setTopLikers is called.
        topLikesAdapter = new TopLikesAdapter(this);

        listView.setAdapter(topLikesAdapter);

        userIsInteracting = false;

        initShareButton();

        initFilter();

        // Requires at least one filter; the first filter's code becomes the initial size.
        load(getApp().getFilters().get(0).getCode());

        Appodeal.show(this, 1);
    }

    @Override
    public void load(final int size) {
        showLoading();

        getInstaManager().getTopLikersListAsync(getInstagramSession(), size, this,
                new TopLikersResultCallback() {
                    @Override
                    public void onResult(List<UserAndValue> result) {
                        // A null result counts as a failed load, and the adapter keeps its
                        // previous list.
                        if (result != null) {
                            getPainter().drawResults(result, size, Painter.TYPE_LIKERS);

                            // The adapter keeps a reference to this list, and notifyDataSetChanged
                            // makes the ListView query getCount and getView again.
                            topLikesAdapter.setTopLikers(result);
                            topLikesAdapter.notifyDataSetChanged();
                            YandexMetrica.reportEvent("loaded_top_Likers");
                        } else {
                            YandexMetrica.reportEvent("error_load_top_Likers");
                            toast(getString(R.string.check_your_internet_connection));
                        }
                        // Runs on both branches, so the loading state set at the start of load is
                        // cleared either way.
                        showContent();
                    }
                });
    }


    @Override
    public void share() {
        YandexMetrica.reportEvent("shared button pressed_" + this.getClass().getName());

        shareData(topLikesAdapter.getTopLikers());
    }
}
