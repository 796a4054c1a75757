/*
 * Binds a list of user-and-value pairs to rows showing username, full name, the value as text, a
 * profile picture and a fixed count icon. The list is set from outside. The adapter holds the
 * caller's reference, so the caller must notify the adapter after replacing it.
 */
package com.dallalin.android.topcommenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylikes.R;
import com.dallalin.android.act.AnimateImagesAdapter;

import java.util.List;

import net.londatiga.android.instagram.util.UserAndValue;

public class TopCommentersAdapter extends AnimateImagesAdapter {

	private List<UserAndValue> topCommenters;
	private final Context context;
	
	public TopCommentersAdapter(Context context) {
		super(context, R.layout.row);
		this.context = context;
	}

	public void setTopCommenters(List<UserAndValue> topCommenters) {
		this.topCommenters = topCommenters;
	}
	
	public List<UserAndValue> getTopCommenters(){
		return this.topCommenters;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView;
		  
		// A recycled row already has the right layout, so only a missing row is inflated. Its
		// child views are still looked up on every bind.
		if (convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row, parent, false);
		}else{
			rowView = convertView;
		}
		
		TextView username = (TextView) rowView.findViewById(R.id.username);
		TextView fullname = (TextView) rowView.findViewById(R.id.fullname);
		TextView count = (TextView) rowView.findViewById(R.id.count);
		UserAndValue row = getRowByPosition(position);

		username.setText(row.getUser().getUsername());
		fullname.setText(row.getUser().getFull_name());
		count.setText(String.valueOf(row.getValue()));
		
		ImageView userPicture = (ImageView) rowView.findViewById(R.id.user_picture);
		ImageView countIcon = (ImageView) rowView.findViewById(R.id.count_icon);
		imageLoader.displayImage(row.getUser().getProfile_picture(), userPicture, animate);
		imageLoader.displayImage("drawable://" + R.drawable.commenter_count_icon, countIcon, animate);
		
		return rowView;
	}
	
	private UserAndValue getRowByPosition(int position) {
		return topCommenters.get(position);
	}
	
	@Override
	public int getCount() {
		// With no list set, the count is 0, so getView is not asked for rows before data arrives.
		return topCommenters == null ? 0 : topCommenters.size();
	}
}
