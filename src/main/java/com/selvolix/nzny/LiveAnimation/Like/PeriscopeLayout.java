/*
 * Animates one heart per call. addSpecifiedHeart adds a tinted heart image at the bottom centre of
 * this layout, then moves it up and sideways while fading it out over DURATION milliseconds. It
 * removes the view when the animation ends, so finished hearts do not pile up as children.
 */
package com.selvolix.nzny.LiveAnimation.Like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvolix.nzny.R;

import java.util.Random;

/**
 * 点赞动画：从底部飘起一颗心，渐隐后移除
 */
public class PeriscopeLayout extends RelativeLayout {

    /** The seven heart colours, picked by index 0..6. */
    private static final int[] HEART_COLORS = {
            0xFFE5383B, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF29B6F6, 0xFF3F51B5, 0xFFAB47BC};
    private static final long DURATION = 2500;

    private final Random random = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加指定颜色的心
     *
     * @param index 心的序号 0-6
     */
    public void addSpecifiedHeart(int index) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.live_heart);
        // Any int is folded into 0..6 by taking the absolute value and then modulo seven, so index
        // 9 picks colour 2 and -3 picks colour 3.
        heart.setColorFilter(HEART_COLORS[Math.abs(index) % HEART_COLORS.length], PorterDuff.Mode.SRC_IN);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Before the first layout the height is 0, so the rise falls back to 300dp converted to
        // pixels; at a density of 2 that is 600 px.
        float rise = getHeight() > 0 ? getHeight() : 300 * getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        // The sideways drift lies between minus and plus half the width; for example, nextFloat
        // 0.8 on a 400 px wide layout drifts 120 px right.
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, (random.nextFloat() - 0.5f) * getWidth()),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
