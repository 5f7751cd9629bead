/*
 * Turns service interfaces into Retrofit implementations on the app's base url, and wraps their
 * calls in BaseTask objects that are started at once.
 */
package com.pribevan.xsb_core_net.factory;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the application's base url and runs their calls as tasks.
 */
public class CreateTaskFactory {

    public static <T> T createService(Class<T> service) {
        // A new Retrofit is built on every call, and the base url is read each time.
        return new Retrofit.Builder()
                .baseUrl(XSBCoreApplication.getInstance().getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static BaseTask createTask(Object target, Call<ResponseBody> call, int netRequestCode) {
        // Same as the four-argument form with isFromCache set to false.
        return createTask(target, false, call, netRequestCode);
    }

    public static BaseTask createTask(Object target, boolean isFromCache, Call<ResponseBody> call, int netRequestCode) {
        return new BaseTask(target, isFromCache, call, netRequestCode).execute();
    }
}
