/*
 * Alarm screen that plugs this app's AlarmService into the shared BaseAlarmActivity by returning
 * its class.
 */
package com.valdelio.jjbus.activity;

import com.valdelio.buscomponent.activity.BaseAlarmActivity;
import com.valdelio.jjbus.service.AlarmService;

public class AlarmActivity extends BaseAlarmActivity {
	@Override
	protected Class getServiceClass() {
		return AlarmService.class;
	}
}
