/*
 * Gift banner column that passes fromRight as false, so each banner starts off the left edge and
 * slides right into place.
 */
package com.selvolix.nzny.LiveAnimation.PK;

import android.content.Context;
import android.util.AttributeSet;

import com.selvolix.nzny.LiveAnimation.LiveGiftControlLayout;

/**
 * PK直播间左侧的礼物控制布局：礼物从左侧滑入
 */
public class LeftPKLiveGiftControlLayout extends LiveGiftControlLayout {

    public LeftPKLiveGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
