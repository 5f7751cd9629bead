package com.pribevan.xsb_service.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 服务接口
 */
public interface ServiceApi {
    /*** 服务栏目及其服务*/
    @GET("api/service/list")
    Call<ResponseBody> getServiceList();
}
