/*
 * Loads the contributor list for a given user. The uid passed to the constructor is sent with the
 * request, and a successful response's "list" array is parsed into nested ContributionModelItem
 * objects. The item class maps each JSON key one to one onto a public field of the same name.
 */
package com.selvolix.nzny.Model;

import com.prirefen.Const.AppConst;

import com.prirefen.Request.HttpResult;
import com.midera.HAHttpRequest.HAHttpTask;
import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAListModel;
import com.midera.HAModel.HAModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContributionModel extends HAListModel<ContributionModel.ContributionModelItem> implements
        HAHttpTask.HAHttpTaskBuildParamsFilter, HAHttpTask.HAHttpTaskSucceededFilter {

    /**
     * The uid is fixed at construction and, unlike AllianceMemberModel's id, has no public access,
     * so another user needs a new model.
     */
    private String uid;

    public ContributionModel(String uid) {
        this.uid = uid;
    }

    @Override
    public void onHAHttpTaskBuildParamsFilterExecute(HAHttpTask task) {
        task.request.url = AppConst.url("http://203.0.113.10:8080/nzny/api/contribution/listcontributors");
        // The uid is sent as a string, exactly as given to the constructor.
        task.request.params.put("uid", uid);
        task.request.method = 0;
    }

    @Override
    public void onHAHttpTaskSucceededFilterExecute(HAHttpTask task) {
        HttpResult httpResult = (HttpResult) task.result;

        // Only code 0 is parsed. optJSONArray returns null if "list" is absent.
        if (httpResult.code == 0) {
            JSONArray jsonArray = httpResult.data.optJSONArray("list");
            parseModelItems(jsonArray, ContributionModelItem.class);
        }
    }

    /**
     * This is one contributor row. It is static, so it can be created without an enclosing
     * ContributionModel instance.
     */
    public static class ContributionModelItem extends HAModel implements HAJsonParser {

        public int                  gender;

        public int                  live_pos;

        public int                  game_coin;

        /**
         * contribute is kept as text, while the similarly named contribute_live_coin is an int.
         * Both are copied straight from the response.
         */
        public String               contribute;

        public int                  webo_id;

        public int                  allianceid;

        public int                  follows_num;

        public int                  constellation;

        public String               nickname;

        public int                  live_coin;

        public String               phone_num;

        public int                  wechat_id;

        public int                  id;

        public int                  lvl;

        public int                  live_ticket;

        public String               avatar;

        public int                  term_id;

        public int                  fans_num;

        public String               declaration;

        public String               realname;

        public int                  total_live_ticket;

        public int                  live_id;

        public String               passwd;

        public int                  qq_id;

        public String               location;

        public int                  rank;

        public int                  contribute_live_coin;

        @Override
        public void parseJson(JSONObject json) {
            // There is no null check in this method, so json must be non-null. Calling optInt on
            // null throws a NullPointerException.
            gender = json.optInt("gender");

            live_pos = json.optInt("live_pos");

            contribute = json.optString("contribute");

            webo_id = json.optInt("webo_id");

            allianceid = json.optInt("allianceid");

            follows_num = json.optInt("follows_num");

            constellation = json.optInt("constellation");

            nickname = json.optString("nickname");

            live_coin = json.optInt("live_coin");

            phone_num = json.optString("phone_num");

            // game_coin is read out of declaration order. The order of these reads does not
            // matter, since each key is independent.
            game_coin = json.optInt("game_coin");

            id = json.optInt("id");

            wechat_id = json.optInt("wechat_id");

            lvl = json.optInt("lvl");

            live_ticket = json.optInt("live_ticket");

            avatar = json.optString("avatar");

            term_id = json.optInt("term_id");

            fans_num = json.optInt("fans_num");

            declaration = json.optString("declaration");

            realname = json.optString("realname");

            total_live_ticket = json.optInt("total_live_ticket");

            live_id = json.optInt("live_id");

            passwd = json.optString("passwd");

            qq_id = json.optInt("qq_id");

            location = json.optString("location");

            rank = json.optInt("rank");

            // Each value falls back to 0 or an empty string when its key is missing, so absent
            // data cannot be told apart from a real zero.
            contribute_live_coin = json.optInt("contribute_live_coin");
        }
    }
}
