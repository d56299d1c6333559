/*
 * Fetches bus stop arrivals, the lines passing a stop, a line's stop list, a line's details and
 * one-transfer routes from an XML web service, and turns each reply into model objects. Every
 * public method builds an ordered parameter map and passes it with an endpoint name to the
 * inherited callApi. It also passes a Volley success listener that parses the returned DOM
 * Document, and an error listener. Parsing reads each field as its own tag list and joins the
 * lists by position, so the i-th value of every tag is taken to belong to the i-th record. Results
 * and failures go back to the caller only through its BusApiListener, as apiSuccess or apiError.
 */
package com.valdelio.jjbus.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineInfoData;
import com.valdelio.jjbus.model.BusRouteData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.model.BusTransData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * One shared instance serves all callers; the class keeps no per-request state, so each request's
 * data lives only inside its own listeners.
 */
public class BusApiFromApi extends BusApiParser implements IBusApi {

	/**
	 * Shared instance; stays null until getInstance first runs.
	 */
	private static BusApiFromApi mInstance;

	/** 생성자. */
	private BusApiFromApi() {
	}

	/** @return 싱글톤 객체 */
	public static BusApiFromApi getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (mInstance == null) {
			mInstance = new BusApiFromApi();
		}
		return mInstance;
	}

	/**
	 * Requests live arrival data for one stop, sending its standard id as stopStdid, and reports
	 * one BusArrivalInfoData per distinct arriving bus.
	 */
	@Override
	public void busStopArrivalInfo(final Context context, final int stopStandardid, final BusApiCaller.BusApiListener<List<BusArrivalInfoData>> busApiListener) {

		Map<String, Object> params = new LinkedHashMap<>();
		params.put("stopStdid", stopStandardid);

		callApi(context, "bus_location_busstop_infomation.do", params, new Response.Listener<Document>() {
			@Override
			public void onResponse(Document document) {

				List<BusArrivalInfoData> busArrivalInfoDatas = new ArrayList<BusArrivalInfoData>();

				try {
					// Each tag is collected across the whole document and the lists are read in
					// step by index, so a record that lacks one tag shifts that tag's later values
					// onto the wrong bus.
					NodeList brtStdidList = document.getElementsByTagName("brtStdid");
					NodeList brtIdList = document.getElementsByTagName("brtId");
					NodeList brtClassList = document.getElementsByTagName("brtClass");
					NodeList bidNoList = document.getElementsByTagName("bidNo");

					NodeList rStopList = document.getElementsByTagName("RStop");
					NodeList rTimeList = document.getElementsByTagName("RTime");

					NodeList viaStopnameList = document.getElementsByTagName("viaStopname");
					NodeList brtViannameList = document.getElementsByTagName("brtVianame");
					NodeList busLowList = document.getElementsByTagName("busLow");
					NodeList brtDirectionList = document.getElementsByTagName("brtDirection");

					// The number of brtStdid elements sets how many records are built; every other
					// list is read at the same index.
					for (int index = 0; index < brtStdidList.getLength(); index++) {
						BusArrivalInfoData busArrivalInfoData = new BusArrivalInfoData();

						String brtStdid = getFirstNodeValue(brtStdidList, index);
						String bidNo = getFirstNodeValue(bidNoList, index);
						String rStop = getFirstNodeValue(rStopList, index);
						String rTime = getFirstNodeValue(rTimeList, index);
						String viaStopname = getFirstNodeValue(viaStopnameList, index);
						String brtVianame = getFirstNodeValue(brtViannameList, index);
						String busLow = getFirstNodeValue(busLowList, index);
						String brtId = getFirstNodeValue(brtIdList, index);
						String brtClass = getFirstNodeValue(brtClassList, index);
						String brtDirection = getFirstNodeValue(brtDirectionList, index);

						busArrivalInfoData.setBrtStdid(brtStdid); // 버스 노선 표준 ID
						busArrivalInfoData.setBidNo(bidNo); // 버스 번호
						busArrivalInfoData.setRemainStop(rStop); // 남은 정류장
						busArrivalInfoData.setWaitTime(rTime); // 기다리는 시간
						busArrivalInfoData.setNowWhen(viaStopname); // 현재 정류장
						busArrivalInfoData.setDirection(brtVianame); // 가고 있는 방향
						busArrivalInfoData.setBrtId(brtId); // BRT ID
						busArrivalInfoData.setBrtClass(brtClass); // BRT Class
						busArrivalInfoData.setBusType(busLow); // 저상버스
						// Only the exact text "2" marks the bus as waiting; any other direction
						// value, such as "1", gives false.
						busArrivalInfoData.setWaiting(brtDirection.equals("2"));  // 대기 상태

						busArrivalInfoDatas.add(busArrivalInfoData);

					}

					// 중복 제거
					Set<BusArrivalInfoData> busArrivalInfoSet = new HashSet<BusArrivalInfoData>(busArrivalInfoDatas);
					// The HashSet drops entries that are equal under BusArrivalInfoData's equals
					// and hashCode. Its iteration order, not the response order, decides the order
					// of the returned list.
					busApiListener.apiSuccess(new ArrayList<BusArrivalInfoData>(busArrivalInfoSet));

				} catch (Exception e) {
					// Any exception while reading the document ends the call with apiError, and no
					// partial list is delivered.
					busApiListener.apiError(e);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				// Network or HTTP failures reported by Volley reach the same apiError as parse
				// failures.
				busApiListener.apiError(e);
			}
		});
	}

	/**
	 * Lists the bus lines that pass one stop, sending the stop's standard id as stopStandardid.
	 */
	@Override
	public void busStopThroughBusList(final Context context, final int stopStandardid, final BusApiCaller.BusApiListener<List<BusStopThroughBusData>> busApiListener) {

		Map<String, Object> params = new LinkedHashMap<>();
		params.put("stopStandardid", stopStandardid);

		callApi(context, "general_busstop.do", params, new Response.Listener<Document>() {
			@Override
			public void onResponse(Document document) {

				List<BusStopThroughBusData> busStopThroughBusDatas = new ArrayList<BusStopThroughBusData>();

				try {
					NodeList brtStdIdList = document.getElementsByTagName("brtStdId");
					NodeList brtIdList = document.getElementsByTagName("brtId");
					NodeList brtClassList = document.getElementsByTagName("brtClass");
					NodeList brtDirectionList = document.getElementsByTagName("brtDirection");
					NodeList brtSnameList = document.getElementsByTagName("brtSname");
					NodeList brtEnameList = document.getElementsByTagName("brtEname");

					// An empty reply is treated as a failure, so this method never hands the
					// listener an empty success list.
					if (brtIdList.getLength() == 0) {
						throw new Exception("through bus is 0 exception");
					}

					// Here the brtId elements set the loop count, while the arrival call counts
					// brtStdid.
					for (int index = 0; index < brtIdList.getLength(); index++) {
						BusStopThroughBusData busStopThroughBusData = new BusStopThroughBusData();

						String brtStdId = getFirstNodeValue(brtStdIdList, index);
						String brtId = getFirstNodeValue(brtIdList, index);
						String brtClass = getFirstNodeValue(brtClassList, index);
						String brtDirection = getFirstNodeValue(brtDirectionList, index);
						String brtSname = getFirstNodeValue(brtSnameList, index);
						String brtEname = getFirstNodeValue(brtEnameList, index);

						// Integer.parseInt throws NumberFormatException for a non-numeric standard
						// id such as "A12", which sends the whole request to apiError.
						busStopThroughBusData.setBrtStdId(Integer.parseInt(brtStdId)); // 스텐다드 ID
						busStopThroughBusData.setBrtId(brtId); // BRT ID
						busStopThroughBusData.setBrtClass(brtClass); // BRT Class
						busStopThroughBusData.setBrtDirection(brtDirection); // 방향
						busStopThroughBusData.setBrtSname(brtSname);
						busStopThroughBusData.setBrtEname(brtEname);

						busStopThroughBusDatas.add(busStopThroughBusData);

					}

					busApiListener.apiSuccess(busStopThroughBusDatas);

				} catch (Exception e) {
					busApiListener.apiError(e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				busApiListener.apiError(e);
			}
		});
	}

	/**
	 * Fetches the ordered stop list of one bus line, identified by the three values brtStdid,
	 * brtId and brtClass sent together.
	 */
	@Override
	public void busLineBusStopList(final Context context, final int brtStdid, final String brtId, final String brtClass, final BusApiCaller.BusApiListener<List<BusRouteData>> busApiListener) {

		Map<String, Object> params = new LinkedHashMap<>();
		params.put("brtStdid", brtStdid);
		params.put("brtId", brtId);
		params.put("brtClass", brtClass);

		callApi(context, "bus_location_busstop_list.do", params, new Response.Listener<Document>() {
			@Override
			public void onResponse(Document document) {

				List<BusRouteData> busRouteDatas = new ArrayList<BusRouteData>();

				try {

					NodeList brtStdidList = document.getElementsByTagName("brtStdid");
					NodeList busLowList = document.getElementsByTagName("busLow");
					NodeList busNoList = document.getElementsByTagName("busNo");

					NodeList remarkList = document.getElementsByTagName("reMark");
					NodeList stopIdList = document.getElementsByTagName("stopId");
					NodeList stopKnameList = document.getElementsByTagName("stopKname");
					NodeList stopStandardidList = document.getElementsByTagName("stopStandardid");

					// A reply with no brtStdid elements is reported as an error, not as an empty
					// list.
					if (brtStdidList.getLength() == 0) {
						throw new Exception("list is 0 exception");
					}

					for (int index = 0; index < brtStdidList.getLength(); index++) {

						// NodeList.item returns null for an index past the end of its list, so a
						// tag that appears fewer times than brtStdid yields a null node here.
						String busNo = getNodeValue(busNoList.item(index));
						String brtStdId = getNodeValue(brtStdidList.item(index));
						String busLow = getNodeValue(busLowList.item(index));
						String directionName = getNodeValue(remarkList.item(index));
						String stopId = getNodeValue(stopIdList.item(index));
						String stopName = getNodeValue(stopKnameList.item(index));
						String stopStdId = getNodeValue(stopStandardidList.item(index));

						BusRouteData busRouteData = new BusRouteData();
						busRouteData.setBrtStdId(brtStdId);
						// A missing busLow leaves the low-floor flag as BusRouteData initialises
						// it; "1" sets true and any other text sets false.
						if (busLow != null) {
							if (busLow.equals("1")) {
								busRouteData.setLow(true);
							} else {
								busRouteData.setLow(false);
							}
						}
						busRouteData.setBusNo(busNo);
						busRouteData.setStopDirectionName(directionName);
						busRouteData.setStopId(stopId);
						busRouteData.setStopName(stopName);
						busRouteData.setStopStdId(stopStdId);

						busRouteDatas.add(busRouteData);

					}

					busApiListener.apiSuccess(busRouteDatas);

				} catch (Exception e) {
					busApiListener.apiError(e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				busApiListener.apiError(e);
			}
		});
	}

	/**
	 * Loads the detail record of one line by its standard id; the reply describes a single line,
	 * so only the first element of each tag is read.
	 */
	@Override
	public void busLineInfo(final Context context, int stdId, final BusApiCaller.BusApiListener<BusLineInfoData> busApiListener) {

		Map<String, Object> params = new LinkedHashMap<>();
		params.put("stdId", stdId);

		callApi(context, "bus_location_busstop_info.do", params, new Response.Listener<Document>() {
			@Override
			public void onResponse(Document document) {
				BusLineInfoData busLineInfoData = new BusLineInfoData();
				try {
					NodeList brtIdList = document.getElementsByTagName("brtId");
					NodeList brtClassList = document.getElementsByTagName("brtClass");
					NodeList brtDirectionList = document.getElementsByTagName("brtDirection");
					NodeList brtStdidList = document.getElementsByTagName("brtStdid");
					NodeList brtSubidList = document.getElementsByTagName("brtSubid");

					NodeList brtSnameList = document.getElementsByTagName("brtSname");
					NodeList brtEnameList = document.getElementsByTagName("brtEname");
					NodeList brtBusNumList = document.getElementsByTagName("brtBusNum");
					NodeList brtFirstTimeList = document.getElementsByTagName("brtFirstTime");
					NodeList brEndTimeList = document.getElementsByTagName("brtLastTime");
					
					NodeList brtNeedTimeList = document.getElementsByTagName("brtNeedTime");
					NodeList brtMininTervalList = document.getElementsByTagName("brtMininTerval");
					NodeList brtMaxinTervalList = document.getElementsByTagName("brtMaxinTerval");
					NodeList brtIlregintervalYnList = document.getElementsByTagName("brtIlregintervalYn");
					NodeList brtLengthList = document.getElementsByTagName("brtLength");
					
					NodeList brtDnumList = document.getElementsByTagName("brtDnum");
					NodeList brtNumList = document.getElementsByTagName("brtNum");
					NodeList brtTextList = document.getElementsByTagName("brtText");
					NodeList satNListList = document.getElementsByTagName("satNlist");
					NodeList holiNListList = document.getElementsByTagName("holiNlist");
					
					NodeList tCountList = document.getElementsByTagName("TCount");
					NodeList bCountList = document.getElementsByTagName("BCount");

					// item(0) returns null when a tag is absent, and the resulting
					// NullPointerException is caught below, so one missing field fails the whole
					// request.
					String brtId = brtIdList.item(0).getTextContent();
					String brtClass = brtClassList.item(0).getTextContent();
					String brtDirection = brtDirectionList.item(0).getTextContent();
					String brtStdid = brtStdidList.item(0).getTextContent();
					String brtSubid = brtSubidList.item(0).getTextContent();

					String brtSname = brtSnameList.item(0).getTextContent();
					String brtEname = brtEnameList.item(0).getTextContent();
					String brtBusNum = brtBusNumList.item(0).getTextContent();
					String brtFirstTime = brtFirstTimeList.item(0).getTextContent();
					String brEndTime = brEndTimeList.item(0).getTextContent();
					
					String brtNeedTime = brtNeedTimeList.item(0).getTextContent();
					String brtMininTerval = brtMininTervalList.item(0).getTextContent();
					String brtMaxinTerval = brtMaxinTervalList.item(0).getTextContent();
					String brtIlregintervalYn = brtIlregintervalYnList.item(0).getTextContent();
					String brtLength = brtLengthList.item(0).getTextContent();
					
					String brtDnum = brtDnumList.item(0).getTextContent();
					String brtNum = brtNumList.item(0).getTextContent();
					String brtText = brtTextList.item(0).getTextContent();
					String satNlist = satNListList.item(0).getTextContent();
					String holiNlist = holiNListList.item(0).getTextContent();
					
					String tCount = tCountList.item(0).getTextContent();
					String bCount = bCountList.item(0).getTextContent();

					busLineInfoData.setBrtId(brtId);
					busLineInfoData.setBrtClass(brtClass);
					busLineInfoData.setBrtDirection(brtDirection);
					busLineInfoData.setBrtStdid(brtStdid);
					busLineInfoData.setBrtSubid(brtSubid);

					busLineInfoData.setBrtSname(brtSname);
					busLineInfoData.setBrtEname(brtEname);
					busLineInfoData.setBrtBusNum(brtBusNum);
					// First and last times arrive as numbers such as 530 and are turned into
					// display text by getIntToTime.
					busLineInfoData.setBrtFirstTime(getIntToTime(brtFirstTime));
					busLineInfoData.setBrtLastTime(getIntToTime(brEndTime));
					
					busLineInfoData.setBrtNeedTime(brtNeedTime);
					busLineInfoData.setBrtMininTerval(brtMininTerval);
					busLineInfoData.setBrtMaxinTerval(brtMaxinTerval);
					busLineInfoData.setBrtIlregintervalYn(brtIlregintervalYn);
					busLineInfoData.setBrtLength(brtLength);
					
					busLineInfoData.setBrtDnum(brtDnum);
					busLineInfoData.setBrtNum(brtNum);
					busLineInfoData.setBrtText(brtText);
					busLineInfoData.setSatNlist(satNlist);
					busLineInfoData.setHoliNlist(holiNlist);
					
					busLineInfoData.settCount(tCount);
					busLineInfoData.setbCount(bCount);

					busApiListener.apiSuccess(busLineInfoData);

				} catch (Exception e) {
					busApiListener.apiError(e);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				busApiListener.apiError(e);
			}
		});
	}

	/**
	 * Searches routes between two stops, given by standard id, that change lines at one transfer
	 * stop. maxCnt asks the service for at most 50 results.
	 */
	@Override
	public void busTransInfoList(Context context, final int startStopStdId, final int endStopStdId, final BusApiCaller.BusApiListener<List<BusTransData>> busApiListener) {

		// Built before the request and passed as the last argument to callApi; it only forwards
		// Volley failures to apiError.
		Response.ErrorListener errListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				busApiListener.apiError(e);
			}
		};

		Map<String, Object> params = new LinkedHashMap<>();
		params.put("sStandardId", startStopStdId);
		params.put("eStandardId", endStopStdId);
		params.put("maxCnt", 50);

		callApi(context, "fromto_bus_search_transfer_detail.do", params, new Response.Listener<Document>() {
			@Override
			public void onResponse(Document document) {
				List<BusTransData> busTransDatas = new ArrayList<BusTransData>();
				try {
					NodeList startIdList = document.getElementsByTagName("startId");
					NodeList startNoList = document.getElementsByTagName("startNo");
					NodeList finIdList = document.getElementsByTagName("finId");
					NodeList finNoList = document.getElementsByTagName("finNo");
					
					NodeList chgBnodeIdList = document.getElementsByTagName("chgBnodeId");
					NodeList chgNameList = document.getElementsByTagName("chgName");
					NodeList tripDistanceList = document.getElementsByTagName("tripDistance");
					NodeList tripDistance1List = document.getElementsByTagName("tripDistance1");
					NodeList tripDistance2List = document.getElementsByTagName("tripDistance2");
					
					NodeList tripTimeList = document.getElementsByTagName("tripTime");
					NodeList tripTime1List = document.getElementsByTagName("tripTime1");
					NodeList tripTime2List = document.getElementsByTagName("tripTime2");
					NodeList stopCntList = document.getElementsByTagName("stopCnt");
					
					

					// The startId elements set the record count; each other tag is read at the
					// same index.
					for (int index = 0; index < startIdList.getLength(); index++) {

						String startId = getNodeValue(startIdList.item(index));
						String startNo = getNodeValue(startNoList.item(index));
						String finId = getNodeValue(finIdList.item(index));
						String finNo = getNodeValue(finNoList.item(index));
						
						
						String chgBNodeId = getNodeValue(chgBnodeIdList.item(index));
						String chgName = getNodeValue(chgNameList.item(index));
						String tripDistance = getNodeValue(tripDistanceList.item(index));
						String tripDistance1 = getNodeValue(tripDistance1List.item(index));
						String tripDistance2 = getNodeValue(tripDistance2List.item(index));
						
						
						String tripTime = getNodeValue(tripTimeList.item(index));
						String tripTime1 = getNodeValue(tripTime1List.item(index));
						String tripTime2 = getNodeValue(tripTime2List.item(index));
						
						String stopCnt = getNodeValue(stopCntList.item(index));

						BusTransData busTransData = new BusTransData();

						busTransData.setStart_busline_stdId(startId);			// 시작 버스라인ID
						busTransData.setStart_busline(startNo);					// 시작 버스라인 이름 	
						busTransData.setTrans_busline_stdId(finId);					// 환승 버스라인 ID
						busTransData.setTrans_busline(finNo);						// 환승 버스라인 이름
						// The start and end stop fields hold the request ids turned into text, not
						// values taken from the reply.
						busTransData.setStart_busstop(Convert.toString(startStopStdId)); // 출발 정류장 ID
						busTransData.setTrans_busstop_stdId(chgBNodeId);			// 환승 정류장 ID
						busTransData.setTrans_busstop(chgName);						// 환승 정류장 이름
						busTransData.setEnd_busstop(Convert.toString(endStopStdId)); // 도착 정류장 ID
						// Total distance is the sum of the three distance fields: "1.5", "2.25"
						// and "" give 3.75.
						busTransData.setTotal_length(getTripDistance(tripDistance,tripDistance1,tripDistance2).doubleValue());				// 총 거리	
						// The stop count is wrapped in a fixed label string for display.
						busTransData.setTotal_busstop("총 " + stopCnt + " 정류장");		// 버스 정류장 총합
						// Expected time is the sum of the three time fields as whole numbers.
						busTransData.setTime(getTripTime(tripTime, tripTime1, tripTime2));							// 예상 소요 시간

						
						busTransDatas.add(busTransData);
					}
					// An empty reply returns an empty list through apiSuccess, unlike the
					// stop-list and through-bus calls.
					busApiListener.apiSuccess(busTransDatas);
				} catch (Exception e) {
					busApiListener.apiError(e);
				}
				
			}
		}, errListener);
	}
	
    /**
     * Adds the overall distance and the two leg distances as BigDecimal, skipping blank inputs and
     * counting unparsable ones as zero, so "3", "abc" and null give 3. The outer catch only logs
     * and then returns the sum reached so far.
     */
    private BigDecimal getTripDistance(String tripDistance, String tripDistance1, String tripDistance2) {
    	BigDecimal result = BigDecimal.ZERO;
        try {
            if (StringUtils.isNotBlank(tripDistance)) {
            	result = result.add(parseBigDecimalOrDefault(tripDistance, BigDecimal.ZERO));
            }
            if (StringUtils.isNotBlank(tripDistance1)) {
            	result = result.add(parseBigDecimalOrDefault(tripDistance1, BigDecimal.ZERO));
            }
            if (StringUtils.isNotBlank(tripDistance2)) {
            	result = result.add(parseBigDecimalOrDefault(tripDistance2, BigDecimal.ZERO));
            }
        } catch (Exception e) {
            Log.e("valdelio", e.getMessage());
        }
        return result;
    }

    /**
     * Sums like getTripDistance but in int: "12", "8" and " " give 20. A value beyond int range
     * fails to parse and counts as 0.
     */
    private int getTripTime(String tripTime, String tripTime1, String tripTime2) {
    	int result = 0;
        try {
            if (StringUtils.isNotBlank(tripTime)) {
                result += parseIntOrDefault(tripTime, 0);
            }
            if (StringUtils.isNotBlank(tripTime1)) {
            	result += parseIntOrDefault(tripTime1, 0);
            }
            if (StringUtils.isNotBlank(tripTime2)) {
            	result += parseIntOrDefault(tripTime2, 0);
            }
        } catch (Exception e) {
            Log.e("valdelio", e.getMessage());
        }
        return result;
    }

    /**
     * Accepts plain and exponent forms such as "2.5" or "1E3"; any text that BigDecimal rejects
     * returns def.
     */
    private BigDecimal parseBigDecimalOrDefault(String str, BigDecimal def) {
        // 변환에 실패하면 기본값을 반환한다.
        try {
            return new BigDecimal(str);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    /**
     * Returns def for any text that Integer.parseInt rejects, including decimals like "2.5".
     */
    private int parseIntOrDefault(String str, int def) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return def;
        }
    }
    
    
    /**
     * Turns an HHMM-style number into "HH : MM" text: "930" becomes "09 : 30", while a value under
     * 100, such as "45", is shown alone as "45". Empty input, null input or "0" gives the fixed
     * no-information text instead.
     */
    private String getIntToTime(String times) {
		String time = "";
		if (!TextUtils.isEmpty(times) && !times.trim().equals("0")) {
			int intTime = Convert.toInt(times.trim());
			if (intTime < 100) {
				time = String.format("%02d", intTime);
			} else {
				// Integer division splits the number: 1405 / 100 is 14 and 1405 % 100 is 5, giving
				// "14 : 05".
				int hour = intTime / 100;
				int minute = intTime % 100;
				time = String.format("%02d : %02d", hour, minute);
			}
		} else {
			time = "정보없음";
		}
		return time;
	}

}
