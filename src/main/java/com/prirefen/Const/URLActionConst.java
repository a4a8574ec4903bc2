/*
 * Names the nzny URL protocol and maps the h5 entry key to FragmentJumpEntry's class name.
 */
package com.prirefen.Const;

import com.prirefen.Entry.FragmentJumpEntry;

public class URLActionConst {
    public static final String PROTOCOL_NZNY = "nzny";

    public static final String ENTRY_KEY_H5 = "h5";
    public static final String ENTRY_VALUE_H5 = FragmentJumpEntry.class.getName();
}
