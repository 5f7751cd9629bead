/*
 * The request body posted by MainApiService.bindPushClientId, with one client_id field.
 */
package com.pribevan.xsb_main.bean;

public class BindPushClientIdRequest {
    public String client_id;

    public BindPushClientIdRequest(String client_id) {
        this.client_id = client_id;
    }
}
