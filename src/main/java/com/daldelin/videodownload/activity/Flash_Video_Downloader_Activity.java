/*
 * Splash screen that, after a fixed delay, either fetches the remote ad configuration or, with no
 * network, opens the first hint screen. onCreate posts a delayed task on the handler. That task
 * checks connectivity and calls loadAdConfig, whose Retrofit callback stores the ad IDs through
 * PreferenceHelper and then opens the main screen. Every outcome of the request (success, another
 * status, malformed JSON or network failure) ends by starting Main_Screen_Activity and finishing
 * the splash. The stored IDs are read back elsewhere, for example INTERSTITIAL and ADMOB_APP_ID in
 * InterstitialAdManager and FBADSBANNER in Staring_Vids_Handle_Activity.
 */
package com.daldelin.videodownload.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.daldelin.videodownload.R;
import com.daldelin.videodownload.common.AdsHandlerApi;
import com.daldelin.videodownload.common.ApiClient;
import com.daldelin.videodownload.common.InterstitialAdManager;
import com.daldelin.videodownload.common.PreferenceHelper;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Flash_Video_Downloader_Activity extends AppCompatActivity {
    /**
     * Public and static, so its value outlives this activity instance; it starts at 1 and onCreate
     * sets it to 0.
     */
    public static int launchState = 1;
    /**
     * Created when the activity is constructed on the main thread, so posted tasks run there and
     * can start activities directly.
     */
    private final Handler handler = new Handler();

    public void loadAdConfig() {
        // The call is asynchronous; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which is why they can start activities without switching threads.
        ApiClient.getRetrofit().create(AdsHandlerApi.class).fetchAds("all_video_down_api").enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                int statusCode = response.code();
                if (response.isSuccessful()) {
                    try {
                        // isSuccessful covers every 2xx code, but the IDs are read only for
                        // exactly 200; a 204, for example, takes the else branch and opens the
                        // main screen with nothing stored.
                        if (statusCode == 200) {
                            // The converter yields the body as a generic Object made of maps and
                            // lists, so it is turned back into JSON text to be read with org.json.
                            String jsonInString = new Gson().toJson(response.body());
                            JSONObject bodyObj = new JSONObject(jsonInString);
                            // getString returns the text of the value, so data may hold either a
                            // nested object or a string containing JSON; both parse on the next
                            // line.
                            String dataString = bodyObj.getString("data");
                            JSONObject dataobj = new JSONObject(dataString);
                            // All seven lookups run before any write, so if one key is missing the
                            // JSONException is thrown before anything is stored and the earlier
                            // values stay.
                            String Admob_Ads_Banner_ID = dataobj.getString("Admob_Ads_Banner_ID");
                            String Admob_Ads_Interstitial_ID = dataobj.getString("Admob_Ads_Interstitial_ID");
                            String StartApp_AdsID = dataobj.getString("StartApp_AdsID");
                            String Facebook_Ads_Banner_ID = dataobj.getString("Facebook_Ads_Banner_ID");
                            String Facebook_Ads_Interstitial_ID = dataobj.getString("Facebook_Ads_Interstitial_ID");
                            String Facebook_Ads_Native_ID = dataobj.getString("Facebook_Ads_Native_ID");
                            String Admob_App_ID = dataobj.getString("Admob_Ads_Appli_ID");

                            // Stored under keys that differ from the JSON names, e.g.
                            // Admob_Ads_Banner_ID becomes BANNER and Admob_Ads_Appli_ID becomes
                            // ADMOB_APP_ID; readers must use these keys.
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "BANNER", Admob_Ads_Banner_ID);
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "INTERSTITIAL", Admob_Ads_Interstitial_ID);
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "STARTAPPADSID", StartApp_AdsID);
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "FBADSBANNER", Facebook_Ads_Banner_ID);
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "FBADSINTERSTITIAL", Facebook_Ads_Interstitial_ID);
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "FBADSNATIVE", Facebook_Ads_Native_ID);
                            PreferenceHelper.setPreference(Flash_Video_Downloader_Activity.this, "ADMOB_APP_ID", Admob_App_ID);

                            // Finishing removes the splash, so pressing back on the main screen
                            // does not return here.
                            startActivity(new Intent(Flash_Video_Downloader_Activity.this,Main_Screen_Activity.class));
                            finish();
                        } else {
                            startActivity(new Intent(Flash_Video_Downloader_Activity.this,Main_Screen_Activity.class));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        startActivity(new Intent(Flash_Video_Downloader_Activity.this,Main_Screen_Activity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(Flash_Video_Downloader_Activity.this,Main_Screen_Activity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                startActivity(new Intent(Flash_Video_Downloader_Activity.this,Main_Screen_Activity.class));
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_video_downloader);
        launchState = 0;
        // After 2900 ms the splash either loads the config or, when offline, goes to the hint
        // screen instead of the main screen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAdManager.isNetworkConnected(Flash_Video_Downloader_Activity.this)) {
                    loadAdConfig();
                } else {
                    startActivity(new Intent(Flash_Video_Downloader_Activity.this,User_Hint_One_Activity.class));
                    finish();
                }
            }
        }, 2900);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends opens no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
