package com.pribevan.view.dialog;

/**
 * The items of the bottom share grids.
 */
public class XSBBottomGridDialog {

    public static GridItem getGridItem(int icon, String title) {
        GridItem item = new GridItem();
        item.title = title;
        item.icon = icon;
        return item;
    }

    public static class GridItem {
        /** 标题 */
        public String title;
        /** 图标资源 */
        public int icon;
    }
}
