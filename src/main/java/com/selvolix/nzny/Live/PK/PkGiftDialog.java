/*
 * Shows a bottom-anchored gift picker for a PK session and sends the chosen gift to the server.
 * The constructor builds and shows a separate AlertDialog and wires its views. It then fills the
 * paged gift grid from the list cached by AccountUtils, or, when that is null or empty, from a
 * list request whose result is cached afterward. The adapter reports picks through selectedGift
 * and cancelSelected, which toggle the send button and prepare a ChatRoomMsgGift. onClick checks
 * the coin balance before sendGift posts the gift and hands the parsed viewer and alliance data to
 * the Callback.
 */
package com.selvolix.nzny.Live.PK;

import com.prirefen.Const.AppConst;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.prirefen.Util.Util;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvolix.nzny.Adapter.PkGiftViewFlowAdapter;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsg;
import com.selvolix.nzny.ChatRoomMsg.ChatRoomMsgGift;
import com.selvolix.nzny.Common.Model.GiftModelItem;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.CustomViews.CircleFlowIndicator;
import com.selvolix.nzny.CustomViews.RefreshIndicator;
import com.selvolix.nzny.CustomViews.ViewFlow;
import com.selvolix.nzny.Model.LiveAllianceModel;
import com.selvolix.nzny.R;
import com.selvolix.nzny.Utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Although it extends AlertDialog, the visible window is the inner dialog built in the
 * constructor, and all listeners, layout and views belong to it. This instance serves as the
 * context for the adapter in updateUI and as the owner passed to HttpRequest.makeTask.
 */
public class PkGiftDialog extends AlertDialog implements AlertDialog.OnDismissListener, PkGiftViewFlowAdapter.Callback, View.OnClickListener {

    private Context context;
    private AlertDialog dialog;
    private RefreshIndicator refreshIndicator;
    private int actorId;
    private int allianceId;
    private ViewFlow viewFlow;
    private CircleFlowIndicator circleFlowIndicator;
    /**
     * Set by selectedGift and read by onClick. It stays null until the adapter reports a first
     * pick, which is why the send button starts unclickable. cancelSelected only disables the
     * button and leaves this value set.
     */
    private GiftModelItem selectedGiftModelItem;
    private Button btSendGift;
    /**
     * Rebuilt on each pick and passed unchanged through sendGift to Callback.sendGiftSucceed.
     */
    private ChatRoomMsgGift chatRoomMsgGift;
    private Callback callback;
    private TextView tvCoinNumber;
    /**
     * Filled from the list response in getGiftList and then stored with AccountUtils.saveGiftList.
     */
    private List<GiftModelItem> giftModelItemList = new ArrayList<>();
    /**
     * Reused across sends: each accepted response parses into this object and into allianceModel
     * before both go to the callback.
     */
    private UserModelItem viewer = new UserModelItem();
    private LiveAllianceModel allianceModel = new LiveAllianceModel();

    protected PkGiftDialog(android.app.Activity context, int actorId, int allianceId, Callback callback) {
        super(context);
        this.context = context;
        this.actorId = actorId;
        this.allianceId = allianceId;
        this.callback = callback;

        dialog = new AlertDialog.Builder(context, R.style.giftDialogTheme).create();

        dialog.show();

        // An outside touch closes the inner dialog, which reaches onDismiss through the listener
        // registered next.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(this);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        //设置dialog的宽度为当前手机屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom gravity, full width and wrapped height turn the picker into a sheet along the
        // bottom edge of the screen.
        dialog.getWindow().setAttributes(lp);

        window.setContentView(R.layout.dialog_pk_gift);

        refreshIndicator = (RefreshIndicator) window.findViewById(R.id.refresh_indicator);

        viewFlow = (ViewFlow) window.findViewById(R.id.view_flow);

        circleFlowIndicator = (CircleFlowIndicator) window.findViewById(R.id.circle_flow_indication);

        btSendGift = (Button) window.findViewById(R.id.bt_send_gift);
        btSendGift.setOnClickListener(this);
        // Must come after setOnClickListener, which makes the view clickable again. It stays
        // disabled until selectedGift runs, so onClick does not run before a gift is picked.
        btSendGift.setClickable(false);

        tvCoinNumber = (TextView) window.findViewById(R.id.tv_coin_number);
        // Shows the locally stored balance; sendGift later replaces it with the value returned by
        // the server.
        tvCoinNumber.setText(String.valueOf(LoginAccountInfo.getInstance().live_coin));

        circleFlowIndicator.setStrokeColor(context.getResources().getColor(R.color.light_blue));
        circleFlowIndicator.setFillColor(context.getResources().getColor(R.color.light_blue));

        // Nothing saved yet reads as null: fetch the list then, as for an empty one.
        if (AccountUtils.getGiftList() != null && AccountUtils.getGiftList().size() > 0) {

            updateUI(AccountUtils.getGiftList());
        } else {
            getGiftList();
        }
    }

    /**
     * Fetches the gift catalogue, with refreshIndicator added as a filter on the task. Nothing
     * changes unless the task status is 8 and the result code is 0. In that case each entry of
     * data.list becomes a GiftModelItem, and the full list is cached so that later dialogs skip
     * this request.
     */
    private void getGiftList() {
        HAHttpTask task = HttpRequest.makeTask(this);
        task.addFilter(refreshIndicator);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/gifttype/listgifttype");

        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;

                    if (result.code == 0) {
                        org.json.JSONArray dataJson = result.data.optJSONArray("list");


                        // A missing list gives a count of 0. No items are added, the grid is left
                        // as it was, and an empty list is saved.
                        int count = dataJson == null ? 0 : dataJson.length();
                        for (int i = 0; i < count; i++) {
                            org.json.JSONObject itemObject = dataJson.optJSONObject(i);

                            GiftModelItem item = new GiftModelItem();
                            item.parseJson(itemObject);
                            giftModelItemList.add(item);
                            // Runs once per parsed item, so with three gifts the adapter is
                            // replaced three times and the last replacement shows all three.
                            updateUI(giftModelItemList);
                        }
                        AccountUtils.saveGiftList(giftModelItemList);
                    } else if (task.status != 16 && task.status == 32) {
                    }
                }
            }
        });
    }

    /**
     * Installs a new PkGiftViewFlowAdapter over the given list, with this dialog as its Callback
     * for picks, and reattaches the page indicator to the ViewFlow.
     */
    private void updateUI(List<GiftModelItem> giftModelItem) {
        PkGiftViewFlowAdapter pkGiftViewFlowAdapter = new PkGiftViewFlowAdapter(getContext(), giftModelItem, this);
        viewFlow.setAdapter(pkGiftViewFlowAdapter);
        viewFlow.setFlowIndicator(circleFlowIndicator);

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for the inner dialog however it closes, so the host can restore its bottom toolbar.
        callback.showBottomToolbar();
    }

    /**
     * Implemented by the host that opens the dialog. showBottomToolbar runs on each dismiss, and
     * sendGiftSucceed runs after each send the server accepts.
     */
    public interface Callback {
        void showBottomToolbar();

        /**
         * 发送礼物成功后的回调
         *
         * @param chatRoomMsgGift
         * @param viewer          接收当前用户的金币数据        @param allianceModel 当前的联盟模型类
         */
        void sendGiftSucceed(ChatRoomMsgGift chatRoomMsgGift, UserModelItem viewer, LiveAllianceModel allianceModel);
    }

    /**
     * Enables the send button and builds the chat message in advance. fromUser is copied from the
     * logged-in account, toUser carries only actorId, and the gift has a count of 1 with the
     * picked name and id.
     */
    @Override
    public void selectedGift(GiftModelItem giftModelItem) {
        selectedGiftModelItem = giftModelItem;


        btSendGift.setBackgroundResource(R.color.default_red);
        btSendGift.setClickable(true);

        ImageSize targetImageSize = new ImageSize(ChatRoomMsg.MSG_GIFT_WIDTH, ChatRoomMsg.MSG_GIFT_HEIGHT);
        chatRoomMsgGift = new ChatRoomMsgGift();

        UserModelItem fromUser = new UserModelItem();
        fromUser.uid = LoginAccountInfo.getInstance().uid;
        fromUser.avatar = LoginAccountInfo.getInstance().avatar;
        fromUser.nickname = LoginAccountInfo.getInstance().nickname;
        fromUser.level = LoginAccountInfo.getInstance().level;
        UserModelItem toUser = new UserModelItem();
        toUser.uid = String.valueOf(actorId);
        final GiftModelItem gift = new GiftModelItem();
        // The bitmap arrives asynchronously and is written into the same gift object already
        // attached to chatRoomMsgGift, so the message gains its image whenever loading completes.
        ImageLoader.getInstance().loadImage(giftModelItem.giftUrl, targetImageSize, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                gift.giftImage = bitmap;
                // The thumbnail is scaled only when a bitmap was delivered.
                if (bitmap != null) {
                    gift.thumbGiftImage = Bitmap.createScaledBitmap(bitmap, ChatRoomMsg.MSG_THUMBGIFT_WIDTH, ChatRoomMsg.MSG_THUMBGIFT_HEIGHT, false);
                }
            }
        });
        gift.giftNum = 1;
        gift.giftName = selectedGiftModelItem.giftName;
        gift.giftId = selectedGiftModelItem.giftId;

        chatRoomMsgGift.fromUser = fromUser;
        chatRoomMsgGift.toUser = toUser;
        chatRoomMsgGift.gift = gift;

    }

    @Override
    public void cancelSelected(GiftModelItem giftModelItem) {

        // Greys out and disables the button; the previous selection and the prepared message stay
        // in their fields.
        btSendGift.setBackgroundResource(R.color.send_gift_default_color);
        btSendGift.setClickable(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The balance check is strict: 50 coins against a 100-coin gift shows the toast and
            // sends nothing, while exactly 100 coins is allowed.
            case R.id.bt_send_gift:


                /**
                 * 判断当前用户的金币是否足够
                 */

                if (LoginAccountInfo.getInstance().live_coin < selectedGiftModelItem.giftPrice) {
                    Util.showToast(context, "余额不足，请充值！", true);
                    return;
                }
                // Always sends a count of 1, matching the giftNum set in selectedGift.
                sendGift(actorId, selectedGiftModelItem.giftId, 1, allianceId, chatRoomMsgGift);
                break;
        }
    }

    /**
     * Posts the viewer, actor, gift type, alliance and count as parameters and keeps the prepared
     * message in task.userInfo. On status 8 and code 0, it parses the viewer and liveAlliance
     * objects into the shared fields and reports them together with the message. Any other outcome
     * leaves the label and the account untouched.
     */
    private void sendGift(int actorId, int giftId, int giftNum, int allianceId, ChatRoomMsgGift chatRoomMsgGift) {


        HAHttpTask task = HttpRequest.makeTask(this);

        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/livecoinlog/presentpk");
        task.userInfo = chatRoomMsgGift;

        task.request.params.put("vieweruid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("actoruid", actorId);
        task.request.params.put("gifttype_id", giftId);
        task.request.params.put("allianceid", allianceId);
        task.request.params.put("num", giftNum);

        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;

                    if (result.code == 0) {

                        JSONObject viewerObject = result.data.optJSONObject("viewer");
                        viewer.parseJson(viewerObject);

                        JSONObject allianceObject = result.data.optJSONObject("liveAlliance");
                        allianceModel.parseJson(allianceObject);

                        callback.sendGiftSucceed(chatRoomMsgGift, viewer, allianceModel);
                        tvCoinNumber.setText(String.valueOf(viewer.live_coin));
                        // Saving the balance returned by the server keeps the next balance check
                        // in onClick and the label of the next opened dialog in step with the
                        // server.
                        LoginAccountInfo.getInstance().live_coin = viewer.live_coin;
                        LoginAccountInfo.getInstance().save();


                    } else if (task.status != 16 && task.status == 32) {
                    }
                }
            }
        });
    }
}
