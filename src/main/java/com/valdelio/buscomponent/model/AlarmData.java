/*
 * Mutable holder for one bus arrival alarm: the bus and stop it concerns, the predicted arrival as
 * text, the remaining time as both seconds and a display string, the remaining stop count, when
 * the data was fetched, a status message and whether the alarm should sound.
 */
package com.valdelio.buscomponent.model;

import java.util.Date;

public class AlarmData {
	/**
	 * 버스번호
	 */
	private String busNumber;

	/**
	 * 버스고유번호
	 */
	private String busName;
	
	/**
	 * 버스 도착시간 
	 */
	private String predictionTime;
	
	/**
	 * 남은 시간(초)
	 */
	private int remainSec;
	
	/**
	 * 남은 시간(문자열)
	 */
	private String remainTime;
	
	/**
	 * 남은 정류장 수
	 */
	private int remainStop;
	
	/**
	 * 알람 검색 시간
	 */
	private Date infoTime;
	
	/**
	 * 상태문구
	 */
	private String message;
	
	/**
	 * 알람 울리기 여부
	 */
	private boolean alarmFlag = false;

	/**
	 * 정류장명
	 */
	private String busStopName;

	/**
	 * 정류장 고유명칭
	 */
	private String busStopNo;

	public String getBusNumber() {
		return busNumber;
	}

	public void setBusNumber(String busNumber) {
		this.busNumber = busNumber;
	}

	public String getBusName() {
		return busName;
	}

	/**
	 * The parameter name differs from the field, but the value goes into busName, which the field
	 * comment calls the bus's unique number.
	 */
	public void setBusName(String busUniquenessNumber) {
		this.busName = busUniquenessNumber;
	}

	public String getPredictionTime() {
		return predictionTime;
	}

	public void setPredictionTime(String predictionTime) {
		this.predictionTime = predictionTime;
	}

	public int getRemainSec() {
		return remainSec;
	}

	/**
	 * remainSec and remainTime are set separately; nothing here keeps the display string matched
	 * to the seconds.
	 */
	public void setRemainSec(int remainSec) {
		this.remainSec = remainSec;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public int getRemainStop() {
		return remainStop;
	}

	public void setRemainStop(int remainStop) {
		this.remainStop = remainStop;
	}

	public Date getInfoTime() {
		return infoTime;
	}

	/**
	 * The Date reference is stored as given, so later changes to the caller's object show up here.
	 */
	public void setInfoTime(Date infoTime) {
		this.infoTime = infoTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isAlarmFlag() {
		return alarmFlag;
	}

	public void setAlarmFlag(boolean alarmFlag) {
		this.alarmFlag = alarmFlag;
	}

	public String getBusStopName() {
		return busStopName;
	}

	public void setBusStopName(String busStopName) {
		this.busStopName = busStopName;
	}

	public String getBusStopNo() {
		return busStopNo;
	}

	public void setBusStopNo(String busStopNo) {
		this.busStopNo = busStopNo;
	}
}
