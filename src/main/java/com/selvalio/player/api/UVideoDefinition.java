/*
 * Describes one playable rendition of a video: its file path, type label, frame size and default
 * flag. parse builds it from one JSON entry, and it is passed between processes as a Parcelable.
 * The parcel constructor and writeToParcel must keep the same field order. compareTo orders
 * renditions by height, tallest first.
 */
package com.selvalio.player.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvalio.common.api.types.RemoteType;

import org.json.JSONException;
import org.json.JSONObject;

public class UVideoDefinition implements Parcelable, RemoteType, Comparable<UVideoDefinition> {
    public String title;
    public String filePath;
    public String type;
    public int height;
    public int width;
    public boolean isDefault = false;

    public UVideoDefinition() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, width before height; changing one
     * side alone shifts every later value.
     */
    protected UVideoDefinition(Parcel in) {
        title = in.readString();
        filePath = in.readString();
        type = in.readString();
        width = in.readInt();
        height = in.readInt();
        isDefault = in.readByte() != 0;
    }

    /**
     * Returns null on malformed JSON; absent keys become empty strings or 0, and title is never
     * set here. Only a default value of exactly 1 marks the entry as default.
     */
    public static UVideoDefinition parse(String data) {
        UVideoDefinition ret = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            ret = new UVideoDefinition();
            String type = jsonObject.optString("type");
            String filename = jsonObject.optString("filename");
            int width = jsonObject.optInt("width");
            int height = jsonObject.optInt("height");
            int isDefault = jsonObject.optInt("default", 0);
            ret.type = type;
            ret.width = width;
            ret.height = height;
            ret.filePath = filename;
            if (isDefault == 1) {
                ret.isDefault = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int compareTo(UVideoDefinition definition) {
        if (definition != null) {
            if (definition.height > this.height) {
                return 1;
            } else if (definition.height < this.height) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(filePath);
        dest.writeString(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    public static final Creator CREATOR = new Creator() {
        public final UVideoDefinition createFromParcel(Parcel in) {
            UVideoDefinition instance = new UVideoDefinition(in);
            return instance;
        }

        public final UVideoDefinition[] newArray(int size) {
            return new UVideoDefinition[size];
        }
    };
}
