package com.midera.HAModel;

import org.json.JSONObject;

/**
 * A Protocol that enables models to parse json into itself.
 */
public interface HAJsonParser {

    /**
     * parse json into the receiver
     * @param aJSONObject : the json object to parse
     */
    public void parseJson(JSONObject aJSONObject);
}
