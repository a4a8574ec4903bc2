/*
 * Wraps a native muxer: the constructor loads the native libraries once per process and starts the
 * native side with a weak reference to this object, and the option and control methods pass
 * straight to native code. Native code reports events through postEventFromNative, which turns
 * them into Messages on a Handler bound to the constructing thread's looper or the main looper.
 * The callback therefore runs on that looper's thread, not on the native thread.
 */
package com.selvalio.live.internal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.selvalio.common.annotations.AccessedByNative;
import com.selvalio.common.annotations.CalledByNative;

import java.lang.ref.WeakReference;

public class MediaX264Muxer extends MuxerBase {
	/**
	 * Uses System.loadLibrary; a failure reaches the constructor as UnsatisfiedLinkError or
	 * SecurityException.
	 */
	public static class NativeLoader {
		NativeLoader() {
		}

		public void loadNative(String libName) throws UnsatisfiedLinkError, SecurityException {

			System.loadLibrary(libName);
		}
	}

	/**
	 * Marked as accessed by native code; the handler treats 0 as no native instance and drops
	 * events.
	 */
	@AccessedByNative
	private long mNativeMediaExter;

	/**
	 * The volatile flag and the class lock in the constructor load the libraries at most once,
	 * even when muxers are built on several threads.
	 */
	private static volatile boolean nativeLoaded = false;
	private static NativeLoader loader = new NativeLoader();

	private PowerManager.WakeLock wakeLock = null;
	private int mode = 2;
	private MuxerHandler handler;

	public MuxerCallback callback;
	/**
	 * Holds its muxer weakly, so queued messages do not keep a discarded muxer alive.
	 */
	static final class MuxerHandler extends Handler {
		private WeakReference owner;

		public MuxerHandler(MediaX264Muxer owner, Looper looper) {
			super(looper);
			this.owner = new WeakReference(owner);
		}

		@Override
		public final void handleMessage(Message msg) {
			MediaX264Muxer muxer = (MediaX264Muxer) owner.get();

			if (muxer == null) {
				return;
			}

			if (muxer.mNativeMediaExter == 0)
				return;

			// Maps the message onto the callback: what becomes the event, arg1 becomes the message
			// string, arg2 passes through and the last argument is always 0; obj is not forwarded.
			if (muxer.callback != null)
				muxer.callback.onNativeCallbackEvent(muxer, msg.what, msg.arg1 + "", msg.arg2, 0);
		}
	}

	public MediaX264Muxer(int type) {
		Looper looper;
		this.mode = 1;
		// Prefers the calling thread's looper so callbacks come back on that thread, and otherwise
		// uses the main looper.
		if ((looper = Looper.myLooper()) != null) {
			handler = new MuxerHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			handler = new MuxerHandler(this, looper);
		} else {
			handler = null;
		}

		synchronized (MediaX264Muxer.class) {
			// Loaded in this order; if a load throws, nativeLoaded stays false and the next
			// constructor tries again.
			if (!nativeLoaded) {
				loader.loadNative("uffmpeg");
				loader.loadNative("usdl");
				loader.loadNative("uutil");
				loader.loadNative("uext");
				nativeLoaded = true;
			}
		}

		// Native code gets only a weak reference, which it hands back to postEventFromNative with
		// each event.
		native_init(new WeakReference(this), mode);
	}

	/**
	 * Runs on the native side's thread and only queues the event for the handler's looper; the
	 * event is dropped if the muxer was collected or has no handler.
	 */
	@CalledByNative
	protected static void postEventFromNative(Object weak_this, int what, int arg1, int arg2, Object obj) {
		if (weak_this == null)
			return;
		MediaX264Muxer muxer = (MediaX264Muxer) ((WeakReference) weak_this).get();
		if (muxer == null || muxer.handler == null)
			return;

		Message message = muxer.handler.obtainMessage(what, arg1, arg2, obj);
		muxer.handler.sendMessage(message);
	}

	@SuppressLint("Wakelock")
	public void setWakeLockHeld(boolean heldOn) {
		if (mode == 2)
			return;
	}

	public final void setOption(String name, String value) throws IllegalStateException {
		native_set(name, value, null);
	}

	public final void setOption(String name, String value, String type) throws IllegalStateException {
		native_set(name, value, type);
	}

	private native int native_set(String name, String value, String type);

	public final void setBinaryOption(String name, byte[] obj, long size) throws IllegalStateException {
		native_set(name, obj, size);
	}

	private native int native_set(String name, byte[] obj, long size);

	public native int native_start(int flag);

	public native int native_reset();

	private native int native_pause(int type);

	public native int native_stop();

	public native int native_release();

	public native void setNativeLogLevel(int level);

	private native void native_finalize();

	// native get methods
	private native String native_get(String type);

	private native int native_init(Object object, int type);
}
