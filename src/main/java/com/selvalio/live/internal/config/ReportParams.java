/*
 * Statistics report that travels as an Android Parcel. Callers fill the public fields directly,
 * writeToParcel flattens them, and the Parcel constructor, reached through CREATOR, rebuilds them.
 * A Parcel stores values without names, so the two methods must write and read the same fields in
 * the same order: 20 strings, then 12 ints.
 */
package com.selvalio.live.internal.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One statistics report. UEasyStreaming fills the publish fields (domain, url, session, sdk and
 * device); ReportClient sends the step fields (vid, host, step, loc, ... bitRateStability).
 */
public class ReportParams implements Parcelable {
    /**
     * Android looks up a public static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public String publishDomain, url, packageName, sessionId, sdkVersion, deviceId, env, timestamp, pushType, delay, remark;
    public String vid, host, loc, pid, version, cmid, value, value1, value2;
    public int sdkType, protocolType, cacheType, eventCode, videoParamsChanged, audioParamsChanged, step, platform, protocol, network, bitRate, bitRateStability;

    public ReportParams() {
    }

    /**
     * Reads in exactly the order of writeToParcel: the 11 publish strings, the 9 step strings,
     * then the 12 ints. A new field must be added at the same spot in both methods, or every later
     * value shifts into the wrong field.
     */
    ReportParams(Parcel in) {
        publishDomain = in.readString();
        url = in.readString();
        packageName = in.readString();
        sessionId = in.readString();
        sdkVersion = in.readString();
        deviceId = in.readString();
        env = in.readString();
        timestamp = in.readString();
        pushType = in.readString();
        delay = in.readString();
        remark = in.readString();
        vid = in.readString();
        host = in.readString();
        loc = in.readString();
        pid = in.readString();
        version = in.readString();
        cmid = in.readString();
        value = in.readString();
        value1 = in.readString();
        value2 = in.readString();
        sdkType = in.readInt();
        protocolType = in.readInt();
        cacheType = in.readInt();
        eventCode = in.readInt();
        videoParamsChanged = in.readInt();
        audioParamsChanged = in.readInt();
        step = in.readInt();
        platform = in.readInt();
        protocol = in.readInt();
        network = in.readInt();
        bitRate = in.readInt();
        bitRateStability = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, since Parcel.writeString and readString both carry
        // null.
        dest.writeString(publishDomain);
        dest.writeString(url);
        dest.writeString(packageName);
        dest.writeString(sessionId);
        dest.writeString(sdkVersion);
        dest.writeString(deviceId);
        dest.writeString(env);
        dest.writeString(timestamp);
        dest.writeString(pushType);
        dest.writeString(delay);
        dest.writeString(remark);
        dest.writeString(vid);
        dest.writeString(host);
        dest.writeString(loc);
        dest.writeString(pid);
        dest.writeString(version);
        dest.writeString(cmid);
        dest.writeString(value);
        dest.writeString(value1);
        dest.writeString(value2);
        // The ints follow all the strings; an int that was never set goes out as 0.
        dest.writeInt(sdkType);
        dest.writeInt(protocolType);
        dest.writeInt(cacheType);
        dest.writeInt(eventCode);
        dest.writeInt(videoParamsChanged);
        dest.writeInt(audioParamsChanged);
        dest.writeInt(step);
        dest.writeInt(platform);
        dest.writeInt(protocol);
        dest.writeInt(network);
        dest.writeInt(bitRate);
        dest.writeInt(bitRateStability);
    }
}
