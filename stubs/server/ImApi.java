/*
 * Part of the backend stand-in: the chat service's rooms. Each room keeps its members; each
 * member has a small queue that the IM stand-in (io.rong) polls. What one client sends reaches
 * every other member, and push() sends the backend's own room messages (gift, viewerrank, stoplive).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImApi {

    private final Map<String, Set<String>> rooms = new HashMap<String, Set<String>>();
    private final Map<String, List<JSONObject>> queues = new HashMap<String, List<JSONObject>>();

    ImApi(final Backend backend) {
        backend.on("/im/connect", request -> {
            String token = UserApi.required(request, "token");
            for (JSONObject user : backend.state.users.values()) {
                if (token.equals(user.optString("rongToken"))) {
                    backend.log("IM connected: " + user.optString("id"));
                    return new JSONObject().put("userId", user.optString("id"));
                }
            }
            throw new Backend.Refused(31004, "token incorrect");
        });
        backend.on("/im/join", request -> {
            members(UserApi.required(request, "room")).add(UserApi.required(request, "user"));
            return null;
        });
        backend.on("/im/quit", request -> {
            members(UserApi.required(request, "room")).remove(UserApi.required(request, "user"));
            return null;
        });
        backend.on("/im/info", request -> new JSONObject().put("count", members(UserApi.required(request, "room")).size()));
        backend.on("/im/send", request -> {
            String user = UserApi.required(request, "user");
            String room = UserApi.required(request, "room");
            deliver(room, user, request.param("extra"));
            return null;
        });
        backend.on("/im/poll", request -> {
            List<JSONObject> queue = queues.remove(UserApi.required(request, "user"));
            return new JSONObject().put("list", new JSONArray(queue == null ? new ArrayList<JSONObject>() : queue));
        });
    }

    /** Sends a message of the backend's own to every member of the room. */
    public void push(String room, String type, JSONObject data) {
        push(room, null, type, data);
    }

    /** Sends a message of the backend's own to every member of the room but one (null: none). */
    public void push(String room, String except, String type, JSONObject data) {
        try {
            deliver(room, except, new JSONObject().put("type", type).put("data", data).toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Set<String> members(String room) {
        Set<String> members = rooms.get(room);
        if (members == null) {
            members = new LinkedHashSet<String>();
            rooms.put(room, members);
        }
        return members;
    }

    private void deliver(String room, String sender, String extra) throws org.json.JSONException {
        for (String member : members(room)) {
            if (member.equals(sender)) {
                continue;
            }
            List<JSONObject> queue = queues.get(member);
            if (queue == null) {
                queue = new ArrayList<JSONObject>();
                queues.put(member, queue);
            }
            queue.add(new JSONObject().put("room", room).put("sender", sender == null ? "" : sender).put("extra", extra == null ? "" : extra));
        }
    }
}
