/*
 * Runs one Retrofit call and routes its result to the target method whose MvpNetResult annotation
 * has the same request code and the same success flag. The HTTP response is unwrapped from its
 * JSON envelope on the callback thread. A success converts "data" to the method's parameter type,
 * and a failure passes message, code and the cache flag. The application may swallow errors before
 * lookup, or any result just before the call. The call itself is always posted to the main thread.
 * If no annotated method matches, the result is dropped without notice.
 */
package com.core.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;
import java.lang.reflect.Method;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs one request and hands its result to the target's {@link MvpNetResult} method with the same code,
 * on the main thread. The server answers {"code":0,"data":...}; a non-zero code is a failure.
 */
public class BaseTask implements Callback<ResponseBody> {
    final Object target;
    final boolean isFromCache;
    final Call<ResponseBody> call;
    final int netRequestCode;

    public BaseTask(Object target, boolean isFromCache, Call<ResponseBody> call, int netRequestCode) {
        this.target = target;
        this.isFromCache = isFromCache;
        this.call = call;
        this.netRequestCode = netRequestCode;
    }

    /**
     * Asynchronous; returns this so the caller can keep the task, for example to cancel its call
     * later.
     */
    public BaseTask execute() {
        call.enqueue(this);
        return this;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // An HTTP error status or an empty body fails with the HTTP status code, not with an
            // envelope code.
            if (!response.isSuccessful() || response.body() == null) {
                fail(response.message(), response.code());
                return;
            }
            // Example: {"code":0,"data":{"id":1}} calls succeed with the text of "data".
            // {"code":5,"message":"x"} calls fail("x", 5).
            JSONObject envelope = JSON.parseObject(response.body().string());
            int code = envelope.getIntValue("code");
            if (code != 0) {
                fail(envelope.getString("message"), code);
            } else {
                succeed(envelope.getString("data"));
            }
        } catch (IOException | RuntimeException e) {
            // Read errors and malformed JSON are reported with code -1.
            fail(String.valueOf(e.getMessage()), -1);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fail(String.valueOf(t.getMessage()), -1);
    }

    private void succeed(String data) {
        Method method = find(true);
        if (method == null) {
            return;
        }
        // Uses the generic parameter type, so a first parameter of type List<Foo> receives a typed
        // list.
        Object value = JSON.parseObject(data, method.getGenericParameterTypes()[0]);
        // A one-parameter method receives only the value; any other method receives the value
        // followed by isFromCache.
        deliver(method, value, 0, true, method.getParameterCount() == 1 ? new Object[]{value} : new Object[]{value, isFromCache});
    }

    private void fail(String errorMsg, int errorCode) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The application can take over an error, for example by its code, before any target
        // method is looked up.
        if (app != null && app.errorCodeIntercept(errorMsg, errorCode)) {
            return;
        }
        Method method = find(false);
        if (method != null) {
            // Failure methods must take (String, int, boolean) in that order.
            deliver(method, errorMsg, errorCode, false, new Object[]{errorMsg, errorCode, isFromCache});
        }
    }

    private void deliver(Method method, Object value, int resultCode, boolean isSuccess, Object[] args) {
        // Retrofit callbacks arrive on a background thread, so the call is posted to the main
        // thread and target methods may touch views.
        new Handler(Looper.getMainLooper()).post(() -> {
            XSBCoreApplication app = XSBCoreApplication.getInstance();
            if (app != null && app.isInterceptResponse(this, value, resultCode, isSuccess)) {
                return;
            }
            try {
                // Allows private annotated methods to be called.
                method.setAccessible(true);
                method.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                // Reflection errors are rethrown on the main thread instead of being lost.
                throw new IllegalStateException(e);
            }
        });
    }

    private Method find(boolean isSuccess) {
        // Searches the target's own class before its superclasses. getDeclaredMethods has no
        // defined order, so keep one match per code and kind in each class.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MvpNetResult result = method.getAnnotation(MvpNetResult.class);
                if (result != null && result.netRequestCode() == netRequestCode && result.isSuccess() == isSuccess) {
                    return method;
                }
            }
        }
        return null;
    }
}
