/* Stand-in for the RongCloud message content base: every content carries an extra string. */
package io.rong.imlib.model;

public abstract class MessageContent {
    private String extra;

    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}
