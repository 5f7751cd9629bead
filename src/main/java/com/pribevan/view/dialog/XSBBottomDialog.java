/*
 * Base for bottom dialogs: a subclass supplies its layout id and its view setup, and onCreate
 * applies them in that order.
 */
package com.pribevan.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A dialog at the bottom of the screen: its layout from getLayoutId(), its views set up in initView().
 */
public abstract class XSBBottomDialog<T> extends Dialog {

    public XSBBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView so that initView can find its views with
        // findViewById.
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initWindow(Window window);

    /**
     * An item click in the dialog: the view, its item, its position and the dialog.
     */
    public interface OnDialogItemClickListener<T> {
        /**
         * The dialog is passed along so the listener can dismiss it.
         */
        void onItemClick(View view, T item, int position, Dialog dialog);
    }
}
