/*
 * Feeds the app-wide filter list to a spinner, reading the list from the application object on
 * every call rather than keeping a copy. Each filter appears as a single bold, white,
 * right-aligned text row showing its title.
 */
package com.dallalin.android.filter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dallalin.android.act.DallaLin;

public class FilterAdapter extends BaseAdapter implements SpinnerAdapter{
	
	private Activity activity;
	
	public FilterAdapter(Activity activity) {
		this.activity = activity;
	}

	public DallaLin getApp() {
		return ((DallaLin) activity.getApplication());
	}
	
	@Override
	public int getCount() {
		return getApp().getFilters().size();
	}
	
	@Override
	public Object getItem(int position) {
		return getApp().getFilters().get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return getApp().getFilters().get(position).getCode();
	}
	
	@Override
	public View getView(int position, View recycle, ViewGroup parent) {
		TextView v;
		// A recycled view was styled when it was first inflated, so only new views get colour,
		// bold type and gravity; both paths then set the text.
		if (recycle != null){
			v = (TextView) recycle;
		}else{
			v = (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
			v.setTextColor(Color.WHITE);
			v.setTypeface(null, Typeface.BOLD);
			v.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}
		
		Filter f = getApp().getFilters().get(position);
		v.setText(f.getTitle());
		
		return v;
	}
	
}
