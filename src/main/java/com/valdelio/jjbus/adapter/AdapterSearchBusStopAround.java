/*
 * Binds each nearby-stop item into a list row, filling in the stop name and, when a distance is
 * known, a line that joins the stop number with the distance rounded to whole metres.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.AroundBusStopData;

import java.util.List;

/**
 * 검색 다른 정류소들 조회
 */
public class AdapterSearchBusStopAround extends BaseListAdapter<AroundBusStopData> {

    public AdapterSearchBusStopAround(Context context, int layout, List<AroundBusStopData> list){
        super(context, layout, list);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView busstop_name = getViewHolder(convertView, R.id.busstop_name);
        TextView busstop_distance = getViewHolder(convertView, R.id.busstop_distance);

        AroundBusStopData data = getItem(position);

        // A null item returns the recycled row without binding anything into it.
        if(data == null) {
            return convertView;
        } else {
            busstop_name.setText(data.getStopName());
            // A distance of exactly 0 skips this branch, so the distance text is not set.
            // Otherwise 123.6 rounds to 124 and, for stop number 305, shows as "305 - 거리 : 124
            // 미터".
            if(data.getDistance() != 0) {
                long distance = Math.round(data.getDistance());
                busstop_distance.setText(String.format("%s - 거리 : %s 미터", data.getStopNo(), distance));
            }
            return convertView;
        }
    }
}
