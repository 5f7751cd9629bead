/*
 * Bottom share sheet with two rows of share targets, plus an optional screenshot card. initView
 * wires each row's adapter to forward clicks, with the dialog itself, to a listener the caller
 * sets. When a card URL was stored before initView, initView shows the card, loads its image and
 * builds a third, one-item "save" adapter. Two choose buttons then swap the bottom row between the
 * link items and the save item, and record the choice in isShareCard. Tapping the card opens a
 * PreviewImgDialog. Saving dismisses the dialog once UiUtils reports the file written.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.UiUtils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.SaveImageCallback;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.zjrb.a.a.a.b;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 分享弹出窗
 */
public class ShareDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {


    RecyclerView topRecyclerView, bottomRecyclerView;
    TextView tv_cancel, tv_shareLinkTypeTitle, tv_shareLinkTypeFrom;
    /**
     * Read at click time, so they may be set before or after the dialog is shown; while null,
     * clicks in that row do nothing.
     */
    XSBBottomDialog.OnDialogItemClickListener<XSBBottomGridDialog.GridItem> topOnItemClickListener, bottomOnItemClickListener;
    View ll_shareCard, fl_shareCard, ll_cardRight, ll_cardLeft;
    ImageView img_shareCard, img_rightChoose, img_leftChoose;
    /**
     * bottomSaveCardAdapter exists only when initView found a non-empty card URL and an
     * img_shareCard view.
     */
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> topAdapter, bottomAdapter, bottomSaveCardAdapter;


    public ShareDialog(Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_share_layout;
    }

    /**
     * Written by showCard or showCardLink; initView uses its emptiness to decide whether the card
     * area, the card image and the save adapter appear at all.
     */
    String cardImgUrl;
    /**
     * Kept only when showCardLink got both a non-empty URL and a non-empty title.
     */
    String title;
    /**
     * When present, its doc_title is written last in initView, so it replaces any title from
     * showCardLink.
     */
    NewsDetailBean newsDetailBean;

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);

        topRecyclerView = findViewById(R.id.topRecyclerView);

        //左右选择按钮区域以下控件
        tv_shareLinkTypeTitle = findViewById(R.id.tv_shareLinkTypeTitle);

        //顶部适配器
        topAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder viewHolder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(viewHolder, item);
            }
        };

        topRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position) {
                if (null != topOnItemClickListener) {
                    topOnItemClickListener.onItemClick(view, item, position, ShareDialog.this);
                }
            }
        });

        //底部
        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);

        // Starts empty and is filled by setBottomData; it is the bottom row's adapter until the
        // left choose button swaps in the save adapter.
        bottomAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {
            @Override
            protected void setViewData(BaseRecycleViewHolder viewHolder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(viewHolder, item);
            }
        };

        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position) {
                if (null != bottomOnItemClickListener) {
                    bottomOnItemClickListener.onItemClick(view, item, position, ShareDialog.this);
                }
            }
        });

        //取消按钮
        tv_cancel = findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        //分享截图页面控件
        ll_cardRight = findViewById(R.id.ll_cardRight);
        ll_cardLeft = findViewById(R.id.ll_cardLeft);
        fl_shareCard = findViewById(R.id.fl_shareCard);
        img_shareCard = findViewById(R.id.img_shareCard);
        img_rightChoose = findViewById(R.id.img_rightChoose);
        // The right button selects link sharing: it marks itself selected, restores the link items
        // in the bottom row and sets isShareCard false.
        if (null != img_rightChoose) {
            img_rightChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_rightChoose.setImageResource(R.drawable.news_share_card_select_btn);
                    img_leftChoose.setImageResource(R.drawable.news_share_card_unselect_btn);
                    ll_cardRight.setBackgroundResource(R.drawable.news_share_dialog_card_right_selector);
                    ll_cardLeft.setBackgroundResource(R.drawable.news_share_dialog_card_left_normal);
                    //适配器切换
                    bottomRecyclerView.setAdapter(bottomAdapter);
                    isShareCard = false;
                }
            });
        }
        img_leftChoose = findViewById(R.id.img_leftChoose);
        if (null != img_leftChoose) {
            // The left button selects card sharing: it mirrors the right button's styling and puts
            // the single save item in the bottom row.
            img_leftChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_leftChoose.setImageResource(R.drawable.news_share_card_select_btn);
                    img_rightChoose.setImageResource(R.drawable.news_share_card_unselect_btn);
                    ll_cardLeft.setBackgroundResource(R.drawable.news_share_dialog_card_left_selector);
                    ll_cardRight.setBackgroundResource(R.drawable.news_share_dialog_card_right_normal);
                    //适配器切换
                    bottomRecyclerView.setAdapter(bottomSaveCardAdapter);
                    isShareCard = true;
                }
            });
        }
        tv_shareLinkTypeFrom = findViewById(R.id.tv_shareLinkTypeFrom);
        if (null != tv_shareLinkTypeFrom) {
            // The "shared from" text is formatted with the app name.
            tv_shareLinkTypeFrom.setText(
                    tv_shareLinkTypeFrom.getResources().getString(R.string.news_share_dialog_shareFrom, tv_shareLinkTypeFrom.getResources().getString(R.string.app_name)));
        }
        ll_shareCard = findViewById(R.id.ll_shareCard);
        if (TextUtils.isEmpty(cardImgUrl)) {
            UiUtils.setVisibility(ll_shareCard, View.GONE);
        } else {
            UiUtils.setVisibility(ll_shareCard, View.VISIBLE);
            // Re-applies the stored fields now that tv_shareLinkTypeTitle has been found, so a
            // bean title set before initView reaches the view.
            showCard(cardImgUrl, newsDetailBean);
            if (!TextUtils.isEmpty(title) && null != tv_shareLinkTypeTitle) {
                tv_shareLinkTypeTitle.setText(title);
            }
            loadCardUrl();
        }
        // The card image uses the same emptiness test as the card area, so both hide or show
        // together.
        UiUtils.setVisibility(img_shareCard, TextUtils.isEmpty(cardImgUrl) ? View.GONE : View.VISIBLE);

        //底部适配器
        //保存图片
        if (!TextUtils.isEmpty(cardImgUrl) && img_shareCard != null) {
            List<XSBBottomGridDialog.GridItem> data = new ArrayList<>();
            // The only item is the save entry, so the click handler below ignores which item and
            // position were tapped.
            data.add(XSBBottomGridDialog.getGridItem(R.mipmap.app_share_save_icon, "保存到本地"));
            bottomSaveCardAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(data, R.layout.news_share_itemlayout_vertical) {
                @Override
                protected void setViewData(BaseRecycleViewHolder viewHolder, XSBBottomGridDialog.GridItem item, int position) {
                    initViewHolderItem(viewHolder, item);
                }
            };

            bottomSaveCardAdapter.setOnItemClickListener(new OnItemClickListener<XSBBottomGridDialog.GridItem>() {
                @Override
                public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position) {
                    saveImg(img_shareCard);
                }
            });
            b.a(img_shareCard).c(cardImgUrl).d(Integer.MIN_VALUE).m().a(img_shareCard);
        }
        // The card container always gets this listener, but a tap opens the preview only when a
        // card URL exists.
        fl_shareCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(cardImgUrl)) {
                    // The preview gets the unwrapped context from getActivityContext rather than
                    // the view's own context.
                    PreviewImgDialog dialog = new PreviewImgDialog(getActivityContext(v));
                    dialog.showCard(cardImgUrl);
                    dialog.show();
                }
            }
        });

        // Runs after the showCardLink title was applied, so for example a stored title "A" and a
        // bean with doc_title "B" leave "B" shown.
        if (null != tv_shareLinkTypeTitle && null != newsDetailBean) {
            tv_shareLinkTypeTitle.setText(newsDetailBean.doc_title);
        }
        initWindow(getWindow());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void saveImg(ImageView img_shareCard) {
        // The image saved is the one at cardImgUrl; the ImageView only supplies the context. The
        // dialog closes only from the hasSaved callback.
        UiUtils.saveImage(getActivityContext(img_shareCard), cardImgUrl, new SaveImageCallback() {
            @Override
            public void hasSaved(String filePath) {
                dismiss();
            }
        });
    }

    /**
     * Context在activity内部其实底层是被包了一层ContextThemeWrapper
     */
    public Context getActivityContext(View view) {
        // Only one wrapper layer is removed; any other context is returned unchanged.
        if (view.getContext() instanceof ContextThemeWrapper) {
            return ((ContextThemeWrapper) view.getContext()).getBaseContext();
        } else {
            return view.getContext();
        }
    }

    /**
     * A Dialog gets no permission callback from the platform, so the host has to forward its
     * result here.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This acts only for the storage request code and only when a card exists. Only the first
        // grant result is checked before the save is retried.
        if (!TextUtils.isEmpty(cardImgUrl) && img_shareCard != null && requestCode == UiUtils.REQUEST_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ) {
                saveImg(img_shareCard);
            }
        }
    }

    /**
     * All three adapters bind their items through this method, so every share item gets the same
     * computed width and takes its icon resource and title from the GridItem.
     */
    public void initViewHolderItem(BaseRecycleViewHolder viewHolder, XSBBottomGridDialog.GridItem gridItem) {
        //设置宽度
        View ll_parent = viewHolder.getView(R.id.ll_parent);
        // Integer division, then 10 off. For example, on a screen 1080 px wide each item is
        // 1080 / 5 - 10 = 206 wide.
        int fillWidth = ScreenUtils.getScreenWidth(ll_parent.getContext()) / 5 - 10;
        ViewGroup.LayoutParams layoutParams = ll_parent.getLayoutParams();
        layoutParams.width = fillWidth;
        ll_parent.setLayoutParams(layoutParams);
        ImageView img = (ImageView) viewHolder.getView(R.id.civ_itemLayout_left);
        TextView tv = (TextView) viewHolder.getView(R.id.rtv_itemLayout_title);
        img.setImageResource(gridItem.icon);
        tv.setText(gridItem.title);
    }

    /**
     * topAdapter is created in initView, so this must be called after initView has run.
     */
    public void setTopData(List<XSBBottomGridDialog.GridItem> gridItem) {
        topAdapter.setData(gridItem);
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the link-sharing row; the save-card row's single item is fixed and is not affected.
     */
    public void setBottomData(List<XSBBottomGridDialog.GridItem> gridItem) {
        bottomAdapter.setData(gridItem);
        bottomAdapter.notifyDataSetChanged();
    }

    public RecyclerView getTopRecyclerView() {
        return topRecyclerView;
    }

    public RecyclerView getBottomRecyclerView() {
        return bottomRecyclerView;
    }

    /**
     * The listener receives the tapped view, the item, its position and this dialog, so it can
     * dismiss the sheet itself.
     */
    public void setTopOnItemClickListener(XSBBottomDialog.OnDialogItemClickListener<XSBBottomGridDialog.GridItem> topOnItemClickListener) {
        this.topOnItemClickListener = topOnItemClickListener;
    }

    public void setBottomOnItemClickListener(XSBBottomDialog.OnDialogItemClickListener<XSBBottomGridDialog.GridItem> bottomOnItemClickListener) {
        this.bottomOnItemClickListener = bottomOnItemClickListener;
    }

    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Wrap-content height keeps the sheet as a strip at the bottom, unlike the full-screen
            // preview.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    /**
     * 显示截屏卡片
     */
    public void showCard(String cardImgUrl, NewsDetailBean newsDetailBean) {
        // If this is called after initView, the title is updated but the card area's visibility
        // and image are not, because initView decides those only once.
        this.cardImgUrl = cardImgUrl;
        this.newsDetailBean = newsDetailBean;
        if (null != tv_shareLinkTypeTitle && null != newsDetailBean) {
            tv_shareLinkTypeTitle.setText(newsDetailBean.doc_title);
        }
    }

    /**
     * 显示截图
     */
    public void showCardLink(String cardImgUrl, String title) {
        // The URL is always replaced, even by an empty value. The title changes only when both
        // arguments are non-empty.
        this.cardImgUrl = cardImgUrl;
        if (!TextUtils.isEmpty(cardImgUrl) && !TextUtils.isEmpty(title)) {
            this.title = title;
            if (null != tv_shareLinkTypeTitle && !TextUtils.isEmpty(title)) {
                tv_shareLinkTypeTitle.setText(title);
            }
        }
    }

    public void loadCardUrl() {
    }

    /**
     * Starts false, matching bottomAdapter as the initial bottom row; only the two choose buttons
     * change it.
     */
    boolean isShareCard;//标记选择是分享卡片还是分享链接,true为卡片,false为链接

    /**
     * Lets the caller tell whether a bottom-row tap was meant for the card or for the link.
     */
    public boolean isShareCard() {
        return isShareCard;
    }


}
