/*
 * Supplies list rows for users paired with a value. Each row shows the username, the full name,
 * the value as text, the profile picture and a heart icon. The list is set from outside and held
 * by reference, so callers must call notifyDataSetChanged after replacing it. Images go through
 * the inherited imageLoader with the inherited animate setting.
 */
package com.dallalin.android.toplikers;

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

public class TopLikesAdapter extends AnimateImagesAdapter {

    private List<UserAndValue> topLikers;
    private final Context context;

    public TopLikesAdapter(Context context) {
        super(context, R.layout.row);
        this.context = context;
    }

    public List<UserAndValue> getTopLikers() {
        return topLikers;
    }

    public void setTopLikers(List<UserAndValue> topLikers) {
        this.topLikers = topLikers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled row from the ListView is reused as is, and R.layout.row is inflated only when
        // none is passed in.
        View rowView = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row, parent, false);
        }

        // set value into textview
        TextView username = (TextView) rowView.findViewById(R.id.username);
        TextView fullname = (TextView) rowView.findViewById(R.id.fullname);
        TextView count = (TextView) rowView.findViewById(R.id.count);

        // The ListView only asks for positions below getCount, so the position indexes the list
        // directly.
        UserAndValue row = getRowByPosition(position);

        username.setText(row.getUser().getUsername());
        fullname.setText(row.getUser().getFull_name());
        count.setText(String.valueOf(row.getValue()));


        ImageView userPicture = (ImageView) rowView.findViewById(R.id.user_picture);
        ImageView countIcon = (ImageView) rowView.findViewById(R.id.count_icon);

        imageLoader.displayImage(row.getUser().getProfile_picture(), userPicture, animate);

        imageLoader.displayImage("drawable://" + R.drawable.heart_like, countIcon, animate);

        return rowView;
    }


    private UserAndValue getRowByPosition(int position) {
        return topLikers.get(position);
    }

    @Override
    public int getCount() {
        // Returns 0 while no list is set, so getView is never reached with a null list.
        return topLikers == null ? 0 : topLikers.size();
    }
}
