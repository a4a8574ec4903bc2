/*
 * Holds one live room entry that can describe two performers. Fields ending in 1 belong to the
 * first performer and fields ending in 2 to the second. parseJson fills every field from the key
 * of the same name, except live_location1 and live_location2. Missing keys leave 0 for ints and an
 * empty string for Strings, because only optInt and optString are used. All of its own fields are
 * ints and Strings, which Java serialization can write.
 */
package com.selvolix.nzny.Common.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import java.io.Serializable;

import org.json.JSONObject;

public class LiveModelItem extends HAModel implements HAJsonParser, Serializable {
    public int actor_ticket1;
    public int livetype;
    public int pos;
    public int pkliveticket1;
    public int allianceid1;
    public int lvl1;
    public int uid2;
    public String alliancename1;
    public String live_location2;
    public int gender2;

    public int uid1;
    public String location1;
    public String nickname1;
    public String declaration1;
    public int ts;
    public int viewercount;
    public String subject;
    public String location2;
    public int id;
    public int gain_live_ticket1;
    public int gain_live_ticket2;
    public String declaration2;
    public String livepath1;
    public String nickname2;
    public int allianceid2;
    public int actor_ticket2;
    public int lvl2;
    public String livepath2;
    public String avatar2;
    public String alliancename2;
    public int pkliveticket2;
    public int gender1;
    public String live_location1;
    public String avatar1;

    @Override
    public void parseJson(JSONObject jsonobj) {
        // A null object leaves every field at its previous value. On a fresh instance that is 0
        // for ints and null for Strings.
        if (jsonobj != null) {
            actor_ticket1 = jsonobj.optInt("actor_ticket1");
            pos = jsonobj.optInt("pos");
            subject = jsonobj.optString("subject");
            viewercount = jsonobj.optInt("viewercount");
            uid1 = jsonobj.optInt("uid1");
            livetype = jsonobj.optInt("livetype");
            location1 = jsonobj.optString("location1");
            location2 = jsonobj.optString("location2");
            // The key is livelocation1, without the underscore the field name has. Renaming the
            // field must not change this key.
            live_location1 = jsonobj.optString("livelocation1");

            id = jsonobj.optInt("id");
            nickname1 = jsonobj.optString("nickname1");
            avatar1 = jsonobj.optString("avatar1");
            ts = jsonobj.optInt("ts");

//pk

            actor_ticket2 = jsonobj.optInt("actor_ticket2");
            uid2 = jsonobj.optInt("uid2");
            // The key is livelocation2, again without the underscore the field has.
            live_location2 = jsonobj.optString("livelocation2");
            nickname2 = jsonobj.optString("nickname2");
            avatar2 = jsonobj.optString("avatar2");
            // Both stream paths are read here, whatever livetype says. A single-performer entry
            // simply gets an empty string for livepath2.
            livepath1 = jsonobj.optString("livepath1");
            livepath2 = jsonobj.optString("livepath2");
            gain_live_ticket1 = jsonobj.optInt("gain_live_ticket1");
            alliancename1 = jsonobj.optString("alliancename1");
            gain_live_ticket2 = jsonobj.optInt("gain_live_ticket2");
            alliancename2 = jsonobj.optString("alliancename2");
            declaration1 = jsonobj.optString("declaration1");
            gender1 = jsonobj.optInt("gender1");
            lvl1 = jsonobj.optInt("lvl1");
            declaration2 = jsonobj.optString("declaration2");
            gender2 = jsonobj.optInt("gender2");
            lvl2 = jsonobj.optInt("lvl2");
            allianceid1 = jsonobj.optInt("allianceid1");
            allianceid2 = jsonobj.optInt("allianceid2");
            pkliveticket1 = jsonobj.optInt("pkliveticket1");

            pkliveticket2 = jsonobj.optInt("pkliveticket2");
        }
    }

}
