/*
 * Drives the launch under Robolectric against a MockWebServer standing in for the ad-config API.
 * The launcher is built, the splash it starts is opened, and Host.next gives the screen the splash
 * moves to. Each test gets a fresh server, a fresh Retrofit client and launchState 1, so the
 * launcher routes to the splash first. Answers are built from IDS, and stored ids are read back
 * through PreferenceHelper.
 */
package com.daldelin.videodownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.daldelin.videodownload.activity.Flash_Video_Downloader_Activity;
import com.daldelin.videodownload.activity.Main_Screen_Activity;
import com.daldelin.videodownload.activity.Staring_Vids_Handle_Activity;
import com.daldelin.videodownload.activity.User_Hint_One_Activity;
import com.daldelin.videodownload.common.ApiClient;
import com.daldelin.videodownload.common.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: launch, the splash and the ad ids. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Each pair holds the preference key an id is stored under and the JSON key it arrives as; the
     * order decides which keys a short answer includes.
     */
    private static final String[][] IDS = {
            {"BANNER", "Admob_Ads_Banner_ID"}, {"INTERSTITIAL", "Admob_Ads_Interstitial_ID"},
            {"STARTAPPADSID", "StartApp_AdsID"}, {"FBADSBANNER", "Facebook_Ads_Banner_ID"},
            {"FBADSINTERSTITIAL", "Facebook_Ads_Interstitial_ID"}, {"FBADSNATIVE", "Facebook_Ads_Native_ID"},
            {"ADMOB_APP_ID", "Admob_Ads_Appli_ID"}};
    private final Context app = RuntimeEnvironment.getApplication();
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // This is set before the client is rebuilt, so the new client points at this test's
        // server.
        ApiClient.baseUrl = server.url("/android_data/").toString();
        // The client is built once per process; each test gets one for its own server.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // Nulling the static retrofit field forces the next request to build a client with the new
        // base URL.
        retrofit.set(null, null);
        // Value 1 makes the launcher open the splash; launches in a loop reset it each time.
        Flash_Video_Downloader_Activity.launchState = 1;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a data object from the first keys JSON keys of IDS, with values id-0, id-1 and so on.
     * For example, keys 2 gives the banner key id-0 and the interstitial key id-1, and keys 7
     * gives all of them.
     */
    private static String answer(int keys) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < keys; i++) {
            data.append(i == 0 ? "" : ",").append('"').append(IDS[i][1]).append("\":\"id-").append(i).append('"');
        }
        return "{\"data\":{" + data + "}}";
    }

    /** Launches as the icon does and gives the screen the splash opens after its delay. */
    private Intent splashOutcome() throws Exception {
        Activity main = Robolectric.buildActivity(Main_Screen_Activity.class).setup().get();
        Intent splash = shadowOf(main).getNextStartedActivity();
        // The launcher must have started the splash, which depends on launchState being 1.
        assertEquals(Flash_Video_Downloader_Activity.class.getName(), splash.getComponent().getClassName());
        return Host.next(Host.open(splash));
    }

    @Test
    public void onlineTheIdsAreStoredAndTheStartScreenOpens() throws Exception {
        server.enqueue(new MockResponse().setBody(answer(7)));
        Intent next = splashOutcome();
        // With all seven ids answered, the splash moves on to the launcher rather than to a hint.
        assertEquals(Main_Screen_Activity.class.getName(), next.getComponent().getClassName());
        // The single recorded request shows the endpoint path and the app query parameter that the
        // splash sends.
        HttpUrl asked = server.takeRequest().getRequestUrl();
        assertEquals("/android_data/all_ads_handler_api.php", asked.encodedPath());
        assertEquals("all_video_down_api", asked.queryParameter("app"));
        for (int i = 0; i < IDS.length; i++) {
            assertEquals("id-" + i, PreferenceHelper.getPreference(app, IDS[i][0], ""));
        }
        // This second launch goes to the start screen, since the splash has now run in this
        // process.
        Activity main = Host.open(next);
        assertEquals(Staring_Vids_Handle_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBadAnswerMovesOnAndKeepsEarlierIds() throws Exception {
        PreferenceHelper.setPreference(app, "BANNER", "earlier");
        // Three bad cases in turn: a 500 status, an answer missing the last of the seven keys,
        // and, with the server shut down, no answer at all.
        server.enqueue(new MockResponse().setResponseCode(500).setBody(answer(7)));
        server.enqueue(new MockResponse().setBody(answer(6)));
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                // Shutting the server down makes the third request fail to connect.
                server.shutdown();
            }
            Flash_Video_Downloader_Activity.launchState = 1;
            assertEquals(Main_Screen_Activity.class.getName(), splashOutcome().getComponent().getClassName());
            // None of the bad answers replaces the stored banner id, not even the short answer
            // that carries a banner value.
            assertEquals("earlier", PreferenceHelper.getPreference(app, "BANNER", ""));
        }
    }

    @Test
    public void offlineTheFirstHintOpensAndOnWiFiAloneTheIdsAreFetched() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi both report disconnected, so the splash goes to the first hint without
        // calling the server.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertEquals(User_Hint_One_Activity.class.getName(), splashOutcome().getComponent().getClassName());
        assertEquals(0, server.getRequestCount());

        // A Wi-Fi-only device has no mobile network info; on Wi-Fi it fetches the ids.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.enqueue(new MockResponse().setBody(answer(7)));
        Flash_Video_Downloader_Activity.launchState = 1;
        assertEquals(Main_Screen_Activity.class.getName(), splashOutcome().getComponent().getClassName());
        assertEquals(1, server.getRequestCount());
    }
}
