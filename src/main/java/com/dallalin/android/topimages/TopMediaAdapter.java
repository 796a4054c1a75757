/*
 * Binds liked images to rows showing a like count, the image and a download button. Rows use a
 * view holder so child lookups and the click listener are set once per inflated row. A tap turns
 * the button's current position tag back into a list item and hands it to DownloadMediaHelper.
 */
package com.dallalin.android.topimages;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylikes.R;
import com.dallalin.android.act.AnimateImagesAdapter;
import com.yandex.metrica.YandexMetrica;

import java.util.List;

import net.londatiga.android.instagram.util.ImageLikes;

public class TopMediaAdapter extends AnimateImagesAdapter {

	private final Activity activity;
	private List<ImageLikes> topImages;
	
	public TopMediaAdapter(Activity activity) {
		super(activity, R.layout.top_media_row);
		this.activity = activity;
	}

	public List<ImageLikes> getTopImages(){
		return this.topImages;
	}
	
	public void setTopImages(List<ImageLikes> topImages) {
		this.topImages = topImages;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder vh;
		  
		if (convertView == null){
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.top_media_row, parent, false);

			vh = new ViewHolder();
			vh.likesCount = (TextView) view.findViewById(R.id.likeCount);
			vh.image = (ImageView) view.findViewById(R.id.image);
			vh.download = (ImageButton) view.findViewById(R.id.download);
			// A single listener serves a row across reuse, so it reads the position from the
			// button tag at click time rather than capturing it.
			vh.download.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					YandexMetrica.reportEvent("donwload pressed");
					int position = (Integer) v.getTag();
					DownloadMediaHelper d = new DownloadMediaHelper();
					d.download(activity, getRowByPosition(position));
				}
			});
			
			
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		
		// The tag is reset on every bind, so a recycled row's button downloads the item it
		// currently shows.
		vh.download.setTag(position);
		
		ImageLikes row = getRowByPosition(position);

		vh.likesCount.setText(String.valueOf(row.getLikesCount()));
		imageLoader.displayImage(row.getStandard_resolution(), vh.image, animate);

		return view;
	}
	
	private ImageLikes getRowByPosition(int position) {
		return topImages.get(position);
	}
	
	@Override
	public int getCount() {
		// With no list set, the count is 0 and no row is requested.
		return topImages == null ? 0 : topImages.size();
	}
	
	static class DownloadOnClickListener implements View.OnClickListener {
		
		private int position;

		public DownloadOnClickListener(int position) {
			
		}

		@Override
		public void onClick(View v) {
		}
	}
	
	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView likesCount;
		ImageView image;
		ImageButton download;
	}
}
