/*
 * Part of the backend stand-in: single lives and what the live rooms use (live/createlive,
 * viewlive, viewerleave, actorleave; gifttype/listgifttype and the gift images, gift/N.png;
 * livecoinlog/present; follow/createfollow, deletefollow; contribution/listcontributors;
 * music/searchmusic over a small catalogue whose accompany and lyrics files it serves). A live is
 * kept in State.lives with the fields of a Live (slot 1 is the anchor); "closed" is 1 once the
 * anchor has left. The room messages it pushes through the chat rooms: viewerrank when viewers
 * come and go or give, gift, stoplive.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LiveApi {

    private static final String[] ACTOR_FIELDS = {"nickname", "avatar", "gender", "lvl", "declaration", "location"};

    /** The gift types: id, name, price in live coins, experience. */
    private static final Object[][] GIFT_TYPES = {
            {1, "鲜花", 1, 1}, {2, "棒棒糖", 5, 5}, {3, "香吻", 10, 10}, {4, "蛋糕", 50, 50},
            {5, "钻戒", 100, 100}, {6, "跑车", 500, 500}, {7, "游艇", 1000, 1000},
            {8, "城堡", 5000, 5000}, {9, "火箭", 10000, 10000}};

    private final Backend backend;
    private final State state;
    /** Who is in each live now, by live id. */
    private final Map<Integer, Set<Integer>> viewers = new HashMap<Integer, Set<Integer>>();
    /** Everyone who came into each live, by live id. */
    private final Map<Integer, Set<Integer>> visitors = new HashMap<Integer, Set<Integer>>();

    LiveApi(final Backend backend) {
        this.backend = backend;
        this.state = backend.state;
        backend.on("live/createlive", request -> {
            JSONObject user = state.user(request.intParam("uid"));
            int id = state.nextId();
            String livepath = "live" + id + "_" + user.getInt("id");
            JSONObject live = new JSONObject().put("id", id).put("livetype", 0)
                    .put("subject", request.param("subject") == null ? "" : request.param("subject"))
                    .put("viewercount", 0).put("ts", (int) (System.currentTimeMillis() / 1000))
                    .put("pos", 1).put("closed", 0).put("ended", false)
                    .put("uid1", user.getInt("id")).put("livepath1", livepath)
                    .put("livelocation1", request.param("live_location") == null ? "" : request.param("live_location"))
                    .put("actor_ticket1", 0).put("gain_live_ticket1", user.optInt("gain_live_ticket"))
                    .put("allianceid1", 0).put("alliancename1", "").put("pkliveticket1", 0)
                    .put("uid2", 0).put("livepath2", "").put("allianceid2", 0);
            for (String field : ACTOR_FIELDS) {
                live.put(field + "1", user.opt(field));
            }
            state.lives.put(id, live);
            return new JSONObject().put("liveid", id).put("livestream", livestream(livepath).toString());
        });
        backend.on("live/viewlive", request -> {
            JSONObject live = openLive(request.intParam("liveid"));
            int uid = request.intParam("uid");
            state.user(uid);
            int id = live.getInt("id");
            set(viewers, id).add(uid);
            set(visitors, id).add(uid);
            live.put("viewercount", set(viewers, id).size());
            JSONArray list = new JSONArray();
            for (Integer viewer : set(viewers, id)) {
                list.put(state.userView(viewer));
            }
            pushViewerRank(live);
            return new JSONObject().put("list", list).put("live", live);
        });
        backend.on("live/viewerleave", request -> {
            JSONObject live = state.lives.get(request.intParam("liveid"));
            if (live != null && set(viewers, live.getInt("id")).remove(request.intParam("uid"))) {
                live.put("viewercount", set(viewers, live.getInt("id")).size());
                pushViewerRank(live);
            }
            return null;
        });
        backend.on("live/actorleave", request -> {
            JSONObject live = openLive(request.intParam("liveid"));
            if (live.optInt("uid1") != request.intParam("uid")) {
                throw new Backend.Refused(1, "不是该直播的主播");
            }
            // State's mark of an ended live, and the one the live lists read
            live.put("closed", 1).put("ended", true);
            int id = live.getInt("id");
            backend.im.push(String.valueOf(id), "stoplive", new JSONObject()
                    .put("viewercount", set(visitors, id).size()).put("liveticket", live.optInt("actor_ticket1")));
            viewers.remove(id);
            return null;
        });
        backend.on("gifttype/listgifttype", request -> {
            JSONArray list = new JSONArray();
            for (Object[] type : GIFT_TYPES) {
                list.put(giftType(backend, (Integer) type[0]));
            }
            return new JSONObject().put("list", list);
        });
        // Each gift type's image: a placeholder of one solid shape, a colour of its own (gift/N.png).
        for (Object[] type : GIFT_TYPES) {
            final String image = "gift/" + type[0] + ".png";
            backend.on("/" + image, request -> {
                request.replyType = "image/png";
                return Backend.readAll(LiveApi.class.getResourceAsStream(image));
            });
        }
        backend.on("livecoinlog/present", request -> {
            int actorUid = request.intParam("actoruid");
            JSONObject live = null;
            for (JSONObject candidate : state.lives.values()) {
                if (candidate.optInt("livetype") == 0 && candidate.optInt("closed") == 0 && candidate.optInt("uid1") == actorUid) {
                    live = candidate;
                }
            }
            if (live == null) {
                throw new Backend.Refused(1, "主播已结束直播");
            }
            JSONObject gift = giftType(backend, request.intParam("gifttype_id"));
            int num = Math.max(1, request.intParam("num"));
            JSONObject viewer = state.user(request.intParam("vieweruid"));
            int coins = charge(viewer, gift, num);
            JSONObject actor = state.user(actorUid);
            credit(actor, coins);
            live.put("actor_ticket1", live.optInt("actor_ticket1") + coins)
                    .put("gain_live_ticket1", actor.optInt("gain_live_ticket"));
            state.presents.add(new JSONObject().put("giver", viewer.getInt("id")).put("receiver", actorUid)
                    .put("liveid", live.getInt("id")).put("coins", coins));
            JSONObject viewerView = state.userView(viewer.getInt("id"));
            JSONObject actorView = state.userView(actorUid);
            // The giver shows its own gift at once; the others in the room get it from here.
            backend.im.push(String.valueOf(live.getInt("id")), viewerView.optString("id"), "gift", new JSONObject()
                    .put("fromUser", viewerView).put("toUser", actorView)
                    .put("gift", new JSONObject(gift.toString()).put("gift_num", num)));
            pushViewerRank(live);
            return new JSONObject().put("actor", actorView).put("viewer", viewerView);
        });
        backend.on("follow/createfollow", request -> {
            int fans = state.user(request.intParam("fans_id")).getInt("id");
            int interest = state.user(request.intParam("interest_id")).getInt("id");
            if (fans == interest) {
                throw new Backend.Refused(1, "不能关注自己");
            }
            state.follows.add(fans + ">" + interest);
            return null;
        });
        backend.on("follow/deletefollow", request -> {
            state.follows.remove(request.intParam("fans_id") + ">" + request.intParam("interest_id"));
            return null;
        });
        backend.on("contribution/listcontributors", request -> {
            int receiver = request.intParam("uid");
            JSONObject data = new JSONObject().put("gain_live_ticket", state.user(receiver).optInt("gain_live_ticket"));
            List<JSONObject> rows = contributors(receiver, null);
            JSONArray list = new JSONArray();
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.get(i).put("rank", i + 1);
                list.put(row);
                if (i < 3) {
                    data.put("user" + (i + 1), row);
                }
            }
            return data.put("list", list);
        });
        backend.on("music/searchmusic", request -> {
            String song = request.param("song") == null ? "" : request.param("song").trim();
            JSONArray list = new JSONArray();
            JSONArray catalogue = catalogue();
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject music = catalogue.getJSONObject(i);
                if (!song.isEmpty() && (music.getString("song").contains(song) || music.getString("name").contains(song))) {
                    list.put(new JSONObject(music.toString())
                            .put("accompany", "http://" + backend.address() + "/nzny/music/" + music.getInt("id") + ".m4a")
                            .put("lyrics", "http://" + backend.address() + "/nzny/music/" + music.getInt("id") + ".trc"));
                }
            }
            return new JSONObject().put("list", list);
        });
        for (int i = 1; i <= 20; i++) {
            final int id = i;
            backend.on("/nzny/music/" + id + ".m4a", request -> musicFile(request, id, "audio/mp4", "accompany"));
            backend.on("/nzny/music/" + id + ".trc", request -> musicFile(request, id, "text/plain; charset=utf-8", "lyrics"));
        }
    }

    /** The publish stream of a live, as the streaming SDK takes it. */
    static JSONObject livestream(String livepath) throws org.json.JSONException {
        return new JSONObject().put("id", "z1.nzny." + livepath).put("hub", "nzny").put("title", livepath)
                .put("publishKey", Integer.toHexString(livepath.hashCode())).put("publishSecurity", "static")
                .put("hosts", new JSONObject()
                        .put("publish", new JSONObject().put("rtmp", "live-rtmp.example"))
                        .put("play", new JSONObject().put("rtmp", "live-rtmp.example")));
    }

    /** A gift type as the app reads it (id, gift_name, price, experience, url of its image). */
    static JSONObject giftType(Backend backend, int id) throws Exception {
        for (Object[] type : GIFT_TYPES) {
            if ((Integer) type[0] == id) {
                return new JSONObject().put("id", id).put("gift_name", type[1]).put("price", type[2])
                        .put("experience", type[3]).put("url", "http://" + backend.address() + "/gift/" + id + ".png");
            }
        }
        throw new Backend.Refused(1, "礼物不存在");
    }

    private JSONObject openLive(int id) throws Backend.Refused {
        JSONObject live = state.lives.get(id);
        if (live == null || live.optInt("closed") != 0 || live.optBoolean("ended")) {
            throw new Backend.Refused(1, "直播已结束");
        }
        return live;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int id) {
        Set<Integer> set = map.get(id);
        if (set == null) {
            set = new LinkedHashSet<Integer>();
            map.put(id, set);
        }
        return set;
    }

    /** Users who gave to the receiver (in one live when liveId is set), most coins first. */
    private List<JSONObject> contributors(int receiver, Integer liveId) throws Exception {
        final Map<Integer, Integer> given = new HashMap<Integer, Integer>();
        for (JSONObject present : state.presents) {
            if (present.optInt("receiver") == receiver && (liveId == null || present.optInt("liveid") == liveId)) {
                Integer sum = given.get(present.optInt("giver"));
                given.put(present.optInt("giver"), (sum == null ? 0 : sum) + present.optInt("coins"));
            }
        }
        List<Integer> givers = new ArrayList<Integer>(given.keySet());
        Collections.sort(givers, (a, b) -> given.get(b) - given.get(a));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Integer giver : givers) {
            rows.add(state.userView(giver).put("live_ticket", given.get(giver)).put("contribute_live_coin", given.get(giver)));
        }
        return rows;
    }

    /** Sends the room its viewers, those who gave most in this live first. */
    private void pushViewerRank(JSONObject live) throws Exception {
        int id = live.getInt("id");
        final Map<Integer, Integer> given = new HashMap<Integer, Integer>();
        for (JSONObject row : contributors(live.optInt("uid1"), id)) {
            given.put(row.getInt("id"), row.getInt("live_ticket"));
        }
        List<Integer> ranked = new ArrayList<Integer>(set(viewers, id));
        Collections.sort(ranked, (a, b) -> (given.containsKey(b) ? given.get(b) : 0) - (given.containsKey(a) ? given.get(a) : 0));
        JSONArray list = new JSONArray();
        for (Integer viewer : ranked) {
            list.put(state.userView(viewer));
        }
        backend.im.push(String.valueOf(id), "viewerrank", new JSONObject().put("list", list));
    }

    /** Debits the viewer for num gifts of the type, counted as given; refuses when the coins don't cover it. */
    static int charge(JSONObject viewer, JSONObject gift, int num) throws Exception {
        int coins = gift.getInt("price") * num;
        if (viewer.optInt("live_coin") < coins) {
            throw new Backend.Refused(1, "余额不足，请充值！");
        }
        viewer.put("live_coin", viewer.optInt("live_coin") - coins)
                .put("contribute_live_coin", viewer.optInt("contribute_live_coin") + coins)
                .put("experience", viewer.optInt("experience") + gift.optInt("experience") * num);
        return coins;
    }

    /** Credits the actor with the coins of the gifts received. */
    static void credit(JSONObject actor, int coins) throws Exception {
        actor.put("gain_live_ticket", actor.optInt("gain_live_ticket") + coins)
                .put("live_ticket", actor.optInt("live_ticket") + coins);
    }

    private JSONArray catalogue() throws Exception {
        try (InputStream in = LiveApi.class.getResourceAsStream("music.json")) {
            return new JSONArray(new String(Backend.readAll(in), StandardCharsets.UTF_8));
        }
    }

    /**
     * Every music file is served as one line of UTF-8 text naming the part, song and singer, even
     * under the type audio/mp4, where a served accompany .m4a file would hold audio.
     */
    private Object musicFile(Request request, int id, String type, String part) throws Exception {
        JSONArray catalogue = catalogue();
        for (int i = 0; i < catalogue.length(); i++) {
            JSONObject music = catalogue.getJSONObject(i);
            if (music.getInt("id") == id) {
                request.replyType = type;
                return (part + " of " + music.getString("song") + " by " + music.getString("name") + "\n").getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new Backend.Refused(1, "歌曲不存在");
    }
}
