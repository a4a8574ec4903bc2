package com.selvalio.player.internal.drm;

/**
 * Holds the DRM rkey of the player. There is one provider: getInstance() hands out the same
 * object that com.selvalio.player.internal.http.DrmKeyProvider.create() made, so the key fetched
 * with the video info is the one UVideoView passes to the next player.
 */
public class DrmKeyProvider {
    public String rkey;

    /**
     * Protected so that only the http subclass makes instances.
     */
    protected DrmKeyProvider() {
    }

    /**
     * Never builds one here; it always defers to the single http instance.
     */
    public static DrmKeyProvider getInstance() {
        return com.selvalio.player.internal.http.DrmKeyProvider.create();
    }
}
