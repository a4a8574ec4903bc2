/*
 * Audience avatar list for the PK room; it reuses LiveUserListAdapter unchanged, so both rooms
 * bind rows the same way.
 */
package com.selvolix.nzny.Adapter;

import android.app.Activity;

import com.selvolix.nzny.Common.Model.UserModelItem;

import java.util.List;

/**
 * PK直播间在线人数列表适配器：与单人直播间的相同，每项是一个观众头像
 */
public class PKLiveUserListAdapter extends LiveUserListAdapter {

    public PKLiveUserListAdapter(Activity activity, List<UserModelItem> list) {
        super(activity, list);
    }
}
