/*
 * Robolectric tests drive the bundled push and playback SDK inside a built activity. The example
 * helper pushes to a loopback stream, then plays it, and records streaming state codes and player
 * event codes in one list in the order they arrive. One test checks the first three and last two
 * codes of that list. Another test stands up a local HTTP server that answers every request with
 * 500 and checks the path sent in the request's JSON body. The last test checks that each refused
 * profile throws with its exact message and leaves the preview empty.
 */
package com.selvalio.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selvalio.live.internal.cloud.ReportClient;
import com.selvalio.live.widget.UAspectFrameLayout;
import com.selvalio.player.internal.http.DrmKeyProvider;
import com.selvalio.player.widget.v2.UVideoView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The bundled SDK as the README shows it: push with UEasyStreaming, play with UVideoView. */
@RunWith(RobolectricTestRunner.class)
public class StreamingExampleTest {

    /** The README's example: the streaming states and then the player events it saw. */
    static List<Integer> example() throws Exception {
        // The SDK reports each recording to stats.media.example (ReportClient's private static
        // reportUrl): keep the run on this machine.
        Field reportUrl = ReportClient.class.getDeclaredField("reportUrl");
        // The field is private, so it must be made accessible; passing null to set works because
        // the field is static.
        reportUrl.setAccessible(true);
        reportUrl.set(null, "http://127.0.0.1:9/report");

        // setup() takes the activity through create, start and resume, so a content view can be
        // attached.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UAspectFrameLayout preview = new UAspectFrameLayout(activity);
        activity.setContentView(preview);
        // A thread-safe list lets callbacks add codes while the polling loop below reads it.
        List<Integer> seen = new CopyOnWriteArrayList<>();

        UEasyStreaming streaming = new UEasyStreaming(activity, UEasyStreaming.UEncodingType.MEDIA_CODEC);
        streaming.setStreamingStateListener((what, extra) -> seen.add(what));
        UStreamingProfile profile = new UStreamingProfile.Builder()
                .setStream(new UStreamingProfile.Stream("127.0.0.1:1935", "live/demo"))
                .build();
        streaming.setAspectWithStreamingProfile(preview, profile);
        streaming.onResume();          // preview: 1000 START_PREVIEW
        streaming.startRecording();    // work thread: 1001 START_RECORDING, then 907 muxer prepared
        // This waits at most 500 × 10 ms, about five seconds, for code 907; if it never comes, the
        // loop just ends and the first test's assertion fails.
        for (int i = 0; i < 500 && !seen.contains(UEasyStreaming.State.MEDIA_MUXER_PREPARED_SUCCESS); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();   // the listener runs on the main looper
        }
        // Streaming is torn down before the player starts, so every player event lands after the
        // streaming states and can be read from the tail of the list.
        streaming.stopRecording();
        streaming.onPause();
        streaming.onDestory();

        UVideoView video = new UVideoView(activity);
        // Player events go into the same list as the streaming states.
        video.registerCallback((event, tag) -> seen.add(event));
        video.setVideoPath("rtmp://127.0.0.1/live/demo");   // 1 EVENT_PLAY_START
        video.stopPlayback();                               // 3 EVENT_PLAY_STOP
        return seen;
    }

    @Test
    public void exampleReportsPreviewAndRecordingStartAndPlays() throws Exception {
        List<Integer> seen = example();
        // subList(0, 3) throws if fewer than three codes arrived.
        assertEquals(Arrays.asList(UEasyStreaming.State.START_PREVIEW, UEasyStreaming.State.START_RECORDING,
                UEasyStreaming.State.MEDIA_MUXER_PREPARED_SUCCESS), seen.subList(0, 3));
        // Only the last two codes are checked, so other events before them do not matter.
        assertEquals(Arrays.asList(UVideoView.Callback.EVENT_PLAY_START, UVideoView.Callback.EVENT_PLAY_STOP),
                seen.subList(seen.size() - 2, seen.size()));
    }

    @Test
    public void aCloudVideoIsLookedUpByItsWholePath() throws Exception {
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back below through
        // getAddress().getPort().
        HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cloud.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends no body; the test needs only the request body the handler has
            // already queued.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        cloud.start();
        try {
            // The url field of the provider returned by create() is pointed at the local server.
            DrmKeyProvider.create().url = "http://127.0.0.1:" + cloud.getAddress().getPort() + "/GetVideoInfo";
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new UVideoView(activity).setVideoPath("http://vod.example/2016/12/demo.mp4");
            // poll waits up to ten seconds and returns null on timeout, which makes parsing fail.
            // For the URL given above, the expected path is everything after the host without its
            // leading slash: 2016/12/demo.mp4.
            assertEquals("2016/12/demo.mp4", new JSONObject(bodies.poll(10, TimeUnit.SECONDS)).getString("path"));
        } finally {
            // A delay of 0 stops the server without waiting for open exchanges.
            cloud.stop(0);
        }
    }

    @Test
    public void profileWithoutDomainOrIdOrWithOtherOrientationIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UAspectFrameLayout preview = new UAspectFrameLayout(activity);
        UEasyStreaming streaming = new UEasyStreaming(activity);
        List<Integer> seen = new ArrayList<>();
        streaming.setStreamingStateListener((what, extra) -> seen.add(what));
        String noDomain = "sorry, publish domain is null, please new UStreamingProfile.Stream(domain, id) to init.";
        // The four cases are a null stream, a null domain, an empty domain and an empty id, and
        // each must give the same domain message.
        UStreamingProfile.Stream[] streams = {null, new UStreamingProfile.Stream(null, "live/demo"),
                new UStreamingProfile.Stream("", "live/demo"), new UStreamingProfile.Stream("127.0.0.1:1935", "")};
        for (UStreamingProfile.Stream stream : streams) {
            assertRefused(streaming, preview, new UStreamingProfile.Builder().setStream(stream).build(), noDomain);
        }
        // The stream is valid here, so the only thing refused is capture orientation 2.
        assertRefused(streaming, preview, new UStreamingProfile.Builder()
                .setStream(new UStreamingProfile.Stream("127.0.0.1:1935", "live/demo"))
                .setVideoCaptureOrientation(2).build(), "sorry, screen recording orientation just support "
                + "UStreamingProfile.ORIENTATION_PORTRAIT or UStreamingProfile.ORIENTATION_LANDSCAPE");

        // A refused profile attaches no preview, and the preview does not start.
        streaming.onResume();
        // Idling the main looper runs any queued listener calls before the empty check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, preview.getChildCount());
        assertTrue(seen.isEmpty());
        streaming.onDestory();
    }

    /**
     * fail throws an AssertionError, which the IllegalArgumentException catch does not catch, so
     * an accepted profile fails the test.
     */
    private static void assertRefused(UEasyStreaming streaming, UAspectFrameLayout preview, UStreamingProfile profile,
                                      String message) {
        try {
            streaming.setAspectWithStreamingProfile(preview, profile);
            fail("profile accepted");
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
