/*
 * Shows transfer-search results, where each row is a route from mStartStop to mEndStop, either
 * direct or with one transfer. Binding draws the summary, the bus names, the stop path and any
 * stored arrival times. Tapping a row shows a progress view and requests live arrivals at the
 * start stop, and also at the transfer stop when the route has a transfer line. Each callback
 * finds the arrival whose line id matches the route's line, writes the time and remaining stops
 * into that same BusTransData object, and calls notifyDataSetChanged. That call runs
 * getListItemView again, so the new values appear through the normal binding path.
 */
package com.valdelio.jjbus.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.buscomponent.adapter.BaseListAdapter;
import com.valdelio.buscomponent.control.BusTransView;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.StringUtil;
import com.valdelio.buscomponent.util.TimeUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.api.ThroughBusCache;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusStopData;
import com.valdelio.jjbus.model.BusTransData;
import com.valdelio.jjbus.util.JjbusUtil;

import java.util.List;

/*
* 환승검색 결과 관련 클래스
* */
public class AdapterSearchBusTrans extends BaseListAdapter<BusTransData> {
    /**
     * The start and end stops are shared by every row; their names form the stop path text, and
     * the start stop's id drives the first arrival request.
     */
    private BusStopData mStartStop;
    private BusStopData mEndStop;
    private AppDB mDb;

    public AdapterSearchBusTrans(Context context, int layout, List<BusTransData> list, BusStopData start_stop, BusStopData end_stop, AppDB db){
        super(context, layout, list);
        mStartStop = start_stop;
        mEndStop = end_stop;
        mDb = db;
    }

    @Override
    protected View getListItemView(final int position, View convertView, ViewGroup parent) {
        TextView total_distnace = getViewHolder(convertView, R.id.bustrans_trans_summary);
        final BusTransView start_bus_name = getViewHolder(convertView, R.id.bustrans_start_bus_name);
        final BusTransView trans_bus_name = getViewHolder(convertView, R.id.bustrans_trans_bus_name);
        final TextView start_time = getViewHolder(convertView, R.id.bustrans_start_time);
        final TextView start_remain = getViewHolder(convertView, R.id.bustrans_start_remain);
        final TextView trans_time = getViewHolder(convertView, R.id.bustrans_trans_time);
        final TextView trans_remain = getViewHolder(convertView, R.id.bustrans_trans_remain);

        getViewHolder(convertView, R.id.bustrans_layout_start_time);
        final View layout_time = getViewHolder(convertView, R.id.bustrans_layout_trans_time);
        final View time_separator = getViewHolder(convertView, R.id.bustrans_time_separator);
        final TextView total_busstop = getViewHolder(convertView, R.id.bustrans_total_cnt);
        final TextView trans_busstop = getViewHolder(convertView, R.id.bustrans_trans_location);
        final View trans_icon = getViewHolder(convertView, R.id.bustrans_arrow);
        final View progress = getViewHolder(convertView, R.id.progress_view);

        // The item is read before the listener is built because the callbacks write their results
        // straight into this object.
        final BusTransData data = getItem(position);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progress.setVisibility(View.VISIBLE);

                // 버스 도착정보를 조회한다.(API)
                BusApiFromApi.getInstance().busStopArrivalInfo(getContext(), mStartStop.getStopStdId(), new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
                    @Override
                    public void apiSuccess(List<BusArrivalInfoData> result) {
                        boolean bSuccess = false;
                        for(BusArrivalInfoData info : result) {
                            // BrtStdid가 null 이면 노선명으로 DB에서 조회한 값으로 대체한다.
                            if(info.getBrtStdid() == null) {
                                String lineName = JjbusUtil.getBusLineName(info.getBrtId(), info.getBrtClass());
                                info.setBrtStdid(Convert.toString(ThroughBusCache.getInstance().getBrtStdIdFromDb(getContext(), lineName)));
                            }
                            // Only the first arrival with an equal line id is used. The wait time
                            // string is parsed as seconds and formatted by TimeUtil, and a
                            // remaining count of 3 gives "(3정류소 전)".
                            if(info.getBrtStdid().equals(data.getStart_busline_stdId())) {
                                bSuccess = true;
                                data.setStart_time(TimeUtil.secondToTimeString(Integer.parseInt(info.getWaitTime())));
                                data.setStart_remain(String.format("(%s정류소 전)", info.getRemainStop()));
                                notifyDataSetChanged();
                                progress.setVisibility(View.GONE);
                                break;
                            }
                        }
                        // When no arrival matches, the time becomes "도착정보없음" and remain is set to
                        // null, which hides the remain text on the next bind.
                        if(!bSuccess) {
                            data.setStart_time("도착정보없음");
                            data.setStart_remain(null);
                            notifyDataSetChanged();
                            progress.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void apiError(Exception e) {
                        // On failure the exception message itself is shown in the start time
                        // field.
                        data.setStart_time(e.getMessage());
                        progress.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                });

                // 환승 정류소의 도착정보를 조회한다.
                if(StringUtil.isNotEmpty(data.getTrans_busline())) {
                    // The transfer stop id is stored as a string, so it is converted to an int for
                    // the request, unlike the start stop's id.
                    BusApiFromApi.getInstance().busStopArrivalInfo(getContext(), Convert.toInt(data.getTrans_busstop_stdId()), new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
                        @Override
                        public void apiSuccess(List<BusArrivalInfoData> result) {
                            boolean bSuccess = false;
                            for(BusArrivalInfoData info : result) {
                                // BrtStdid가 null 이면 노선명으로 DB에서 조회한 값으로 대체한다.
                                if(info.getBrtStdid() == null) {
                                    String lineName = JjbusUtil.getBusLineName(info.getBrtId(), info.getBrtClass());
                                    info.setBrtStdid(Convert.toString(ThroughBusCache.getInstance().getBrtStdIdFromDb(getContext(), lineName)));
                                }
                                Log.i("jjbus", String.format("Trans line : %s, Info line : %s", data.getTrans_busline_stdId(), info.getBrtStdid()));
                                // Matching here uses the transfer line's standard id, not the
                                // start line's.
                                if(info.getBrtStdid().equals(data.getTrans_busline_stdId())) {
                                    bSuccess = true;
                                    data.setTrans_time(TimeUtil.secondToTimeString(Integer.parseInt(info.getWaitTime())));
                                    data.setTrans_remain(String.format("(%s정류소 전)", info.getRemainStop()));
                                    notifyDataSetChanged();
                                    progress.setVisibility(View.GONE);
                                    break;
                                }
                            }
                            // As with the start stop, a missing match shows "도착정보없음" and hides the
                            // remain text.
                            if(!bSuccess) {
                                data.setTrans_time("도착정보없음");
                                data.setTrans_remain(null);
                                notifyDataSetChanged();
                                progress.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void apiError(Exception e) {
                            // Unlike the start-stop error path, a fixed "에러발생" text is shown
                            // instead of the exception message.
                            data.setTrans_time("에러발생");
                            progress.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        });

        if(data == null) {
            return convertView;
        } else {
            // Any exception during binding is printed and the row is still returned, possibly only
            // partly bound.
            try {
                // 환승정보가 있으면 환승 화면을 그리고 데이터 바인딩한다.
                total_distnace.setText(String.format("총거리 : %skm   |   예상시간 : %s",
                        data.getTotal_length(), data.getTime() == 0 ? "정보없음" : (data.getTime()+"분")));
                start_bus_name.setBusName(data.getStart_busline());
                // A non-empty transfer line selects the transfer layout, and every transfer-only
                // view is made visible. Recycled rows may have hidden these views, so setting them
                // on both paths keeps each row consistent.
                if(StringUtil.isNotEmpty(data.getTrans_busline())) {
                    trans_bus_name.setBusName(data.getTrans_busline());
                    total_busstop.setText(data.getTotal_busstop());
                    // The transfer stop is wrapped in a red font tag with a "[환승]" marker, and
                    // Html.fromHtml renders it between the start and end stop names.
                    trans_busstop.setText(Html.fromHtml(String.format("%s > <font color='#f16364'>%s[환승]</font> > %s", mStartStop.getStopName(), data.getTrans_busstop(), mEndStop.getStopName())));

                    // A null time means arrivals have not been fetched yet, so "정보없음" is shown
                    // until the row is tapped.
                    start_time.setText(data.getStart_time()==null ? "정보없음" : data.getStart_time());
                    trans_time.setText(data.getTrans_time()==null ? "정보없음" : data.getTrans_time());
                    start_remain.setText(data.getStart_remain());

                    trans_remain.setText(data.getTrans_remain());
                    trans_bus_name.setVisibility(View.VISIBLE);
                    trans_icon.setVisibility(View.VISIBLE);
                    layout_time.setVisibility(View.VISIBLE);
                    time_separator.setVisibility(View.VISIBLE);
                    // A null remain, either never fetched or cleared when no arrival matched,
                    // hides the text.
                    start_remain.setVisibility(data.getStart_remain()==null ? View.GONE : View.VISIBLE);
                    trans_remain.setVisibility(data.getTrans_remain()==null ? View.GONE : View.VISIBLE);
                } else {
                    // 환승정보가 없을 경우
                    // 화면을 다시 그리고 데이터 바인딩한다.
                    total_busstop.setText(String.format("총 %s소", data.getTotal_busstop()));
                    trans_busstop.setText(String.format("%s > %s", mStartStop.getStopName(), mEndStop.getStopName()));

                    start_time.setText(data.getStart_time()!=null ? data.getStart_time() : "정보없음");
                    start_remain.setText(data.getStart_remain());

                    // The transfer bus name, arrow and transfer time area are hidden because a
                    // direct route has only the start leg.
                    trans_bus_name.setVisibility(View.GONE);
                    trans_icon.setVisibility(View.GONE);
                    layout_time.setVisibility(View.GONE);
                    time_separator.setVisibility(View.GONE);
                    start_remain.setVisibility(data.getStart_remain()==null ? View.GONE : View.VISIBLE);
                    trans_remain.setVisibility(data.getTrans_remain()==null ? View.GONE : View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
