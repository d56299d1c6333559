/*
 * Fills bus stop search results into rows. Each row shows the stop name and a second line holding
 * the stop id, followed by the direction when one is present.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.BusStopData;

import java.util.List;

public class AdapterSearchBusStop extends BaseListAdapter<BusStopData> {

    public AdapterSearchBusStop(Context context, int layout, List<BusStopData> itemList) {
        super(context, layout, itemList);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        //정의된 뷰를 사용하는 방법
        TextView stopName = getViewHolder(convertView, R.id.busstop_name);
        TextView stopCode = getViewHolder(convertView, R.id.busstop_direction);
        BusStopData item = getItem(position);

        // A null item returns the row unchanged, so a recycled row keeps its previous content.
        if (item == null) return convertView;


        stopName.setText(item.getStopName());

        // Id 1234 with direction "X" shows "1234 - X", and without a direction just "1234".
        // String.valueOf passes the id to setText as text, since a bare int would select the
        // resource-id overload.
        if(item.getDirection() != null) {
            stopCode.setText(item.getStopId()+" - "+item.getDirection());
        }else{
            stopCode.setText(String.valueOf(item.getStopId()));
        }

        return convertView;
    }

}
