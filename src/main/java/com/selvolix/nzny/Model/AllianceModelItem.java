/*
 * Holds one alliance entry read from a JSON object, the item type that AllianceModel parses its
 * list into.
 */
package com.selvolix.nzny.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class AllianceModelItem extends HAModel implements HAJsonParser{

    public int gain_live_ticket;

    public int num;

    public String name;

    public String icon;

    public int rank;

    public int creator_uid;

    public int id;

    public String avatar;

    public String introduction;

    /** 是否申请参团 */
    public int is_req;

    @Override
    public void parseJson(JSONObject json) {
        if (json!=null){
            // Every key matches its field name. Numbers default to 0 and strings to an empty
            // string when a key is missing, and a null object leaves all fields unchanged.
            gain_live_ticket = json.optInt("gain_live_ticket");

            num = json.optInt("num");

            name = json.optString("name");

            icon = json.optString("icon");

            rank = json.optInt("rank");

            creator_uid = json.optInt("creator_uid");

            id = json.optInt("id");

            avatar = json.optString("avatar");

            introduction = json.optString("introduction");

            // This is kept as the raw integer from the response, and no conversion to a boolean
            // happens here.
            is_req = json.optInt("is_req");
        }
    }
}
