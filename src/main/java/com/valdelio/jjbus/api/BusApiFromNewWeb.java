/*
 * Fetches pages from the bus-information website's newer endpoints through
 * BusApiCaller.callApiForNewWeb and scrapes the HTML with Jericho into model objects.
 * busStopArrivalInfo, busStopThroughBusList, busLineBusStopList and busScheduleTable each build a
 * URL from the jjbus.its.url system property (or a built-in default) plus a path. Each puts one id
 * into an ordered parameter map and passes a success listener that parses the page, plus an error
 * listener that forwards the Volley error. Results and failures reach the caller only through its
 * BusApiListener, as apiSuccess or apiError. Arrivals and through buses are read from the same
 * stop-detail page, and getElementValue is the shared null-tolerant text extractor.
 */
package com.valdelio.jjbus.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineInfoData;
import com.valdelio.jjbus.model.BusRouteData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.model.BusTransData;
import com.valdelio.jjbus.util.JjbusUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.OutputDocument;
import net.htmlparser.jericho.Segment;
import net.htmlparser.jericho.Source;

public class BusApiFromNewWeb extends BusApiCaller implements IBusApi {
    /**
     * Created lazily on the first getInstance call and returned on every call after that.
     */
    private static BusApiFromNewWeb mInstance;

    public static BusApiFromNewWeb getInstance() {
        if (mInstance == null) {
            mInstance = new BusApiFromNewWeb();
        }

        return mInstance;
    }

    @Override
    public void busStopArrivalInfo(Context context, int stopStdId, final BusApiListener<List<BusArrivalInfoData>> listener) {
        // The base URL is the jjbus.its.url system property when it is set, otherwise a built-in
        // default; busStopThroughBusList requests this same stop-detail path.
        String request_url = System.getProperty("jjbus.its.url", "http://www.jeonjuits.go.kr") + "/ko-kr/bus/getBusStopDetail.jeonju";
        Map<String, Object> params = new LinkedHashMap<>();
        // The stop standard id is sent as the node parameter; LinkedHashMap keeps the parameters
        // in insertion order.
        params.put("node", stopStdId);

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        };


        callApiForNewWeb(context, request_url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                List<BusArrivalInfoData> list = new ArrayList<>();
                try {
                    Source doc = new Source(res);

                    // Arrivals sit under the element with id map-detail-arrival; a page without it
                    // is reported as a successful empty list, not as an error.
                    Element arr = doc.getElementById("map-detail-arrival");

                    if (arr == null) {
                        listener.apiSuccess(list);
                        return;
                    }

                    // Each ul inside the arrival block is treated as one approaching bus.
                    List<Element> items = arr.getAllElements("ul");

                    if (items == null) {
                        //도착 정보가 없을 경우
                        listener.apiSuccess(list);
                        return;
                    }

                    // A row that fails to parse is logged and skipped, so one malformed entry does
                    // not lose the rest of the list.
                    for (Element item : items) {
                        try {
                            BusArrivalInfoData data = new BusArrivalInfoData();
                            String arrival_brtno,arrival_cardid,arrival_leftcnt,arrival_lefttime, arrival_nodenm, arrival_routetp;
                            Element ele;

                            // Fields are picked by fixed class names mb3_01 to mb3_06 and mapped
                            // below to line name, vehicle id, remaining time, remaining stops,
                            // current stop and direction.
                            ele = item.getFirstElementByClass("mb3_01");
                            arrival_brtno = getElementValue(ele);
                            ele = item.getFirstElementByClass("mb3_02");
                            arrival_cardid = getElementValue(ele);
                            ele = item.getFirstElementByClass("mb3_03");
                            arrival_lefttime = getElementValue(ele);
                            ele = item.getFirstElementByClass("mb3_04");
                            arrival_leftcnt = getElementValue(ele);
                            ele = item.getFirstElementByClass("mb3_05");
                            arrival_nodenm = getElementValue(ele);
                            ele = item.getFirstElementByClass("mb3_06");
                            arrival_routetp = getElementValue(ele);

                            // Index 0 of the split result becomes the line id and index 1 the
                            // class; if the split yields fewer than two parts, get throws and the
                            // inner catch skips this row.
                            List<String> arr_brtinfo = JjbusUtil.getSplitBusLineName(arrival_brtno);

                            data.setBidNo(arrival_cardid);
                            data.setBrtId(arr_brtinfo.get(0));
                            data.setBrtClass(arr_brtinfo.get(1));
                            data.setNowWhen(arrival_nodenm);
                            data.setDirection(arrival_routetp);
                            data.setRemainStop(arrival_leftcnt);
                            data.setWaitTime(JjbusUtil.getWaitTimeString(arrival_lefttime));
                            list.add(data);

                        } catch (Exception e) {
                            Log.e("jjbus", "arrival time parsing error");
                        }
                    }

                    listener.apiSuccess(list);

                } catch (Exception e) {
                    // Only failures outside the per-row loop, such as building the Source, reach
                    // apiError here.
                    listener.apiError(e);
                }

            }
        }, errorListener);

    }

    /**
     * Returns an empty list when the map_box03_txt02 block is absent. On any parse failure it logs
     * the error and returns only the rows gathered before the failing item.
     */
    private List<BusStopThroughBusData> parsingThroughBusData(Source doc) {
        List<BusStopThroughBusData> list = new ArrayList<>();

        try {
            Element bus_list_ele = doc.getFirstElementByClass("map_box03_txt02");

            if (bus_list_ele == null) {
                return list;
            }

            Element ul_ele = bus_list_ele.getFirstElement("ul");
            List<Element> li_list_ele = ul_ele.getAllElements("li");

            for (Element li_ele : li_list_ele) {
                Element a_ele = li_ele.getFirstElement("a");
                String standardid_str = a_ele.getAttributeValue("href");
                // The first character of href is dropped to get the numeric route standard id,
                // e.g. '#123' becomes '123' for parseInt below.
                standardid_str = standardid_str.substring(1, standardid_str.length());
                String busid_str = getElementValue(a_ele.getFirstElement("strong"));
                // Keeps only the first space-separated word of the strong text and removes 번, e.g.
                // '123번 extra' becomes '123'.
                busid_str = busid_str.trim().split(" ")[0].replace("번", "");

                Element span_ele = a_ele.getFirstElement("span");
                String routeInfo = getElementValue(span_ele);
                // Route text is split on ' → ' into start and end names; without the arrow,
                // route[1] throws and the whole loop stops in the catch.
                String[] route = routeInfo.split(" → ");
                String sname = route[0];
                String ename = route[1];


                BusStopThroughBusData data = new BusStopThroughBusData();
                data.setBrtStdId(Integer.parseInt(standardid_str));

                List<String> arr_brtinfo = JjbusUtil.getSplitBusLineName(busid_str);

                data.setBrtId(arr_brtinfo.get(0));
                data.setBrtClass(arr_brtinfo.get(1));
                data.setBrtSname(sname);
                data.setBrtEname(ename);

                list.add(data);
            }
        } catch (Exception e) {
            Log.e("jjbus", e.getMessage());
        }

        return list;
    }
    @Override
    public void busStopThroughBusList(Context context, int stop_id, final BusApiListener<List<BusStopThroughBusData>> listener) {
        // Same page and node parameter as busStopArrivalInfo; only the parsing differs.
        String request_url = System.getProperty("jjbus.its.url", "http://www.jeonjuits.go.kr") + "/ko-kr/bus/getBusStopDetail.jeonju";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("node", stop_id);

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        };


        callApiForNewWeb(context, request_url, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String res) {
                try {
                    Source jericho_doc = new Source(res);
                    // parsingThroughBusData catches its own errors, so once the Source is built
                    // this path reports success, possibly with a partial or empty list.
                    List<BusStopThroughBusData> list = parsingThroughBusData(jericho_doc);
                    listener.apiSuccess(list);
                } catch (Exception e) {
                    listener.apiError(e);
                }

            }
        }, errorListener);
    }

    @Override
    public void busLineBusStopList(Context context, int brtLine_id, String brtId, String brtClass, final BusApiListener<List<BusRouteData>> listener) {
        // Requests the route-location page keyed by the route parameter; brtId and brtClass are
        // not sent.
        String request_url = System.getProperty("jjbus.its.url", "http://www.jeonjuits.go.kr") + "/ko-kr/bus/getBusRouteLocation.jeonju";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("route", brtLine_id);

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        };

        callApiForNewWeb(context, request_url, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String res) {
                List<BusRouteData> list = new ArrayList<>();
                try {
                    Source route_doc = new Source(res);

                    // If mb5_guide02 is absent, bus_ele is null and the next call throws, so the
                    // listener gets apiError rather than an empty success.
                    Element bus_ele = route_doc.getFirstElementByClass("mb5_guide02");

                    List<Element> bus_route = bus_ele.getAllElementsByClass("guide");

                    // Each guide element is one position on the route; empty ones and those
                    // without a stop child are skipped.
                    for (Element route_li : bus_route) {
                        if (route_li.isEmpty()) {
                            continue;
                        }

                        BusRouteData _bus_data = new BusRouteData();

                        Element bus_item = route_li.getFirstElementByClass("bus");

                        Element stop_item = route_li.getFirstElementByClass("stop");

                        if (stop_item == null) {
                            continue;
                        }

                        String stdid_str = "";
                        String stopid_str = "";
                        String stopname = "";


                        Element alink = stop_item.getFirstElement("a");
                        stdid_str = alink.getAttributeValue("href");
                        stopname = alink.getAttributeValue("title");
                        // The href loses its first character to give the stop standard id. The
                        // title has the form [id] name, e.g. '[105] Station' splits on ']' into
                        // '[105' and ' Station', giving id 105 and name Station.
                        stdid_str = stdid_str.substring(1, stdid_str.length());
                        String[] stopname_arr = stopname.split("]");
                        stopid_str = stopname_arr[0].substring(1, stopname_arr[0].length());
                        stopname = stopname_arr[1].trim();

                        _bus_data.setStopStdId(stdid_str);
                        _bus_data.setStopId(stopid_str);
                        _bus_data.setStopName(stopname);

                        // A non-empty bus child marks a vehicle at this stop, and its span text is
                        // the bus number.
                        if (bus_item != null && !bus_item.isEmpty()) {
                            Element span_ele = bus_item.getFirstElement("span");
                            String bus_no = span_ele.getContent().toString();
                            bus_no = bus_no.trim();
                            _bus_data.setBusNo(bus_no);

                            Element img_ele = bus_item.getFirstElement("a").getFirstElement("img");
                            String img_src = img_ele.getAttributeValue("src");
                            // Only the file name after the last slash is compared: bus04.png sets
                            // the low flag, and any other image leaves the model's default.
                            String[] img_dir = img_src.split("/");
                            String img_loc = img_dir[img_dir.length - 1];
                            if (img_loc.equals("bus04.png")) {
                                _bus_data.setLow(true);
                            }
                        }

                        list.add(_bus_data);
                    }


                    listener.apiSuccess(list);

                } catch (Exception e) {
                    listener.apiError(e);
                }
            }

        }, errorListener);
    }

    @Override
    public void busTransInfoList(Context context, int startStopStdId, int endStopStdId, BusApiListener<List<BusTransData>> listener) {

    }

    /**
     * Fetches the route timetable page and hands back HTML text instead of parsed objects.
     */
    public void busScheduleTable(Context context, int brt_id, final BusApiListener<String> listener) {
        String request_url = System.getProperty("jjbus.its.url", "http://www.jeonjuits.go.kr") + "/ko-kr/bus/getBusRouteTimetable.jeonju";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("route", brt_id);

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.apiError(error);
            }
        };

        callApiForNewWeb(context, request_url, params, new Response.Listener<String>() {

            @Override
            public void onResponse(String res) {
                try {
                    Source jericho_doc = new Source(res);
                    Element title_box = jericho_doc.getFirstElementByClass("box_close01");
                    OutputDocument t_out = new OutputDocument(jericho_doc);
                    // Removes the inner content of the first box_close01 element, keeping its
                    // tags, and returns the whole modified page. A missing element makes
                    // getContent throw, and the listener gets apiError.
                    t_out.remove(title_box.getContent());

                    listener.apiSuccess(t_out.toString());

                } catch (Exception e) {
                    listener.apiError(e);
                }
            }
        }, errorListener);
    }

    /**
     * Returns the element's inner content as source text, markup included, or null when the
     * element or its content is null.
     */
    private String getElementValue(Element e) {

        if (e == null) {
            return null;
        }
        Segment s = e.getContent();

        if (s == null) {
            return null;
        }

        return s.toString();
    }

    @Override
    public void busLineInfo(Context context, int brtLine_id, BusApiListener<BusLineInfoData> busApiListener) {

    }
}
