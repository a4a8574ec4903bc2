/*
 * Shows incoming gift messages as a short stack of banners: loadGift appends to a
 * first-in-first-out queue, and showNext inflates items while fewer than MAX_SHOWN children are
 * present. Each item gets an avatar, nickname, message, picture and count, slides in from the side
 * chosen by fromRight, and is removed after SHOW_TIME. Each removal calls showNext again to pull
 * the next queued gift. Tapping an avatar posts the gift message itself through
 * HANotificationCenter.
 */
package com.selvolix.nzny.LiveAnimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midera.HAUtil.HANotificationCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgGift;
import com.selvolix.nzny.R;

import java.util.LinkedList;

/**
 * 礼物控制布局（单人、PK左右共用）：礼物排队，最多同时显示两条，每条滑入后停留一会再移除；
 * 点击送礼人的头像发出 "GIFT_BY_USER" 通知
 */
public class LiveGiftControlLayout extends LinearLayout {

    private static final int MAX_SHOWN = 2;
    private static final long SHOW_TIME = 3000;

    private final LinkedList<ChatRoomMsgGift> giftQueue = new LinkedList<>();
    private final boolean fromRight;
    private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private final DisplayImageOptions giftOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.gift_1_1_2)
            .showImageOnFail(R.drawable.gift_1_1_2)
            .cacheInMemory(true)
            .build();

    /**
     * @param fromRight 礼物从右侧滑入（PK右侧），否则从左侧滑入
     */
    protected LiveGiftControlLayout(Context context, AttributeSet attrs, boolean fromRight) {
        super(context, attrs);
        this.fromRight = fromRight;
        setOrientation(VERTICAL);
    }

    public void loadGift(ChatRoomMsgGift chatRoomMsgGift) {
        giftQueue.add(chatRoomMsgGift);
        showNext();
    }

    private void showNext() {
        // The child count serves as the slot counter, so at most two banners show at once, and
        // each removal frees a slot. When the slots are full the gift simply waits in the queue.
        while (getChildCount() < MAX_SHOWN && !giftQueue.isEmpty()) {
            final ChatRoomMsgGift chatRoomMsgGift = giftQueue.poll();
            final View item = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_gift_item, this, false);

            ImageView ivAvatar = (ImageView) item.findViewById(R.id.iv_avatar);
            ImageLoader.getInstance().displayImage(chatRoomMsgGift.fromUser.avatar, ivAvatar, avatarOptions);
            ivAvatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HANotificationCenter.getInstance().postNotification("GIFT_BY_USER", chatRoomMsgGift);
                }
            });
            ((TextView) item.findViewById(R.id.tv_nick_name)).setText(chatRoomMsgGift.fromUser.nickname);
            String giftMessage = chatRoomMsgGift.gift.giftMessage;
            // When the gift has no text of its own, the line is built from its name; a gift named
            // Rose shows 送了Rose.
            if (TextUtils.isEmpty(giftMessage)) {
                giftMessage = "送了" + chatRoomMsgGift.gift.giftName;
            }
            ((TextView) item.findViewById(R.id.tv_gift_message)).setText(giftMessage);
            ImageView ivGift = (ImageView) item.findViewById(R.id.iv_gift);
            // A bitmap already on the gift is used first, and its URL is loaded only when there is
            // no bitmap.
            if (chatRoomMsgGift.gift.giftImage != null) {
                ivGift.setImageBitmap(chatRoomMsgGift.gift.giftImage);
            } else {
                ImageLoader.getInstance().displayImage(chatRoomMsgGift.gift.giftUrl, ivGift, giftOptions);
            }
            ((TextView) item.findViewById(R.id.tv_gift_num)).setText("x" + chatRoomMsgGift.gift.giftNum);

            addView(item);
            // The off-screen start is a fixed 300dp rather than the view's width: at density 3 the
            // banner starts 900 px to the left (or right when fromRight) and slides to 0 in 300
            // ms.
            float width = 300 * getResources().getDisplayMetrics().density;
            item.setTranslationX(fromRight ? width : -width);
            item.animate().translationX(0).setDuration(300).start();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeView(item);
                    showNext();
                }
            }, SHOW_TIME);
        }
    }
}
