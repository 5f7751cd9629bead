/*
 * A single bottom-bar tab item. It wraps an inflated content layout with a text view, an icon and
 * a notification dot. initLayout configures sizes, text style and dot placement once per tab type,
 * and setTextColor stores the two colours. setCheck later swaps text colour and icon between the
 * selected and default states. Drawables arrive separately through the two setters; only the
 * default one is displayed at once. showPoint controls the dot, and an item carrying the id
 * main_tab_mine refreshes it from the application's dynamic_new_message_flag each time it is
 * attached.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.DensityUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_main.XSBApplication;

public class MainTabView extends FrameLayout
{
    /**
     * Root of the inflated content; it is pinned to the bottom, and initLayout sets its height for
     * types 0 to 2.
     */
    View fl_tabContent;
    TextView rtv_TabText;
    ImageView civ_TabImg;
    /**
     * Notification dot, positioned relative to the text or the icon by initLayout.
     */
    View main_tab_point;
    /**
     * Both drawables stay null until set, and setCheck hides the icon for any state whose drawable
     * is null.
     */
    Drawable selectDrawable;
    Drawable defaultDrawable;
    /**
     * Types 0 to 3 get special handling in initLayout; 1 is the only type with bold text and a
     * text-anchored dot.
     */
    int tabType;
    /**
     * The colours are stored only while the text is visible; otherwise they keep their previous
     * values (0 at first).
     */
    int tabColor_select;
    int tabColor_default;

    public MainTabView(Context context)
    {
        super(context);
        addView();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        addView();
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        addView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        addView();
    }

    /**
     * A no-argument overload, separate from ViewGroup.addView(View), that every constructor calls.
     * It inflates with this view as root without attaching, so the params are FrameLayout params,
     * then adds the content explicitly.
     */
    public void addView()
    {
        fl_tabContent = LayoutInflater.from(getContext()).inflate(R.layout.main_maintab_layout, this, false);
        addView(fl_tabContent);
        // These lookups must follow the addView above, because findViewById searches only views
        // already in the hierarchy.
        main_tab_point = findViewById(R.id.main_tab_point);
        rtv_TabText = findViewById(R.id.rtv_TabText);
        civ_TabImg = findViewById(R.id.civ_TabImg);
        LayoutParams layoutParams = (LayoutParams) fl_tabContent.getLayoutParams();
        // Bottom gravity keeps the content at the bottom edge when this view is taller than its
        // content.
        layoutParams.gravity = Gravity.BOTTOM;
        fl_tabContent.setLayoutParams(layoutParams);
    }

    public void setText(String text)
    {
        // Hiding the text also makes setTextColor and setCheck skip all text colouring.
        if (TextUtils.isEmpty(text))
        {
            rtv_TabText.setVisibility(GONE);
        } else
        {
            rtv_TabText.setVisibility(VISIBLE);
            rtv_TabText.setText(text);
        }
    }

    public void setSelectDrawable(Drawable selectDrawable)
    {
        this.selectDrawable = selectDrawable;
    }

    public void setDefaultDrawable(Drawable defaultDrawable)
    {
        this.defaultDrawable = defaultDrawable;
        // Showing the default image at once gives an unselected tab its icon before the first
        // setCheck; null leaves the current image in place.
        if (this.defaultDrawable != null)
        {
            civ_TabImg.setImageDrawable(defaultDrawable);
        }
    }

    public void initLayout(String text, int tabColor_select, int tabColor_default, int tabType)
    {
        this.tabType = tabType;
        // Types 0, 1 and 2 share one content height, taken from the main_content_paddingBottom
        // dimension.
        if (tabType == 0 || tabType == 1||tabType==2)
        {
            LayoutParams viewGroupParent = (LayoutParams) fl_tabContent.getLayoutParams();
            viewGroupParent.height = (int) getContext().getResources().getDimension(R.dimen.main_content_paddingBottom);
            fl_tabContent.setLayoutParams(viewGroupParent);
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // The item's own height is updated only when it already has layout params.
            if (layoutParams != null)
            {
                layoutParams.height = viewGroupParent.height;
                setLayoutParams(layoutParams);
            }
            // Type 0 gets a 28dp square icon; type 1 keeps the icon size from the layout.
            if (tabType == 0){
                int heightImg = DensityUtils.dp2px(getContext(), 28);//icon28dp
                ViewGroup.LayoutParams layoutParamsImg = civ_TabImg.getLayoutParams();
                layoutParamsImg.height = layoutParamsImg.width = heightImg;
                civ_TabImg.setLayoutParams(layoutParamsImg);
            }else if (tabType == 2){
                int heightImg = DensityUtils.dp2px(getContext(), 42);//icon42dp
                ConstraintLayout.LayoutParams layoutParamsImg = (ConstraintLayout.LayoutParams) civ_TabImg.getLayoutParams();
                layoutParamsImg.height = layoutParamsImg.width = heightImg;
                // Constraining top and bottom to the parent centres the 42dp icon vertically;
                // clearing bottomToTop removes any constraint that would compete with that.
                layoutParamsImg.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParamsImg.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParamsImg.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                civ_TabImg.setLayoutParams(layoutParamsImg);
            }
        }
        // Type 3 skips the height change above and gets a 71dp icon constrained only to the
        // parent's bottom.
        if(tabType==3){
            int heightImg = DensityUtils.dp2px(getContext(), 71);//icon71dp
            ConstraintLayout.LayoutParams layoutParamsImg = (ConstraintLayout.LayoutParams) civ_TabImg.getLayoutParams();
            layoutParamsImg.height = layoutParamsImg.width = heightImg;
            layoutParamsImg.bottomToBottom=ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParamsImg.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            civ_TabImg.setLayoutParams(layoutParamsImg);
        }

        // Size and weight are set only for non-empty text: bold with the only-text size for type
        // 1, normal with the regular size for the others.
        if (!TextUtils.isEmpty(text))
        {
            if (tabType == 1)
            {
                rtv_TabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_tabTextSizeOnlyText));
                rtv_TabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else
            {
                rtv_TabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_tabTextSize));
                rtv_TabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // setText must run before setTextColor, because setTextColor returns early once the text
        // is hidden.
        setText(text);
        setTextColor(tabColor_select, tabColor_default);
        // For type 1 the dot is anchored to all four edges of the text and pushed up by one text
        // size. It is pushed right by the measured text width, or by 3.8 text sizes for four or
        // more characters, e.g. "Home" at 30px gives 114px.
        if (tabType == 1)
        {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) main_tab_point.getLayoutParams();
            layoutParams.topToTop = rtv_TabText.getId();
            layoutParams.bottomToBottom = rtv_TabText.getId();
            layoutParams.rightToRight = rtv_TabText.getId();
            layoutParams.leftToLeft = rtv_TabText.getId();
            layoutParams.bottomMargin = (int) rtv_TabText.getTextSize();
            layoutParams.leftMargin = text != null && text.length() >= 4 ? (int) (rtv_TabText.getTextSize() * 3.8) : (int) (rtv_TabText.getPaint().measureText(text));
            main_tab_point.setLayoutParams(layoutParams);
        } else
        {
            // Other types pin the dot to the icon's top-right corner with a fixed 8-pixel top
            // margin.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) main_tab_point.getLayoutParams();
            layoutParams.topToTop = civ_TabImg.getId();
            layoutParams.rightToRight = civ_TabImg.getId();
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.topMargin = 8;
            main_tab_point.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // MainTabHelper assigns this id only to the mine tab, so only that tab reads the flag.
        if (getId() == R.id.main_tab_mine)
        {
            LogUtils.d("------------onAttachedToWindow----->");
            showPoint(((XSBApplication) XSBApplication.getInstance()).dynamic_new_message_flag);
        }
    }

    /**
     * -1 leaves the dot unchanged, 0 hides it, and any other value shows it.
     */
    public void showPoint(int show)
    {
        if (main_tab_point == null)
        {
            return;
        }
        if (show != -1)
        {
            main_tab_point.setVisibility(show == 0 ? GONE : VISIBLE);
        }
    }

    /**
     * Maps ASCII to full-width forms. A space becomes U+3000, and any other printable char below
     * 0x7F is shifted by 65248, e.g. 'A' (65) becomes 65313. Control chars stay as they are.
     */
    public static String ToSBC(String input)
    {
        // The conversion works on a copied char array, so the input is not modified; a null input
        // throws NullPointerException.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == ' ')
            {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\177')
            {
                c[i] = (char) (c[i] + 65248);

            }
        }
        return new String(c);
    }

    public TextView getRtv_TabText()
    {
        return rtv_TabText;
    }

    /**
     * Tabs start in the default colour until setCheck(true) is called.
     */
    public void setTextColor(int tabColor_select, int tabColor_default)
    {
        if (rtv_TabText.getVisibility() == GONE)
        {
            return;
        }
        this.tabColor_select = tabColor_select;
        this.tabColor_default = tabColor_default;
        rtv_TabText.setTextColor(tabColor_default);
    }

    public void setCheck(boolean isCheck)
    {
        if (isCheck)
        {
            // Text colours change only while the text is visible, matching setTextColor.
            if (rtv_TabText.getVisibility() != GONE)
            {
                rtv_TabText.setTextColor(tabColor_select);
            }
            // A tab with only a default image shows no icon at all while selected.
            if (this.selectDrawable != null)
            {
                civ_TabImg.setVisibility(VISIBLE);
                civ_TabImg.setImageDrawable(selectDrawable);
            } else
            {
                civ_TabImg.setVisibility(GONE);
            }
        } else
        {
            if (rtv_TabText.getVisibility() != GONE)
            {
                rtv_TabText.setTextColor(tabColor_default);
            }
            if (this.defaultDrawable != null)
            {
                civ_TabImg.setVisibility(VISIBLE);
                civ_TabImg.setImageDrawable(defaultDrawable);
            } else
            {
                civ_TabImg.setVisibility(GONE);
            }

        }
    }
}
