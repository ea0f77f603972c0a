package com.bradavo.gamegetmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app as a user does: the stand-in server, the launcher, taps, and the screens they open. */
public final class App {
    public static GameServer server;

    /** Starts the game server stand-in once and points the JVM's plain-http requests at it. */
    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            server = GameServer.start(0, "stubs/server/gameserver/data.txt");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Runs the main looper until condition holds, while the app's background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app's server calls (AsyncTask.execute runs them one at a time) have ended
     * and their results are shown. A result that came later would run while Robolectric sets up
     * the next test, with no application.
     */
    public static void settle() {
        waitFor(() -> ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") == null
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs step while the game server is down, and waits until the app has shown the outcome. */
    public static void offline(Runnable step) throws Exception {
        server().down = true;
        try {
            step.run();
            settle();
        } finally {
            server.down = false;
        }
    }

    /** Starts the app from its launcher, logs in as the given Facebook account (at once with one stored), and waits until the main screen has loaded. */
    public static MainActivity signIn(String facebookId, String name) throws Exception {
        server();
        System.setProperty("facebook.id", facebookId);
        System.setProperty("facebook.name", name);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.bradavo.gamegetmoney", FacebookLogin.class.getName());
        FacebookLogin login = Robolectric.buildActivity(FacebookLogin.class, launcher).setup().get();
        Button button = login.findViewById(R.id.btn_login_facebook);
        if (button != null) {
            button.performClick();
        }
        MainActivity main = next(login, MainActivity.class);
        settle();
        return main;
    }

    /** Builds the activity that from started last, checking that it is of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps item i of a grid or list once its adapter is set. */
    public static void tap(Activity activity, int gridId, int i) {
        final android.widget.AdapterView<?> grid = activity.findViewById(gridId);
        waitFor(() -> grid.getAdapter() != null);
        grid.performItemClick(null, i, i);
    }

    /** The text of each item of a grid or list, in the given view of each row. */
    public static List<String> texts(Activity activity, int gridId, int textId) {
        android.widget.AdapterView<?> grid = activity.findViewById(gridId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Waits for the newest dialog on screen that holds the given view, and returns it. */
    public static Dialog dialogWith(final int viewId) {
        final Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
    }
}
