/*
 * Build constants: a debug switch, off here, and a version string.
 */
package com.selvalio.player;

public class Build {
    public static final boolean DEBUG = false;

    public static final String VERSION = "1.2.5";
}
