/*
 * Part of the backend stand-in: team PK lives (live/createpklive, joinpklive, startshow,
 * finishshow) and PK gifts (livecoinlog/presentpk). A PK live is kept in State.lives with
 * livetype 1; side n (1 left, 2 right) holds an alliance (allianceid{n}, alliancename{n},
 * pkliveticket{n}) and, while a member is on its mic, that member (uid{n}, nickname{n}, ...,
 * livepath{n}). The side a member takes is the one of the member's own alliance.
 */
package server;

import org.json.JSONObject;

class PkApi {

    private static final String[] ACTOR_FIELDS = {"nickname", "avatar", "gender", "lvl", "declaration", "location"};

    static void register(final Backend backend) {
        final State state = backend.state;
        backend.on("live/createpklive", request -> {
            JSONObject alliance = alliance(state, request.intParam("allianceid"));
            int pos = request.intParam("pos") == 2 ? 2 : 1;
            int id = state.nextId();
            JSONObject live = new JSONObject().put("id", id).put("livetype", 1)
                    .put("subject", request.param("subject") == null ? "" : request.param("subject"))
                    .put("viewercount", 0).put("ts", (int) (System.currentTimeMillis() / 1000))
                    .put("duration", request.intParam("duration")).put("ended", false);
            for (int side = 1; side <= 2; side++) {
                clearActor(live, side);
                live.put("allianceid" + side, 0).put("alliancename" + side, "").put("pkliveticket" + side, 0);
            }
            live.put("allianceid" + pos, alliance.getInt("id")).put("alliancename" + pos, alliance.optString("name"));
            state.lives.put(id, live);
            return new JSONObject().put("liveid", id);
        });
        backend.on("live/joinpklive", request -> {
            JSONObject live = pkLive(state, request.intParam("liveid"));
            JSONObject alliance = alliance(state, request.intParam("allianceid"));
            if (live.optInt("allianceid1") == alliance.getInt("id") || live.optInt("allianceid2") == alliance.getInt("id")) {
                throw new Backend.Refused(1, "你的战队已在该PK中");
            }
            int side = live.optInt("allianceid1") == 0 ? 1 : live.optInt("allianceid2") == 0 ? 2 : 0;
            if (side == 0) {
                throw new Backend.Refused(1, "该PK已满员");
            }
            live.put("allianceid" + side, alliance.getInt("id")).put("alliancename" + side, alliance.optString("name"))
                    .put("pkliveticket" + side, 0);
            backend.im.push(String.valueOf(live.getInt("id")), "pk", new JSONObject().put("live", live));
            return null;
        });
        backend.on("live/startshow", request -> {
            JSONObject live = pkLive(state, request.intParam("liveid"));
            JSONObject user = state.user(request.intParam("uid"));
            int side = side(live, user.optInt("allianceid"));
            if (side == 0) {
                throw new Backend.Refused(1, "你不是该PK战队的成员");
            }
            int actor = live.optInt("uid" + side);
            if (actor != 0 && actor != user.getInt("id")) {
                throw new Backend.Refused(1, "该位置已有主播");
            }
            String livepath = "pk" + live.getInt("id") + "_" + side + "_" + user.getInt("id");
            live.put("uid" + side, user.getInt("id")).put("livepath" + side, livepath)
                    .put("livelocation" + side, request.param("livelocation") == null ? "" : request.param("livelocation"));
            for (String field : ACTOR_FIELDS) {
                live.put(field + side, user.opt(field));
            }
            return new JSONObject().put("User", state.userView(user.getInt("id")))
                    .put("livestream", LiveApi.livestream(livepath).toString()).put("livepath", livepath);
        });
        backend.on("live/finishshow", request -> {
            // Only the uid comes: the user leaves every PK mic he holds.
            int uid = request.intParam("uid");
            boolean onMic = false;
            for (JSONObject live : state.lives.values()) {
                for (int side = 1; side <= 2; side++) {
                    if (uid != 0 && live.optInt("livetype") != 0 && live.optInt("uid" + side) == uid) {
                        clearActor(live, side);
                        onMic = true;
                    }
                }
            }
            if (!onMic) {
                throw new Backend.Refused(1, "你不在麦上");
            }
            return null;
        });
        backend.on("livecoinlog/presentpk", request -> {
            int allianceId = request.intParam("allianceid");
            int actorUid = request.intParam("actoruid");
            JSONObject live = null;
            for (JSONObject candidate : state.lives.values()) {
                if (candidate.optInt("livetype") != 0 && !candidate.optBoolean("ended") && allianceId != 0
                        && side(candidate, allianceId) != 0) {
                    live = candidate;
                }
            }
            if (live == null) {
                throw new Backend.Refused(1, "该PK已结束");
            }
            int side = side(live, allianceId);
            JSONObject gift = LiveApi.giftType(backend, request.intParam("gifttype_id"));
            int num = Math.max(1, request.intParam("num"));
            JSONObject viewer = state.user(request.intParam("vieweruid"));
            int coins = LiveApi.charge(viewer, gift, num);
            JSONObject toUser = new JSONObject();
            int receiver = 0;
            if (actorUid != 0 && live.optInt("uid" + side) == actorUid) {
                LiveApi.credit(state.user(actorUid), coins);
                live.put("actor_ticket" + side, live.optInt("actor_ticket" + side) + coins)
                        .put("gain_live_ticket" + side, live.optInt("gain_live_ticket" + side) + coins);
                toUser = state.userView(actorUid);
                receiver = actorUid;
            }
            live.put("pkliveticket" + side, live.optInt("pkliveticket" + side) + coins);
            state.presents.add(new JSONObject().put("giver", viewer.getInt("id"))
                    .put("receiver", receiver)
                    .put("liveid", live.getInt("id")).put("allianceid", allianceId).put("coins", coins));
            JSONObject liveAlliance = new JSONObject().put("id", allianceId).put("pos", side)
                    .put("liveid", live.getInt("id")).put("allianceid", allianceId)
                    .put("pkliveticket", live.optInt("pkliveticket" + side));
            JSONObject viewerView = state.userView(viewer.getInt("id"));
            // The giver shows its own gift at once; the others in the room get it from here.
            backend.im.push(String.valueOf(live.getInt("id")), viewerView.optString("id"), "gift", new JSONObject().put("fromUser", viewerView)
                    .put("toUser", toUser).put("gift", new JSONObject(gift.toString()).put("gift_num", num))
                    .put("toAlliance", liveAlliance));
            return new JSONObject().put("viewer", viewerView).put("liveAlliance", liveAlliance);
        });
    }

    /** The side (1 or 2) that the alliance holds in the live, 0 when neither. */
    private static int side(JSONObject live, int allianceId) {
        if (allianceId == 0) {
            return 0;
        }
        return live.optInt("allianceid1") == allianceId ? 1 : live.optInt("allianceid2") == allianceId ? 2 : 0;
    }

    private static void clearActor(JSONObject live, int side) throws org.json.JSONException {
        live.put("uid" + side, 0).put("livepath" + side, "").put("livelocation" + side, "")
                .put("nickname" + side, "").put("avatar" + side, "").put("gender" + side, 0).put("lvl" + side, 0)
                .put("declaration" + side, "").put("location" + side, "");
    }

    private static JSONObject alliance(State state, int id) throws Backend.Refused {
        JSONObject alliance = state.alliances.get(id);
        if (alliance == null) {
            throw new Backend.Refused(1, "战队不存在");
        }
        return alliance;
    }

    private static JSONObject pkLive(State state, int id) throws Backend.Refused {
        JSONObject live = state.lives.get(id);
        if (live == null || live.optInt("livetype") == 0 || live.optBoolean("ended")) {
            throw new Backend.Refused(1, "该PK已结束");
        }
        return live;
    }
}
