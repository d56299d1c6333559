/*
 * Fills each board row with the title, author name and creation text of the Board at that
 * position, using the cached child lookup of BaseListAdapter.
 */
package com.valdelio.buscomponent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.api.valdelio.model.Board;

import java.util.List;

public class AdapterBoardListV2 extends BaseListAdapter<Board> {

    public AdapterBoardListV2(Context context, int resource, List<Board> objects) {
        super(context, resource, objects);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView txtTitle = getViewHolder(convertView, R.id.board_title);
        TextView txtName = getViewHolder(convertView, R.id.board_users_name);
        TextView txtCreatedAt = getViewHolder(convertView, R.id.board_regdate);

        Board item = getItem(position);

        // A null item leaves a recycled row showing its previous texts.
        if (item != null) {
            txtTitle.setText(item.getTitle() );
            txtName.setText(item.getName() );
            txtCreatedAt.setText(item.getCreatedAt() );
        }
        return convertView;
    }
}
