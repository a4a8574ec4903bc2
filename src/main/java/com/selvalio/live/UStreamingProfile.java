/*
 * Holds an immutable set of capture, encoding and publishing settings for a live stream, built
 * through the nested Builder. Builder fields start at -1, which build() treats as unset and
 * replaces with defaults before the private constructor copies them. Output width and height get
 * no default and are resolved when read, from the capture size. Stream pairs a publish domain with
 * a stream id, which is generated at random when none is given.
 */
package com.selvalio.live;

import java.util.UUID;

public class UStreamingProfile {
	/**
	 * Video bitrate presets; the builder's default is VIDEO_BITRATE_NORMAL.
	 */
	public static final int VIDEO_BITRATE_LOW = 200;
	public static final int VIDEO_BITRATE_NORMAL = 400;
	public static final int VIDEO_BITRATE_MEDIUM = 600;
	public static final int VIDEO_BITRATE_HIGH = 800;
	public static final int AUDIO_BITRATE_NORMAL = 128;
	
	/**
	 * Values for setVideoCaptureOrientation; portrait is the builder default.
	 */
	public static final int ORIENTATION_LANDSCAPE = 0;
	public static final int ORIENTATION_PORTRAIT = 1;

	private Stream stream;

	private int videoCaptureHeight;
	private int videoCaptureWidth;
	/**
	 * Stay -1 when the builder never set them; the output getters then fall back to the capture
	 * size.
	 */
	private int videoOutputWidth;
	private int videoOutputHeight;
	private int videoEncodingBitrate;
	private int videoEncodingFps;

	private int audioEncodingBitrate;
	
	private int videoCaptureOrientation;

	public static class Builder {
		public Builder() {
		}

		/**
		 * A profile with every default: 640x480 capture, 15 fps, video bitrate 400, audio bitrate
		 * 128, portrait orientation and no stream.
		 */
		public static UStreamingProfile createDefault() {
			return new Builder().build();
		}

		private Stream stream;

		/**
		 * -1 marks a field as unset, so passing -1 to a setter also ends up with the default.
		 */
		private int videoCaptureHeight = -1;
		private int videoCaptureWidth = -1;
		private int videoOutputWidth = -1;
		private int videoOutputHeight = -1;
		private int videoEncodingBitrate = -1;
		private int videoEncodingFps = -1;

		private int audioEncodingBitrate = -1;

		private int audioNumChannels = -1;
		
		private int videoCaptureOrientation = -1;

		public Builder setVideoCaptureWidth(int captureWidth) {
			this.videoCaptureWidth = captureWidth;
			return this;
		}

		public Builder setVideoCaptureHeight(int captureHeight) {
			this.videoCaptureHeight = captureHeight;
			return this;
		}

		public Builder setVideoOutputWidth(int width) {
			this.videoOutputWidth = width;
			return this;
		}

		public Builder setVideoOutputHeight(int height) {
			this.videoOutputHeight = height;
			return this;
		}
		
		public Builder setVideoEncodingFrameRate(int fps){
			this.videoEncodingFps = fps;
			return this;
		}

		public Builder setStream(Stream stream) {
			this.stream = stream;
			return this;
		}

		public Builder setVideoEncodingBitrate(int videoEncodingBitrate) {
			this.videoEncodingBitrate = videoEncodingBitrate;
			return this;
		}

		public Builder setAudioEncodingBitrate(int audioBitrate) {
			this.audioEncodingBitrate = audioBitrate;

			return this;
		}
		
		public Builder setVideoCaptureOrientation(int orientation){
			this.videoCaptureOrientation = orientation;
			return this;
		}

		/**
		 * Defaults are written into this builder itself, so a builder reused after build() keeps
		 * them instead of going back to -1.
		 */
		public UStreamingProfile build() {
			initEmptyFieldsWithDefaultValues();

			return new UStreamingProfile(this);
		}

		/**
		 * Each field still at -1 gets its default; output width and height are not touched here,
		 * so they reach the profile as -1 when unset.
		 */
		private void initEmptyFieldsWithDefaultValues() {
			if (this.videoEncodingBitrate == -1) {
				this.videoEncodingBitrate = VIDEO_BITRATE_NORMAL;
			}

			if (this.videoEncodingFps == -1) {
				this.videoEncodingFps = 15;
			}

			if (this.videoCaptureWidth == -1) {
				this.videoCaptureWidth = 640;
			}

			if (this.videoCaptureHeight == -1) {
				this.videoCaptureHeight = 480;
			}

			if (this.audioEncodingBitrate == -1) {
				this.audioEncodingBitrate = UStreamingProfile.AUDIO_BITRATE_NORMAL;
			}

			if (this.audioNumChannels == -1) {
				this.audioNumChannels = 2;
			}
			
			if(this.videoCaptureOrientation == -1){
				this.videoCaptureOrientation = ORIENTATION_PORTRAIT;
			}
		}
	}

	/**
	 * Receives values that build() has already defaulted; only the output size can still be -1.
	 */
	private UStreamingProfile(Builder builder) {
		this.stream = builder.stream;
		this.videoCaptureHeight = builder.videoCaptureHeight;
		this.videoCaptureWidth = builder.videoCaptureWidth;
		this.videoOutputWidth = builder.videoOutputWidth;
		this.videoOutputHeight = builder.videoOutputHeight;
		this.videoEncodingBitrate = builder.videoEncodingBitrate;
		this.videoEncodingFps = builder.videoEncodingFps;
		this.audioEncodingBitrate = builder.audioEncodingBitrate;
		this.videoCaptureOrientation = builder.videoCaptureOrientation;
	}

	public Stream getStream() {
		return stream;
	}

	public int getFps() {
		return videoEncodingFps;
	}

	public int getVideoEncodingBitrate() {
		return videoEncodingBitrate;
	}

	/**
	 * Example: output width left unset with capture width 640 gives 640; an explicit output width
	 * of 320 gives 320.
	 */
	public int getVideoOutputWidth() {
		return videoOutputWidth == -1 ? videoCaptureWidth : videoOutputWidth;
	}

	public int getVideoOutputHeight() {
		return videoOutputHeight == -1 ? videoCaptureHeight : videoOutputHeight;
	}

	public int getVideoCaptureWidth() {
		return videoCaptureWidth;
	}

	public int getVideoCaptureHeight() {
		return videoCaptureHeight;
	}

	/**
	 * The sample rate is fixed at 44100 Hz and cannot be set through the builder.
	 */
	public int getAudioSampleRate() {
		return 44100;
	}

	public int getAudioEncodingBitrate() {
		return audioEncodingBitrate;
	}

	public int getAudioNumChannels() {
		return 2;
	}
	
	public int getVideoCaptureOrientation(){
		return videoCaptureOrientation;
	}

	public static class Stream {
		private String publishDomain;
		private String streamId;

		/**
		 * Without an explicit id each Stream gets a fresh random UUID string, so separate Streams
		 * for one domain get distinct ids.
		 */
		public Stream(String domain) {
			publishDomain = domain;
			streamId = UUID.randomUUID().toString();
		}

		public Stream(String domain, String steramId) {
			publishDomain = domain;
			streamId = steramId;
		}

		public String getStreamId() {
			return streamId;
		}

		public String getPublishDomain() {
			return publishDomain;
		}
	}
}
