/*
 * The app's base Application with default hooks, which subclasses override: getBaseUrl, the
 * intercept checks and the rest. The static instance, the int-keyed tags and the account are
 * shared state that any part of the app can read.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Application;
import android.util.SparseArray;

import com.core.network.BaseTask;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.network.AppUrlTransform;

/**
 * The base Application: holds the app instance, a tag store shared across screens, the account and
 * the hooks the network core and the modules call.
 */
public class XSBCoreApplication extends Application {
    /**
     * Null until setInstance is called; callers such as CreateTaskFactory and AppHelper reach the
     * app through it.
     */
    private static XSBCoreApplication instance;
    /**
     * Keys are int ids such as R.id.isAppRunning, which MainActivity sets and clears.
     */
    private final SparseArray<Object> tags = new SparseArray<>();
    private Account account;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    public static void setInstance(XSBCoreApplication application) {
        instance = application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // AppManager is registered for activity lifecycle callbacks, so from here on it hears of
        // every activity in this app.
        registerActivityLifecycleCallbacks(AppManager.getAppManager());
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public Object getTag(int key, Object defaultValue) {
        // Returns defaultValue when key was never set.
        return tags.get(key, defaultValue);
    }

    public void setTag(int key, Object value) {
        tags.put(key, value);
    }

    /**
     * Work the modules ask of the app by code; the app decides what each code does.
     */
    public void doSomething(int code) {
    }

    public void bindPushCliendId() {
    }

    /**
     * Called before a result is delivered; true stops the delivery.
     */
    public <V> boolean isInterceptResponse(BaseTask baseTask, V v, int resultCode, boolean isSuccess, Object... carry) {
        return false;
    }

    /**
     * Called for a non-zero result code; true means the app handled it and no failure is delivered.
     */
    public boolean errorCodeIntercept(String errorMsg, int errorCode) {
        return false;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public String getBaseUrl() {
        // Null by default; a subclass must return a url before CreateTaskFactory.createService is
        // called, because Retrofit rejects a null base url.
        return null;
    }

    public String getChannel() {
        return null;
    }

    protected AppUrlTransform getAppUrlTransform() {
        return null;
    }
}
