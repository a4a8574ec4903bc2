/*
 * Holds one record of id, pos, liveid, allianceid and pkliveticket, read from a JSON object by
 * parseJson.
 */
package com.selvolix.nzny.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class LiveAllianceModel extends HAModel implements HAJsonParser{

    public int id;

    public int pos;

    public int liveid;

    public int allianceid;

    public int pkliveticket;

    @Override
    public void parseJson(JSONObject json) {
        if (json!=null){
            // Missing keys default to 0, and a null object leaves the fields unchanged.
            id = json.optInt("id");

            pos = json.optInt("pos");

            liveid = json.optInt("liveid");

            allianceid = json.optInt("allianceid");

            pkliveticket = json.optInt("pkliveticket");

        }
    }
}
