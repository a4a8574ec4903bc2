/*
 * Stand-in for the Qiniu streaming SDK's publishing profile (encoder part): keeps what the app
 * sets; the stream is read from the server's "livestream" JSON.
 */
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY,
        BITRATE_PRIORITY
    }

    public enum ENCODING_ORIENTATION {
        PORT,
        LAND
    }

    public static class Stream {
        private final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }

        public JSONObject toJSONObject() {
            return json;
        }
    }

    public static class AudioProfile {
        public final int sampleRate;
        public final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {
        public final int fps;
        public final int bitrate;
        public final int maxKeyFrameInterval;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    public static class AVProfile {
        public final VideoProfile video;
        public final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class StreamStatusConfig {
        public final int intervalSeconds;

        public StreamStatusConfig(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }

    public static class SendingBufferProfile {
        public final float low;
        public final float high;
        public final float durationLimit;
        public final long lowThresholdTimeout;

        public SendingBufferProfile(float low, float high, float durationLimit, long lowThresholdTimeout) {
            this.low = low;
            this.high = high;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    private Stream stream;
    private int videoQuality;
    private int audioQuality;
    private int preferredWidth, preferredHeight;
    private int encodingSizeLevel;
    private EncoderRCModes rcMode;
    private AVProfile avProfile;
    private DnsManager dnsManager;
    private StreamStatusConfig statusConfig;
    private ENCODING_ORIENTATION orientation = ENCODING_ORIENTATION.PORT;
    private SendingBufferProfile sendingBufferProfile;

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public Stream getStream() {
        return stream;
    }

    public StreamingProfile setVideoQuality(int quality) {
        videoQuality = quality;
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        audioQuality = quality;
        return this;
    }

    public StreamingProfile setPreferredVideoEncodingSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager manager) {
        dnsManager = manager;
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        statusConfig = config;
        return this;
    }

    public StreamingProfile setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        this.orientation = orientation;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        sendingBufferProfile = profile;
        return this;
    }
}
