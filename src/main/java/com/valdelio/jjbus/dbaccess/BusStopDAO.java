/*
 * Bus stop lookups against the busStop table named by tableName: by id, by name, all stops, or
 * within a box around a position. AppDB implements it.
 */
package com.valdelio.jjbus.dbaccess;

import com.valdelio.jjbus.model.AroundBusStopData;
import com.valdelio.jjbus.model.BusStopData;

import java.util.List;

public interface BusStopDAO {
    String tableName = "busStop";
    public BusStopData getBusStopInfo(int stopStdId);
    public List<BusStopData> getBusStopList(String busStopName);
    public List<BusStopData> getBusStopListAll();
    public List<AroundBusStopData> getAroundBusStopList(double lat, double lon);
}
