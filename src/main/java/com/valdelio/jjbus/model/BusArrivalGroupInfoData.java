/*
 * Groups the arrivals that share one brtStdid, keeping that key's brtId, brtClass and direction
 * beside the list of arrivals. BusArrivalInfoMapData builds these groups and re-sorts each list by
 * wait time whenever a second or later arrival is added, which the time comparator here relies on.
 * Identity and hashing follow brtStdid alone, so it must be set before a group goes into a
 * hash-based collection.
 */
package com.valdelio.jjbus.model;

import com.valdelio.buscomponent.util.Convert;

import java.util.Comparator;
import java.util.List;

public class BusArrivalGroupInfoData {
    /**
     * Orders groups by the wait of the first arrival in each list, which is the soonest once the
     * list is sorted. A group led by "60" comes before one led by "120". Every list must hold at
     * least one entry.
     */
    public static Comparator<BusArrivalGroupInfoData> timeComparator = new Comparator<BusArrivalGroupInfoData>() {
        @Override
        public int compare(BusArrivalGroupInfoData o1, BusArrivalGroupInfoData o2) {
            return Integer.compare(Convert.toInt(o1.getArrivalInfoList().get(0).getWaitTime()),
                    Convert.toInt(o2.getArrivalInfoList().get(0).getWaitTime()));
        }
    };

    /**
     * Orders groups by brtId read as an integer, then by brtClass. With ids 10 and 10 and classes
     * 2 and 1, class 1 comes first.
     */
    public static Comparator<BusArrivalGroupInfoData> nameComparator = new Comparator<BusArrivalGroupInfoData>() {
        @Override
        public int compare(BusArrivalGroupInfoData o1, BusArrivalGroupInfoData o2) {
            int intBrtId1 = Convert.toInt(o1.getBrtId());
            int intBrtId2 = Convert.toInt(o2.getBrtId());
            if (intBrtId1 == intBrtId2){
                int intBrtClass1 = Convert.toInt(o1.getBrtClass());
                int intBrtClass2 = Convert.toInt(o2.getBrtClass());
                return intBrtClass1 == intBrtClass2? 0 : intBrtClass1 > intBrtClass2? 1 : -1;
            }
            return intBrtId1 > intBrtId2? 1 : -1;
        }
    };

    private String brtStdid = null;
    private String brtId = null;
    private String brtClass = null;
    private String direction = null;
    /**
     * Public as well as reachable through the accessors, so callers can change the list in place.
     * It stays null until set.
     */
    public List<BusArrivalInfoData> arrivalInfoList = null;

    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }

    public String getBrtStdid() { return brtStdid; }
    public void setBrtStdid(String brtStdid) { this.brtStdid = brtStdid; }

    public String getBrtId() { return brtId; }
    public void setBrtId(String brtId) { this.brtId = brtId; }

    public String getBrtClass() { return brtClass; }
    public void setBrtClass(String brtClass) { this.brtClass = brtClass; }

    public List<BusArrivalInfoData> getArrivalInfoList() { return arrivalInfoList; }
    public void setArrivalInfoList(List<BusArrivalInfoData> arrivalInfoList) { this.arrivalInfoList = arrivalInfoList; }

    /**
     * Uses brtStdid only, matching equals. A group whose brtStdid is null throws when hashed.
     */
    @Override
    public int hashCode(){
        return brtStdid.hashCode();
    }

    /**
     * Equality follows brtStdid alone and ignores the arrival list.
     */
    @Override
    public boolean equals(Object obj){
        if(obj instanceof BusArrivalGroupInfoData) {
            BusArrivalGroupInfoData comObj = (BusArrivalGroupInfoData) obj;
            if(brtStdid.equals(comObj.brtStdid)){
                return true;
            }
        }
        return false;
    }
}
