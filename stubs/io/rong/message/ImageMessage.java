/* Stand-in for RongCloud's image message: a local thumbnail beside the extra. */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri thumUri;

    public ImageMessage(Uri thumUri) {
        this.thumUri = thumUri;
    }

    public Uri getThumUri() { return thumUri; }
}
