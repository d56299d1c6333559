package com.valdelio.jjbus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.valdelio.buscomponent.util.AppUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jjbusserver.Server;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test host: the replacement server with a fixed clock, the settings pointing the app at it, and
 * the host's part that Android does at process start (processName, the manifest's
 * InitializationProvider for WorkManager, the permissions a user grants).
 */
public abstract class AppHost {
    /** Wed 2024-05-15 09:00 in Seoul: buses run. */
    public static final long NINE_AM = 1715731200L;
    public static final Server server = Server.start(0);

    static {
        System.setProperty("jjbus.openapi.url", server.url() + "/jeonjubus/openApi/traffic");
        System.setProperty("jjbus.its.url", server.url());
        System.setProperty("valdelio.api.url", server.url());
        System.setProperty("valdelio.env.url", server.url());
    }

    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        server.setClock(NINE_AM);
        server.setDbVersion(1);
        server.setAppVersionCode(1);
        app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        resetStatic(WorkManagerImpl.class, "sDelegatedInstance");
        resetStatic(WorkManagerImpl.class, "sDefaultInstance");
        resetStatic(AppInitializer.class, "sInstance");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.valdelio.jjbus.androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDownHost() {
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        for (String p : new String[]{"/", "/bis/", "/ko-kr/", "/jeonjubus/", "/api/", "/environment/"}) server.setFailing(p, false);
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Both terms agreed, as after a first start. */
    protected void agreeTerms() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("terms", true).putBoolean("privacy_terms", true).commit();
    }

    protected <T extends Activity> T start(ActivityController<T> controller) {
        controllers.add(controller);
        return controller.setup().get();
    }

    /** MainActivity with the terms agreed, once the environment and the bus DB have loaded. */
    protected MainActivity startMain() {
        agreeTerms();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        waitFor(() -> AppUtil.getCurrentDbVersionCode(app) == 1 && new File(AppUtil.getDbPath(app) + "jjbus.sqlite").exists());
        return activity;
    }

    /** Runs the main looper (Volley and Retrofit deliver there) until the condition holds, 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }
}
