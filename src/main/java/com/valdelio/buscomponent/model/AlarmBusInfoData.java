/*
 * Plain mutable holder for one bus's alarm status: its name, the stop it is at, the remaining
 * seconds and stops, and the isLow flag.
 */
package com.valdelio.buscomponent.model;

public class AlarmBusInfoData {

    private String busName;

    private String currentStopName;

    private int remainTimeSecond;

    private int remainStopCount;

    private boolean isLow;

    /**
     * Every field starts at its Java default: null strings, zero counts and false.
     */
    public AlarmBusInfoData() {

    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getCurrentStopName() {
        return currentStopName;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    public int getRemainTimeSecond() {
        return remainTimeSecond;
    }

    public void setRemainTimeSecond(int remainTimeSecond) {
        this.remainTimeSecond = remainTimeSecond;
    }

    public int getRemainStopCount() {
        return remainStopCount;
    }

    public void setRemainStopCount(int remainStopCount) {
        this.remainStopCount = remainStopCount;
    }

    public boolean isLow() {
        return isLow;
    }

    public void setLow(boolean low) {
        isLow = low;
    }
}
