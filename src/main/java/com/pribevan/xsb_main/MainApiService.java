/*
 * Retrofit endpoints relative to the app's base url: bind a push client id, fetch the home config,
 * and fetch the feature switches. Each returns the raw response body.
 */
package com.pribevan.xsb_main;

import com.pribevan.xsb_main.bean.BindPushClientIdRequest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MainApiService {

    @POST("api/push/bind_client_id")
    Call<ResponseBody> bindPushClientId(@Body BindPushClientIdRequest request);

    @GET("api/app_feature/home_config")
    Call<ResponseBody> getHomeConfig();

    @GET("api/app_feature/function_switchers")
    Call<ResponseBody> getFunctionSwitchers();
}
