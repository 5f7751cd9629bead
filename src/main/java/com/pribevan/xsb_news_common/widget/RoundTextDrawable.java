/*
 * Draws a short text tag on a rounded rectangle. After setTextSize, setBounds sizes the drawable
 * to fit the text, and draw then paints the background and the centered text with one shared
 * Paint, restyled each time. Call setTextSize before setBounds, because measuring uses the paint's
 * current size.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pribevan.utils.DensityUtils;

/**
 * A tag drawn as text on a round rect, filled or (stroke) outlined in the background colour.
 */
public class RoundTextDrawable extends Drawable {
    private final String tag;
    private final int bgColor;
    private final int textColor;
    private final float radius;
    private final boolean stroke;
    /**
     * Horizontal inset of 3dp on each side of the text.
     */
    private final int padding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundTextDrawable(Context context, String tag, int bgColor, int textColor, float radius, boolean stroke) {
        this.tag = tag;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.stroke = stroke;
        padding = DensityUtils.dp2px(context, 3);
        // The 1dp width only shows when stroke is true, because the text is drawn with FILL.
        paint.setStrokeWidth(DensityUtils.dp2px(context, 1));
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
    }

    /**
     * Sizes the drawable to the tag's text and padding.
     */
    public void setBounds() {
        // Width is the ceiling of the text width plus two paddings; height is the font spacing.
        // For example, text 20.3px wide with a 6px padding gives 21 + 12 = 33px.
        setBounds(0, 0, (int) Math.ceil(paint.measureText(tag)) + 2 * padding, (int) Math.ceil(paint.getFontSpacing()));
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        paint.setColor(bgColor);
        // Color and style are reset on each draw because the same Paint draws both the background
        // and the text.
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the text vertically. Ascent is negative, so for example ascent -20, descent 5
        // and centerY 15 give a baseline of 15 + 7.5 = 22.5.
        canvas.drawText(tag, rect.left + padding, rect.centerY() - (metrics.ascent + metrics.descent) / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
