/*
 * Holds a user's profile. parseJson maps most keys to fields of the same name. It reads id into
 * uid and lvl into level, and reduces the contribute array to a list of avatar strings. The avatar
 * list is only appended to and never cleared. Calling parseJson twice on the same instance
 * therefore repeats the contributors.
 */
package com.selvolix.nzny.Common.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserModelItem extends HAModel implements HAJsonParser {
    public String uid;
    public String nickname;
    public String avatar;
    public String rongToken;
    public int gender;
    public int live_ticket;
    public int live_coin;
    public int game_coin;
    public int level;
    public int follows_num;
    public int fans_num;
    public String location;
    public String declaration;
    public String constellation;
    public String job;

    public int gain_live_ticket;
    public int allianceid;
    public int contribute_live_coin;
    public int chief;
    public String alliancename;
    /**
     * Starts empty, so callers can iterate it even when the contribute array is absent.
     */
    public List<String> avatarList = new ArrayList<String>();
    public int interest;
    public String phone_num;
    public int blacked;

    @Override
    public void parseJson(JSONObject jsonobj) {
        if (jsonobj != null) {
            // The id is stored as text. optString turns a numeric 42 into "42".
            uid = jsonobj.optString("id");
            nickname = jsonobj.optString("nickname");
            avatar=jsonobj.optString("avatar");
            rongToken=jsonobj.optString("rongToken");
            gender=jsonobj.optInt("gender");
            live_ticket=jsonobj.optInt("live_ticket");
            live_coin=jsonobj.optInt("live_coin");
            game_coin=jsonobj.optInt("game_coin");
            // The JSON key is lvl, not level.
            level=jsonobj.optInt("lvl");
            follows_num=jsonobj.optInt("follows_num");
            fans_num=jsonobj.optInt("fans_num");
            location=jsonobj.optString("location");
            declaration=jsonobj.optString("declaration");
            // This is a String here, while RankingModelItem reads the same key as an int.
            constellation=jsonobj.optString("constellation");
            job=jsonobj.optString("job");
            gain_live_ticket=jsonobj.optInt("gain_live_ticket");
            allianceid=jsonobj.optInt("allianceid");

            contribute_live_coin=jsonobj.optInt("contribute_live_coin");
            chief=jsonobj.optInt("chief");
            alliancename=jsonobj.optString("alliancename");
            // optJSONArray returns null when the key is missing or not an array. The loop is then
            // skipped and avatarList keeps its current contents.
            JSONArray contributeArray = jsonobj.optJSONArray("contribute");
            if (contributeArray != null) {
                for (int i = 0; i < contributeArray.length(); i++) {
                    JSONObject contributeItem = contributeArray.optJSONObject(i);
                    // Each element is read as an object and only its avatar string is kept, in
                    // array order. For a three-element array, three entries are appended.
                    avatarList.add(contributeItem.optString("avatar"));
                }
            }
            interest=jsonobj.optInt("interest");
            phone_num=jsonobj.optString("phone_num");
            blacked=jsonobj.optInt("blacked");


        }
    }

}
