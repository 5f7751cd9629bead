/*
 * When the stored confirmation flag is 1, calls the application's doSomething with code 1000 at
 * start-up; otherwise does nothing.
 */
package com.pribevan.xsb_main;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb.loginregister.utils.PermissionHelper;

/**
 * 启动时的初始化：权限说明确认过之后，直接做隐私协议之后的初始化
 */
public class StartupInitializer {

    public static void init(XSBApplication application) {
        if (SPUtil.get().getInt(PermissionHelper.CONFIRMED_KEY, 0) == 1) {
            application.doSomething(1000);
        }
    }
}
