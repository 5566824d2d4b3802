/*
 * Static endpoint settings and a single shared Retrofit instance for the ad-config API.
 * getRetrofit builds that instance on its first call from baseUrl, a lenient Gson converter and an
 * OkHttp client with body logging, and returns the same one afterwards.
 */
package com.daldelin.videodownload.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static String siteUrl = "https://maker-site.example/home";
    // The ad-config API and the link service; runs and tests point them at this machine.
    public static String baseUrl = "http://api-host.example/android_data/";
    /**
     * %1$s is a positional format placeholder, filled by String.format with the page URL.
     */
    public static String linkServiceUrl = "https://www.saveitoffline.com/process/?url=%1$s&type=json";
    public static String appCode = "YOUR_APP_ID";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static String dateKey = "DATEALOADTS";

    private static Retrofit retrofit;
    /**
     * Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
     */
    private static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of each request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder.addInterceptor(loggingInterceptor);
        // Built only once, so baseUrl must be set before the first call; changes made after that
        // do not reach the shared instance.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClientBuilder.build())
                    .build();
        }
        return retrofit;
    }

}
