/*
 * Rebuilds ReportParams from a Parcel through its Parcel constructor and allocates ReportParams
 * arrays during Parcelable unmarshalling.
 */
package com.selvalio.live.internal.config;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new ReportParams(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReportParams[size];
    }
}
