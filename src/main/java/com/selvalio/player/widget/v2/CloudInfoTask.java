/*
 * Looks up video info for a host and path on a background thread through UVideoHttpApi, then hands
 * the result to the owning UVideoView on the main thread. A result goes to setVideoInfo unless its
 * return code is 40025, which is only logged and starts no playback.
 */
package com.selvalio.player.widget.v2;

import android.os.AsyncTask;

import com.selvalio.common.logger.L;
import com.selvalio.player.api.UVideoHttpApi;
import com.selvalio.player.api.UVideoInfo;

final class CloudInfoTask extends AsyncTask {
	private UVideoView view;
	private String host;
	private String path;
	CloudInfoTask(UVideoView view , String host, String path) {
		this.view = view;
		this.host = host;
		this.path = path;
	}
	@Override
	protected final Object doInBackground(Object[] voids) {
		return UVideoHttpApi.getVideoInfoFromCloud(host, path);
	}
	@Override
	protected final void onPostExecute(Object o) {
		final UVideoInfo result = (UVideoInfo) o;

		if (null != result) {
			int retCode = result.getRetCode();

			if (retCode == 40025) {
				L.e(UVideoView.TAG, "error code :" + retCode + ", errmsg:" + result.getMsg());
			} else {
				view.setVideoInfo(result);
			}
		} else {
			// With no result, the view falls back to its current videoUri, using definitions from
			// whatever videoInfo it already holds and HD as the default.
			L.e(UVideoView.TAG, "server error or network is disconnected.");

			/**
			 * 播放的时候需要调用一次获取清晰度列表
			 * */
			view.collectDefinitions(view.videoInfo);

			/**
			 * 配置播放默认清晰度
			 * */
			view.defaultDefinition = UVideoView.DefinitionType.HD;

			view.startPlayback(
					view.videoUri.toString(),
					view.decoder,
					view.ratio,
					view.historyOffset
			);
		}
	}
}
