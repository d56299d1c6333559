/*
 * Scrapes the older JSP pages of the bus-information website into model objects through
 * BusApiCaller. For stop arrivals, through buses and line stops, a default URL is replaced by
 * BusAppManager's web_api_domain value when one is set. callApiWithUrl is then called with a
 * one-key ordered parameter map, while busLineInfo passes a path name to callApi instead. Each
 * response is parsed with Jericho inside a try block, so parse failures reach the listener's
 * apiError just as forwarded Volley errors do. The class is a lazily created singleton.
 */
package com.valdelio.jjbus.api;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineInfoData;
import com.valdelio.jjbus.model.BusRouteData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.model.BusTransData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

public class BusApiFromWeb extends BusApiCaller implements IBusApi{
    private static BusApiFromWeb mInstance;
    public HashMap<Integer, HashMap<String, BusStopThroughBusData>> mThroughBusId = new HashMap<>();

    /**
     * Private, so getInstance is the only way to get the shared instance.
     */
    private BusApiFromWeb() {

    }

    public static BusApiFromWeb getInstance() {
        if (mInstance == null) {
            mInstance = new BusApiFromWeb();
        }

        return mInstance;
    }

    @Override
    public void busStopArrivalInfo(final Context context, int stop_standardid, final BusApiListener<List<BusArrivalInfoData>> listener) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        };

        String arrivalUrl = "http://www.jeonjuits.go.kr/main/bus/bus_locationpop_pop.jsp";

        // When the app environment supplies web_api_domain, it replaces everything before the
        // path; the path stays the same.
        Object value = BusAppManager.getInstance().getEnvironmentValue("web_api_domain");

        if(value != null){
            arrivalUrl = String.format("%s/main/bus/bus_locationpop_pop.jsp", value);
        }

        Map<String, Object> params = new LinkedHashMap<>();
        // The stop standard id is sent as stop_stdid.
        params.put("stop_stdid", stop_standardid);

        callApiWithUrl(context, arrivalUrl, params, getSuccessListener(context, listener), errorListener);
    }

    /**
     * Returns a listener that turns the arrival table into BusArrivalInfoData rows, removes
     * duplicates and delivers the list to listener.
     */
    private Response.Listener<String> getSuccessListener(final Context context, final BusApiListener<List<BusArrivalInfoData>> listener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                List<BusArrivalInfoData> list = new ArrayList<BusArrivalInfoData>();
                try {
                    Source doc = new Source(res);
                    // Every tr in the document is visited in document order, not only those of one
                    // particular table.
                    List<Element> table_list_tr = doc.getAllElements("tr");

                    // the first row is the table header
                    for (int i = 1; i < table_list_tr.size(); i++) {
                        Element tr = table_list_tr.get(i);
                        List<Element> table_list_td = tr.getAllElements("td");
                        // A row with exactly one cell ends the scan, and the rows before it are
                        // kept.
                        if (table_list_td.size() == 1) {
                            break;
                        }
                        BusArrivalInfoData data = new BusArrivalInfoData();
                        // Cells 0 to 6 are read by position; a row with two to six cells makes get
                        // throw, and the whole response becomes apiError.
                        String str_bus_type = table_list_td.get(0)
                                .getContent()
                                .toString();
                        String brtno_str = table_list_td.get(1)
                                .getContent()
                                .toString();
                        String str_bus_id = table_list_td.get(2)
                                .getContent()
                                .toString();
                        String str_second_desc = table_list_td.get(3)
                                .getContent()
                                .toString();
                        String str_left_count = table_list_td.get(4)
                                .getContent()
                                .toString();
                        String str_current_zone = table_list_td.get(5)
                                .getContent()
                                .toString();
                        String str_route_type = table_list_td.get(6)
                                .getContent()
                                .toString();
                        // Line text splits on '-': '5-1' gives id 5 and class 1, and '5' gives id
                        // 5 and class 0. Text made only of dashes splits into zero parts and
                        // leaves both unset.
                        String[] arr_bus_no = brtno_str.split("-");
                        if (arr_bus_no.length == 1) {
                            data.setBrtId(arr_bus_no[0]);
                            data.setBrtClass("0");
                        } else if (arr_bus_no.length > 1) {
                            data.setBrtId(arr_bus_no[0]);
                            data.setBrtClass(arr_bus_no[1]);
                        }
                        data.setBrtStdid(null);
                        data.setBidNo(str_bus_id);
                        data.setDirection(str_route_type);

                        // Bus type code is 1 when the cell contains 저상, 2 when it contains 명품,
                        // otherwise 0; 저상 is checked first.
                        if(str_bus_type.contains("저상")){
                            data.setBusType("1");
                        }
                        else if(str_bus_type.contains("명품")){
                            data.setBusType("2");
                        }
                        else {
                            data.setBusType("0");
                        }

                        data.setRemainStop(str_left_count);
                        data.setNowWhen(str_current_zone);
                        // After 분 is removed, the text must be a plain integer, e.g. '3분' is
                        // stored as '180'. Spaces or extra words make parseInt throw and fail the
                        // whole response.
                        int minute_unit = Integer.parseInt(str_second_desc.replaceAll("분", ""));
                        data.setWaitTime(Integer.toString(minute_unit * 60));
                        list.add(data);
                    }
                    // Drops duplicates as far as BusArrivalInfoData's equals and hashCode match,
                    // keeping the page's row order.
                    HashSet<BusArrivalInfoData> set = new LinkedHashSet<BusArrivalInfoData>(list);
                    listener.apiSuccess(new ArrayList<BusArrivalInfoData>(set));
                    return;

                } catch (Exception e) {
                    listener.apiError(e);
                }
            }
        };
    }

    @Override
    public void busStopThroughBusList(final Context context, final int stop_id, final BusApiListener<List<BusStopThroughBusData>> listener) {
        // Default through-bus page, overridden by web_api_domain the same way as the arrival URL.
        String throughBusUrl = "http://www.jeonjuits.go.kr/main/bus/general_busstop_route_pop.jsp";

        Object value = BusAppManager.getInstance().getEnvironmentValue("web_api_domain");

        if(value != null){
            throughBusUrl = String.format("%s/main/bus/general_busstop_route_pop.jsp", value);
        }


        Map<String, Object> params = new LinkedHashMap<>();
        // The stop id is sent as inp_stop_standardid.
        params.put("inp_stop_standardid", stop_id);


        callApiWithUrl(context, throughBusUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                List<BusStopThroughBusData> list = new ArrayList<BusStopThroughBusData>();
                try {
                    Source doc = new Source(res);

                    List<Element> table_list_tr = doc.getAllElements("tr");
                    // A table with only the header row is treated as an error, not an empty
                    // success; a page with no tr at all skips the loop and succeeds with an empty
                    // list.
                    if (table_list_tr.size() == 1) {
                        throw new Exception("through bus list is 0");
                    }

                    for (int i = 1; i < table_list_tr.size(); i++) {
                        Element tr = table_list_tr.get(i);
                        List<Element> table_list_td = tr.getAllElements("td");

                        // Cell 3 holds a call whose single-quoted argument packs the route fields
                        // separated by '||'.
                        String str_td = table_list_td.get(3)
                                .getContent()
                                .toString();

                        String match_str = "('";
                        int find_idx = str_td.indexOf(match_str);

                        // Takes the text between (' and the first '), e.g.
                        // f('10||2||A||B||x||y||7') gives standard id 10, class 2, start A, end B
                        // and line id 7. If either marker is missing, substring throws and the
                        // response fails.
                        String str = str_td.substring(find_idx + 2, str_td.indexOf("')"));
                        String[] arr = str.split("\\|\\|");

                        String brt_standardid = arr[0];
                        String brt_id = arr[6];
                        String brt_class = arr[1];
                        String brt_sname = arr[2];
                        String brt_ename = arr[3];
                        // Direction is taken as the raw content of cell 2.
                        String brt_direction = table_list_td.get(2)
                                .getContent()
                                .toString();

                        BusStopThroughBusData data = new BusStopThroughBusData();
                        data.setBrtId(brt_id);
                        data.setBrtStdId(Integer.parseInt(brt_standardid));
                        data.setBrtClass(brt_class);
                        data.setBrtDirection(brt_direction);
                        data.setBrtSname(brt_sname);
                        data.setBrtEname(brt_ename);
                        list.add(data);
                    }

                    listener.apiSuccess(list);
                } catch (Exception e) {
                    listener.apiError(e);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        });
    }

    @Override
    public void busLineBusStopList(final Context c, int brtId, String frontRoutId, String backRouteId, final BusApiListener<List<BusRouteData>> listener) {
        // Packs eight '||'-separated fields into one parameter value, e.g. brtId 12 with route ids
        // A and B gives 12||1||start||end||A||1||1||B.
        String str_token = new StringBuilder().append(brtId)
                .append("||")
                .append(1)
                .append("||")
                .append("start")
                .append("||")
                .append("end")
                .append("||")
                .append(frontRoutId)
                .append("||")
                .append(1)
                .append("||")
                .append(1)
                .append("||")
                .append(backRouteId)
                .toString();

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("inp_brt_stdid", str_token);

        String stopUrl = "http://www.jeonjuits.go.kr/main/bus/bus_locationpop_line_frame.jsp";

        Object value = BusAppManager.getInstance().getEnvironmentValue("web_api_domain");

        if(value != null){
            stopUrl = String.format("%s/main/bus/bus_locationpop_line_frame.jsp", value);
        }



        callApiWithUrl(c, stopUrl, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                List<BusRouteData> list = new ArrayList<>();
                try {
                    Source doc_se = new Source(res);

                    // Stops come from div elements inside busloc_warp; a page without that id
                    // throws on null and ends in apiError.
                    Element head_line = doc_se.getElementById("busloc_warp");

                    List<Element> line_list = head_line.getAllElements("div");

                    for (int i = 0; i < line_list.size(); i++) {
                        Element line = line_list.get(i);
                        String line_id = line.getAttributeValue("id");
                        if (TextUtils.isEmpty(line_id)) {
                            continue;
                        }

                        // Only the two stop-strip containers are parsed. One data object is reused
                        // across all their li items, so later stations overwrite earlier fields
                        // and each container adds at most one entry.
                        if (line_id.equals("busstop_wrap") || line_id.equals("busstop_wrap2")) {
                            // getAllElements also returns li nested inside businfo items, but
                            // their class names do not match the stop classes below.
                            List<Element> station_list = line.getAllElements("li");
                            BusRouteData data = null;
                            for (int j = 0; j < station_list.size(); j++) {
                                Element station = station_list.get(j);

                                String item_class = station.getAttributeValue("class");

                                if (TextUtils.isEmpty(item_class)) {
                                    continue;
                                }

                                if (item_class.equals("w_busstop") || item_class.equals("h_busstop") || item_class.equals("busstop2")) {

                                    if (data == null) {
                                        data = new BusRouteData();
                                    }

                                    String busstop_data_str = station.getContent().toString();

                                    String compare_str = "('";

                                    int compare_idx = busstop_data_str.indexOf(compare_str);

                                    // Takes the text between (' and the first ', ' and splits it
                                    // on ',', e.g. go('2001','Stop A', 'x') yields id 2001 and
                                    // name Stop A.
                                    String find_str = busstop_data_str.substring(compare_idx + 2, busstop_data_str.indexOf("', '"));

                                    String[] find_arr = find_str.split("','");

                                    String stop_udid = find_arr[0];
                                    String stop_name = find_arr[1];

                                    data.setStopStdId(stop_udid);
                                    data.setStopName(stop_name);
                                }
                                if (item_class.equals("businfo") || item_class.equals("businfo2")) {
                                    // Bus details are nested li items, and their class names come
                                    // in a plain form or a form ending in 2.
                                    List<Element> bus_list = station.getAllElements("li");
                                    for (int k = 0; k < bus_list.size(); k++) {

                                        Element bus = bus_list.get(k);

                                        String item_bus_class = bus.getAttributeValue("class");

                                        if (TextUtils.isEmpty(item_bus_class)) {
                                            continue;
                                        }

                                        if(data == null){
                                            data = new BusRouteData();
                                        }
                                        if (item_bus_class.equals("businfo_num") || item_bus_class.equals("businfo_num2")) {
                                            data.setBusNo(bus.getContent().toString());
                                        }
                                        if (item_bus_class.equals("businfo_img") || item_bus_class.equals("businfo_img2")) {
                                            // bus3.jpg anywhere in the image item's markup sets
                                            // low to true; any other content sets it to false.
                                            if (bus.getContent().toString().contains("bus3.jpg")) {
                                                data.setLow(true);
                                            } else {
                                                data.setLow(false);
                                            }
                                        }
                                    }
                                }
                            }

                            // A container with no recognised li items adds nothing to the list.
                            if (data != null) {
                                list.add(data);
                            }
                        }
                    }
                    listener.apiSuccess(list);
                } catch (Exception e) {
                    listener.apiError(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        });
    }

    @Override
    public void busTransInfoList(Context context, int startStopStdId, int endStopStdId, BusApiListener<List<BusTransData>> listener) {

    }

    @Override
    public void busLineInfo(Context context, int brtLine_id, final BusApiListener<BusLineInfoData> listener) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("stdId", brtLine_id);

        // Unlike the other requests, this passes a path name to callApi instead of a full URL and
        // does not read web_api_domain.
        callApi(context, "bus_location_busstop_info.do", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BusLineInfoData data = new BusLineInfoData();
                try {
                    Source doc = new Source(response);

                    // The first five li items under top_info_ are read by position; fewer than
                    // five makes get throw into apiError. Only length, first time and last time
                    // are stored in the result.
                    Element div = doc.getElementById("top_info_");
                    List<Element> li_list = div.getAllElements("li");

                    String brtname_str, brtlen_str, brtfirst_time, brtlast_time,brtcreateby;

                    brtname_str = li_list.get(0)
                            .getContent()
                            .toString();
                    brtlen_str = li_list.get(1)
                            .getContent()
                            .toString();
                    brtfirst_time = li_list.get(2)
                            .getContent()
                            .toString();
                    brtlast_time = li_list.get(3)
                            .getContent()
                            .toString();
                    brtcreateby = li_list.get(4)
                            .getContent()
                            .toString();

                    data.setBrtLength(brtlen_str);
                    data.setBrtFirstTime(brtfirst_time);
                    data.setBrtLastTime(brtlast_time);

                    listener.apiSuccess(data);

                } catch (Exception e) {
                    listener.apiError(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        });
    }
}
