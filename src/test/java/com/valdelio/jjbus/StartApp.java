/*
 * Starts the main activity once and prints the server address, the bus DB version in use and every
 * text the main window shows, asserting nothing.
 */
package com.valdelio.jjbus;

import com.valdelio.buscomponent.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command (mvn -q test -Dtest=StartApp): the replacement server, then MainActivity
 * under Robolectric pointed at it; prints what the main screen shows once the environment and the
 * bus DB have loaded. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppHost {
    @Test
    public void start() {
        MainActivity activity = startMain();
        System.out.println("server: " + server.url() + ", bus DB version " + AppUtil.getCurrentDbVersionCode(app));
        System.out.println("main screen: " + texts(activity.getWindow().getDecorView()));
    }
}
