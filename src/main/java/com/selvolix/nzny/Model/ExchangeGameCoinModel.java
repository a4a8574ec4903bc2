/*
 * Holds one exchange option, read from a JSON object by parseJson.
 */
package com.selvolix.nzny.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class ExchangeGameCoinModel extends HAModel implements HAJsonParser{

    public int live_coin;

    public int game_coin;

    public String name;

    public int id;

    public int promotion;

    @Override
    public void parseJson(JSONObject json) {
        if (json!=null){
            // Keys match field names, and missing ones give 0 or an empty string. A null object
            // leaves every field as it was.
            live_coin = json.optInt("live_coin");

            game_coin = json.optInt("game_coin");

            promotion = json.optInt("promotion");

            name = json.optString("name");

            id = json.optInt("id");
        }
    }
}
