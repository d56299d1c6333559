/*
 * Fills one row per route that passes through a stop. The row shows the route number, with a class
 * suffix when the class is not "0", and a start→end trip line built from the route's two end stop
 * names.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.BusStopThroughBusData;

import java.util.List;

public class AdapterBusStopThroughBus extends BaseListAdapter<BusStopThroughBusData> {

    public AdapterBusStopThroughBus(Context context, int layout, List<BusStopThroughBusData> itemList) {
        super(context, layout, itemList);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView buslineName = getViewHolder(convertView, R.id.throughbus_name);
        TextView directionText = getViewHolder(convertView, R.id.throughbus_direction);

        BusStopThroughBusData item = getItem(position);

        // A null item returns the row unchanged, so a recycled row keeps its previous content.
        if (item == null) return convertView;

        String busNumber = item.getBrtId();
        String startStop = item.getBrtSname();
        String endStop = item.getBrtEname();

        // Any class other than "0" is appended after a hyphen, so route "7" with class "1" gives
        // "7-1". getBrtClass must be non-null here because equals is called on it.
        if(!item.getBrtClass().equals("0")){
            busNumber = busNumber +"-"+item.getBrtClass();
        }

        // Start "A" and end "B" give "A→B". A null name shows as "null" through string
        // concatenation.
        String trip = startStop + "→" + endStop;

        buslineName.setText(busNumber);
        directionText.setText(trip);


        return convertView;
    }
}
