/*
 * Renders an AlignCornerTextView tag into a real bitmap, in native graphics mode. It checks that
 * setText(text, tag) puts the tag characters in front of the text under one ImageSpan. That span's
 * RoundTextDrawable must paint the tag background and tag text colors that were given as
 * attributes.
 */
package com.pribevan.xsb_news_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.pribevan.xsb_news_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlignCornerTextViewTest {

    @Test
    public void tagIsDrawnOverItsCharacters() {
        // A red background and blue text keep the two colors easy to tell apart in the pixels.
        AlignCornerTextView view = new AlignCornerTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tag_bgColor, "#FFFF0000").addAttribute(R.attr.tag_textColor, "#FF0000FF").build());
        view.setText("标题", "置顶");
        Spanned text = (Spanned) view.getText();
        assertEquals("置顶标题", text.toString());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The span covers exactly the two tag characters, 0 to 2, so the tag image is drawn in
        // their place.
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(2, text.getSpanEnd(spans[0]));
        RoundTextDrawable tag = (RoundTextDrawable) spans[0].getDrawable();
        Rect bounds = tag.getBounds();

        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        tag.draw(new Canvas(bitmap));
        // x = 1 on the middle line lies in the background, left of the tag text.
        assertEquals(Color.RED, bitmap.getPixel(1, bounds.height() / 2));
        boolean hasText = false;
        // At least one pixel on the middle line must be mostly blue, where the tag text was drawn.
        for (int x = 0; x < bounds.width(); x++) {
            hasText |= Color.blue(bitmap.getPixel(x, bounds.height() / 2)) > 128;
        }
        assertTrue(hasText);

        // An empty tag leaves just the text, with nothing prepended.
        view.setText("标题", "");
        assertEquals("标题", view.getText());
    }
}
