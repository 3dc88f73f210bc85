package de.brivodex.hpprueferversion1.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition for the pagers: the page leaving or entering fades and shrinks a little, the
 * page in the middle (position 0) is shown unchanged.
 */
public class Transformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
