/*
 * Models the cloud's answer for one video: duration, domain, flash_p2p flag, renditions, DRM data,
 * the chosen default rendition, and the result code and message. parse turns the reply JSON into
 * either a success object or a failure object carrying retcode and errMsg. On success, renditions
 * are deduplicated by type and sorted tallest first. The object travels between processes as a
 * Parcelable, so the parcel constructor and writeToParcel must list fields in the same order.
 * getDefaultDefintionIndex locates the default inside the sorted list.
 */
package com.selvalio.player.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvalio.common.api.types.RemoteType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UVideoInfo implements Parcelable, RemoteType {
    private static final String TAG = "UVideoInfo";
    private long duration;
    private boolean isOpenFlashP2p;

    private String domain;

    /**
     * Holds UVideoDefinition items; parse appends to it through getVideoDefinitions and then sorts
     * it in place.
     */
    private List videoDefinitions = new ArrayList();

    private UVideoDrmInfo drmData;

    private UVideoDefinition mDefaultDefinition;

    private String msg;

    /**
     * Starts true; parse sets it explicitly on both the success and the failure path.
     */
    private boolean isLoadSuccess = true;

    private int retCode;

    public UVideoInfo() {
    }

    protected UVideoInfo(Parcel in) {
        duration = in.readLong();
        isOpenFlashP2p = in.readByte() != 0;
        domain = in.readString();
        // Order here mirrors writeToParcel exactly; the default rendition is read back as a
        // separate copy, not as a reference into the list.
        videoDefinitions = in.createTypedArrayList(UVideoDefinition.CREATOR);
        mDefaultDefinition = in.readParcelable(UVideoDefinition.class.getClassLoader());
        drmData = in.readParcelable(UVideoDrmInfo.class.getClassLoader());
        msg = in.readString();
        isLoadSuccess = in.readByte() != 0;
        retCode = in.readInt();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isOpenFlashP2p() {
        return isOpenFlashP2p;
    }

    public void setIsOpenFlashP2p(boolean isOpenFlashP2p) {
        this.isOpenFlashP2p = isOpenFlashP2p;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect later index lookups.
     */
    public List getVideoDefinitions() {
        return videoDefinitions;
    }

    public UVideoDrmInfo getDrmData() {
        return drmData;
    }

    public void setDrmData(UVideoDrmInfo drmData) {
        this.drmData = drmData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isLoadSuccess() {
        return isLoadSuccess;
    }

    public void setIsLoadSuccess(boolean isLoadSuccess) {
        this.isLoadSuccess = isLoadSuccess;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeByte((byte) (isOpenFlashP2p ? 1 : 0));
        dest.writeString(domain);
        dest.writeTypedList(videoDefinitions);
        dest.writeParcelable(mDefaultDefinition, flags);
        dest.writeParcelable(drmData, flags);
        dest.writeString(msg);
        dest.writeByte((byte) (isLoadSuccess ? 1 : 0));
        dest.writeInt(retCode);
    }

    public static final Creator CREATOR = new Creator() {
        public final UVideoInfo createFromParcel(Parcel in) {
            UVideoInfo instance = new UVideoInfo(in);
            return instance;
        }

        public final UVideoInfo[] newArray(int size) {
            return new UVideoInfo[size];
        }
    };

    /**
     * Tells whether a rendition with the same type, ignoring case, is already in the list; null or
     * empty input gives false.
     */
    public static boolean isExist(List items, UVideoDefinition definition) {
        if (items != null && definition != null && items.size() > 0) {
            for (Object object : items) {
                UVideoDefinition item = (UVideoDefinition) object;
                if (item.type.equalsIgnoreCase(definition.type)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Returns null only on malformed JSON, and a missing retcode reads as 0 and takes the success
     * path. Renditions whose parse fails or whose type repeats an earlier one are skipped, so of
     * two entries typed hd the first wins.
     */
    public static UVideoInfo parse(String data) {
        UVideoInfo ret = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            int code = jsonObject.optInt("retcode");
            if (code == 0) {
                //成功
                ret = new UVideoInfo();
                ret.retCode = code;
                String domain = jsonObject.optString("domain");
                long duration = jsonObject.optLong("video_duration");
                boolean isOpenFlashP2p = jsonObject.optBoolean("flash_p2p");
                ret.setDomain(domain);
                ret.setDuration(duration);
                ret.setIsOpenFlashP2p(isOpenFlashP2p);
                JSONArray multyRateArray = jsonObject.optJSONArray("multi_rate_info");
                JSONObject drmObj = jsonObject.optJSONObject("");
                if (multyRateArray != null) {
                    int size = multyRateArray.length();
                    boolean hasDefinitionDefault = false;
                    for (int i = 0; i < size; i++) {
                        Object object = multyRateArray.get(i);
                        UVideoDefinition definition = UVideoDefinition.parse(object.toString());
                        if (definition != null && !isExist(ret.getVideoDefinitions(), definition)) {
                            // When several kept entries are marked default, each overwrites the
                            // previous one, so the last one stays the default.
                            if (definition.isDefault) {
                                ret.mDefaultDefinition = definition;
                                hasDefinitionDefault = true;
                            }
                            ret.getVideoDefinitions().add(definition);
                        }
                    }
                    MyComparator myComparator = new MyComparator();
                    Collections.sort(ret.getVideoDefinitions(), myComparator);
                    // With no marked default, the tallest rendition becomes default: heights 480,
                    // 1080 and 720 sort to 1080, 720, 480, and 1080 is chosen.
                    if(hasDefinitionDefault == false && ret.getVideoDefinitions().size() > 0) {
                        ret.mDefaultDefinition = (UVideoDefinition) ret.getVideoDefinitions().get(0);
                    }
                }
                // DRM data is set only when that object is present; otherwise drmData stays null.
                if (drmObj != null) {
                    ret.setDrmData(UVideoDrmInfo.parse(drmObj.toString()));
                }
                ret.setIsLoadSuccess(true);
            } else {
                // Failure path: no renditions or DRM data, only the code and the errMsg text.
                String msg = jsonObject.optString("errMsg");
                ret = new UVideoInfo();
                ret.setRetCode(code);
                ret.setIsLoadSuccess(false);
                ret.setMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Orders by height, tallest first, the same ordering as UVideoDefinition.compareTo; null on
     * either side counts as equal.
     */
    static class MyComparator implements Comparator<UVideoDefinition> {
        @Override
        public int compare(UVideoDefinition o1, UVideoDefinition o2) {
            if (o1 != null && o2 != null) {
                if (o1.height > o2.height) {
                    return -1;
                } else if (o1.height < o2.height) {
                    return 1;
                } else {
                    return 0;
                }
            }
            return 0;
        }
    }

    public UVideoDefinition getDefaultDefinition() {
        return mDefaultDefinition;
    }

    /**
     * Matches by type rather than identity, so it still finds the default after both were
     * unparceled as separate objects. With no default or no match it returns 0, which after
     * parse's sort is the tallest rendition.
     */
    public int getDefaultDefintionIndex() {
        int defaultIndex = 0;
        if(mDefaultDefinition != null) {
            int size = videoDefinitions.size();
            for(int i=0;i<size;i++) {
                if(mDefaultDefinition.type.equals(((UVideoDefinition)videoDefinitions.get(i)).type)) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        return defaultIndex;
    }
}
