/*
 * Holds one gift entry. parseJson copies the name, count, url, id, price and experience from a
 * JSON object and builds a display message from the name. The two bitmaps and the selection flag
 * are never set by parseJson, so other code must fill them.
 */
package com.selvolix.nzny.Common.Model;

import android.graphics.Bitmap;

import com.midera.HAModel.HAJsonParser;
import com.midera.HAModel.HAModel;

import org.json.JSONObject;

public class GiftModelItem extends HAModel implements HAJsonParser {
    public String giftName;
    public int giftNum;
    public String giftMessage;
    public String giftUrl;
    public int giftId;
    public int giftPrice;
    public int giftExperience;
    public Bitmap giftImage;
    public Bitmap thumbGiftImage;
    public boolean isSelected = false;

    @Override
    public void parseJson(JSONObject jsonobj) {
        if (jsonobj != null) {
            giftName = jsonobj.optString("gift_name");
            giftNum = jsonobj.optInt("gift_num");
            // This is built after giftName is read. If gift_name is missing, optString yields an
            // empty string and the message is just the fixed prefix.
            giftMessage = "送了" + giftName;
            giftUrl = jsonobj.optString("url");
            giftId=jsonobj.optInt("id");
            giftPrice=jsonobj.optInt("price");
            giftExperience=jsonobj.optInt("experience");
        }
    }
}
