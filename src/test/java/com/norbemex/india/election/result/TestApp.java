package com.norbemex.india.election.result;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.stub.ElectionApiServer;
import com.norbemex.india.election.result.utility.ApiKeys;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the tests and the start: points the app at the API stand-in and starts MainActivity
 * on a device of its own id.
 */
public final class TestApp {

    /** The controller of the activity that start() started, to recreate it. */
    public static ActivityController<MainActivity> controller;

    public static MainActivity start() {
        ApiKeys.baseUrl = ElectionApiServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-" + UUID.randomUUID());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Taps the toolbar's navigation button: the drawer's menu icon or the back arrow. */
    public static void tapToolbarButton() {
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                MainActivity.toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Opens the drawer with the toolbar's menu button and taps the entry, as a user does. */
    public static void openDrawerEntry(MainActivity activity, int entryId) {
        tapToolbarButton();
        View entry = activity.findViewById(entryId);
        if (!entry.isShown()) {
            throw new AssertionError("the drawer entry is not shown");
        }
        entry.performClick();
    }

    /** The list row (the adapter's item view in the RecyclerView stand-in) that holds the view. */
    public static View row(View view) {
        while (!(view.getParent().getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Runs the main looper, letting requests finish in the background, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The shown TextViews below root whose text is exactly the given one. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    public static TextView text(View root, String text) {
        waitFor(() -> !texts(root, text).isEmpty());
        return texts(root, text).get(0);
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
