/*
 * Fills bus line search results into rows. Each row shows a type badge whose background and label
 * depend on the numeric type, the bus number, and a "start → end" route line. The two private
 * helpers share one test on the type, so color and label always match.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.BusLineSearchData;

import java.util.List;

public class AdapterSearchBusLine extends BaseListAdapter<BusLineSearchData> {

    public AdapterSearchBusLine(Context context, int layout, List<BusLineSearchData> itemList) {
        super(context, layout, itemList);
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        //정의된 뷰를 사용하는 방법
        TextView busType = getViewHolder(convertView, R.id.busline_busType);
        TextView busNo = getViewHolder(convertView, R.id.busline_busNo);
        TextView route = getViewHolder(convertView, R.id.busline_route);
        BusLineSearchData item = getItem(position);

        // A null item returns the row unchanged, so a recycled row keeps its previous content.
        if (item == null) return convertView;


        // ViewCompat.setBackground applies the drawable through one call that works across Android
        // API levels.
        ViewCompat.setBackground(busType, getBusTypeColor(item.getType()));
        busType.setText(getBusTypeText(item.getType()));
        busNo.setText(item.getBusNo());
        // Start "A" and end "B" give "A → B", with spaces around the arrow.
        route.setText(item.getStart_stop() + " → " + item.getEnd_stop());

        return convertView;
    }

    /**
     * Type 1 gets the red drawable. Every other value, including 0 or negative numbers, gets the
     * blue one.
     */
    private Drawable getBusTypeColor(int BusType){
        if(BusType == 1){
            return ContextCompat.getDrawable(getContext(), R.drawable.bustype_red);
        }else{
            return ContextCompat.getDrawable(getContext(), R.drawable.bustype_blue);
        }
    }

    /**
     * This uses the same split as getBusTypeColor, so type 1 gets the first label and all other
     * values the second.
     */
    private String getBusTypeText(int BusType){
        if(BusType == 1){
            return "본선";
        }else{
            return "분선";
        }
    }

}
