/*
 * Puts a tag in front of a line of text as a rounded badge. The badge's colors, corner radius and
 * stroke flag come from XML attributes. setText builds a RoundTextDrawable from them, gives it the
 * view's text size, and lets an image span stand in for the tag's characters. The span paints the
 * drawable at its own bounds, not at the line position it is handed.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

public class AlignCornerTextView extends RoundTextView {
    private int tag_bgColor;
    private int tag_textColor;
    private float radio;
    boolean stroke;

    public AlignCornerTextView(Context context) {
        super(context);
    }

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read only in this constructor. The one-argument constructor leaves both
        // colors at 0, the radius at 0 and stroke false.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignCornerTextView);
        tag_bgColor = typedArray.getColor(R.styleable.AlignCornerTextView_tag_bgColor, 0);
        tag_textColor = typedArray.getColor(R.styleable.AlignCornerTextView_tag_textColor, 0xffffffff);
        stroke = typedArray.getBoolean(R.styleable.AlignCornerTextView_tag_bgIsStroke, false);
        radio = typedArray.getDimension(R.styleable.AlignCornerTextView_tag_radio, context.getResources().getDimension(R.dimen.news_news_list_tag_small_radios));
        typedArray.recycle();

    }


    /**
     * A null or empty tag sets the text unchanged. Otherwise, tag "Hot" with text "News" becomes
     * "HotNews", and characters 0..3 are drawn as the badge.
     */
    public void setText(CharSequence text, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            RoundTextDrawable roundTextDrawable = getRoundDrawable(tag);
            roundTextDrawable.setTextSize(getTextSize());
            roundTextDrawable.setBounds();

            SpannableString spannableString = new SpannableString(tag + text);
            // The span covers exactly the tag's length, so the tag characters are hidden behind
            // the drawable and the text that follows stays plain.
            spannableString.setSpan(new VerticalImageSpan(roundTextDrawable), 0, tag.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            super.setText(spannableString);
        } else {
            super.setText(text);
        }
    }

    public RoundTextDrawable getRoundDrawable(String tag) {
        return new RoundTextDrawable(getContext(), tag, tag_bgColor, tag_textColor, radio, stroke);
    }

    public class VerticalImageSpan extends ImageSpan {

        VerticalImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // x, y, top and bottom are ignored and the canvas is not moved, so placement rests
            // entirely on the bounds set in setText.
            Drawable drawable = getDrawable();
            drawable.draw(canvas);
        }
    }

}
