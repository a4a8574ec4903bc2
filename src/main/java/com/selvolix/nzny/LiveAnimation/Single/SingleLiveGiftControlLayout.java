/*
 * Gift banner column for the single-host room, passing fromRight as false so that each banner
 * slides in from the left.
 */
package com.selvolix.nzny.LiveAnimation.Single;

import android.content.Context;
import android.util.AttributeSet;

import com.selvolix.nzny.LiveAnimation.LiveGiftControlLayout;

/**
 * 单人直播间的礼物控制布局：礼物从左侧滑入
 */
public class SingleLiveGiftControlLayout extends LiveGiftControlLayout {

    public SingleLiveGiftControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }
}
