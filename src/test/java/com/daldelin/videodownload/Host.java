/*
 * Test helpers that stand in for the system. open builds an activity from an intent. await
 * advances the main looper's clock in steps while real time passes for background threads. next
 * uses await to catch the intent an activity starts, so pairing open with next follows screens one
 * after another.
 */
package com.daldelin.videodownload;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Plays the host's part for the tests and the start command: opens screens and runs the main looper. */
public final class Host {
    private Host() {
    }

    /** Builds, creates, starts and resumes the activity that the intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, and a class that is not an Activity makes asSubclass
        // throw ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper, its clock 100 ms a step, while background work (the network) goes on,
     * until the condition holds or 10 s of clock have passed.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // 100 steps of 100 ms of looper clock make the 10 s limit, and the condition is checked
        // after each step.
        for (int step = 0; step < 100; step++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return true;
            }
            // Each step gives 20 ms of real time so network threads can deliver results, which the
            // next idle then runs.
            Thread.sleep(20);
        }
        return false;
    }

    /** The next activity that this one starts, after running the looper as await does; null if none. */
    public static Intent next(final Activity activity) throws Exception {
        // A one-element array lets the anonymous callable hand back the intent it found.
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // This is null when await ran out of steps without any started activity.
        return started[0];
    }
}
