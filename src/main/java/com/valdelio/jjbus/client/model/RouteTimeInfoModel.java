/*
 * Holds a timetable reply: a RouteTimeResult object and the times as plain strings.
 */
package com.valdelio.jjbus.client.model;

import java.util.List;

/**
 * 노선 시간표 정보
 */
public class RouteTimeInfoModel {
    private RouteTimeResult result;
    /**
     * The times stay unparsed strings, so callers must parse them before doing arithmetic.
     */
    private List<String> timeList;

    public RouteTimeResult getResult() {
        return result;
    }

    public void setResult(RouteTimeResult result) {
        this.result = result;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
