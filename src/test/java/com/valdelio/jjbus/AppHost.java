/*
 * Base class for every test. It starts one Server shared by the whole JVM and points the app at it
 * through system properties set in a static initialiser. Before each test it resets the server
 * state, clears the WorkManager and androidx.startup singletons, re-runs the startup provider and
 * grants permissions. Activities must be started through start() so tearDownHost can destroy them.
 * Asynchronous results are awaited only through waitFor, which pumps the main looper while polling
 * a condition.
 */
package com.valdelio.jjbus;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.model.EnvironmentDataV2;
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
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test host: the replacement server with a fixed clock, the settings pointing the app at it, and
 * the host's part that Android does at process start (processName, the manifest's
 * InitializationProvider for WorkManager, the permissions a user grants).
 */
public abstract class AppHost {
    /** Wed 2024-05-15 09:00 in Seoul: buses run. */
    public static final long NINE_AM = 1715731200L;
    /**
     * Static, so every test class talks to the same server and its state; each test resets what it
     * changed in setUpHost and tearDownHost.
     */
    public static final Server server = Server.start(0);

    static {
        // Each URL property gets the server's base URL, and the open API one has its path
        // appended.
        System.setProperty("jjbus.openapi.url", server.url() + "/jeonjubus/openApi/traffic");
        System.setProperty("jjbus.its.url", server.url());
        System.setProperty("valdelio.api.url", server.url());
        System.setProperty("valdelio.env.url", server.url());
        // Retrofit delivers async results on the main looper when it finds Android (VM "Dalvik"), as on a device.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Loaded while the name is faked, so its static set-up sees Dalvik; finally puts the
            // real name back even when loading fails.
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        // Server state outlives tests, so the clock returns to NINE_AM and the DB and app version
        // codes to 1; startMain waits for DB version 1.
        server.setClock(NINE_AM);
        server.setDbVersion(1);
        server.setAppVersionCode(1);
        app = RuntimeEnvironment.getApplication();
        // The main process name equals the package, as Android gives it at process start.
        app.getApplicationInfo().processName = app.getPackageName();
        // WorkManager and AppInitializer keep static singletons across tests. These fields must be
        // null before the provider runs, so that WorkManager initialises again against this test's
        // Application.
        resetStatic(WorkManagerImpl.class, "sDelegatedInstance");
        resetStatic(WorkManagerImpl.class, "sDefaultInstance");
        resetStatic(AppInitializer.class, "sInstance");
        Robolectric.setupContentProvider(InitializationProvider.class, "com.valdelio.jjbus.androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDownHost() {
        // Destroys every activity started through start(); one that is already finished throws and
        // is skipped.
        for (ActivityController<?> c : controllers) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        // Failure switches live on the shared server, so each known path prefix is set back to
        // succeeding; a prefix missing from this list would stay failing into the next test.
        for (String p : new String[]{"/", "/bis/", "/ko-kr/", "/jeonjubus/", "/api/", "/api/public/v1/env/", "/environment/"}) server.setFailing(p, false);
    }

    protected static void resetStatic(Class<?> type, String name) throws Exception {
        // Throws NoSuchFieldException when the name does not exist.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Both terms agreed, as after a first start. */
    protected void agreeTerms() {
        // commit rather than apply, so the flags are stored before the activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("terms", true).putBoolean("privacy_terms", true).commit();
    }

    protected <T extends Activity> T start(ActivityController<T> controller) {
        // Recorded before setup(), so the controller is torn down even if setup throws.
        controllers.add(controller);
        return controller.setup().get();
    }

    /** MainActivity with the terms agreed, once the environment and the bus DB have loaded. */
    protected MainActivity startMain() {
        return startMain(Robolectric.buildActivity(MainActivity.class));
    }

    protected MainActivity startMain(ActivityController<MainActivity> controller) {
        agreeTerms();
        MainActivity activity = start(controller);
        // Ready when the app reports DB version 1, matching setDbVersion(1), and the sqlite file
        // exists in the DB path.
        waitFor(() -> AppUtil.getCurrentDbVersionCode(app) == 1 && new File(AppUtil.getDbPath(app) + "jjbus.sqlite").exists());
        return activity;
    }

    /** Another MainActivity, once it has loaded the environment anew (BusAppManager outlives tests). */
    protected MainActivity startMainAgain() {
        EnvironmentDataV2 before = BusAppManager.getInstance().getEnvironmentData();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        // Compared by identity, so the wait ends on a newly loaded object even if its content is
        // equal.
        waitFor(() -> BusAppManager.getInstance().getEnvironmentData() != before);
        return activity;
    }

    /** Runs the main looper (Volley and Retrofit deliver there) until the condition holds, 20 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20000);
    }

    /** As waitFor, for conditions that take longer (the alarm worker ticks every 30 s). */
    public static void waitFor(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock; the 20 ms sleep leaves time to the network and worker
        // threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Drains the main looper first so callbacks posted there run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so one that holds at the last pass
            // still passes.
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
        // An invisible view hides its whole subtree; Buttons and EditTexts count as TextViews,
        // depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    /** The screen on top of the current tab of the main activity. */
    public static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments in the main container count; null while none is visible.
            if (f.getId() == R.id.fragment_main_layout && f.isVisible()) return f;
        }
        return null;
    }

    /** Pushes a screen with int arguments (key, value, ...) on the current tab, as navigateFragment does, until it shows. */
    public static <T extends Fragment> T push(MainActivity activity, T screen, Object... args) {
        Bundle b = new Bundle();
        // args alternate key and value; a non-String key or non-Integer value throws
        // ClassCastException, and an odd count throws on args[i + 1].
        for (int i = 0; i < args.length; i += 2) b.putInt((String) args[i], (Integer) args[i + 1]);
        screen.setArguments(b);
        activity.addFragment(screen);
        // Compared by identity with this instance.
        waitFor(() -> shown(activity) == screen);
        return screen;
    }

    /** Whether a loading dialog (LoadingDialogFragment) is still open over the activity. */
    public static boolean loading(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingDialogFragment);
    }

    /** The texts of each row the list's adapter shows. */
    public static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A null convertView builds each row fresh; with no adapter the result is empty.
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(texts(a.getView(i, null, list)));
        return out;
    }

    /** Types into the last UpdateMessageBox and taps one of its buttons (DialogInterface.BUTTON_...). */
    public static void answer(String text, int button) {
        // The most recent AlertDialog Robolectric has recorded.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.update_dialog_text)).setText(text);
        d.getButton(button).performClick();
        // Idles the looper so the click's effects have run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
