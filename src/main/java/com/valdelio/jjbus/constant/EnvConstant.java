/*
 * Shared string constants for a work name, a database file name and ad-related keys.
 */
package com.valdelio.jjbus.constant;

public interface EnvConstant {
    String ALARM_WORK_NAME = "jjbusAlarmWork";
    String DB_FILENAME = "jjbus.sqlite";
    String ADLIB_KEY = "YOUR_ADLIB_KEY";
    String ADMOB_UNITID = "YOUR_ADMOB_UNIT_ID";
    String ADAM_KEY = "YOUR_ADAM_KEY";
}
