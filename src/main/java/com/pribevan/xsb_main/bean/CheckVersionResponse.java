/*
 * The version and package url used by MainActivityPresenter.downLoadAPK; setVerBean copies both
 * from the settings page's version bean, which must not be null.
 */
package com.pribevan.xsb_main.bean;

import com.pribevan.xsb.settings.response.AboutUsCheckVersionResponse;

public class CheckVersionResponse {

    public static class VersionBean {
        public String version;
        public String pkg_url;

        public void setVerBean(AboutUsCheckVersionResponse.VersionBean verBean) {
            version = verBean.version;
            pkg_url = verBean.pkg_url;
        }
    }
}
