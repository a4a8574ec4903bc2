/*
 * Sends requests to the app's server API through the shared HttpRequest executor. It fetches the
 * gift list, reports a viewer or host leaving a live room, uploads an image, and follows or
 * unfollows a user. Each method builds an HAHttpTask from the activity and sets the URL built by
 * AppConst.url, the parameters and a method code. It then passes the task to
 * HttpRequest.getInstance().execute with a listener that runs when the task completes. Only a
 * completed task (status 8) whose result code is 0 has any effect: the gift list is saved through
 * AccountUtils, and the image upload updates the stored login account and posts a notification. No
 * method returns a result, so other code sees the outcome only through those side effects.
 */
package com.selvolix.nzny.Utils;

import com.prirefen.Const.AppConst;

import android.app.Activity;
import android.util.Log;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.midera.HAUtil.HANotificationCenter;
import com.selvolix.nzny.Common.Model.GiftModelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Shared by every getGiftList call. Each call replaces it with an empty list, and the
     * completion listener adds to whichever list the field holds when the response arrives.
     */
    private static List<GiftModelItem> giftModelItemList;

    public static void getGiftList(Activity activity) {
        giftModelItemList = new ArrayList<>();
        HAHttpTask task = HttpRequest.makeTask(activity);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/gifttype/listgifttype");
        // Method code 0 is used by the gift list and the two leave requests, while the upload and
        // the follow changes use 1.
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                // status 8: completed, 16: error, 32: exception
                if (task.status == 8) {
                    // The cast requires task.result to be an HttpResult; any other type throws
                    // ClassCastException here.
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // optJSONArray gives null when "list" is missing or is not an array. The
                        // count is then 0, the loop is skipped, and an empty list is still saved.
                        JSONArray dataJson = result.data.optJSONArray("list");
                        for (int i = 0, count = dataJson == null ? 0 : dataJson.length(); i < count; i++) {
                            JSONObject itemObject = dataJson.optJSONObject(i);
                            GiftModelItem item = new GiftModelItem();
                            item.parseJson(itemObject);
                            giftModelItemList.add(item);
                        }
                        // Runs only after every entry has been parsed, so the saved list holds the
                        // whole response.
                        AccountUtils.saveGiftList(giftModelItemList);
                    } else if (task.status == 16) {

                    } else if (task.status == 32) {

                    }
                }
            }
        });
    }

    /**
     * Reports the logged-in account's uid leaving room liveId. The response is checked, but
     * nothing is done with it.
     */
    public static void leaveLive(Activity activity, String liveId) {
        HAHttpTask task = HttpRequest.makeTask(activity);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/viewerleave");
        task.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        task.request.params.put("liveid", liveId);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                    } else if (task.status == 16) {

                    } else if (task.status == 32) {

                    }
                }
            }
        });
    }

    /**
     * Unlike leaveLive, the uid comes from the caller rather than from LoginAccountInfo.
     */
    public static void closeLive(Activity activity, String uid, String liveId) {
        HAHttpTask task = HttpRequest.makeTask(activity);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/live/actorleave");
        task.request.params.put("liveid", liveId);
        task.request.params.put("uid", uid);
        task.request.method = 0;
        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                    } else if (task.status == 16) {

                    } else if (task.status == 32) {

                    }
                }
            }
        });
    }

    /**
     * Sends the file at fileUrl in the form field "image". It always uses the name nzny.jpg and
     * the content type image/jpg, together with the login uid.
     */
    public static void upLoadImage(Activity activity, String fileUrl) {
        HAHttpTask httpTask = HttpRequest.makeTask(activity);
        httpTask.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/file/uploadfile");
        HAHttpTask.HAFormPostFile file = new HAHttpTask.HAFormPostFile();
        file.fileName = "nzny.jpg";
        file.filePath = fileUrl;
        file.contentType = "image/jpg";
        httpTask.request.params.put("uid", LoginAccountInfo.getInstance().uid);
        httpTask.request.params.put("image", file);
        httpTask.request.method = 1;
        HttpRequest.getInstance().execute(httpTask, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                        // optString yields an empty string if avatarUrl is absent, and that value
                        // still replaces the avatar. The avatar is then persisted with save(), and
                        // MODIFY_PERSONAL_INFO is posted with an empty payload.
                        String avatarUrl = result.data.optString("avatarUrl");
                        LoginAccountInfo.getInstance().avatar = avatarUrl;
                        LoginAccountInfo.getInstance().save();
                        Log.e("avatar======", result.data.toString());
                        HANotificationCenter.getInstance().postNotification("MODIFY_PERSONAL_INFO", "");
                    } else if (task.status == 16) {
                    } else if (task.status == 32) {
                    }
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param activity
     * @param fansId   （关注id）
     */
    public static void createFan(Activity activity, String fansId) {
        HAHttpTask task = HttpRequest.makeTask(activity);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/createfollow");
        // interest_id carries the fansId argument and fans_id carries the logged-in uid. cancelFan
        // sends the same pair to the delete endpoint.
        task.request.params.put("interest_id", fansId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                    } else if (task.status == 16) {
                    } else if (task.status == 32) {
                    }
                }
            }
        });
    }

    /**
     * 取消关注
     *
     * @param activity
     * @param fansId   （取消关注id）
     */
    public static void cancelFan(Activity activity, String fansId) {
        HAHttpTask task = HttpRequest.makeTask(activity);
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/follow/deletefollow");
        task.request.params.put("interest_id", fansId);
        task.request.params.put("fans_id", LoginAccountInfo.getInstance().uid);
        task.request.method = 1;

        HttpRequest.getInstance().execute(task, new HAHttpTaskExecutor.HAHttpTaskCompletedListener() {
            @Override
            public void onHAHttpTaskCompleted(HAHttpTask task) {
                if (task.status == 8) {
                    HttpResult result = (HttpResult) task.result;
                    if (result.code == 0) {
                    } else if (task.status == 16) {
                    } else if (task.status == 32) {
                    }
                }
            }
        });
    }
}
