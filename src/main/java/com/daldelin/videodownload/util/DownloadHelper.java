/*
 * Turns a page or media URL into a download. processUrl stores the caller's Context in a static
 * field and refuses URLs that contain a restricted domain. A .fbcdn.net URL gets a Download/Watch
 * chooser. Other URLs open a progress dialog and start an AsyncTask that fetches JSON through
 * LinkFetcher. For link-service replies, the options are listed in a dialog and the chosen one
 * goes to FileDownloader. The static context, progressDialog and dialog fields are shared by every
 * call, so processUrl must run before any task or dialog uses them.
 */
package com.daldelin.videodownload.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.daldelin.videodownload.R;
import com.daldelin.videodownload.common.ApiClient;
import com.daldelin.videodownload.common.PreferenceHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper implements SupportedSites {

    /**
     * Set by processUrl and read by the tasks, dialogs and ad; a later call replaces it for work
     * still pending.
     */
    private static Context context;
    /**
     * Shown by processUrl before a task starts and dismissed in each task's handleResponse.
     */
    public static ProgressDialog progressDialog;
    private static Dialog dialog;

    private static void showFacebookInterstitial() {

        final String placementId=PreferenceHelper.getPreference(context,"FBADSINTERSTITIAL","");

        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads; every other callback, errors included, does
                // nothing, so a failed load simply shows no ad.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });

        // Loading is asynchronous and returns at once; in processUrl the download is queued
        // without waiting for the ad.
        interstitialAd.loadAd();
    }

    /**
     * The response must have "thumbnail", "title" and "urls", and each urls item needs "label" and
     * "id". A missing key throws JSONException, which the caller answers with the "not supported"
     * toast, and no dialog is shown.
     */
    private static void showVideoList(JSONObject serverResponseObject)throws JSONException{
        final String thumbnailUrl=serverResponseObject.getString("thumbnail");
        final String videoTitle=serverResponseObject.getString("title");
        final JSONArray urls=serverResponseObject.getJSONArray("urls");

        dialog=new Dialog(context);
        dialog.setContentView(R.layout.video_item_list_box);
        dialog.setTitle("Title...");
        TextView textView = dialog.findViewById(R.id.text);
        ImageView imageView = dialog.findViewById(R.id.image);
        ListView listView = dialog.findViewById(R.id.ListView);

        // One label per urls entry, in the same order, so a list position maps straight back to
        // urls.getJSONObject(position) in the click handler.
        final String[] data=new String[urls.length()];

        textView.setText(videoTitle);
        if(!thumbnailUrl.equals("")){
            Picasso.with(context).load(thumbnailUrl).resize(100, 100).centerCrop().into(imageView);
        }

        for(int i=0;i<urls.length();i++){
            JSONObject urlObject=urls.getJSONObject(i);
                String item=urlObject.getString("label");
                // Audio-only webm labels are shown as "mp3"; only the displayed copy changes, so
                // the click handler still reads the original label.
                if(item.contains("(audio - no video) webm")){
                    item=item.replace("(audio - no video) webm","mp3");
                }
                data[i]=item;
        }

        ArrayAdapter<String> adapter =new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    JSONObject o=urls.getJSONObject(position);
                    String extension;
                    // The first matching label fragment picks the extension, so order matters: "
                    // 360p - webm" is tested before the general " webm", which maps to ".mp3", and
                    // a label matching none falls back to ".mp4". For example "720p mp4" gives
                    // ".mp4" and "(audio - no video) webm" gives ".mp3".
                    if(o.getString("label").contains(" mp4")){
                        extension=".mp4";
                    }else if(o.getString("label").contains(" mp3")){
                        extension=".mp3";
                    }
                    else if(o.getString("label").contains(" 360p - webm")){
                        extension=".webm";
                    }
                    else if(o.getString("label").contains(" webm")){
                        extension=".mp3";
                    }
                    else if(o.getString("label").contains(" m4a")){
                        extension=".m4a";
                    }
                    else if(o.getString("label").contains(" 3gp")){
                        extension=".3gp";
                    }
                    else if(o.getString("label").contains(" flv")){
                        extension=".flv";
                    }
                    else{
                        extension=".mp4";
                    }

                    // The item's "id" is passed as the download URL; the list dialog closes only
                    // after the request has been queued.
                    FileDownloader.startDownload(context,o.getString("id"),videoTitle, extension);
                    dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * Fetches link-service JSON on a background thread and handles the reply on the UI thread;
     * execute must receive a String[] whose first element is the request URL, which processUrl
     * supplies.
     */
    public static class GenerateLinksTask extends AsyncTask
    {
        LinkFetcher fetcher;

        public GenerateLinksTask()
        {
            fetcher = new LinkFetcher();
        }
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchLinks((String[]) objects);
        }
        @Override
        protected void onPostExecute(Object o) {
            handleResponse((JSONObject) o);
        }

        protected JSONObject fetchLinks(String... uri)
        {
            return fetcher.fetch(uri[0]);
        }
        protected void handleResponse(JSONObject object)
        {
            Log.e("ERROR",object.toString());
            progressDialog.dismiss();

            // If the reply has no "error" key, status stays empty and the reply goes on to
            // showVideoList.
            String status="";
            try {
                status=object.getString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The checks match substrings, so any error text containing "miss" also stops here
            // with the toast.
            if(status.contains("not-supported") || status.contains("no_media_found") || status.contains("miss")){
                AppUtils.showToast(context,"This url not supported or no media found!");
                return;
            }

            try {
                showVideoList(object);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(context,"This url not supported or no media found!");
            }
        }
    }

    /**
     * Same fetch-then-handle flow as GenerateLinksTask, for the rewritten "/api/" URL; the
     * episode's "video_tag" is only shown as a toast, and no download is started.
     */
    public static class TvfPlayTask extends AsyncTask
    {
        LinkFetcher fetcher;

        public TvfPlayTask()
        {
            fetcher = new LinkFetcher();
        }
        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchLinks((String[]) objects);
        }
        @Override
        protected void onPostExecute(Object o) {

            handleResponse((JSONObject) o);
        }

        protected JSONObject fetchLinks(String... uri)
        {
            return fetcher.fetch(uri[0]);
        }
        protected void handleResponse(JSONObject object)
        {
            Log.e("ERROR","Eroor");
            progressDialog.dismiss();
            String respCode="";
            try {
                respCode=object.getString("resp_code");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A "resp_code" containing "401" ends with a login toast; if the key is missing,
            // respCode stays empty and the episode is read instead.
            if(respCode.contains("401")){
                AppUtils.showToast(context,"Please login first then try to download TVFPlay videos");
                return;
            }

            try {
                JSONObject data=object.getJSONObject("episode");
                AppUtils.showToast(context,data.getString("video_tag"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            super.onPostExecute(object);
        }
    }

    public static void processUrl(Context con, final String url, final String videoTitle) {

        boolean isAllowed=true;

        // Each restricted domain is tested by substring, so a match anywhere in the URL, even in
        // its query, blocks it.
        for (String domain : RESTRICTED_DOMAINS) {
            if (url.contains(domain)) {
                isAllowed=false;
            }
        }

        // Stored before the restriction check so that the refusal toast and every later helper use
        // this Context.
        context=con;

        if(isAllowed!=true){
            AppUtils.showToast(context, "We cannot allow to download videos form this website.");
            return;
        }

        // Direct Facebook CDN video: offer download or playback
        if(url.contains(".fbcdn.net")){
            // The chosen option is compared by its text below, so these labels and that equals
            // check must stay in step.
            final CharSequence[] options = {"Download", "Watch"};
            AlertDialog.Builder builder = new AlertDialog.Builder(con);
            builder.setTitle("Download / Watch");
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    if (options[item].equals("Download")) {
                        dialog.dismiss();
                        // The ad load and the download start together; the download does not wait
                        // for the ad.
                        showFacebookInterstitial();
                        FileDownloader.startDownload(context,url,videoTitle, ".mp4");
                    } else {
                        Toast.makeText(context,"Please Wait Video Loading...",Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                        VideoPlayerDialog.showVideo(context,url, videoTitle, ".mp4");
                    }
                }
            });
            builder.show();
            return;
        }

        progressDialog = new ProgressDialog(con);
        progressDialog.setMessage("Generating download links");
        progressDialog.show();

        if(url.startsWith("https://tvfplay.com")){
            String apiUrl = url.replace("https://tvfplay.com/", "https://tvfplay.com/api/");
            new TvfPlayTask().execute(new String[]{apiUrl});
        }
        else{
            // The page URL fills the format placeholder of ApiClient.linkServiceUrl.
            new GenerateLinksTask().execute(new String[]{String.format(ApiClient.linkServiceUrl, url)});
        }
    }

}
