/*
 * Provides string helpers for bus line names in "name-sub" form and for wait times given in
 * minutes.
 */
package com.valdelio.jjbus.util;

import com.valdelio.buscomponent.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class JjbusUtil {
    /**
     * 버스번호 설정
     */
    public static String getBusLineName(String busLineName, String busLineSubName) {
        // A sub name that fails isNotEmpty, or equals "0", counts as none. For example,
        // ("100","2") gives "100-2", and ("100","0") gives "100".
        if (StringUtil.isNotEmpty(busLineSubName) && !busLineSubName.equals("0")) {
            return String.format("%s-%s", busLineName, busLineSubName);
        } else {
            return busLineName;
        }
    }

    /**
     * 버스번호 분할
     */
    public static List<String> getSplitBusLineName(String busLineName) {
        String[] splitBusLineName = busLineName.split("-");
        List<String> splitBusLineNameList = new ArrayList<>();
        // Reverses getBusLineName: "100" gives ["100","0"] and "100-2" gives ["100","2"]. Parts
        // after the second are dropped, and "-" splits to nothing, which returns an empty list.
        if (splitBusLineName.length == 1) {
            splitBusLineNameList.add(splitBusLineName[0]);
            splitBusLineNameList.add("0");
        } else if(splitBusLineName.length > 1) {
            splitBusLineNameList.add(splitBusLineName[0]);
            splitBusLineNameList.add(splitBusLineName[1]);
        }
        return splitBusLineNameList;
    }

    /**
     * 몇초 남았는지 스트링으로 반환
     */
    public static String getWaitTimeString(String min) {
        // Removes every "분" and then parses the rest: "5분" gives "300". Leftover spaces or text
        // throw NumberFormatException.
        int seconds = Integer.parseInt(min.replaceAll("분", "")) * 60;
        return Integer.toString(seconds);
    }
}
