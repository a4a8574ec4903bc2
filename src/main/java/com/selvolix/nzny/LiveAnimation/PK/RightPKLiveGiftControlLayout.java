/*
 * Gift banner column that passes fromRight as true, so each banner starts off to the right and
 * slides left into place.
 */
package com.selvolix.nzny.LiveAnimation.PK;

import android.content.Context;
import android.util.AttributeSet;

import com.selvolix.nzny.LiveAnimation.LiveGiftControlLayout;

/**
 * PK直播间右侧的礼物控制布局：礼物从右侧滑入
 */
public class RightPKLiveGiftControlLayout extends LiveGiftControlLayout {

    public RightPKLiveGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
