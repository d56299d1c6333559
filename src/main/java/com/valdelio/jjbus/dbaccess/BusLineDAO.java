/*
 * Bus line lookups against the busLine table, whose name is shared through tableName. AppDB
 * implements it and returns null or an empty list when nothing matches.
 */
package com.valdelio.jjbus.dbaccess;

import com.valdelio.jjbus.model.BusLineData;
import com.valdelio.jjbus.model.BusLineSearchData;

import java.util.List;

public interface BusLineDAO {
    String tableName = "busLine";
    public BusLineData getBusLineInfo(int brtSubId, int subId);
    public BusLineData getBusLineInfo(int busLineStdId);
    public String getBusLineName(String busLineStdId);
    public String getBrtStdId(String busNo);
    public List<BusLineSearchData> getBusLineSearchList(String value);
    public List<BusLineSearchData> getBusLineSearchMatchedList(String value);
}
