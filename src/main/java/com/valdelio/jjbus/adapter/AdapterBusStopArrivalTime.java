/*
 * Shows one row per predicted arrival at a stop and marks routes that have a pending alarm. Before
 * each redraw, both in the constructor and in notifyDataSetChanged, the adapter copies the
 * ENQUEUED or RUNNING work of the unique work "jjbusAlarmWork" from WorkManager into alarmInfos.
 * getListItemView then builds a JSON tag from the row's route id and this adapter's stop id and
 * looks for it among those works' tags. Each row also gets a bus type badge, the route number, and
 * the wait time and remaining stops colored by band.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.TimeUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.AlarmClickListener;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class AdapterBusStopArrivalTime extends BaseListAdapter<BusArrivalInfoData> {
    private AlarmClickListener mAlarmClickListener;
    /**
     * Holds the alarm work snapshot. It stays null if the first query fails, and the isNotEmpty
     * check treats that as no alarms.
     */
    private List<WorkInfo> alarmInfos = null;
    /**
     * This stop id goes into every alarm tag, so an alarm for the same route at another stop does
     * not match.
     */
    private int stopStdId;

    public AdapterBusStopArrivalTime(Context context, int layout, List<BusArrivalInfoData> itemList, int stopStdId, AlarmClickListener alarmClickListener) {
        super(context, layout, itemList);
        this.mAlarmClickListener = alarmClickListener;
        this.stopStdId = stopStdId;
        updateAlarmInfos();
    }

    @Override
    public void notifyDataSetChanged() {
        updateAlarmInfos();
        super.notifyDataSetChanged();
    }

    private void updateAlarmInfos() {
        // get() blocks the calling thread until WorkManager returns the list. Any failure is
        // logged and leaves the previous snapshot in place.
        try {
            this.alarmInfos = WorkManager.getInstance(this.getContext()).getWorkInfosForUniqueWork("jjbusAlarmWork").get().stream().filter((i) -> Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING).contains(i.getState())).collect(Collectors.toList());
        } catch (Exception e) {
            Log.e("valdelio", e.getMessage());
        }
    }

    /**
     * Gson writes the map in ImmutableMap's insertion order, so route 305 at stop 12 gives
     * {"brtStdId":305,"stopStdId":12}. Matching is exact string equality against a work's tags, so
     * changing key names or their order here stops existing work from matching.
     */
    private String buildAlarmTag(int brtStdId) {
        return new Gson().toJson(ImmutableMap.of("brtStdId", brtStdId, "stopStdId", stopStdId));
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView busTypeText = getViewHolder(convertView, R.id.busstop_time_busline_type);
        TextView busNumberText = getViewHolder(convertView, R.id.busstop_time_busline_name);
        TextView remainTimeText = getViewHolder(convertView, R.id.busstop_time_remain);
        TextView directionText = getViewHolder(convertView, R.id.busstop_time_desc);
        TextView remainStopText = getViewHolder(convertView, R.id.busstop_time_remain_stop_cnt);
        ImageView busAlarmImg = getViewHolder(convertView, R.id.busstop_time_alarm);
        BusArrivalInfoData item = getItem(position);

        if (item == null) return convertView;


        // NumberUtils.toInt returns 0 for a null or non-numeric id, so such rows build a tag with
        // brtStdId 0.
        String alarmTag = buildAlarmTag(NumberUtils.toInt(item.getBrtStdid()));

        // When an alarm matches, the icon is tinted yellow and shown. Otherwise it is hidden, so a
        // recycled row loses the marker.
        if (CollectionUtils.isNotEmpty(alarmInfos) && isAlarmRegistered(alarmTag)) {
            int alarmColor = this.getContext().getResources().getColor(R.color.yellow, null);
            busAlarmImg.setColorFilter(new PorterDuffColorFilter(alarmColor, PorterDuff.Mode.SRC_ATOP));
            busAlarmImg.setVisibility(View.VISIBLE);
        } else {
            busAlarmImg.setVisibility(View.GONE);
        }


        // Type codes "1" and "2" each get their own label and background, and any other value,
        // null included, falls to the third style. Every branch sets visibility, text, background
        // and color, so a recycled row is fully overwritten.
        if("1".equals(item.getBusType()) ) {
            busTypeText.setVisibility(View.VISIBLE);
            busTypeText.setText("저상");
            busTypeText.setBackgroundResource(R.drawable.textview_round_green);
            busTypeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }else if("2".equals(item.getBusType())) {
            busTypeText.setVisibility(View.VISIBLE);
            busTypeText.setText("명품");
            busTypeText.setBackgroundResource(R.drawable.textview_round_red);
            busTypeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }else{
            busTypeText.setVisibility(View.VISIBLE);
            busTypeText.setText("일반");
            busTypeText.setBackgroundResource(R.drawable.textview_round_light_gray);
            busTypeText.setTextColor(ContextCompat.getColor(getContext(), R.color.list_subtitle_text_color));
        }

        // A class other than empty or "0" is appended, so route "100" with class "2" shows
        // "100-2".
        if(!TextUtils.isEmpty(item.getBrtClass()) && !item.getBrtClass().equals("0")){
            busNumberText.setText(item.getBrtId()+"-"+item.getBrtClass());
        }else {
            busNumberText.setText(item.getBrtId());
        }
        // These four views are updated only when the wait time is present. A null wait time leaves
        // them as they were.
        if (item.getWaitTime() != null) {
            // The wait time must be a decimal string of seconds or parseInt throws.
            int secondsTime = Integer.parseInt(item.getWaitTime());
            String remain = TimeUtil.secondToTimeString(secondsTime);

            remainTimeText.setTextColor(getTimeColor(secondsTime));
            remainTimeText.setText(remain);
            directionText.setText(String.format("%s | %s 통과", item.getDirection(), item.getNowWhen()));
            remainStopText.setText(item.getRemainStop());
            // Remaining-stop bands are 1 or fewer red, 2 to 4 blue, and 5 or more gray, so "3"
            // shows blue.
            if (Convert.toInt(item.getRemainStop()) <= 1) {
                remainStopText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_red));
            }else if (Convert.toInt(item.getRemainStop()) < 5) {
                remainStopText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_blue));
            } else{
                remainStopText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_gray));
            }

        }

        return convertView;
    }

    /**
     * The caller checks first that alarmInfos is non-empty, because it is used here without a null
     * check.
     */
    private boolean isAlarmRegistered(String alarmTag) {
        return alarmInfos.stream().anyMatch((i -> i.getTags().contains(alarmTag)));
    }

    /**
     * Time bands are up to 60 s red, 61 to 179 s blue, and 180 s or more the title color. For
     * example, 150 s shows blue and 60 s shows red.
     */
    private int getTimeColor(int timeInSecond){
        if(timeInSecond <= 60){
            return ContextCompat.getColor(getContext(), R.color.white_red);
        }else if(timeInSecond > 60 && timeInSecond < 180){
            return ContextCompat.getColor(getContext(), R.color.white_blue);
        }else {
            return ContextCompat.getColor(getContext(), R.color.list_title_text_color);
        }
    }
}
