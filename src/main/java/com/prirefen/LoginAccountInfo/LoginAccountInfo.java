/*
 * Keeps the signed-in user's profile as one shared object, loaded from the "LoginAccountInfo"
 * preferences file when it is first created. Each login method clears rongToken, builds a request
 * and registers this object as its success filter. On result code 0 that filter reads the "user"
 * object into the fields, saves them and, if isLogin then holds, connects with the token. logout
 * wipes both the preferences file and the fields.
 */
package com.prirefen.LoginAccountInfo;

import com.prirefen.Const.AppConst;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.prirefen.BaseClass.BaseApplication;
import com.prirefen.Request.HttpRequest;
import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAHttpRequest.HAHttpTaskExecutor;
import com.selvolix.nzny.Common.Model.UserModelItem;
import com.selvolix.nzny.NznyApplication;

public class LoginAccountInfo extends UserModelItem implements HAHttpTask.HAHttpTaskSucceededFilter {

    private static LoginAccountInfo instance = null;
    /**
     * Loading here means the first getInstance call restores any previously saved profile before
     * returning.
     */
    protected LoginAccountInfo() {
        load();
    }
    public static synchronized LoginAccountInfo getInstance() {
        if(null == instance) {
            instance = new LoginAccountInfo();
        }
        return instance;
    }

    /**
     * Sends a request with method 1 and leaves the URL as makeTask set it, unlike the other login
     * methods, which use method 0 and set their own URL.
     */
    public HAHttpTask login(Object obj, String mobile, String password, HAHttpTaskExecutor.HAHttpTaskCompletedListener listener) {
        // Clearing the token first keeps isLogin false until a successful response stores a new
        // one.
        rongToken = null;

        HAHttpTask task = HttpRequest.makeTask(obj);
        task.request.method = 1;
        task.request.params.put("mobile", mobile);
        task.request.params.put("password", password);
        // Hooks onHAHttpTaskSucceededFilterExecute into this request, so a successful login
        // updates and saves this shared object.
        task.addFilter(this);
        HttpRequest.getInstance().execute(task, listener);
        return task;
    }

    public HAHttpTask loginForPhone(Object obj, String phone_num, String verify, HAHttpTaskExecutor.HAHttpTaskCompletedListener listener) {
        rongToken = null;

        HAHttpTask task = HttpRequest.makeTask(obj);
        task.request.method = 0;
        // AppConst.url swaps in the "nzny.server" host and port when that property is set, and
        // otherwise keeps this URL.
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/login_verify");
        task.request.params.put("phone_num", phone_num);
        task.request.params.put("verify", verify);
        task.addFilter(this);
        HttpRequest.getInstance().execute(task, listener);
        return task;
    }

    public HAHttpTask loginForWechat(Object obj, String wechat_id, HAHttpTaskExecutor.HAHttpTaskCompletedListener listener) {
        rongToken = null;

        HAHttpTask task = HttpRequest.makeTask(obj);
        task.request.method = 0;
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/wechat_login");
        task.request.params.put("wechat_id", wechat_id);
        task.addFilter(this);
        HttpRequest.getInstance().execute(task, listener);
        return task;
    }

    public HAHttpTask loginForQQ(Object obj, String qq_id, HAHttpTaskExecutor.HAHttpTaskCompletedListener listener) {
        rongToken = null;

        HAHttpTask task = HttpRequest.makeTask(obj);
        task.request.method = 0;
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/user/qq_login");
        task.request.params.put("qq_id", qq_id);
        task.addFilter(this);
        HttpRequest.getInstance().execute(task, listener);
        return task;
    }

    public void logout() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        final String NZNY_FILE = "LoginAccountInfo";
        final SharedPreferences settings = context.getSharedPreferences(NZNY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        SharedPreferences preferences = context.getSharedPreferences(NZNY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor  ed = preferences.edit();
        // Clearing the file does not touch the fields in memory, which is why each one is reset
        // below.
        ed.clear();
        ed.commit();

        // After this the string fields are null, while load would read them as "", so isLogin is
        // false either way.
        uid = null;
        nickname = null;
        avatar = null;
        rongToken = null;
        constellation = null;
        location = null;
        declaration = null;
        job = null;
        alliancename = null;
        phone_num = null;
        gender = 0;
        live_ticket = 0;
        live_coin = 0;
        game_coin = 0;
        level = 0;
        follows_num = 0;
        fans_num = 0;
        gain_live_ticket = 0;
        allianceid = 0;
        contribute_live_coin = 0;
        chief = 0;
    }

    /**
     * Missing keys fall back to "" and 0, so a fresh install or a logged-out restart gives empty
     * strings, not null.
     */
    private void load() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        final String NZNY_FILE = "LoginAccountInfo";
        SharedPreferences settings = context.getSharedPreferences(NZNY_FILE, Context.MODE_PRIVATE);

        uid = settings.getString("uid", "");
        nickname = settings.getString("nickname", "");
        avatar = settings.getString("avatar", "");
        rongToken = settings.getString("rongToken", "");
        constellation = settings.getString("constellation", "");
        location = settings.getString("location", "");
        declaration = settings.getString("declaration", "");
        job = settings.getString("job", "");
        alliancename = settings.getString("alliancename", "");
        phone_num=settings.getString("phone_num","");
        gender = settings.getInt("gender", 0);
        live_ticket = settings.getInt("live_ticket", 0);
        live_coin = settings.getInt("live_coin", 0);
        game_coin = settings.getInt("game_coin", 0);
        level = settings.getInt("level", 0);
        follows_num = settings.getInt("follows_num", 0);
        fans_num = settings.getInt("fans_num", 0);
        gain_live_ticket = settings.getInt("gain_live_ticket", 0);
        allianceid = settings.getInt("allianceid", 0);
        contribute_live_coin=settings.getInt("contribute_live_coin",0);
        chief = settings.getInt("chief", 0);
    }

    public void save() {
        Context context = BaseApplication.getInstance().getApplicationContext();
        final String NZNY_FILE = "LoginAccountInfo";
        SharedPreferences settings = context.getSharedPreferences(NZNY_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("uid", uid);
        editor.putString("nickname", nickname);
        editor.putString("avatar", avatar);
        editor.putString("rongToken", rongToken);
        editor.putString("constellation", constellation);
        editor.putString("location", location);
        editor.putString("declaration", declaration);
        editor.putString("job", job);
        editor.putString("alliancename", alliancename);
        editor.putString("phone_num",phone_num);
        editor.putInt("gender", gender);
        editor.putInt("live_ticket", live_ticket);
        editor.putInt("live_coin", live_coin);
        editor.putInt("game_coin", game_coin);
        editor.putInt("level", level);
        editor.putInt("follows_num", follows_num);
        editor.putInt("fans_num", fans_num);
        editor.putInt("gain_live_ticket", gain_live_ticket);
        editor.putInt("allianceid", allianceid);
        editor.putInt("contribute_live_coin",contribute_live_coin);
        editor.putInt("chief", chief);

        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Both the token and the nickname must be non-empty. A token with an empty nickname still
     * counts as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(rongToken) && !TextUtils.isEmpty(nickname);
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult result = (HttpResult)task.result;

        // Any other code leaves the fields untouched, apart from the rongToken already cleared by
        // the login call.
        if (result.code == 0) {
            // Copies the response's "user" object into this instance's inherited fields.
            this.parseJson(result.data.optJSONObject("user"));

            // The singleton is this same object, so this saves the fields just parsed.
            LoginAccountInfo.getInstance().save();
            // The connection is made only when the response supplied both a token and a nickname.
            if (isLogin()) {
                NznyApplication.getInstance().connect(LoginAccountInfo.getInstance().rongToken);
            }
        }
    }

}
