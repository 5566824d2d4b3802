/*
 * Fetches a URL synchronously with OkHttp and turns the response body into a JSONObject.
 */
package com.daldelin.videodownload.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs on the download tasks' background thread: an HTTP GET whose body is parsed as a JSON
 * object. A failed request or parse gives an empty object, never null.
 */
public class LinkFetcher {
    /**
     * One client per fetcher, reused for every call it makes.
     */
    private final OkHttpClient client = new OkHttpClient();

    public JSONObject fetch(String url) {
        try {
            // execute blocks until the response arrives and the body is read whole into a string;
            // a malformed URL makes the builder throw IllegalArgumentException, which is caught
            // below.
            return new JSONObject(client.newCall(new Request.Builder().url(url).build()).execute().body().string());
        } catch (IOException | JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
