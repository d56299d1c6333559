/*
 * Holds one predicted bus arrival, with its wait time and remaining stops kept as strings. The
 * static of method builds an instance from a client Arrival record, and BusArrivalInfoMapData
 * files instances under their brtStdid. Both comparators parse the numeric strings through
 * Convert.toInt, so sorting is by number rather than alphabetical.
 */
package com.valdelio.jjbus.model;

import com.valdelio.buscomponent.util.Convert;
import com.valdelio.jjbus.client.model.Arrival;

import java.util.Comparator;

public class BusArrivalInfoData {
    /**
     * Compares wait times as integers, so "60" sorts before "120" even though it would come after
     * it as text.
     */
    public static Comparator<BusArrivalInfoData> timeComparator = new Comparator<BusArrivalInfoData>() {
        @Override
        public int compare(BusArrivalInfoData o1, BusArrivalInfoData o2) {
            return Integer.compare(Convert.toInt(o1.getWaitTime()), Convert.toInt(o2.getWaitTime()));
        }
    };

    /**
     * Uses the same ordering as the group comparator: brtId numerically, then brtClass numerically
     * to break a tie.
     */
    public static Comparator<BusArrivalInfoData> nameComparator = new Comparator<BusArrivalInfoData>() {
        @Override
        public int compare(BusArrivalInfoData o1, BusArrivalInfoData o2) {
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

    private String brtId;
    private String brtClass;
    private String brtStdid = null;
    private String direction;
    private String bidNo;
    private String remainStop;
    private String waitTime;
    private String nowWhen;
    private String busType;
    /**
     * Starts false and is not set by of, so it turns on only through an explicit setWaiting call.
     */
    private boolean isWaiting = false;

    public String getBrtId() { return brtId; }
    public void setBrtId(String brtId) { this.brtId = brtId; }

    public String getBrtClass() { return brtClass; }
    public void setBrtClass(String brtClass) { this.brtClass = brtClass; }

    public String getBrtStdid() { return brtStdid; }
    public void setBrtStdid(String brtStdid) { this.brtStdid = brtStdid; }

    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }

    public String getBidNo() { return bidNo; }
    public void setBidNo(String bidNo) { this.bidNo = bidNo; }

    public String getRemainStop() { return remainStop; }
    public void setRemainStop(String remainStop) { this.remainStop = remainStop; }

    public String getWaitTime() { return waitTime; }
    public void setWaitTime(String waitTime) { this.waitTime = waitTime; }

    public String getNowWhen() { return nowWhen; }
    public void setNowWhen(String nowWhen) { this.nowWhen = nowWhen; }

    public String getBusType() { return busType; }
    public void setBusType(String busType) { this.busType = busType; }

    /**
     * True only for the exact string "1". A null busType gives false, and so does any other value;
     * of never sets busType, so it leaves this false.
     */
    public boolean isLow() { return "1".equals(busType); }

    public boolean isWaiting() { return isWaiting; }
    public void setWaiting(boolean waiting) { isWaiting = waiting; }

    /**
     * Sums the hashes of the three fields that equals compares, so equal objects hash alike. All
     * three must be non-null, or hashing throws.
     */
    @Override
    public int hashCode(){
        return brtId.hashCode() + brtClass.hashCode() + waitTime.hashCode();
    }

    /**
     * Two arrivals are equal when brtId, brtClass and waitTime match, whatever their stop, bus or
     * direction.
     */
    @Override
    public boolean equals(Object obj){
        if(obj instanceof BusArrivalInfoData) {
            BusArrivalInfoData comObj = (BusArrivalInfoData) obj;
            if(brtId.equals(comObj.brtId) && brtClass.equals(comObj.brtClass) && waitTime.equals(comObj.waitTime)){
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only the values the Arrival supplies, leaving bidNo and busType unset.
     */
    public static BusArrivalInfoData of(Arrival arrival) {
        BusArrivalInfoData data = new BusArrivalInfoData();
        data.setNowWhen(arrival.getCurrentStopName());
        data.setDirection(arrival.getDirection());
        data.setBrtStdid(arrival.getBrtStdId());
        // Keeps only the text before the first hyphen, so "301-2" becomes "301". An id without a
        // hyphen is kept whole.
        data.setBrtId(arrival.getBrtId().split("-")[0]);
        data.setBrtClass(arrival.getBrtClass());
        data.setRemainStop(arrival.getRemainStop().toString());
        // Multiplies the remaining time by 60 and stores the result as text, so 4 becomes "240",
        // which is the form timeComparator parses back.
        data.setWaitTime(Integer.toString(arrival.getRemainTime().intValue()*60));
        return data;
    }
}
