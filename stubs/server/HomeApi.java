/*
 * Part of the backend stand-in: the main screen's lists. The home lists are the lives that are on
 * (all, those of followed users, PK lives with an open side), the search runs over the users'
 * nicknames, and the rankings add up the gifts given (State.presents). Also the recommend list,
 * read from a small data file (simulatelist.json beside this file).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    static void register(final Backend backend) {
        final State state = backend.state;
        backend.on("live/listhotlive", request -> lives(state, -1, false));
        backend.on("live/listinterestlive", request -> lives(state, request.intParam("id"), false));
        backend.on("live/listwaitpklive", request -> lives(state, -1, true));
        backend.on("user/searchuser", request -> {
            String name = request.param("name") == null ? "" : request.param("name").toLowerCase();
            String viewer = request.param("id");
            JSONArray list = new JSONArray();
            for (JSONObject user : state.users.values()) {
                String nickname = user.optString("nickname");
                if (!nickname.isEmpty() && nickname.toLowerCase().contains(name)) {
                    list.put(state.userView(user.getInt("id"))
                            .put("interest", state.follows.contains(viewer + ">" + user.getInt("id")) ? 1 : 0));
                }
            }
            return new JSONObject().put("list", list);
        });
        backend.on("user/listgainrank", request -> userRanking(state, "receiver"));
        backend.on("user/listconrank", request -> userRanking(state, "giver"));
        backend.on("alliance/listgainrank", request -> {
            Map<Integer, Integer> gained = sums(state, "allianceid");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject alliance : state.alliances.values()) {
                int id = alliance.getInt("id");
                if (gained.containsKey(id)) {
                    int members = 0;
                    for (JSONObject user : state.users.values()) {
                        if (user.optInt("allianceid") == id) members++;
                    }
                    rows.add(new JSONObject(alliance.toString()).put("gain_live_ticket", gained.get(id)).put("num", members));
                }
            }
            return ranking(rows, "gain_live_ticket");
        });
        backend.on("/source/plugin/aimdev/api/simulate/simulatelist.php", request -> new JSONObject().put("list",
                new JSONArray(new String(Backend.readAll(HomeApi.class.getResourceAsStream("simulatelist.json")), StandardCharsets.UTF_8))));
    }

    /** The lives that are on, newest first: all, or those of users whom fan follows, or PK lives with an open side. */
    private static JSONObject lives(State state, int fan, boolean waitingPk) throws Exception {
        JSONArray list = new JSONArray();
        List<JSONObject> lives = new ArrayList<JSONObject>(state.lives.values());
        for (int i = lives.size() - 1; i >= 0; i--) {
            JSONObject live = lives.get(i);
            if (live.optInt("closed") != 0 || live.optBoolean("ended")) continue;
            if (fan >= 0 && !state.follows.contains(fan + ">" + live.optInt("uid1"))
                    && !state.follows.contains(fan + ">" + live.optInt("uid2"))) continue;
            if (waitingPk && (live.optInt("livetype") == 0 || live.optInt("allianceid1") != 0 && live.optInt("allianceid2") != 0)) continue;
            list.put(live);
        }
        return new JSONObject().put("list", list);
    }

    /** Users by the coins of the gifts they received or gave (key "receiver" or "giver"), that sum shown as contribute_live_coin. */
    private static JSONObject userRanking(State state, String key) throws Exception {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Map.Entry<Integer, Integer> sum : sums(state, key).entrySet()) {
            if (state.users.containsKey(sum.getKey())) {
                rows.add(state.userView(sum.getKey()).put("contribute_live_coin", sum.getValue()));
            }
        }
        return ranking(rows, "contribute_live_coin");
    }

    /** The coins of all gifts summed by the id under key, ids 0 left out. */
    private static Map<Integer, Integer> sums(State state, String key) {
        Map<Integer, Integer> sums = new HashMap<Integer, Integer>();
        for (JSONObject present : state.presents) {
            int id = present.optInt(key);
            if (id != 0) {
                sums.merge(id, present.optInt("coins"), Integer::sum);
            }
        }
        return sums;
    }

    /** Rows ordered by value, highest first, each with its rank: the top three as user1..user3, the rest as list. */
    private static JSONObject ranking(List<JSONObject> rows, String value) throws Exception {
        rows.sort((a, b) -> b.optInt(value) != a.optInt(value) ? b.optInt(value) - a.optInt(value) : a.optInt("id") - b.optInt("id"));
        JSONObject data = new JSONObject();
        JSONArray list = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
            if (i < 3) {
                data.put("user" + (i + 1), rows.get(i));
            } else {
                list.put(rows.get(i));
            }
        }
        return data.put("list", list);
    }
}
