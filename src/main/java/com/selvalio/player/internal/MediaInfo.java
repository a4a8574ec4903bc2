package com.selvalio.player.internal;

/** What the player knows about the media it plays, as UVideoView.getMediaInfo hands it out. */
public class MediaInfo {
}
