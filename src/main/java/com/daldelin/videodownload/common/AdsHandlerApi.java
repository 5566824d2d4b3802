/*
 * Retrofit endpoint that fetches the ad configuration for the app code passed as the app query
 * parameter.
 */
package com.daldelin.videodownload.common;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AdsHandlerApi {
    @GET("all_ads_handler_api.php?")
    Call<Object> fetchAds(@Query("app") String appCode);
}
