/*
 * Fills saved favorites into rows showing a title, a subtitle and a drag handle whose look follows
 * the listener's modify mode. In modify mode the handle gets the drag image and slides in.
 * Otherwise it fades out, and its image is cleared once the fade ends. The mode is read on every
 * bind, so toggling it and then calling notifyDataSetChanged animates each visible row.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.buscomponent.fragment.BaseFavoriteFragment;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.ViewHolder;
import com.valdelio.jjbus.R;

import java.util.List;

public class AdapterFavorite extends BaseListAdapter<FavoriteData> {
    /**
     * This listener is asked for the mode on every bind and is called without a null check, so it
     * must be non-null.
     */
    private ViewHolder.OnIsModifyModeListener mIsModifyListener;

    public AdapterFavorite(Context context, int layout, List<FavoriteData> itemList, ViewHolder.OnIsModifyModeListener isModifyListener) {
        super(context, layout, itemList);
        mIsModifyListener = isModifyListener;
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        //정의된 뷰를 사용하는 방법
        TextView title = getViewHolder(convertView, R.id.favorite_title);
        TextView subTitle = getViewHolder(convertView, R.id.favorite_subtitle);
        ImageView drag = getViewHolder(convertView, R.id.favorite_img);
        FavoriteData item = getItem(position);

        // A null item returns the row unchanged, so a recycled row keeps its previous content.
        if (item == null) return convertView;


        // An empty or null title or subtitle clears the text a recycled row still shows.
        if(!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
        } else {
            title.setText("");
        }

        if(!TextUtils.isEmpty(item.getSubtitle())){
            subTitle.setText(item.getSubtitle());
        } else {
            subTitle.setText("");
        }

        // The animation runs on every bind, so rows scrolled into view during recycling animate
        // too, not only after a mode change.
        if(mIsModifyListener.isModifyMode()){
            //slide in right
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            drag.setImageResource(R.drawable.drag);
            drag.startAnimation(animation);
        }else{
            //fade out
            Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The image is cleared after the fade rather than before, so the handle stays
                    // visible while it fades.
                    drag.setImageDrawable(null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            drag.startAnimation(animation);
        }



        return convertView;
    }

    /**
     * The BusLine tab value gets the red background, and every other favorite type gets the blue
     * one.
     */
    private Drawable getFavoriteTypeColor(int favoriteType){
        if(favoriteType == BaseFavoriteFragment.FavoriteTabs.BusLine.getValue()){
            return ContextCompat.getDrawable(getContext(), R.drawable.textview_round_red);
        }else{
            return ContextCompat.getDrawable(getContext(), R.drawable.textview_round_blue);
        }
    }

    /**
     * This splits types the same way as getFavoriteTypeColor, so a badge's label and color always
     * agree. BusLine gets the first label and every other type the second.
     */
    private String getFavoriteTypeText(int favoriteType){
        if(favoriteType == BaseFavoriteFragment.FavoriteTabs.BusLine.getValue()){
            return "노선";
        }else{
            return "정류장";
        }
    }

}
