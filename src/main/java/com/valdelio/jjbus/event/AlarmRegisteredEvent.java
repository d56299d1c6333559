/*
 * Carries the stop id and line id that a change in alarm state is posted with on the event bus, so
 * subscribers can check whether the change concerns their stop.
 */
package com.valdelio.jjbus.event;

/**
 * 알람등록 이벤트.
 */
public class AlarmRegisteredEvent {
    private int stopStopId;
    private int brtStdId;

    /**
     * The stop id comes first and the line id second, which is the order the alarm screen passes
     * them in.
     */
    public AlarmRegisteredEvent(int stopStopId, int brtStdId) {
        this.stopStopId = stopStopId;
        this.brtStdId = brtStdId;
    }

    public int getStopStopId() {
        return stopStopId;
    }

    public void setStopStopId(int stopStopId) {
        this.stopStopId = stopStopId;
    }

    public int getBrtStdId() {
        return brtStdId;
    }

    public void setBrtStdId(int brtStdId) {
        this.brtStdId = brtStdId;
    }
}
