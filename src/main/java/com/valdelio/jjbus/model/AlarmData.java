/*
 * Plain mutable holder for one alarm's display values, with no logic of its own. It keeps the
 * remaining time twice, as text in remainTime and as whole seconds in remainSec, and nothing here
 * keeps the two in step. Callers must set both.
 */
package com.valdelio.jjbus.model;

import java.util.Date;

public class AlarmData {
    private String busName;
    /**
     * Stored as a java.util.Date, which is mutable; the getter hands back the same instance that
     * was set.
     */
    private Date infoTime;
    private String predictionTime; //예상도착시간
    private String message;  //메시지
    private int remainStop;  //남은 정류장 수
    private String remainTime;  //남은 시간
    /**
     * Setting this does not update remainTime, and setting remainTime does not update this.
     */
    private int remainSec;  //남은 시간 (초단위)
    /**
     * Starts false, so a new alarm stays off until setAlarmFlag(true) is called.
     */
    private boolean alarmFlag = false;

    public String getBusName() { return busName; }
    public void setBusName(String busName) { this.busName = busName; }

    public String getPredictionTime() { return predictionTime; }
    public void setPredictionTime(String predictionTime) { this.predictionTime = predictionTime; }

    public int getRemainSec() { return remainSec; }
    public void setRemainSec(int remainSec) { this.remainSec = remainSec; }

    public String getRemainTime() { return remainTime; }
    public void setRemainTime(String remainTime) { this.remainTime = remainTime; }

    public int getRemainStop() { return remainStop; }
    public void setRemainStop(int remainStop) { this.remainStop = remainStop; }

    public Date getInfoTime() { return infoTime; }
    public void setInfoTime(Date infoTime) { this.infoTime = infoTime; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public boolean isAlarmFlag() { return alarmFlag; }
    public void setAlarmFlag(boolean alarmFlag) { this.alarmFlag = alarmFlag; }

}
