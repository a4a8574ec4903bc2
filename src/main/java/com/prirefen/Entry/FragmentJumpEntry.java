/*
 * Listens for URL actions from the URL action center, but perform handles none of them and returns
 * false for every URL.
 */
package com.prirefen.Entry;

import android.app.Activity;

import com.midera.HAUtil.HAURLAction;

import java.util.HashMap;

public class FragmentJumpEntry implements HAURLAction.HAURLActionCenterListener {

    @Override
    public boolean perform(Activity activity, String url, String protocol, HashMap<String, String> paramsDic) {
        return false;
    }

}
