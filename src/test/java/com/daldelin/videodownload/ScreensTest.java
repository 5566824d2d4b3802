/*
 * Checks the hint walkthrough and the start screen by clicking their pictures and reading the
 * intent each click starts, idling the main looper after every click so posted work runs. The
 * launcher is built before each test so that its static native ad exists for these screens. The
 * last test switches on activity resolution, so an intent that no registered app handles cannot
 * start.
 */
package com.daldelin.videodownload;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.daldelin.videodownload.activity.Main_Screen_Activity;
import com.daldelin.videodownload.activity.Manage_All_Social_Apps_Activity;
import com.daldelin.videodownload.activity.Staring_Vids_Handle_Activity;
import com.daldelin.videodownload.activity.User_Hint_Five_Activity;
import com.daldelin.videodownload.activity.User_Hint_Four_Activity;
import com.daldelin.videodownload.activity.User_Hint_One_Activity;
import com.daldelin.videodownload.activity.User_Hint_Six_Activity;
import com.daldelin.videodownload.activity.User_Hint_Three_Activity;
import com.daldelin.videodownload.activity.User_Hint_Two_Activity;
import com.daldelin.videodownload.common.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: the hint walkthrough and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The launcher makes the native ad that these screens read.
        shadowOf(Robolectric.buildActivity(Main_Screen_Activity.class).setup().get()).getNextStartedActivity();
    }

    /**
     * Returns null when the click started nothing.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachHintPictureOpensTheNextScreen() throws Exception {
        // Each row gives the screen expected, the picture id to click on it and the screen that
        // click must start; the sixth hint reuses the second hint's picture id.
        Object[][] walk = {
                {User_Hint_One_Activity.class, R.id.first_Pictures_img, User_Hint_Two_Activity.class},
                {User_Hint_Two_Activity.class, R.id.two_Pictures_img, User_Hint_Three_Activity.class},
                {User_Hint_Three_Activity.class, R.id.three_Pictures_img, User_Hint_Four_Activity.class},
                {User_Hint_Four_Activity.class, R.id.four_Pictures_img, User_Hint_Five_Activity.class},
                {User_Hint_Five_Activity.class, R.id.five_Pictures_img, User_Hint_Six_Activity.class},
                {User_Hint_Six_Activity.class, R.id.two_Pictures_img, Staring_Vids_Handle_Activity.class}};
        // Each step opens the intent the previous click started, so the rows must chain.
        Intent intent = new Intent(app, User_Hint_One_Activity.class);
        for (Object[] step : walk) {
            assertEquals(((Class<?>) step[0]).getName(), intent.getComponent().getClassName());
            Activity hint = Host.open(intent);
            ShadowLooper.idleMainLooper();
            View banner = hint.findViewById(R.id.adViewRel);
            // Layouts without the banner row are skipped; where the row is present, the test
            // expects it hidden because no ad is served.
            if (banner != null) {
                // Online, the banner is asked for; with no ad served its row is hidden.
                assertEquals(View.GONE, banner.getVisibility());
            }
            intent = click(hint, (Integer) step[1]);
            assertEquals(((Class<?>) step[2]).getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void theStartScreenOpensTheHintsOnTheFirstLaunchOnly() throws Exception {
        // The first start screen opens the first hint and a second one opens nothing, so the
        // first-launch mark outlives the activity.
        Activity first = Robolectric.buildActivity(Staring_Vids_Handle_Activity.class).setup().get();
        assertEquals(User_Hint_One_Activity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        Activity second = Robolectric.buildActivity(Staring_Vids_Handle_Activity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void theStartScreenPicturesOpenTheirTargets() throws Exception {
        Activity start = Robolectric.buildActivity(Staring_Vids_Handle_Activity.class).setup().get();
        // Drains the first-launch hint intent so that the clicks below read their own intents.
        shadowOf(start).getNextStartedActivity();
        assertEquals(Manage_All_Social_Apps_Activity.class.getName(), click(start, R.id.one_Pictures).getComponent().getClassName());
        assertEquals(User_Hint_One_Activity.class.getName(), click(start, R.id.two_Pictures).getComponent().getClassName());
        // The rate picture opens the store app's details page for this package.
        assertEquals(Uri.parse("market://details?id=com.daldelin.videodownload"), click(start, R.id.three_Pictures).getData());

        // Share wraps a send intent in a chooser whose text holds the store's web link for this
        // package.
        Intent share = click(start, R.id.four_Pictures);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.daldelin.videodownload"));

        assertEquals(Uri.parse(ApiClient.siteUrl), click(start, R.id.five_Pictures).getData());

        // With no store app, the rate picture opens the store's web page instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.daldelin.videodownload"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(web.getData(), click(start, R.id.three_Pictures).getData());
    }
}
