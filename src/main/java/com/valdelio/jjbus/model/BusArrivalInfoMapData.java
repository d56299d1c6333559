/*
 * Collects arrivals into one BusArrivalInfoGroup per brtStdid, with groups kept in the order their
 * keys first appeared.
 */
package com.valdelio.jjbus.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class BusArrivalInfoMapData extends LinkedHashMap<String, BusArrivalGroupInfoData> {
    /**
     * The first arrival for a key creates the group and fixes its brtId, brtClass and direction.
     * Later arrivals for that key are only appended.
     */
    public void add(BusArrivalInfoData li) {
        if (this.containsKey(li.getBrtStdid())) {
            BusArrivalGroupInfoData sli = this.get(li.getBrtStdid());
            sli.getArrivalInfoList().add(li);
            // Re-sorting after each append keeps the soonest arrival first: adding waits "300"
            // then "120" leaves the list as [120, 300].
            Collections.sort(sli.getArrivalInfoList(), BusArrivalInfoData.timeComparator);
        } else {
            BusArrivalGroupInfoData sli = new BusArrivalGroupInfoData();
            sli.setBrtStdid(li.getBrtStdid());
            sli.setBrtId(li.getBrtId());
            sli.setBrtClass(li.getBrtClass());
            sli.setDirection(li.getDirection());
            List<BusArrivalInfoData> linfoList = new ArrayList<>();
            linfoList.add(li);
            sli.setArrivalInfoList(linfoList);
            this.put(li.getBrtStdid(), sli);
        }
    }

    public void addList(List<BusArrivalInfoData> liList) {
        for(BusArrivalInfoData li : liList) {
            this.add(li);
        }
    }

    /**
     * Returns a new list, but the groups in it are the same objects the map holds, so changes to
     * them show in both.
     */
    public List<BusArrivalGroupInfoData> getList(){
        return new ArrayList<>(this.values());
    }
}
