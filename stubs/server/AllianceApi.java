/*
 * Part of the backend stand-in: alliances ("战队", teams) and their join requests (alliance/...,
 * applyalliance/...). An alliance is a JSON object in State.alliances; its members are the users
 * whose allianceid names it, and its creator is their chief. The logo upload is FileApi's.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

class AllianceApi {

    /** The level a user needs to create an alliance (the app hides the button below it). */
    static final int CREATE_LEVEL = 30;

    private final State state;
    /** Pending join requests as "uid>allianceid", in the order they were made. */
    private final Set<String> requests = new LinkedHashSet<String>();

    AllianceApi(Backend backend) {
        state = backend.state;
        backend.on("alliance/getalliancebyuid", request -> {
            JSONObject alliance = state.alliances.get(state.user(request.intParam("uid")).optInt("allianceid"));
            return alliance == null ? new JSONObject() : new JSONObject().put("Alliance", view(alliance));
        });
        backend.on("alliance/getalliance", request -> new JSONObject().put("Alliance", view(alliance(request.intParam("allianceid")))));
        backend.on("alliance/createalliance", request -> {
            JSONObject user = state.user(request.intParam("uid"));
            if (user.optInt("lvl") < CREATE_LEVEL) {
                throw new Backend.Refused(1, "等级达到" + CREATE_LEVEL + "级才能创建战队");
            }
            if (state.alliances.containsKey(user.optInt("allianceid"))) {
                throw new Backend.Refused(1, "您已加入战队");
            }
            String name = UserApi.required(request, "name");
            int id = state.nextId();
            JSONObject alliance = new JSONObject().put("id", id).put("name", name)
                    .put("icon", request.param("icon") == null ? "" : request.param("icon"))
                    .put("introduction", request.param("introduction") == null ? "" : request.param("introduction"))
                    .put("creator_uid", user.optInt("id")).put("avatar", user.optString("avatar"))
                    .put("num", 0).put("gain_live_ticket", 0).put("rank", 0);
            state.alliances.put(id, alliance);
            join(user, alliance);
            user.put("chief", 1);
            return new JSONObject().put("Alliance", view(alliance));
        });
        backend.on("alliance/updatealliance", request -> {
            JSONObject alliance = alliance(request.intParam("allianceid"));
            if (request.param("name") != null) {
                String name = UserApi.required(request, "name");
                alliance.put("name", name);
                for (JSONObject member : state.users.values()) {
                    if (member.optInt("allianceid") == alliance.optInt("id")) {
                        member.put("alliancename", name);
                    }
                }
            }
            if (request.param("introduction") != null) {
                alliance.put("introduction", request.param("introduction"));
            }
            return new JSONObject().put("Alliance", view(alliance));
        });
        backend.on("alliance/listmember", request -> {
            int id = alliance(request.intParam("allianceid")).optInt("id");
            JSONArray list = new JSONArray();
            for (JSONObject member : state.users.values()) {
                if (member.optInt("allianceid") == id) {
                    list.put(state.userView(member.optInt("id")));
                }
            }
            return new JSONObject().put("list", list);
        });
        // The app sends only the member's uid: the alliance is the one the member is in.
        backend.on("alliance/kickmember", request -> {
            JSONObject member = state.user(request.intParam("uid"));
            JSONObject alliance = alliance(member.optInt("allianceid"));
            if (alliance.optInt("creator_uid") == member.optInt("id")) {
                throw new Backend.Refused(1, "不能踢出队长");
            }
            leave(member, alliance);
            return null;
        });
        backend.on("alliance/abortalliance", request -> {
            JSONObject member = state.user(request.intParam("uid"));
            JSONObject alliance = state.alliances.get(member.optInt("allianceid"));
            if (alliance == null) {
                throw new Backend.Refused(1, "您还没有加入战队");
            }
            if (alliance.optInt("creator_uid") == member.optInt("id")) {
                throw new Backend.Refused(1, "队长不能退出战队，请解散战队");
            }
            leave(member, alliance);
            return null;
        });
        backend.on("alliance/dissmis", request -> {
            JSONObject alliance = alliance(request.intParam("allianceid"));
            if (alliance.optInt("creator_uid") != request.intParam("uid")) {
                throw new Backend.Refused(1, "只有队长才能解散战队");
            }
            for (JSONObject member : state.users.values()) {
                if (member.optInt("allianceid") == alliance.optInt("id")) {
                    leave(member, alliance);
                }
            }
            requests.removeIf(edge -> edge.endsWith(">" + alliance.optInt("id")));
            state.alliances.remove(alliance.optInt("id"));
            return null;
        });
        backend.on("alliance/searchalliance", request -> {
            int uid = request.intParam("uid");
            String name = request.param("name") == null ? "" : request.param("name").trim();
            JSONArray list = new JSONArray();
            for (JSONObject alliance : state.alliances.values()) {
                if (alliance.optString("name").contains(name)) {
                    list.put(view(alliance).put("is_req", requests.contains(uid + ">" + alliance.optInt("id")) ? 1 : 0));
                }
            }
            return new JSONObject().put("list", list);
        });
        backend.on("applyalliance/joinalliance", request -> {
            JSONObject user = state.user(request.intParam("uid"));
            JSONObject alliance = alliance(request.intParam("allianceid"));
            if (state.alliances.containsKey(user.optInt("allianceid"))) {
                throw new Backend.Refused(1, "您已加入战队");
            }
            requests.add(user.optInt("id") + ">" + alliance.optInt("id"));
            return null;
        });
        backend.on("applyalliance/listjoin", request -> {
            JSONObject alliance = chiefs(request);
            JSONArray list = new JSONArray();
            for (String edge : requests) {
                if (edge.endsWith(">" + alliance.optInt("id"))) {
                    list.put(state.userView(Integer.parseInt(edge.substring(0, edge.indexOf('>')))));
                }
            }
            return new JSONObject().put("list", list);
        });
        // The app sends the applicant's uid and the alliance.
        backend.on("applyalliance/agreejoin", request -> {
            JSONObject alliance = alliance(request.intParam("allianceid"));
            JSONObject user = takeRequest(request, alliance);
            if (state.alliances.containsKey(user.optInt("allianceid"))) {
                throw new Backend.Refused(1, "该用户已加入其他战队");
            }
            join(user, alliance);
            return null;
        });
        // Refusing drops the request only: the applicant stays out.
        backend.on("applyalliance/refusejoin", request -> {
            takeRequest(request, alliance(request.intParam("allianceid")));
            return null;
        });
    }

    /** Takes the request's applicant (uid) off the alliance's join requests; the applicant. */
    private JSONObject takeRequest(Request request, JSONObject alliance) throws Backend.Refused {
        JSONObject user = state.user(request.intParam("uid"));
        if (!requests.remove(user.optInt("id") + ">" + alliance.optInt("id"))) {
            throw new Backend.Refused(1, "该申请不存在");
        }
        return user;
    }

    private JSONObject alliance(int id) throws Backend.Refused {
        JSONObject alliance = state.alliances.get(id);
        if (alliance == null) {
            throw new Backend.Refused(1, "战队不存在");
        }
        return alliance;
    }

    /** The alliance of the request, which its uid must lead. */
    private JSONObject chiefs(Request request) throws Backend.Refused {
        JSONObject alliance = alliance(request.intParam("allianceid"));
        if (alliance.optInt("creator_uid") != request.intParam("uid")) {
            throw new Backend.Refused(1, "只有队长才能处理申请");
        }
        return alliance;
    }

    /** A copy of the alliance with its creator's current avatar. */
    private JSONObject view(JSONObject alliance) throws JSONException {
        JSONObject creator = state.users.get(alliance.optInt("creator_uid"));
        return new JSONObject(alliance.toString()).put("avatar", creator == null ? "" : creator.optString("avatar"));
    }

    private void join(JSONObject user, JSONObject alliance) throws JSONException {
        user.put("allianceid", alliance.optInt("id")).put("alliancename", alliance.optString("name")).put("chief", 0);
        requests.removeIf(edge -> edge.startsWith(user.optInt("id") + ">"));
        alliance.put("num", alliance.optInt("num") + 1);
    }

    private void leave(JSONObject member, JSONObject alliance) throws JSONException {
        member.put("allianceid", 0).put("alliancename", "").put("chief", 0);
        alliance.put("num", alliance.optInt("num") - 1);
    }
}
