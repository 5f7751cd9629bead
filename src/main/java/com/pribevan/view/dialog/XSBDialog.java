/*
 * A titled dialog built by createDialog. Title, content and both buttons are each filled by
 * setText, which hides a view whose text is null or empty. setContentLayout can replace the
 * content area with a layout.
 */
package com.pribevan.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pribevan.xsb_main.R;

/**
 * 应用的通用弹窗：标题、内容、左右两个按钮（文字为空的不显示）
 */
public class XSBDialog extends Dialog {

    XSBDialog(Activity activity) {
        super(activity);
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xsb_dialog_layout);
    }

    public static XSBDialog createDialog(Activity activity, String title, String content, String leftText, String rightText) {
        XSBDialog dialog = new XSBDialog(activity);
        setText(dialog.findViewById(R.id.tv_title), title);
        setText(dialog.findViewById(R.id.tv_content), content);
        setText(dialog.findViewById(R.id.tv_left), leftText);
        setText(dialog.findViewById(R.id.tv_right), rightText);
        // The left button dismisses the dialog; this method gives the right button no click
        // action.
        dialog.findViewById(R.id.tv_left).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    private static void setText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * 以布局代替文字内容
     */
    public XSBDialog setContentLayout(int layoutId) {
        ViewGroup content = findViewById(R.id.fl_dialog_content);
        // The old children are removed first, so the new layout replaces the content rather than
        // adding to it.
        content.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, content, true);
        return this;
    }

    public void show(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }
}
