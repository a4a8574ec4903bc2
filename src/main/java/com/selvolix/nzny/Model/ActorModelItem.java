/*
 * Holds one record of six fields, read from a JSON object by parseJson.
 */
package com.selvolix.nzny.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class ActorModelItem extends HAModel implements HAJsonParser{

    public int liveId;

    public int pos;

    public int uid;

    public int actor_ticket;

    public String live_location;

    public int id;

    @Override
    public void parseJson(JSONObject json) {
        if (json!= null){
            // The field liveId is read from the key "liveid", while the other fields use keys
            // identical to their names. Missing keys give 0 or an empty string, and a null object
            // changes nothing.
            liveId = json.optInt("liveid");

            pos = json.optInt("pos");

            uid = json.optInt("uid");

            actor_ticket = json.optInt("actor_ticket");

            live_location = json.optString("live_location");

            id = json.optInt("id");
        }
    }
}
