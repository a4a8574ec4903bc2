/*
 * Holds one row of a ranking list. parseJson copies each field from the JSON key of the same name,
 * with no renaming. Absent keys become 0 for ints and an empty string for Strings, and a null
 * object leaves the fields unchanged.
 */
package com.selvolix.nzny.Common.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class RankingModelItem extends HAModel implements HAJsonParser {
    public int contribute_live_coin;
    public int gender;
    public int live_pos;
    public String webo_id;
    /**
     * This is kept as a String. UserModelItem reads a key of the same name as an array of objects,
     * so the two classes are not interchangeable for this value.
     */
    public String contribute;
    public int experience;
    public int allianceid;
    public int fans_num;
    public int follows_num;
    /**
     * This is an int here, while UserModelItem stores constellation as a String. Values moved
     * between the two need converting.
     */
    public int constellation;
    public int identity;
    public String nickname;
    public int live_coin;
    public int rank;
    public int game_coin;
    /**
     * The numeric id is kept as an int here, while UserModelItem reads the same key into the
     * String uid.
     */
    public int id;
    public String wechat_id;
    public int lvl;
    public int gain_live_ticket;
    public int live_ticket;
    public String avatar;
    public int term_id;
    public String declaration;
    public String realname;
    public int live_id;
    public String location;

   @Override
    public void parseJson(JSONObject jsonobj) {
        if (jsonobj != null) {
            contribute_live_coin = jsonobj.optInt("contribute_live_coin");
            gender=jsonobj.optInt("gender");
            live_pos=jsonobj.optInt("live_pos");
            webo_id = jsonobj.optString("webo_id");
            contribute = jsonobj.optString("contribute");
            experience = jsonobj.optInt("experience");
            allianceid=jsonobj.optInt("allianceid");
            fans_num=jsonobj.optInt("fans_num");
            follows_num=jsonobj.optInt("follows_num");
            constellation=jsonobj.optInt("constellation");
            identity=jsonobj.optInt("identity");
            nickname=jsonobj.optString("nickname");
            live_coin=jsonobj.optInt("live_coin");
            // This is taken from the response as is. Nothing here derives it from the list order.
            rank=jsonobj.optInt("rank");
            game_coin=jsonobj.optInt("game_coin");
            id=jsonobj.optInt("id");
            wechat_id=jsonobj.optString("wechat_id");
            lvl=jsonobj.optInt("lvl");
            gain_live_ticket=jsonobj.optInt("gain_live_ticket");
            live_ticket=jsonobj.optInt("live_ticket");
            avatar=jsonobj.optString("avatar");
            term_id=jsonobj.optInt("term_id");
            declaration=jsonobj.optString("declaration");
            realname=jsonobj.optString("realname");
            live_id=jsonobj.optInt("live_id");
            location=jsonobj.optString("location");

        }
    }

}
