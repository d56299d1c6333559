/*
 * Binds each BoardData row to a list row, filling in its title, author name and registration date
 * formatted by DateUtil. Inflating and reusing rows is left to BaseListAdapter, which calls
 * getListItemView for each visible position.
 */
package com.valdelio.buscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.model.BoardData;
import com.valdelio.buscomponent.util.DateUtil;

import java.util.List;

public class AdapterBoardList extends BaseListAdapter<BoardData> {

    public AdapterBoardList(Context context, int resource, List<BoardData> list) {
        super(context, resource, list);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        // The row layout passed as resource must contain board_title, board_users_name and
        // board_regdate, because all three views are looked up by id through getViewHolder.
        TextView title = getViewHolder(convertView, R.id.board_title);
        TextView users_name = getViewHolder(convertView, R.id.board_users_name);
        TextView regdate = getViewHolder(convertView, R.id.board_regdate);

        BoardData item = getItem(position);

        if (item != null) {
            title.setText(item.getTitle());
            users_name.setText(item.getUsers_name());
            regdate.setText(DateUtil.DateToString(item.getRegdate()));
        }

        return convertView;
    }
}
