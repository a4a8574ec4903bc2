/*
 * Part of the backend stand-in: the state that its endpoints share, in memory. Users and lives
 * are JSON objects holding the fields the API returns; relations are kept beside them.
 */
package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    public final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
    /** Pending SMS codes by phone number. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Follow edges as "fansId>interestId". */
    public final Set<String> follows = new HashSet<String>();
    /** Blacklist edges as "uid>blackUid". */
    public final Set<String> blacklist = new HashSet<String>();
    /** Lives by id (Live objects of api.md §2: uid1, uid2, ...); an ended live is removed or has "closed": 1. */
    public final Map<Integer, JSONObject> lives = new LinkedHashMap<Integer, JSONObject>();
    public final Map<Integer, JSONObject> alliances = new LinkedHashMap<Integer, JSONObject>();
    /** Every gift given: {giver, receiver, liveid, coins}. */
    public final List<JSONObject> presents = new ArrayList<JSONObject>();
    private int nextId = 10000;

    public int nextId() {
        return ++nextId;
    }

    public JSONObject user(int id) throws Backend.Refused {
        JSONObject user = users.get(id);
        if (user == null) {
            throw new Backend.Refused(2, "用户不存在");
        }
        return user;
    }

    /** The user whose field key equals value, made anew when there is none. */
    public JSONObject userBy(String key, String value) throws JSONException {
        for (JSONObject user : users.values()) {
            if (value.equals(user.optString(key))) {
                return user;
            }
        }
        int id = nextId();
        JSONObject user = new JSONObject()
                .put("id", String.valueOf(id)).put("nickname", "").put("avatar", "")
                .put("rongToken", "rong-" + id).put("gender", 0).put("lvl", 1).put("experience", 0)
                .put("live_ticket", 0).put("live_coin", 0).put("game_coin", 0).put("gain_live_ticket", 0)
                .put("contribute_live_coin", 0).put("allianceid", 0).put("alliancename", "").put("chief", 0)
                .put("location", "").put("declaration", "").put("constellation", "").put("job", "")
                .put("phone_num", "").put(key, value);
        users.put(id, user);
        return user;
    }

    /** A copy of the user with the counts that follow from the relations. */
    public JSONObject userView(int id) throws Backend.Refused, JSONException {
        JSONObject view = new JSONObject(user(id).toString());
        int follows = 0;
        int fans = 0;
        for (String edge : this.follows) {
            if (edge.startsWith(id + ">")) follows++;
            if (edge.endsWith(">" + id)) fans++;
        }
        return view.put("follows_num", follows).put("fans_num", fans);
    }
}
