package com.pribevan.view.dialog;

/**
 * The items of the bottom share grids.
 */
public class XSBBottomGridDialog {

    public static a_2 getGridItem(int icon, String title) {
        a_2 item = new a_2();
        item.a = title;
        item.b = icon;
        return item;
    }

    public static class a_2 {
        /** 标题 */
        public String a;
        /** 图标资源 */
        public int b;
    }
}
