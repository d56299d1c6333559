/*
 * Shows one row per route at a stop, with up to two upcoming arrivals of that route, and marks
 * routes that have a pending alarm. alarmInfos holds the ENQUEUED or RUNNING work of the unique
 * work "jjbusAlarmWork", and each row matches a JSON tag of route id and stop id against those
 * tags. The snapshot is taken only in notifyDataSetChanged, so no alarm icon shows until the first
 * call. getListItemView hands each arrival and its own three views to setArrivalInfo, which fills
 * time, type and remaining stops, and then gives the two time columns the same width.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.TimeUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.model.AlarmClickListener;
import com.valdelio.jjbus.model.BusArrivalGroupInfoData;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class AdapterBusStopGroupArrivalTime extends BaseListAdapter<BusArrivalGroupInfoData> {
    private AlarmClickListener mAlarmClickListener;
    /**
     * This stays null until notifyDataSetChanged first runs, and CollectionUtils.isNotEmpty treats
     * null as empty.
     */
    private List<WorkInfo> alarmInfos = null;
    /**
     * This stop id goes into every alarm tag built here, so alarms for the same route at other
     * stops do not match.
     */
    private int stopStdId;

    public AdapterBusStopGroupArrivalTime(Context context, int layout, List<BusArrivalGroupInfoData> itemList, int stopStdId, AlarmClickListener alarmClickListener) {
        super(context, layout, itemList);
        this.mAlarmClickListener = alarmClickListener;
        this.stopStdId = stopStdId;
    }

    @Override
    public void notifyDataSetChanged() {
        // The snapshot is refreshed before the base class redraws, so rows bound afterwards see
        // the current alarms.
        updateAlarmInfos();
        super.notifyDataSetChanged();
    }

    private void updateAlarmInfos() {
        try {
            // get() blocks until WorkManager answers. A failure is logged and keeps the previous
            // snapshot, or null before any success.
            this.alarmInfos = WorkManager.getInstance(this.getContext()).getWorkInfosForUniqueWork("jjbusAlarmWork").get().stream().filter((i) -> Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING).contains(i.getState())).collect(Collectors.toList());
        }catch (Exception e){
            Log.e("valdelio", e.getMessage());
        }
    }

    @Override
    protected View getListItemView(int position, View convertView, ViewGroup parent) {
        TextView busNumberText = getViewHolder(convertView, R.id.busstop_group_time_name);
        TextView directionText = getViewHolder(convertView, R.id.busstop_group_time_direction);
        TextView remainTime1Text = getViewHolder(convertView, R.id.busstop_group_time_remain_time1);
        TextView remainTime2Text = getViewHolder(convertView, R.id.busstop_group_time_remain_time2);
        TextView busLineType1Text = getViewHolder(convertView, R.id.busstop_group_time_busline_type1);
        TextView busLineType2Text = getViewHolder(convertView, R.id.busstop_group_time_busline_type2);
        TextView remainStop1Text = getViewHolder(convertView, R.id.busstop_group_time_remain_stop1);
        TextView remainStop2Text = getViewHolder(convertView, R.id.busstop_group_time_remain_stop2);
        LinearLayout remainTime2Layout = getViewHolder(convertView, R.id.busstop_group_time_layout_time2);
        ImageView busAlarmImg = getViewHolder(convertView, R.id.busstop_group_time_alarm);
        BusArrivalGroupInfoData item = getItem(position);

        if(item == null)
            return convertView;

        // NumberUtils.toInt gives 0 for a null or non-numeric id, so such rows build a tag with
        // brtStdId 0.
        String alarmTag = buildAlarmTag(NumberUtils.toInt(item.getBrtStdid()));

        // The icon is tinted yellow and shown only on a match. Otherwise it is hidden so a
        // recycled row loses the marker.
        if (CollectionUtils.isNotEmpty(alarmInfos) && isAlarmRegistered(alarmTag)) {
            int alarmColor = this.getContext().getResources().getColor(R.color.yellow, null);
            busAlarmImg.setColorFilter(new PorterDuffColorFilter(alarmColor, PorterDuff.Mode.SRC_ATOP));
            busAlarmImg.setVisibility(View.VISIBLE);
        } else {
            busAlarmImg.setVisibility(View.GONE);
        }


        // The route label is written only when a route std id is present. A class other than empty
        // or "0" is appended, so "100" with class "2" shows "100-2".
        if(item.getBrtStdid()!=null) {
            if (!TextUtils.isEmpty(item.getBrtClass()) && !item.getBrtClass().equals("0")) {
                busNumberText.setText(String.format("%s-%s", item.getBrtId(), item.getBrtClass()));
            }else{
                busNumberText.setText(item.getBrtId());
            }
        }


        // A null direction leaves the text a recycled row already held.
        if(item.getDirection()!=null){
            directionText.setText(item.getDirection());
        }

        List<BusArrivalInfoData> busArrivalInfoDataList = item.getArrivalInfoList();

        // The first arrival always fills column one, and the second column is shown only when a
        // second arrival exists. Entries beyond index 1 are ignored. A null or empty list changes
        // neither column nor the second layout's visibility.
        if(busArrivalInfoDataList!= null && busArrivalInfoDataList.size() > 0){
            setArrivalInfo(busArrivalInfoDataList.get(0), remainTime1Text, busLineType1Text, remainStop1Text);

            if(busArrivalInfoDataList.size() > 1){
                setArrivalInfo(busArrivalInfoDataList.get(1), remainTime2Text, busLineType2Text, remainStop2Text);
                remainTime2Layout.setVisibility(View.VISIBLE);
            }else{
                remainTime2Layout.setVisibility(View.GONE);
            }
        }


        // give both remaining-time columns the same width
        ViewGroup.LayoutParams layoutParams1 = remainTime1Text.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = remainTime2Text.getLayoutParams();

        // These widths come from the layout params, not measured widths, so WRAP_CONTENT (-2) and
        // MATCH_PARENT (-1) are compared as those constants. A fixed 80 px against WRAP_CONTENT
        // sets both to 80.
        int width1 = layoutParams1.width;
        int width2 = layoutParams2.width;

        // Only the smaller width is raised and reassigned through setLayoutParams so the view lays
        // out again. Equal widths change nothing.
        if (width1 > width2) {
            layoutParams2.width = width1;
            remainTime2Text.setLayoutParams(layoutParams2);
        } else if (width2 > width1) {
            layoutParams1.width = width2;
            remainTime1Text.setLayoutParams(layoutParams1);
        }



        return convertView;
    }

    /**
     * The tag is compared by exact string equality with work tags, so key names and their order
     * here must stay as they are. Route 305 at stop 12 gives {"brtStdId":305,"stopStdId":12}.
     */
    private String buildAlarmTag(int brtStdId) {
        return new Gson().toJson(ImmutableMap.of("brtStdId", brtStdId, "stopStdId", stopStdId));
    }

    /**
     * This runs only after the caller has checked that alarmInfos is non-empty, since it is used
     * without a null check.
     */
    private boolean isAlarmRegistered(String alarmTag) {
        return alarmInfos.stream().anyMatch((i -> i.getTags().contains(alarmTag)));
    }


    /**
     * Fills one arrival column. It is called with list index 0 and the first three views, then
     * index 1 and the second three.
     */
    private void setArrivalInfo(BusArrivalInfoData infoData, TextView remainTimeTxt, TextView busLowTypeTxt, TextView remainStopTxt){
        setRemainTime(remainTimeTxt, infoData);
        setIsLow(busLowTypeTxt, infoData);
        setRemainStop(remainStopTxt, infoData);
    }


    private void setRemainTime(TextView remainTimeText, BusArrivalInfoData item) {
        // The wait time must be a decimal string of seconds or parseInt throws. A wait of "45" is
        // shown in the red band.
        int arrivalTime = Integer.parseInt(item.getWaitTime());
        remainTimeText.setText(TimeUtil.secondToTimeString(arrivalTime));
        remainTimeText.setTextColor(getTimeColor(arrivalTime));
    }

    private void setIsLow(TextView busLowText, BusArrivalInfoData item) {
        // Codes "1" and "2" get their own label and background, and any other value, null
        // included, gets the third. Every branch sets visibility, background, text and color so
        // nothing stale remains.
        if("1".equals(item.getBusType())) {
            busLowText.setVisibility(View.VISIBLE);
            busLowText.setBackgroundResource(R.drawable.textview_round_green);
            busLowText.setText("저상");
            busLowText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }else if("2".equals(item.getBusType())) {
            busLowText.setVisibility(View.VISIBLE);
            busLowText.setBackgroundResource(R.drawable.textview_round_red);
            busLowText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            busLowText.setText("명품");
        }else{
            busLowText.setVisibility(View.VISIBLE);
            busLowText.setBackgroundResource(R.drawable.textview_round_light_gray);
            busLowText.setText("일반");
            busLowText.setTextColor(ContextCompat.getColor(getContext(), R.color.list_subtitle_text_color));
        }
    }

    private void setRemainStop(TextView remainStopText, BusArrivalInfoData item) {
        remainStopText.setText(item.getRemainStop());
        // Remaining-stop bands are 1 or fewer red, 2 to 4 blue, and 5 or more gray, so "4" shows
        // blue and "5" gray.
        if (Convert.toInt(item.getRemainStop()) <= 1) {
            remainStopText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_red));
        }else if (Convert.toInt(item.getRemainStop()) < 5) {
            remainStopText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_blue));
        } else{
            remainStopText.setTextColor(ContextCompat.getColor(getContext(), R.color.white_gray));
        }
    }

    /**
     * The second test runs only when the first failed, so the bands are up to 60 s red, 61 to 179
     * s blue, and 180 s or more the title color.
     */
    private int getTimeColor(int timeInSecond){
        if(timeInSecond <= 60){
            return ContextCompat.getColor(getContext(), R.color.white_red);
        }else if(timeInSecond < 180){
            return ContextCompat.getColor(getContext(), R.color.white_blue);
        }else {
            return ContextCompat.getColor(getContext(), R.color.list_title_text_color);
        }
    }

}
