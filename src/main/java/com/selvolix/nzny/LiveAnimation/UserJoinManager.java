/*
 * Shows join banners one at a time in the given container. addUserJoin only queues a message, and
 * nothing appears until showUserJoin starts the consumer on the main-thread handler. Each run
 * removes the current banner, polls the next message, slides its banner in from the right, and
 * reschedules itself after SHOW_TIME, or after IDLE_DELAY when the queue was empty. The queue is
 * therefore polled continually until stop ends the loop and drops any pending messages.
 */
package com.selvolix.nzny.LiveAnimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgJoin;
import com.selvolix.nzny.R;

import java.util.LinkedList;

/**
 * 用户进出处理类：把进入直播间的（土豪）用户排成队，在顶部容器里逐个显示横幅
 */
public class UserJoinManager {

    private static final long IDLE_DELAY = 500;
    private static final long SHOW_TIME = 2500;

    private final Context context;
    private final LinearLayout container;
    private final LinkedList<ChatRoomMsgJoin> joinQueue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private View showingView;
    private boolean running;

    public UserJoinManager(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    /**
     * 开始显示横幅队列
     */
    public void showUserJoin() {
        running = true;
        // Removing any pending post first stops a second showUserJoin call from starting a
        // parallel loop that would drain the queue twice as fast.
        handler.removeCallbacks(consumer);
        handler.post(consumer);
    }

    public void addUserJoin(ChatRoomMsgJoin chatRoomMsgJoin) {
        joinQueue.add(chatRoomMsgJoin);
    }

    public void stop() {
        running = false;
        // Passing null clears every callback and message on this handler, including the consumer's
        // next scheduled run.
        handler.removeCallbacksAndMessages(null);
        joinQueue.clear();
    }

    private final Runnable consumer = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (showingView != null) {
                container.removeView(showingView);
                showingView = null;
            }
            ChatRoomMsgJoin next = joinQueue.poll();
            long delay = IDLE_DELAY;
            if (next != null) {
                showingView = LayoutInflater.from(context).inflate(R.layout.layout_user_join, container, false);
                ImageLoader.getInstance().displayImage(next.user.avatar, (ImageView) showingView.findViewById(R.id.iv_avatar), displayImageOptions);
                ((TextView) showingView.findViewById(R.id.tv_user_join)).setText(next.builderSpannable(null));
                container.addView(showingView);
                // Starting at the container's width puts the banner just past its right edge. If
                // the container is not laid out yet, that width is 0 and the banner just appears
                // without sliding.
                showingView.setTranslationX(container.getWidth());
                showingView.animate().translationX(0).setDuration(300).start();
                delay = SHOW_TIME;
            }
            handler.postDelayed(this, delay);
        }
    };
}
