/*
 * Holds the top-level fields of a JSON response and forwards its common block to the shared
 * ApiCommonData.
 */
package com.prirefen.Request;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class HttpResult extends HAModel implements HAJsonParser {
	public static final int HTTP_RESULT_SUCCESS = 0;
	
	public int code = 1;
	public String message;
	public JSONObject data;
	public String jsonText;

	@Override
	public void parseJson(JSONObject jsonObject){
		if(jsonObject != null){
			// A missing code falls back to 1, so only an explicit 0 matches HTTP_RESULT_SUCCESS.
			this.code = jsonObject.optInt("code", 1);
			this.message = jsonObject.optString("info");
			this.data = jsonObject.optJSONObject("data");

            ApiCommonData.getInstance().parseJson(jsonObject.optJSONObject("common"));
		}
	}
}
