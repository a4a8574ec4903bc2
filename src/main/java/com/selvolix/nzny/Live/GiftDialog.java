/*
 * Wraps a full-width Dialog anchored to the bottom of the screen that shows the gift catalogue as
 * pages in a ViewFlow with a circle indicator. The catalogue comes from the locally saved list or,
 * when that is empty, from a request whose result is saved for the next time. The adapter calls
 * selectedGift and cancelSelected, which enable or disable the send button and prepare the chat
 * message. A click checks the coin balance, sends one gift, and hands the server's updated actor
 * and viewer back through Callback, storing the new balance as well.
 */
package com.selvolix.nzny.Live;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prirefen.Const.AppConst;
import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.selvolix.nzny.Adapter.GiftViewFlowAdapter;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgGift;
import com.selvolix.nzny.Common.Model.GiftModelItem;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.CircleFlowIndicator;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.CustomViews.ViewFlow;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.AccountUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 单人直播间送礼对话框：礼物分页（每页8个），选中一个后发送给主播
 */
public class GiftDialog implements GiftViewFlowAdapter.Callback, View.OnClickListener, DialogInterface.OnDismissListener {

    private Activity context;
    private Dialog dialog;
    private RefreshIndicator refreshIndicator;
    private ViewFlow viewFlow;
    private CircleFlowIndicator circleFlowIndicator;
    private Button btSendGift;
    private TextView tvCoinNumber;
    private int actorId;
    private Callback callback;
    /**
     * Gift currently picked, or null; clicking send does nothing while this is null.
     */
    private GiftModelItem selectedGiftModelItem;
    /**
     * Chat message built when a gift is selected and passed unchanged to sendGiftSucceed.
     */
    private ChatRoomMsgGift chatRoomMsgGift;
    /**
     * Filled only by getGiftList; the saved-list path passes its own list to updateUI instead.
     */
    private List<GiftModelItem> giftModelItemList = new ArrayList<>();

    public interface Callback {
        /**
         * 对话框关闭，恢复底部栏和消息列表
         */
        void showLayout();

        /**
         * 送礼成功
         *
         * @param actor  主播（收礼后的数据）
         * @param viewer 当前用户（送礼后的数据）
         */
        void sendGiftSucceed(ChatRoomMsgGift chatRoomMsgGift, UserModelItem actor, UserModelItem viewer);

        /**
         * 余额不足，去充值
         */
        void balanceInsufficientTopUp();
    }

    public GiftDialog(Activity activity, int actorId, Callback callback) {
        this.context = activity;
        this.actorId = actorId;
        this.callback = callback;

        dialog = new Dialog(context, R.style.giftDialogTheme);
        dialog.setContentView(R.layout.dialog_gift);
        // Tapping outside dismisses the dialog, which runs onDismiss and so the callback's
        // showLayout.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchored to the bottom at full width, with the height sized to the content.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        refreshIndicator = (RefreshIndicator) dialog.findViewById(R.id.refresh_indicator);
        viewFlow = (ViewFlow) dialog.findViewById(R.id.view_flow);
        circleFlowIndicator = (CircleFlowIndicator) dialog.findViewById(R.id.circle_flow_indication);
        btSendGift = (Button) dialog.findViewById(R.id.bt_send_gift);
        btSendGift.setOnClickListener(this);
        // Send stays disabled until the adapter reports a selection.
        btSendGift.setClickable(false);
        tvCoinNumber = (TextView) dialog.findViewById(R.id.tv_coin_number);
        // The balance is read from the shared account once, here; it is refreshed only after a
        // successful send.
        tvCoinNumber.setText(String.valueOf(LoginAccountInfo.getInstance().live_coin));

        circleFlowIndicator.setStrokeColor(context.getResources().getColor(R.color.light_blue));
        circleFlowIndicator.setFillColor(context.getResources().getColor(R.color.light_blue));

        List<GiftModelItem> savedGiftList = AccountUtils.getGiftList();
        // A saved, non-empty list skips the network; a null or empty one triggers a fetch.
        if (savedGiftList != null && savedGiftList.size() > 0) {
            updateUI(savedGiftList);
        } else {
            getGiftList();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void getGiftList() {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/gifttype/listgifttype");
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Only status 8 with code 0 fills the list; any other outcome leaves the dialog
                // without pages and shows no message.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        JSONArray dataJson = result.data.optJSONArray("list");
                        // A missing "list" array gives null, which the loop condition turns into
                        // zero items.
                        for (int i = 0; dataJson != null && i < dataJson.length(); i++) {
                            GiftModelItem item = new GiftModelItem();
                            item.parseJson(dataJson.optJSONObject(i));
                            giftModelItemList.add(item);
                        }
                        // Saved so the next dialog can build its pages without a request.
                        AccountUtils.saveGiftList(giftModelItemList);
                        updateUI(giftModelItemList);
                    }
                }
            }
        });
    }

    private void updateUI(List<GiftModelItem> giftList) {
        // A new adapter each time; setAdapter resets the ViewFlow to page 0 and setFlowIndicator
        // syncs the dots to it.
        GiftViewFlowAdapter giftViewFlowAdapter = new GiftViewFlowAdapter(context, giftList, this);
        viewFlow.setAdapter(giftViewFlowAdapter);
        viewFlow.setFlowIndicator(circleFlowIndicator);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal: an outside tap, dismiss(), or the low-balance path in onClick.
        callback.showLayout();
    }

    @Override
    public void selectedGift(GiftModelItem giftModelItem) {
        selectedGiftModelItem = giftModelItem;
        // The red background and clickable state mark the button as ready to send.
        btSendGift.setBackgroundResource(R.color.default_red);
        btSendGift.setClickable(true);

        ImageSize targetImageSize = new ImageSize(ChatRoomMsg.MSG_GIFT_WIDTH, ChatRoomMsg.MSG_GIFT_HEIGHT);

        UserModelItem fromUser = new UserModelItem();
        fromUser.uid = LoginAccountInfo.getInstance().uid;
        fromUser.avatar = LoginAccountInfo.getInstance().avatar;
        fromUser.nickname = LoginAccountInfo.getInstance().nickname;
        fromUser.level = LoginAccountInfo.getInstance().level;
        UserModelItem toUser = new UserModelItem();
        // Only the receiver's uid is known here; its other fields keep their defaults.
        toUser.uid = String.valueOf(actorId);
        final GiftModelItem gift = new GiftModelItem();
        // The image loads asynchronously, so the bitmaps are written into gift only when loading
        // completes; gift is already referenced by the message built below, so the message sees
        // them once they are set.
        ImageLoader.getInstance().loadImage(giftModelItem.giftUrl, targetImageSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                gift.giftImage = bitmap;
                if (bitmap != null) {
                    // A smaller copy at the thumbnail size, made only when a bitmap was decoded.
                    gift.thumbGiftImage = Bitmap.createScaledBitmap(bitmap, ChatRoomMsg.MSG_THUMBGIFT_WIDTH, ChatRoomMsg.MSG_THUMBGIFT_HEIGHT, false);
                }
            }
        });
        // One gift per send, the same count onClick passes to the server.
        gift.giftNum = 1;
        gift.giftName = selectedGiftModelItem.giftName;
        gift.giftId = selectedGiftModelItem.giftId;

        chatRoomMsgGift = new ChatRoomMsgGift();
        chatRoomMsgGift.fromUser = fromUser;
        chatRoomMsgGift.toUser = toUser;
        chatRoomMsgGift.gift = gift;
    }

    @Override
    public void cancelSelected(GiftModelItem giftModelItem) {
        // chatRoomMsgGift is left as it is, but onClick checks selectedGiftModelItem first, so it
        // cannot be sent.
        selectedGiftModelItem = null;
        btSendGift.setBackgroundResource(R.color.send_gift_default_color);
        btSendGift.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        // The null check covers a click that arrives after cancelSelected.
        if (v.getId() == R.id.bt_send_gift && selectedGiftModelItem != null) {
            // 判断当前用户的金币是否足够
            if (LoginAccountInfo.getInstance().live_coin < selectedGiftModelItem.giftPrice) {
                // A price above the balance, such as a 100-coin gift with 50 coins, closes the
                // dialog and moves to the top-up flow without a request; a price equal to the
                // balance is allowed.
                dialog.dismiss();
                callback.balanceInsufficientTopUp();
                return;
            }
            // The count 1 matches gift.giftNum set in selectedGift.
            sendGift(actorId, selectedGiftModelItem.giftId, 1, chatRoomMsgGift);
        }
    }

    private void sendGift(int actorId, int giftId, int giftNum, final ChatRoomMsgGift chatRoomMsgGift) {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/livecoinlog/present");
        // Sender, receiver, gift type and count go as request parameters.
        task.request.params.put("vieweruid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("actoruid", actorId);
        task.request.params.put("gifttype_id", giftId);
        task.request.params.put("num", giftNum);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // Any status other than 8 is ignored without a message.
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        UserModelItem actor = new UserModelItem();
                        actor.parseJson(result.data.optJSONObject("actor"));
                        UserModelItem viewer = new UserModelItem();
                        viewer.parseJson(result.data.optJSONObject("viewer"));

                        // The caller receives the server's updated actor and viewer; then the
                        // balance label, the shared account and its saved copy all take the
                        // viewer's new coin count.
                        callback.sendGiftSucceed(chatRoomMsgGift, actor, viewer);
                        tvCoinNumber.setText(String.valueOf(viewer.live_coin));
                        LoginAccountInfo.getInstance().live_coin = viewer.live_coin;
                        LoginAccountInfo.getInstance().save();
                    } else {
                        // A non-zero code shows the server's message as a toast; the dialog stays
                        // open and the selection is kept.
                        Util.showToast(context, result.message, true);
                    }
                }
            }
        });
    }
}
