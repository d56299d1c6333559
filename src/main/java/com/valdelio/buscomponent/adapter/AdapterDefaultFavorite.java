/*
 * Binds favorite rows with title and subtitle text, an icon and background chosen by the item's
 * type, and a drag handle shown only while the listener reports modify mode. Each binding step is
 * a separate protected method, so a subclass can override one part alone.
 */
package com.valdelio.buscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.ViewHolder;

import java.util.List;

public class AdapterDefaultFavorite extends BaseListAdapter<FavoriteData> {

	/**
	 * Queried on every bind, so a mode change shows up as soon as the rows are drawn again.
	 */
	private ViewHolder.OnIsModifyModeListener mIsModifyListener;

	public AdapterDefaultFavorite(Context context, int resource, List<FavoriteData> favList, ViewHolder.OnIsModifyModeListener listener) {
		super(context, resource, favList);
		mIsModifyListener = listener;
	}

	@Override
	protected View getListItemView(int position, View convertView, ViewGroup parent) {

		LinearLayout iconLayout = getViewHolder(convertView, R.id.favorite_icon_layout);
		ImageView icon = getViewHolder(convertView, R.id.favorite_icon);
		TextView title = getViewHolder(convertView, R.id.favorite_title);
		TextView subTitle = getViewHolder(convertView, R.id.favorite_subtitle);
		ImageView img = getViewHolder(convertView, R.id.favorite_img);

		FavoriteData item = getItem(position);
		if (item != null) {
			setTitle(title,item);
			setSubTitle(subTitle,item);
			setIcon(iconLayout, icon, item);
			setImage(img);
		}
		return convertView;
	}

	protected void setTitle(TextView title, FavoriteData item) {
		title.setText(item.getTitle());
	}

	protected void setSubTitle(TextView subTitle, FavoriteData item) {
		subTitle.setText(item.getSubtitle());
	}

	protected void setIcon(LinearLayout iconLayout, ImageView icon, FavoriteData item) {
		// Type 1 gets the busline icon on blue and type 2 the busstop icon on red; any other type
		// keeps the recycled row's previous icon and background.
		switch (item.getType()) {
			case 1:
				icon.setImageResource(R.drawable.favorite_busline);
				iconLayout.setBackgroundResource(R.color.white_blue);
				break;
			case 2:
				iconLayout.setBackgroundResource(R.color.white_red);
				icon.setImageResource(R.drawable.favorite_busstop);
				break;
		}
	}

	protected void setImage(ImageView img) {
		// The listener given to the constructor must be non-null, since every bind asks it.
		if (mIsModifyListener.isModifyMode()) {
			img.setImageResource(R.drawable.drag);
		} else {
			img.setImageDrawable(null);
		}
	}
}
