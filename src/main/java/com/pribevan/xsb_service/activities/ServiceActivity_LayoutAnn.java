/*
 * Inflates the service_activity_main layout for a ServiceActivity, wrapped in the activity's
 * swipe-back view when createSwipeBackView returns one, and then sets up an optional title view
 * through reflection. The first two constructors set the activity's content view directly. The
 * third only builds the view and keeps it in the view field for the caller. All of them end in
 * initTitleView, which looks up title_res inside the layout and gives it the service_title string.
 */
package com.pribevan.xsb_service.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

import java.lang.reflect.Method;

public class ServiceActivity_LayoutAnn {

    public  ServiceActivity_LayoutAnn(ServiceActivity activity){
        this(activity, 0);
    }
    public  ServiceActivity_LayoutAnn(ServiceActivity activity,int title_res){
        //如果没有指定布局则使用默认的资源ID
        int contentLayout = R.layout.service_activity_main;
        if (contentLayout == 0) {
            contentLayout = activity.layoutId();
        }
        //判断是否滑动关闭
        View view = activity.createSwipeBackView(contentLayout);
        if (view != null)
            activity.setContentView(view);
        else
            activity.setContentView(contentLayout);
        //初始化 TitleView设备
        initTitleView(activity, title_res == 0 ? null : activity.findViewById(title_res), null, R.string.service_title, 0, null, null);
    }
    /**
     * Stays null when either of the first two constructors is used.
     */
    public View view;
    /**
     * Does not set the content view. The inflated view (the layout itself when there is no
     * swipe-back view) is kept in the view field for the caller to attach.
     */
    public ServiceActivity_LayoutAnn(ServiceActivity activity, int title_res, ViewGroup containerView) {
        //判断是否滑动关闭
        view = activity.createSwipeBackView(R.layout.service_activity_main);
        if (view == null)
            view = LayoutInflater.from(activity).inflate(R.layout.service_activity_main, containerView, false);
        initTitleView(activity, title_res == 0 ? null : view.findViewById(title_res), null, R.string.service_title, 0, null, null);
    }
    //初始化 TitleView设备
    private void initTitleView(ServiceActivity activity, View titleView, String title, int titleRes, int leftImageRes, int[] rightImageRes, int[] rightTextRes) {
        if (titleView != null ) {
            if(!titleView.getClass().getName().endsWith("TitleView"))
                return;
            activity.setTitleView(titleView);
            try {
                if (titleRes != 0)
                    titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleRes);
                else
                    titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
                if (leftImageRes != 0){
                    if (leftImageRes > 0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftImageRes);
                    else if (leftImageRes < 0)
                        titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
                if (rightImageRes != null) {
                    if (rightImageRes.length == 1)
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageRes[0]);
                    else if (rightImageRes.length == 2){
                        titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightImageRes[0]);
                        titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightImageRes[1]);
                    }
                }
                if (rightTextRes != null) {
                    if (rightTextRes.length == 1)
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextRes[0] != 0 ? activity.getString(rightTextRes[0]) : null);
                    else if (rightTextRes.length == 2){
                        titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, rightTextRes[0] != 0 ? activity.getString(rightTextRes[0]) : null);
                        titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, rightTextRes[1] != 0 ? activity.getString(rightTextRes[1]) : null);
                    }
                }
            } catch (Exception e) {
                // A failing reflective call is only logged, and the setters after it are skipped.
                e.printStackTrace();
            }
        }
    }
    public View getView() {
        return view;
    }
}
