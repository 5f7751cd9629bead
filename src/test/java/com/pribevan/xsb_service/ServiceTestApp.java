package com.pribevan.xsb_service;

import com.pribevan.standin.StandInServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.application.ServiceApplication;

import java.lang.reflect.Field;

/** The service screen's host in tests: its base url is the stand-in server. */
public class ServiceTestApp extends XSBCoreApplication {
    /**
     * Static, so later application objects reuse the same server and port; it stays null until the
     * first onCreate, and getBaseUrl needs it set.
     */
    static StandInServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        try {
            if (server == null) server = new StandInServer();
            ServiceRoutes.register(server);
            // getServiceApi() keeps the first service it makes: drop one made on another test's url
            Field api = ServiceApplication.class.getDeclaredField("serviceApi");
            api.setAccessible(true);
            api.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getBaseUrl() {
        return server.url();
    }
}
