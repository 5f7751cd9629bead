/*
 * A version string and a package url, copied by CheckVersionResponse.VersionBean.setVerBean.
 */
package com.pribevan.xsb.settings.response;

public class AboutUsCheckVersionResponse {

    public static class VersionBean {
        public String version;
        public String pkg_url;
    }
}
