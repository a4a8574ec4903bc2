/*
 * Wraps a PlayerView in a FrameLayout and decides which URL it plays. setVideoPath sends non-local
 * URLs in NORMAL play type through CloudInfoTask, whose result reaches setVideoInfo. Local or live
 * URLs, and failed lookups, play the given URI directly. Each new load (path, info, definition or
 * decoder change, repeat) goes through startPlayback. It discards the current PlayerView and
 * builds a new one from the shared fields videoUri, decoder, ratio, historyOffset and the DRM
 * keys. Player events pass through EventForwarder, which can restart playback, before reaching the
 * registered Callback.
 */
package com.selvalio.player.widget.v2;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.selvalio.player.api.UVideoDefinition;
import com.selvalio.player.api.UVideoDrmInfo;
import com.selvalio.player.api.UVideoInfo;
import com.selvalio.player.internal.MediaInfo;
import com.selvalio.player.internal.drm.DrmKeyProvider;
import com.selvalio.player.widget.PlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Dispatch event：
 * 播放相关事件，通过事件回调的方式通知到注册的Callback。
 */
public class UVideoView extends FrameLayout {
    /**
     * Log tag, also used by CloudInfoTask when it logs failures.
     */
    public static final String TAG = "UVideoView";
    /*解码优先级设定,开放给用户*/
    public static final int DECODER_VOD_HW = 0;
    /**
     * Stored in decoder and copied to PlayerView.decoder by startPlayback; toggleDecoder acts only
     * on these two values.
     */
    public static final int DECODER_VOD_SW = 1;

    /*视频显示比例*/
    public static final int VIDEO_RATIO_FIT_PARENT = 0;//适应窗口
    /**
     * These values reach PlayerView.setVideoRatio unchanged through setRatio and startPlayback;
     * this view does not interpret them itself.
     */
    public static final int VIDEO_RATIO_WRAP_CONTENT = 1;//充满窗口，并且裁减多余的
    public static final int VIDEO_RATIO_FILL_PARENT = 2;//拉伸充满
    public static final int VIDEO_RATIO_MATCH_PARENT = 3;// 原始比率
    public static final int VIDEO_RATIO_16_9_FIT_PARENT = 4;// 16:9
    public static final int VIDEO_RATIO_4_3_FIT_PARENT = 5;  // 4:3

    /**
     * 播放的模型列表
     * NORMAL:普通播放
     * REPEAT:播放完成后重新播放
     */
    public enum PlayMode {
        /**
         * REPEAT is acted on in EventForwarder when playback completes, restarting the same URI
         * from offset 0.
         */
        NORMAL, REPEAT
    }

    /**
     * 清晰度
     * FHD:超高清
     * SHD:高清
     * HD:标清晰
     * SD:普清
     */
    public enum DefinitionType {
        /**
         * index runs 0 to 3 from FHD to SD, and type is the lowercase code that find matches
         * against.
         */
        FHD(0, "fhd"),
        SHD(1, "shd"),
        HD(2, "hd"),
        SD(3, "sd");

        String type;
        int index;

        DefinitionType(int index, String type) {
            this.type = type;
            this.index = index;
        }

        /**
         * 按照给定的查询条件进行清晰度查找，找不到时返回SD
         */
        public static DefinitionType find(String value) {
            // Matching ignores case, so "HD" and "hd" both give HD; null also gives SD, because
            // equalsIgnoreCase(null) returns false for every branch.
            if ("fhd".equalsIgnoreCase(value)) {
                return FHD;
            } else if ("shd".equalsIgnoreCase(value)) {
                return SHD;
            } else if ("hd".equalsIgnoreCase(value)) {
                return HD;
            } else if ("sd".equalsIgnoreCase(value)) {
                return SD;
            }

            return SD;
        }


        public final String type() {
            return this.type;

        }

        public final int index() {
            return this.index;
        }
    }

    /**
     * 播放类型
     * NORMAL：回放模式
     * LIVE:直播模式
     */
    public enum PlayType {
        /**
         * NORMAL lets setVideoPath consult the cloud and makes startPlayback build PlayerView with
         * argument 2; LIVE skips the lookup and uses argument 1.
         */
        NORMAL, LIVE
    }

    /*播放地址*/
    Uri videoUri;

    /*视频属性信息*/
    UVideoInfo videoInfo;
    /*解码器*/
    int decoder = DECODER_VOD_SW;
    /*显示比例*/
    int ratio = VIDEO_RATIO_FIT_PARENT;
    /*历史播放记录*/
    int historyOffset = 0;

    /**
     * Installed as the callback of each PlayerView built by startPlayback, so player events pass
     * through it before the user's callback.
     */
    private EventForwarder eventForwarder = new EventForwarder();
    private Callback callback;
    private PlayMode playMode = PlayMode.NORMAL;
    private PlayType playType = PlayType.NORMAL;
    /**
     * Set by setVideoPath, setVideoInfo and CloudInfoTask, and reported by getDefaultDefinition.
     */
    DefinitionType defaultDefinition = DefinitionType.HD;

    /**
     * Filled by setVideoInfo when the info's DRM data is open, and copied into each new PlayerView
     * by startPlayback.
     */
    private String drmRkey;
    private String drmXkey;

    //播放器
    private PlayerView player;
    //可播放的清晰度列表
    private List definitions = new ArrayList(4);

    /**
     * Each constructor adds an initial PlayerView, so the control methods have a player before any
     * URL is set; startPlayback later replaces it.
     */
    public UVideoView(Context context) {
        super(context);

        this.initPlayer(context);
    }


    /**
     * Compared with case-sensitive startsWith against the raw URL, so only the all-lowercase or
     * all-uppercase spellings skip the cloud lookup.
     */
    private static final String[] localPrefixes = {"file", "FILE", "rtmp", "RTMP"};

    public UVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initPlayer(context);
    }

    public UVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.initPlayer(context);
    }


    /**
     * Rebuilds the shared definitions list in place and returns that same list, so earlier
     * getDefinitions results see the change. Null info or an empty or null definition list yields
     * [HD]. Otherwise each entry maps through find in order, keeping duplicates and turning
     * unknown types into SD; types "hd" and "xx" give [HD, SD].
     */
    List collectDefinitions(UVideoInfo videoInfo) {
        //input
        definitions.clear();

        if (videoInfo == null) {
            definitions.add(DefinitionType.HD);
        } else {
            //output
            List<UVideoDefinition> uVideoDefinitions = videoInfo.getVideoDefinitions();
            if (uVideoDefinitions != null && uVideoDefinitions.size() != 0) {
                for (UVideoDefinition uVideoDefinition : uVideoDefinitions) {
                    definitions.add(DefinitionType.find(uVideoDefinition.type));
                }
            } else {
                definitions.add(DefinitionType.HD);
            }
        }

        return definitions;
    }

    /**
     * Returns the live list rather than a copy; stopPlayback(true) and collectDefinitions both
     * clear it.
     */
    public List getDefinitions() {
        return definitions;
    }

    /**
     * Builds the first PlayerView with the context-only constructor, full size and centered,
     * matching the layout that startPlayback gives its replacements.
     */
    private void initPlayer(Context context) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );

        layoutParams.gravity = Gravity.CENTER;

        player = new PlayerView(context);
        player.setLayoutParams(layoutParams);
        this.addView(player);

    }

    /**
     * 播放本地业务服务器和http
     *
     * @param url
     */
    public void setVideoPath(String url) {
        // videoUri is replaced first because both the direct path here and CloudInfoTask's failure
        // path replay from it.
        videoUri = Uri.parse(url);

        String domain = videoUri.getHost();
        String uri = videoUri.getPath();
        if (uri.startsWith(File.separator)) {
            uri = uri.substring(File.separator.length());
        }

        boolean isCloud = true;
        for (String localPrefix : localPrefixes) {
            if (url.startsWith(localPrefix)) {
                isCloud = false;
                break;
            }
        }
        // A LIVE play type never queries the cloud, even for http URLs. The task runs
        // asynchronously, so in the cloud case playback starts later from its onPostExecute.
        if (isCloud && playType == PlayType.NORMAL) {
            /*如果opendrm的视频资源，需要进行网络处理,异步*/
            new CloudInfoTask(this, domain, uri).execute();
        } else {
            String defURL = videoUri.toString();

            // Uses whatever videoInfo is still held, which stopPlayback(true) resets to null,
            // giving [HD].
            collectDefinitions(this.videoInfo);
            /**配置播放默认清晰度*/
            this.defaultDefinition = DefinitionType.HD;
            this.startPlayback(defURL, this.decoder, this.ratio, this.historyOffset);
        }
    }

    private static String buildUrl(String domain, String filePath) {

        if (!domain.startsWith("http://")) {
            domain = "http://" + domain;
        }
        if (!filePath.startsWith("/")) {
            filePath = "/" + filePath;
        }
        return domain + filePath;

    }

    /**
     * 播放云平台视频
     *
     * @param videoInfo 视频的相关信息
     */
    public void setVideoInfo(UVideoInfo videoInfo) {
        String defURL;
        // Null or unsuccessful info keeps the previously stored videoInfo and replays videoUri
        // with HD as the default.
        if (videoInfo == null || !videoInfo.isLoadSuccess()) {
            defURL = videoUri.toString();
            this.defaultDefinition = DefinitionType.HD;
        } else {
            this.videoInfo = videoInfo;
            UVideoDrmInfo uVideoDrmInfo = videoInfo.getDrmData();
            // For open DRM, the rkey from the DrmKeyProvider singleton overwrites the info's own
            // rkey, while xkey comes from the info. Both are kept in fields for startPlayback to
            // hand to the player.
            if (uVideoDrmInfo != null && uVideoDrmInfo.isOpen) {
                DrmKeyProvider drmKeyProvider = DrmKeyProvider.getInstance();
                uVideoDrmInfo.rkey = drmKeyProvider.rkey;
                String drmRkey = uVideoDrmInfo.rkey;
                String drmXkey = uVideoDrmInfo.xkey;
                this.drmRkey = drmRkey;
                this.drmXkey = drmXkey;
            }

            collectDefinitions(videoInfo);

            // The info's default definition decides both the reported definition and the URL,
            // which is built from the info's domain and that definition's file path.
            if (videoInfo.getDefaultDefinition() != null) {
                this.defaultDefinition = DefinitionType.find(videoInfo.getDefaultDefinition().type);
                defURL = buildUrl(this.videoInfo.getDomain(), videoInfo.getDefaultDefinition().filePath);
            } else {
                defURL = videoUri.toString();
                this.defaultDefinition = DefinitionType.HD;
            }
        }

        // Starts at offset 0, unlike setVideoPath's direct path, which passes historyOffset.
        this.startPlayback(defURL, this.decoder, this.ratio, 0);
    }

    public void setMediaController(MediaController controller) {
        if (this.player != null) {
            PlayerView pv = this.player;
            // Any previous controller is hidden before the swap; the new one is then attached to
            // the current PlayerView.
            if (pv.mediaController != null) {
                pv.mediaController.hide();
            }

            pv.mediaController = controller;
            pv.attachMediaController();
        }
    }


    /**
     * 释放当前播放的任务
     */
    public void release(boolean cleartargetstate) {
        if (this.player != null) {
            this.player.release(cleartargetstate);
        }
    }

    /**
     * 开始播放
     */
    public void start() {
        if (this.player != null) {
            this.player.start();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    /**
     * 挂起播放，释放播放器
     */
    public void suspend() {
        // Releases with cleartargetstate false and keeps the same PlayerView, so resume can reopen
        // it with openVideo.
        if (this.player != null) {
            this.player.release(false);
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (this.player != null) {
            this.player.openVideo();
        }
    }

    public int getDuration() {
        if (null != this.player) {
            return this.player.getDuration();
        }

        return 0;
    }

    public int getCurrentPosition() {
        if (null != this.player) {
            return this.player.getCurrentPosition();
        }

        return 0;
    }

    public void seekTo(int msec) {
        if (this.player != null) {
            this.player.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        if (null != this.player) {
            return this.player.isPlaying();
        }

        return false;
    }


    public int getBufferPercentage() {
        if (null != this.player) {
            return this.player.getBufferPercentage();
        }

        return 0;
    }

    public boolean isInPlaybackState() {
        if (null != this.player) {
            return this.player.isInPlaybackState();
        }

        return false;
    }

    public boolean canPause() {
        if (null != this.player) {
            return this.player.canPause();
        }

        return false;
    }

    public boolean canSeekBackward() {
        if (null != this.player) {
            return this.player.canSeekBackward();
        }

        return false;
    }

    public boolean canSeekForward() {
        if (null != this.player) {
            return this.player.canSeekForward();
        }

        return false;
    }

    /**
     * Returns -1 when there is no player, where the other getters fall back to 0 or false.
     */
    public int getAudioSessionId() {
        if (null != this.player) {
            return this.player.getAudioSessionId();
        }

        return -1;
    }

    public void releaseWithoutStop() {
        if (null != this.player) {
            this.player.releaseWithoutStop();
        }
    }

    public MediaInfo getMediaInfo() {
        // Also null when the player has no media player yet, or after stopPlayback has set it to
        // null.
        if (null != this.player && null != this.player.mediaPlayer) {
            return this.player.mediaPlayer.getMediaInfo();
        }

        return null;
    }

    /**
     * 更新当前视频显示的比例（在播放中也能够接受此指令）
     *
     * @param ratio
     */
    public void setRatio(int ratio) {
        // Stored so the next startPlayback reuses it, and applied to the current player at once.
        this.ratio = ratio;
        if (null != this.player) {
            this.player.setVideoRatio(ratio);
        }
    }

    /**
     * 设置的播放历史记录信息
     *
     * @param historyOffset 播放偏移量
     */
    public void setHistoryOffset(int historyOffset) {
        // Only stored; it is read when setVideoPath plays directly and when CloudInfoTask's
        // failure path plays. It is overwritten by toggleDefinition or toggleDecoder while
        // playing, and zeroed on completion.
        this.historyOffset = historyOffset;
    }

    /**
     * 注册事件回调，会触发一些基础的事件状态
     *
     * @param callback 事件回调的接口
     */
    public void registerCallback(Callback callback) {
        // Single slot: a later call replaces the earlier callback, and null stops forwarding.
        this.callback = callback;
    }

    /**
     * 获取视频比率
     *
     * @return 视频显示的比例
     */
    public int getRatio() {
        return 0;
    }

    /**
     * 设置解码类型
     *
     * @param decoder 解码类型（{@link this#DECODER_VOD_HW}）
     */
    public void setDecoder(int decoder) {
        // Only stored until the next startPlayback, whereas toggleDecoder checks the value and
        // restarts at once.
        this.decoder = decoder;
    }

    public int getDecoder() {
        return decoder;
    }

    final void startPlayback(String url, int decoder, int ratio, int historyOffset) {

        // Kept so that toggles, repeats and fallbacks later replay this URL.
        this.videoUri = Uri.parse(url);

        /*重置player*/
        if (this.player != null) {
            // The old player is released with cleartargetstate true and every child view is
            // removed before a fresh PlayerView is built. This lets decoder and play-type changes
            // take effect.
            this.player.release(true);
        }
        removeAllViews();
        this.player = null;


        if (this.player == null) {
            // NORMAL builds the PlayerView with argument 2 and LIVE with 1, so setPlayType must be
            // called before a load for the type to apply.
            if (playType != null) {
                switch (playType) {
                    case NORMAL:
                        this.player = new PlayerView(getContext(), 2);
                        break;
                    case LIVE:
                        this.player = new PlayerView(getContext(), 1);
                        break;
                    default:
                        break;
                }
            }
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.CENTER;
            this.player.setLayoutParams(layoutParams);
            this.addView(this.player);
        }


        // Every setting is copied onto the new player before openVideo, so the open sees the DRM
        // keys, offset, decoder, ratio and URI.
        this.player.drmRkey = this.drmRkey;
        this.player.drmXkey = this.drmXkey;
        this.player.historyOffset = historyOffset;
        this.player.decoder = decoder;
        this.player.setVideoRatio(ratio);
        this.player.videoUri = Uri.parse(url);
        this.player.openVideo();
        this.player.requestLayout();
        this.player.invalidate();
        // The forwarder is attached after openVideo and before start.
        this.player.callback = eventForwarder;
        this.player.start();
    }

    /**
     * 停止播放,会重置播放的偏移量和播放历史记录
     */
    public void stopPlayback() {
        this.stopPlayback(true);
    }

    /**
     * 停止播放,clearStatus为true时会重置播放的偏移量和播放历史记录
     *
     * @param clearStatus 停止播放的方式（1、退回，2、切换清晰度,解码模式）
     */
    public void stopPlayback(boolean clearStatus) {
        // true forgets the offset, definitions and videoInfo, so a later toggleDefinition falls
        // back to videoUri. false keeps them for an immediate restart.
        if (clearStatus) {
            this.historyOffset = 0;
            if (this.definitions != null) {
                this.definitions.clear();
            }
            this.videoInfo = null;
        }

        if (null != this.player) {
            PlayerView pv = this.player;
            // Tears down only the media player and leaves the PlayerView in the layout. Both
            // states are reset to 0, and EVENT_PLAY_STOP goes to the player's callback, which is
            // the EventForwarder on players built by startPlayback.
            if (pv.mediaPlayer != null) {
                pv.mediaPlayer.stop();
                pv.mediaPlayer.release();
                pv.mediaPlayer = null;
                pv.currentState = 0;
                pv.targetState = 0;
                if (pv.callback != null) {
                    pv.callback.onEvent(Callback.EVENT_PLAY_STOP, "EVENT_PLAY_STOP");
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
        // No effect until the current player has created its media player.
        if (this.player != null && this.player.mediaPlayer != null) {
            this.player.mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * 设置新的清晰度让视频播放,(重要)
     * 业务层自己构建一个的域名,零时Domain+vid.mp4是用来拼接的，有待优化。
     * 所有的操作清晰度和解码器导致播放器重置的操作都应该一并遵循这个规则
     *
     * @param definitionType 清晰度参数 （{@link this#DefinitionType}）
     */
    public void toggleDefinition(DefinitionType definitionType) {
        String url;
        //状态必须保存。
        if (this.videoInfo != null) {
            String videoDomain = this.videoInfo.getDomain();
            //播放需要切换的清晰度
            List<UVideoDefinition> uVideoDefinitions = this.videoInfo.getVideoDefinitions();
            UVideoDefinition select = null;
            for (UVideoDefinition definition : uVideoDefinitions) {
                if (definitionType.name().equalsIgnoreCase(definition.type)) {
                    select = definition;
                    break;
                }
            }
            if (select == null) {
                throw new IllegalStateException("toggle definition failure, " + definitionType.name() + " not found.");
            }
            url = buildUrl(videoDomain, select.filePath);
        } else {
            url = this.videoUri.toString();
        }

        // The position is saved before stopping so the restart resumes there; stopPlayback(false)
        // keeps videoInfo and definitions for later toggles.
        if (this.player.isInPlaybackState()) {
            this.historyOffset = player.getCurrentPosition();

            /*清除缓存把，准备播放*/
            this.stopPlayback(false);
        }
        startPlayback(
                url,
                this.decoder,
                this.ratio,
                this.historyOffset
        );
    }


    /**
     * 切换解码器重新进入到播放的状态,因为切换过程中播放器可能没初始化
     * @param decoder_mode 解码器类型
     */
    public void toggleDecoder(int decoder_mode) {

        // Values other than the two decoder constants fall out of the switch, leaving decoder and
        // playback unchanged.
        switch (decoder_mode) {
            case DECODER_VOD_HW:
            case DECODER_VOD_SW:
                this.decoder = decoder_mode;
                // Same order as in toggleDefinition: save the position, stop without clearing,
                // then rebuild the player on the current videoUri with the new decoder.
                if (this.player.isInPlaybackState()) {
                    this.historyOffset = player.getCurrentPosition();

                    /*清除缓存把，准备播放*/
                    this.stopPlayback(false);
                }

                startPlayback(
                        this.videoUri.toString(),
                        this.decoder,
                        this.ratio,
                        this.historyOffset
                );
                break;
        }
    }

    public DefinitionType getDefaultDefinition() {
        return this.defaultDefinition;
    }


    /**
     * 设置播放方式
     *
     * @param type
     */
    public void setPlayType(PlayType type) {
        // Read by setVideoPath and startPlayback, so a change affects only loads started after it.
        this.playType = type;
    }

    public PlayType getPlayType() {
        return this.playType;
    }

    /**
     * 设置播放的模式
     *
     * @param playMode 播放模式{@link PlayMode}
     */
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }


    public PlayMode getPlayModel() {
        return this.playMode;
    }

    public void setZOrderOnTop(boolean onTop) {
        if (this.player != null) {
            //这里底层可能还没返回播放回调，会判空
            if (this.player.renderView != null) {
                this.player.renderView.setZOrderOnTop(onTop);
            }
        }
    }

    /**
     * 播放状态事件回调
     * EVENT_PLAY_START =1; //开始播放
     * EVENT_PLAY_PAUSE = 2; //暂停播放
     * EVENT_PLAY_STOP =3; //停止播放
     * EVENT_PLAY_COMPLETION =4; //播放完成
     * EVENT_PLAY_ERROR =5; //播放错误
     * EVENT_PLAY_DESTORY = 6; //销毁
     */
    public interface Callback {
        /*开始播放*/
        int EVENT_PLAY_START = 1;
        /*暂停播放*/
        int EVENT_PLAY_PAUSE = 2;

        /*停止播放*/
        int EVENT_PLAY_STOP = 3;
        /*播放完成*/
        int EVENT_PLAY_COMPLETION = 4;
        /*播放错误*/
        int EVENT_PLAY_ERROR = 5;
        /*播放销毁*/
        int EVENT_PLAY_DESTORY = 6;

        /*播放继续*/
        int EVENT_PLAY_RESUME = 7;


        /*移动到指定位置，操作完成*/
        int EVENT_PLAY_SEEK_COMPLETED = 8;

        /*开始缓冲*/
        int EVENT_PLAY_INFO_BUFFERING_START = 9;
        /*缓冲结束*/
        int EVENT_PLAY_INFO_BUFFERING_END = 10;

        /*切换清晰度*/
        int EVENT_PLAY_TOGGLE_DEFINITION = 11;


        //视频旋转的角度
        int EVENT_PLAY_INFO_VIDEO_ROTATE_CHANGED = 12;

        /**
         *
         * @param event 事件编码（EVENT_XXXX）
         * @param tag 事件消息内容
         */
        void onEvent(int event, String tag);

    }

    /**
     * 用于处理播放内部的事件钩子，然后将事件发往注册的回调
     */
    final class EventForwarder implements Callback {

        /**
         * Set in an instance initializer to the enclosing view, the same object as
         * UVideoView.this.
         */
        private UVideoView outer;

        {
            outer = UVideoView.this;
        }

        @Override
        public final void onEvent(int what, String tag) {
            switch (what) {
                // The offset is zeroed first, so a REPEAT restart begins at 0. stopPlayback(false)
                // then startPlayback replays videoUri on a new PlayerView.
                case EVENT_PLAY_COMPLETION:
                    // 在完成之后处理归零
                    outer.historyOffset = 0;
                    if (PlayMode.REPEAT == outer.playMode) {

                        outer.stopPlayback(false);

                        outer.startPlayback(
                                outer.videoUri.toString()
                                , outer.decoder
                                , outer.ratio
                                , outer.historyOffset
                        );
                    }
                    break;
                // The remaining events need no local handling and go straight to the forwarding
                // below.
                case EVENT_PLAY_STOP:
                    break;
                case EVENT_PLAY_START:
                case EVENT_PLAY_PAUSE:
                case EVENT_PLAY_SEEK_COMPLETED:
                case EVENT_PLAY_ERROR:
                case EVENT_PLAY_RESUME:
                case EVENT_PLAY_DESTORY:
                    break;
                case EVENT_PLAY_INFO_BUFFERING_START:
                    break;
                case EVENT_PLAY_INFO_BUFFERING_END:
                    break;

                case EVENT_PLAY_INFO_VIDEO_ROTATE_CHANGED:
                case EVENT_PLAY_TOGGLE_DEFINITION:
                    break;
            }
            // Every event is relayed with its original code and tag, including a completion that
            // has just triggered a repeat restart.
            if (outer.callback != null) {
                outer.callback.onEvent(what, tag);
            }
        }
	}
}
