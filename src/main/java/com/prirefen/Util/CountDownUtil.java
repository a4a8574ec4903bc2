/*
 * Counts down once a second on a Timer thread, sending each remaining value to a Handler.
 */
package com.prirefen.Util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownUtil {

	private Timer timer;
	private Handler handler;
	private int sec;
	
	public CountDownUtil(Handler handler) {
		this.handler = handler;
	}
	
	public void startCountDown(int secs) {
		this.sec = secs;
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				// The first tick runs at once and already decrements: 3 sends 2 and 1 with what 1,
				// then 0 with what 0, and stops the timer.
				sec--;
				if (sec <= 0) {
					msg.what = 0;
					cancelTimer();
				} else {
					msg.what = 1;
				}
				msg.arg1 = sec;
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}
	
	public void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
