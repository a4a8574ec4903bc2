/*
 * Holds a DRM on/off flag and two key strings for a video, filled from a JSON object by parse and
 * carried across processes as a Parcelable whose read and write orders must match.
 */
package com.selvalio.player.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvalio.common.api.types.RemoteType;

import org.json.JSONException;
import org.json.JSONObject;

public class UVideoDrmInfo implements Parcelable, RemoteType {
    public boolean isOpen;
    public String xkey;
    public String rkey;

    public UVideoDrmInfo() {
    }

    /**
     * Reads flag, xkey and rkey in the same order writeToParcel writes them.
     */
    protected UVideoDrmInfo(Parcel in) {
        isOpen = in.readByte() != 0;
        xkey = in.readString();
        rkey = in.readString();
    }

    /**
     * Returns null on malformed JSON; otherwise sets isOpen from enable, false when absent, and
     * sets xkey, while rkey stays null.
     */
    public static UVideoDrmInfo parse(String data) {
        UVideoDrmInfo ret = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            ret = new UVideoDrmInfo();
            boolean isOpen = jsonObject.optBoolean("enable", false);
            String key = jsonObject.optString("", "");
            ret.isOpen = isOpen;
            ret.xkey = key;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(xkey);
        dest.writeString(rkey);
    }

    public static final Creator CREATOR = new Creator() {
        public final UVideoDrmInfo createFromParcel(Parcel in) {
            UVideoDrmInfo instance = new UVideoDrmInfo(in);
            return instance;
        }

        public final UVideoDrmInfo[] newArray(int size) {
            return new UVideoDrmInfo[size];
        }
    };
}
