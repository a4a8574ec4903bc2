/*
 * Keeps one shared copy of the message count from each response's common block, records whether it
 * grew, and posts a MESSAGE_COUNT notification so listeners can re-read msgCount and isNew.
 */
package com.prirefen.Request;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;
import com.midera.HAUtil.HANotificationCenter;

import org.json.JSONObject;

public class ApiCommonData extends HAModel implements HAJsonParser {

    private static ApiCommonData instance = null;
    public int msgCount;
    public boolean isNew;

    protected ApiCommonData() {
    }

    public synchronized static ApiCommonData getInstance() {

        if (instance == null)
            instance = new ApiCommonData();
        return instance;
    }

    @Override
	public void parseJson(JSONObject jsonObject){
		if(jsonObject != null){

            int messageCount = jsonObject.optInt("msgcount");
            // Only a rise counts as new: stored 3 then 5 gives true, then 2 gives false, and a
            // missing key reads as 0.
            this.isNew = messageCount > this.msgCount;
            this.msgCount = messageCount;

            HANotificationCenter.getInstance().postNotification("MESSAGE_COUNT", null);
        }
    }
}
