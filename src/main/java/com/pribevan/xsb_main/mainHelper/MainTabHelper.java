/*
 * Builds the home screen's bottom tab bar from a home configuration and supplies the helpers that
 * style each tab. createTabGroup walks the config entries in order. For each entry it inflates a
 * MainTabView and picks a fragment from the path of the entry's URL. It registers the
 * entry/fragment pair with NewsTitleUtils, tags the view with both, sets gravity and padding by
 * tab type, then calls initTabView. Colours come from parseColor, which falls back to black.
 * loadTabImages blocks the calling thread on each image future until the drawable is ready or
 * fails. showPermissionDialog is separate: a non-cancelable explanation dialog whose button leads
 * on to the permission request.
 */
package com.pribevan.xsb_main.mainHelper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.FutureTarget;
import com.pribevan.community.fragment.CommunityVideoGridFragment;
import com.pribevan.community.fragment.CommunityVideoViewPagerFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.utils.DensityUtils;
import com.pribevan.utils.FragmentUtils;
import com.pribevan.utils.ListUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.utils.PermissionHelper;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;
import com.pribevan.xsb_main.bean.HomeConfigResponse;
import com.pribevan.xsb_main.maintab.MainTabView;
import com.pribevan.xsb_main.maintab.MainTabViewGroup;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabLocalNumberFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsLiveTabFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.zjrb.core.image.glide.ImageLoader;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class MainTabHelper
{
    /**
     * Query parameter that community video tab URLs use to carry the forum id.
     */
    public static final String FORUM_ID_KEY = "forumId";

    /**
     * 主页的“我知道了 弹窗”
     */
    public static void showPermissionDialog(final Activity activity)
    {
        XSBDialog dialog = XSBDialog.createDialog(activity, null, null, null, "我知道了")
                .setContentLayout(R.layout.main_dialog_permission_explain_text_layout);
        dialog.show(true);
        // The confirm button is looked up by the id tv_right inside the dialog.
        View confirmButton = dialog.findViewById(R.id.tv_right);
        // Without this view no click handling is attached.
        if (confirmButton != null)
        {
            confirmButton.setOnClickListener(v ->
            {
                // The dialog is dismissed before the permission request starts; the callback
                // passes 1000 to the application's doSomething.
                dialog.dismiss();
                PermissionHelper.requestPermissions(activity, true, view -> XSBCoreApplication.getInstance().doSomething(1000));
            });
        }
        // Outside touches and the back key are both disabled, so the dialog closes only through
        // the button above.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 创建MainTabGroup
     */
    public static MainTabViewGroup createTabGroup(HomeConfigResponse homeConfig)
    {
        // The group is inflated with no parent, so the caller must attach the returned view
        // itself.
        MainTabViewGroup tab_group = (MainTabViewGroup) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_radio_group, null, false);
        List<MainTabBean> tabBeans = homeConfig.config_json;
        // The loop index i is the tab position stored in the news and service position tags below.
        int size = ListUtils.getSize(tabBeans);
        for (int i = 0; i < size; i++)
        {
            MainTabBean tempTabBean = tabBeans.get(i);
            // Inflating with tab_group as root but not attaching gives the item LinearLayout
            // params; the item is added explicitly later.
            MainTabView tab_item = (MainTabView) LayoutInflater.from(XSBCoreApplication.getInstance()).inflate(R.layout.main_home_tab, tab_group, false);
            // The bean goes under the tag_item_position key, while the plain tag holds the
            // fragment, so both can be read back from the view.
            tab_item.setTag(R.id.tag_item_position, tempTabBean);
            String url = tempTabBean.url;
            // Only the URL path chooses the fragment, compared case-insensitively with route
            // strings from resources; query parameters then configure the chosen fragment.
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            BaseTitleFragment fragment = null;
            if (XSBCoreApplication.getInstance().getString(R.string.news_fragment_route).equalsIgnoreCase(path))
            {
                fragment = new NewsFragment();
                // Remembers on the group which tab index holds the news fragment.
                tab_group.setTag(R.id.id_newsFragmentPosition, i);
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity).equalsIgnoreCase(path))
            {
                fragment = new LocalFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoActivity).equalsIgnoreCase(path))
            {
                fragment = new CommunityVideoViewPagerFragment();
                // getQueryParameter returns null when forumId is absent from the URL.
                String forumId = uri.getQueryParameter(FORUM_ID_KEY);
                ((CommunityVideoViewPagerFragment) fragment).setForum_id(forumId);
            } else if (XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity).equalsIgnoreCase(path))
            {
                fragment = new SubordinateFragment();
            }
            else if (XSBCoreApplication.getInstance().getString(R.string.news_channelPath).equalsIgnoreCase(path))
            {
                // For a channel path, the "code" query parameter becomes the tab code, "id"
                // becomes nav_parameter, and the configured title becomes the name.
                NewsTab newsTab = createNavTab(uri.getQueryParameter("code"), uri.getQueryParameter("id"), tempTabBean.title_name, 2);
                fragment = FragmentUtils.createFragment(newsTab, 1);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_localNumberPath).equalsIgnoreCase(path))
            {
                NewsTab newsTab = new NewsTab();
                newsTab.tab_type = 2;
                fragment = HomeNewsTabLocalNumberFragment.getInstance(newsTab, true, false);
            } else if (XSBCoreApplication.getInstance().getString(R.string.service_activity_path).equalsIgnoreCase(path))
            {
                // Remembers on the group which tab index holds the service fragment.
                tab_group.setTag(R.id.id_serviceFragmentPosition, i);
                fragment = new ServiceFragment();
            } else if (XSBCoreApplication.getInstance().getString(R.string.xsb_mine_Fragment).equalsIgnoreCase(path))
            {
                // MainTabView.onAttachedToWindow checks for this id to refresh the new-message
                // dot.
                tab_item.setId(R.id.main_tab_mine);
                // Status bar darkness for this tab comes from a boolean resource, not from the
                // config.
                tempTabBean.isStatusBarDark = XSBCoreApplication.getInstance().getResources().getBoolean(R.bool.isMineStatusBarDark);
                fragment = new MineFragment();
            }
            else if (XSBCoreApplication.getInstance().getString(R.string.news_CommunityVideoListActivity).equalsIgnoreCase(path))
            {
                String forumId = uri.getQueryParameter(FORUM_ID_KEY);
                NewsTab newsTab = new NewsTab();
                newsTab.tab_type = 2;
                fragment = CommunityVideoGridFragment.getInstance(newsTab, forumId, true, true);
            } else if (XSBCoreApplication.getInstance().getString(R.string.news_NewsChannelLiveActivity).equalsIgnoreCase(path))
            {
                String id = uri.getQueryParameter("id");
                NewsTab newsTab = new NewsTab();
                newsTab.tab_type = 2;
                fragment = NewsLiveTabFragment.getInstance(newsTab, id, true, true);
            }
            else
            {
                // Any path not matched above becomes a link tab; when the config gives no title,
                // the "name" query parameter is used instead.
                if (TextUtils.isEmpty(tempTabBean.title_name))
                {
                    tempTabBean.title_name = uri.getQueryParameter("name");
                }
                // The whole URL is passed as nav_parameter, with no code.
                NewsTab newsTab = createNavTab(null, tempTabBean.url, tempTabBean.title_name, 2);
                newsTab.nav_type = "link";
                fragment = FragmentUtils.createFragment(newsTab, 1);
            }

            // Stores the pairing of config entry and fragment.
            NewsTitleUtils.getInstance().put(tempTabBean, fragment);

            // Consumers get the fragment back through the view's plain getTag().
            tab_item.setTag(fragment);

            //设置距离底部的padding
            fragment.setPaddingBottom(fragment instanceof CommunityVideoViewPagerFragment ? 0 : (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.main_content_paddingBottom));

            tab_group.addView(tab_item);
            // This cast holds because the item was inflated with tab_group as root, not because of
            // the addView above.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab_item.getLayoutParams();
            // Type 1 and type 0 are bottom-aligned with their own padding; any other type keeps
            // the gravity and padding from its layout.
            if (tempTabBean.tabType == 1)
            {
                layoutParams.gravity = Gravity.BOTTOM;
                // The 52 is raw pixels, unlike the dp-converted top padding in the type 0 branch.
                tab_item.setPadding(0, 0, 0, 52);
            } else if (tempTabBean.tabType == 0)
            {
                layoutParams.gravity = Gravity.BOTTOM;
                tab_item.setPadding(0, DensityUtils.dp2px(tab_item.getContext(), 3f), 0, (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.mainTab_textMarginBottom));
            }
            tab_item.setLayoutParams(layoutParams);
            // By this point the item has layout params, so initLayout resizes the item itself as
            // well as its content; images load synchronously here.
            initTabView(tab_item, tempTabBean);
            // The subordinate fragment gets a reference to this tab's text view.
            if (fragment instanceof SubordinateFragment) {
                ((SubordinateFragment) fragment).setMainTabText(tab_item.getRtv_TabText());
            }
        }
        return tab_group;
    }

    /**
     * Only these four fields are set; every other NewsTab field keeps its default.
     */
    public static NewsTab createNavTab(String code, String nav_parameter, String name, int tab_type) {
        NewsTab newsTab = new NewsTab();
        newsTab.tab_type = tab_type;
        newsTab.code = code;
        newsTab.name = name;
        newsTab.nav_parameter = nav_parameter;
        return newsTab;
    }

    /**
     * Accepts "#" hex or a JSON object with keys a, r, g, b. A null or empty input, or any parse
     * failure, returns Color.BLACK. In the short form alpha is always 255.
     */
    public static int parseColor(String tabColor_select)
    {
        try
        {
            if (!TextUtils.isEmpty(tabColor_select))
            {
                if (tabColor_select.startsWith("#"))
                {
                    // Under 7 characters, the digits at positions 1 to 3 are red, green and blue,
                    // each doubled (#F80 is #FF8800, x17). A lone "#" throws inside substring and
                    // falls back to black.
                    if (tabColor_select.length() < 7)
                    {
                        // Only three digits are read, so "#F80A" gives #FF8800 and ignores the
                        // fourth digit; "#F8" fails at substring(3, 4) and falls back to black.
                        return Color.argb(255, (int) Long.parseLong(tabColor_select.substring(1, 2), 16) * 17,
                                (int) Long.parseLong(tabColor_select.substring(2, 3), 16) * 17,
                                (int) Long.parseLong(tabColor_select.substring(3, 4), 16) * 17);
                    } else
                    {
                        // Color.parseColor takes "#RRGGBB" or "#AARRGGBB"; any other length of 7
                        // or more throws IllegalArgumentException, which the catch turns into
                        // black.
                        return Color.parseColor(tabColor_select);
                    }
                } else
                {
                    // A missing key gives a null Integer, and unboxing it throws
                    // NullPointerException, which also ends in black.
                    JSONObject jsonObject = JSONObject.parseObject(tabColor_select);
                    return Color.argb(jsonObject.getInteger("a"), jsonObject.getInteger("r"),
                            jsonObject.getInteger("g"), jsonObject.getInteger("b"));
                }
            }
        } catch (Exception ignored) { }
        return Color.BLACK;
    }

    public static void initTabView(MainTabView mainTabItem, MainTabBean mainTabBean)
    {
        // Selected and default colours are parsed separately, so one malformed colour turns only
        // that state black.
        mainTabItem.initLayout(mainTabBean.tabName, parseColor(mainTabBean.tabColor_select), parseColor(mainTabBean.tabColor_default), mainTabBean.tabType);
        loadTabImages(mainTabItem, mainTabBean);
    }

    /**
     * Each URL is fetched on its own, and get() blocks until it is decoded. A failure is printed
     * and leaves that state's drawable unset, so MainTabView.setCheck hides the icon for that
     * state.
     */
    public static void loadTabImages(MainTabView mainTabItem, MainTabBean mainTabBean)
    {
        // With both image URLs empty, nothing is loaded and no drawable is ever set.
        if (!TextUtils.isEmpty(mainTabBean.tabImg_select) || !TextUtils.isEmpty(mainTabBean.tabImg_default))
        {
            if (!TextUtils.isEmpty(mainTabBean.tabImg_select))
            {
                FutureTarget<Drawable> selectFuture = ImageLoader.with(XSBApplication.getInstance()).asDrawable().load(mainTabBean.tabImg_select).submit();
                if (selectFuture != null)
                {
                    try
                    {
                        Drawable drawable = selectFuture.get();
                        // Bounds are set to the drawable's minimum size before it is handed to the
                        // view.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mainTabItem.setSelectDrawable(drawable);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    } catch (ExecutionException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            if (!TextUtils.isEmpty(mainTabBean.tabImg_default))
            {
                FutureTarget<Drawable> defaultFuture = ImageLoader.with(XSBApplication.getInstance()).asDrawable().load(mainTabBean.tabImg_default).submit();
                try
                {
                    Drawable drawable = defaultFuture.get();
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Unlike the selected drawable, the default one is shown immediately by
                    // setDefaultDrawable.
                    mainTabItem.setDefaultDrawable(drawable);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                } catch (ExecutionException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
