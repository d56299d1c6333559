/*
 * Fills one reused row of a bus route's stop list. Each row shows the stop name, a badge and icon
 * for a bus that is at that stop, and the first predicted arrival. BaseListAdapter supplies
 * getViewHolder, getItem and the row view, and getListItemView fills the row for each position.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.buscomponent.util.TimeUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.BusRouteData;

import java.util.List;

public class AdapterBusRoute extends BaseListAdapter<BusRouteData> {

    public AdapterBusRoute(Context context, int layout, List<BusRouteData> itemList) {
        super(context, layout, itemList);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView stopName = getViewHolder(convertView, R.id.busroute_name);
        TextView busName = getViewHolder(convertView, R.id.busroute_busNumber);
        ImageView busImage = getViewHolder(convertView, R.id.busroute_img);
        TextView arrivalTimeText = getViewHolder(convertView, R.id.busroute_time);
        BusRouteData item = getItem(position);

        // A null item returns the row untouched, so a recycled row keeps whatever it showed for
        // its previous position.
        if (item == null) return convertView;


        stopName.setText(item.getStopName());

        // A non-null bus number means a bus is at this stop. Otherwise both badge and icon are
        // hidden so a recycled row drops a stale bus. isLow picks which of two icons is drawn.
        if (item.getBusNo() != null) {
            busName.setVisibility(View.VISIBLE);
            busImage.setVisibility(View.VISIBLE);
            busName.setText(item.getBusNo());
            busName.setBackgroundResource(R.drawable.now_bus_bg);
            if(item.isLow()){
                busImage.setImageResource(R.drawable.bus_row);
            }else{
                busImage.setImageResource(R.drawable.bus);
            }
        } else {
            busName.setVisibility(View.GONE);
            busImage.setVisibility(View.GONE);
        }

        // A null arrival list hides the time text. An empty list shows the no-info message.
        // Otherwise only the first arrival entry is used.
        if(item.getArrivalTime() != null ) {
            if (item.getArrivalTime().size() > 0) {
                // getWaitTime must be a decimal string of seconds or parseInt throws. For example,
                // wait "120" with remainStop "3" gives TimeUtil's text for 120 seconds followed by
                // "(3번째 전)".
                arrivalTimeText.setText(
                        TimeUtil.secondToTimeString(Integer.parseInt(item.getArrivalTime().get(0).getWaitTime())) + "("+item.getArrivalTime().get(0).getRemainStop() + "번째 전)")
                ;
                arrivalTimeText.setVisibility(View.VISIBLE);
            } else {
                arrivalTimeText.setText("도착정보없음");
                arrivalTimeText.setVisibility(View.VISIBLE);
            }
        } else{
            arrivalTimeText.setVisibility(View.GONE);
        }

        return convertView;
    }

}
