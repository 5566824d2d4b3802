package com.daldelin.videodownload.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.support.design.widget.BottomNavigationView;
import android.widget.ListView;

import com.daldelin.videodownload.Host;
import com.daldelin.videodownload.R;
import com.daldelin.videodownload.activity.Manage_All_Social_Apps_Activity;
import com.daldelin.videodownload.activity.Share_Setting_Activity;
import com.daldelin.videodownload.common.ApiClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import stubs.LinkService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: video downloads and the download folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        ApiClient.linkServiceUrl = server.url("/process/").toString() + "?url=%1$s&type=json";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ShadowDownloadManager downloads() {
        // Ids count from 0 in each test.
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private String lastDestination() {
        return shadowOf(downloads().getRequest(downloads().getRequestCount() - 1)).getDestination().getPath();
    }

    /** The list dialog that a link service answer opens, once the task is done. */
    private static ListView videoList() throws Exception {
        assertTrue(Host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.ListView) != null;
            }
        }));
        return ShadowDialog.getLatestDialog().findViewById(R.id.ListView);
    }

    @Test
    public void aPageVideoFromTheBrowserIsListedByTheLinkServiceAndDownloaded() throws Exception {
        server.enqueue(new MockResponse().setBody("<html><head><title>Beach day</title></head>"
                + "<body><video poster=\"\"><source src=\"/media/clip.mp4\"></video></body></html>"));
        LinkService linkService = new LinkService();
        ApiClient.linkServiceUrl = linkService.linkServiceUrl();
        String page = server.url("/watch").toString();
        Manage_All_Social_Apps_Activity browser = Robolectric.buildActivity(Manage_All_Social_Apps_Activity.class,
                new Intent(app, Manage_All_Social_Apps_Activity.class).putExtra("URL", page)).setup().get();
        ((BottomNavigationView) browser.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_download);

        ListView list = videoList();
        linkService.stop();
        assertEquals("/watch", server.takeRequest().getPath());
        assertEquals("video - mp4", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(1, downloads().getRequestCount());
        assertEquals(server.url("/media/clip.mp4").toString(), shadowOf(downloads().getRequest(0)).getUri().toString());
        assertTrue(lastDestination().endsWith("/Download/all_video_downloader/Beach-day.mp4"));
    }

    @Test
    public void theListShowsTheLabelsAndTheChosenOneKeepsItsExtension() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"title\": \"Clip\", \"thumbnail\": \"\", \"urls\": ["
                + "{\"label\": \"(audio - no video) webm\", \"id\": \"http://127.0.0.1/a\"},"
                + "{\"label\": \"video 360p - webm\", \"id\": \"http://127.0.0.1/b\"},"
                + "{\"label\": \"hd\", \"id\": \"http://127.0.0.1/c\"}]}"));
        DownloadHelper.processUrl(activity, "http://example.org/v", "ignored");
        ListView list = videoList();
        assertEquals("http://example.org/v", server.takeRequest().getRequestUrl().queryParameter("url"));
        String[] shown = {"mp3", "video 360p - webm", "hd"};
        String[] saved = {"Clip.mp3", "Clip.webm", "Clip.mp4"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], list.getAdapter().getItem(i));
            list.performItemClick(null, i, 0);
            assertTrue(lastDestination().endsWith("/" + saved[i]));
        }
    }

    @Test
    public void restrictedSitesAndErrorAnswersAreRefused() throws Exception {
        DownloadHelper.processUrl(activity, "https://www.youtube.com/watch?v=1", "t");
        assertEquals("We cannot allow to download videos form this website.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("{\"error\": \"no_media_found\"}"));
        DownloadHelper.processUrl(activity, "http://example.org/none", "t");
        assertTrue(Host.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "This url not supported or no media found!".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void aFacebookVideoIsDownloadedOrWatched() {
        String video = "https://video.example.fbcdn.net/v/clip.mp4";
        DownloadHelper.processUrl(activity, video, "Beach day");
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(video, shadowOf(downloads().getRequest(0)).getUri().toString());
        assertTrue(lastDestination().endsWith("/all_video_downloader/Beach-day.mp4"));

        DownloadHelper.processUrl(activity, video, "Beach day");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.video_view));
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void tvfPlayAnswersAskForALoginOrShowTheEpisode() throws Exception {
        Field context = DownloadHelper.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, activity);
        DownloadHelper.progressDialog = new ProgressDialog(activity);
        new DownloadHelper.TvfPlayTask().handleResponse(new JSONObject("{\"resp_code\": \"401\"}"));
        assertEquals("Please login first then try to download TVFPlay videos", ShadowToast.getTextOfLatestToast());
        new DownloadHelper.TvfPlayTask().handleResponse(new JSONObject("{\"resp_code\": \"200\", \"episode\": {\"video_tag\": \"Episode 3\"}}"));
        assertEquals("Episode 3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFolderSetInTheSettingsIsWhereDownloadsGo() {
        Activity settings = Robolectric.buildActivity(Share_Setting_Activity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((EditTextPreference) fragment.findPreference("path")).setText("/storage/emulated/0/Saved");
        FileDownloader.startDownload(activity, "http://127.0.0.1/v.mp4", "v", ".mp4");
        assertTrue(lastDestination().endsWith("/Download/Saved/v.mp4"));
    }
}
