/*
 * Holds one ServiceApi for the process. CreateTaskFactory creates it on the first getServiceApi
 * call, and every later call returns it from the static field.
 */
package com.pribevan.xsb_service.application;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.api.ServiceApi;

/**
 * 服务应用程序管理器
 */

public class ServiceApplication extends XSBCoreApplication {
    private static ServiceApi serviceApi;
    public static ServiceApi getServiceApi() {
        if (serviceApi == null)
            serviceApi = CreateTaskFactory.createService(ServiceApi.class);
        return serviceApi;
    }
}
