/*
 * Bottom-anchored dialog that fills the screen with one image loaded from a URL and a close
 * button. The caller stores the URL with showCard, and initView reads it later. When the URL is
 * non-empty, initView makes the image view visible and starts the load. Otherwise the image view
 * keeps whatever visibility the layout gives it. initView finishes by calling initWindow to size
 * the window.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pribevan.utils.UiUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.zjrb.a.a.a.b;

/**
 * @description: 预览图片弹出窗
 */
public class PreviewImgDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {

    /**
     * Set only by showCard and read once in initView, so it only takes effect if it is set before
     * initView runs.
     */
    String imgUrl;
    ImageView img_preview;

    public PreviewImgDialog(Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public PreviewImgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_preview_img_layout;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);

        ImageView img_close = findViewById(R.id.img_close);
        // The close button is optional in the layout; without it the dialog still closes on an
        // outside tap.
        if (img_close != null) {
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        img_preview = findViewById(R.id.img_preview);

        if (!TextUtils.isEmpty(imgUrl)) {
            UiUtils.setVisibility(img_preview, View.VISIBLE);
            b.a(img_preview).c(imgUrl).d(Integer.MIN_VALUE).m().a(img_preview);
        }
        initWindow(getWindow());
    }

    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Both dimensions are match-parent, so the preview covers the whole screen rather than
            // sitting as a strip at the bottom.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showCard(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
