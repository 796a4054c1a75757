/*
 * Shared screen logic: the filter spinner and the share button call back into the subclass's load
 * and share, and showLoading and showContent swap the loading view and the list around a load.
 * initLayouts has to run before either swap. One InstaManager and one Painter live as long as the
 * screen object, while getInstagramSession reads the stored session anew on every call.
 */
package com.dallalin.android.act;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dallalin.android.filter.FilterAdapter;
import com.mylikes.R;

import java.util.List;

import net.londatiga.android.instagram.InstagramSession;
import net.londatiga.android.instagram.util.InstaManager;
import net.londatiga.android.instagram.util.UserAndValue;

/**
 * Base of the list screens: a filter spinner, a share button, and a loading view that stands in
 * for the list while a load runs.
 */
public abstract class AbstractCommonUIActivity extends BaseActivity {

	/**
	 * Set by the user's touch, so that only a filter the user picks reloads the screen.
	 */
	protected boolean userIsInteracting;
	private boolean shared;
	private View loading;
	private View content;
	/**
	 * One instance for the life of the screen, so the response cache that InstaManagerTest
	 * exercises is kept across reloads of this screen.
	 */
	private final InstaManager instaManager = new InstaManager();
	private final Painter painter = new Painter(this);

	public abstract void load(int size);

	public abstract void share();

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		userIsInteracting = true;
	}

	/**
	 * Needs the content view already set, because findViewById returns null before that and
	 * showLoading and showContent would then fail on these fields.
	 */
	protected void initLayouts() {
		loading = findViewById(R.id.loading);
		content = findViewById(R.id.list);
	}

	protected void showLoading() {
		loading.setVisibility(View.VISIBLE);
		// GONE rather than INVISIBLE frees the list's space, so the loading view takes its place.
		content.setVisibility(View.GONE);
	}

	protected void showContent() {
		loading.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
	}

	protected void initShareButton() {
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	protected void initFilter() {
		Spinner filter = (Spinner) findViewById(R.id.filter);
		filter.setAdapter(new FilterAdapter(this));
		filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long code) {
				// Spinners report their initial selection through this listener when they are laid
				// out, and the flag keeps that first report from starting a second load.
				if (userIsInteracting) {
					// The adapter's row id is passed on as the photo count; ScreensTest expects
					// picking the second row to request count=50.
					load((int) code);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public InstaManager getInstaManager() {
		return instaManager;
	}

	public InstagramSession getInstagramSession() {
		return new InstagramSession(this);
	}

	public Painter getPainter() {
		return painter;
	}

	public int defaultLatestPhotoSize() {
		// With the filters DallaLin builds this is 20; an empty filter list would make get(0)
		// throw.
		return getApp().getFilters().get(0).getCode();
	}

	public void setShared(boolean shared) {
		this.shared = shared;
	}

	/**
	 * Shares the image that Painter drew for the loaded list. Before a load succeeds (null) nothing
	 * is shared.
	 */
	public void shareData(List<UserAndValue> data) {
		if (data == null) {
			return;
		}
		setShared(true);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		// A file Uri to Painter's image, read by whichever app the user picks in the chooser.
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Painter.getPhoneIndexFile()));
		startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
	}
}
