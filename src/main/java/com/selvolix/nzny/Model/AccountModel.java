/*
 * Holds one account record (price, num, name, id), filled from a JSON object by parseJson.
 */
package com.selvolix.nzny.Model;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class AccountModel extends HAModel implements HAJsonParser {

    public int price;

    public int num;

    public String name;

    public int id;
    /**
     * 解析json
     *
     * @param json
     */
    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field at its previous value. Missing keys give 0 or an empty
        // string.
        if (null != json) {
            price = json.optInt("price");
            num = json.optInt("num");
            name = json.optString("name");
            id = json.optInt("id");
        }
    }
}
