/* Part of the backend stand-in: sign-in, the user's own profile and other users' profiles (user/...). */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserApi {

    private static final Random RANDOM = new Random();

    static void register(final Backend backend) {
        final State state = backend.state;
        backend.on("user/login_req", request -> {
            String phone = request.param("phone_num");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw new Backend.Refused(1, "手机号格式不正确");
            }
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            state.smsCodes.put(phone, code);
            backend.log("SMS code for " + phone + ": " + code);
            return null;
        });
        backend.on("user/login_verify", request -> {
            String phone = request.param("phone_num");
            String code = state.smsCodes.get(phone);
            if (code == null || !code.equals(request.param("verify"))) {
                throw new Backend.Refused(3, "验证码错误");
            }
            state.smsCodes.remove(phone);
            return login(state, state.userBy("phone_num", phone));
        });
        backend.on("user/wechat_login", request -> login(state, state.userBy("wechat_id", required(request, "wechat_id"))));
        backend.on("user/qq_login", request -> login(state, state.userBy("qq_id", required(request, "qq_id"))));
        backend.on("user/getuser", request -> new JSONObject().put("user", state.userView(request.intParam("id"))));
        backend.on("user/getotheruser", request -> {
            int viewer = request.intParam("id");
            int other = request.intParam("otheruid");
            JSONObject user = state.userView(other);
            user.put("interest", state.follows.contains(viewer + ">" + other) ? 1 : 0);
            user.put("blacked", state.blacklist.contains(viewer + ">" + other) ? 1 : 0);
            JSONObject alliance = state.alliances.get(user.optInt("allianceid"));
            if (alliance != null) {
                user.put("alliancename", alliance.optString("name"));
            }
            user.put("contribute", topContributors(state, other));
            JSONObject liveinfo = new JSONObject().put("id", 0);
            for (JSONObject live : state.lives.values()) {
                if (live.optInt("closed") == 0 && (live.optInt("uid1") == other || live.optInt("uid2") == other)) {
                    liveinfo = live;
                }
            }
            return new JSONObject().put("user", user.put("liveinfo", liveinfo));
        });
        backend.on("user/updateuser", request -> {
            JSONObject user = state.user(request.intParam("id"));
            for (String key : new String[]{"nickname", "avatar", "constellation", "location", "declaration", "job"}) {
                if (request.param(key) != null) {
                    user.put(key, request.param(key));
                }
            }
            if (request.param("gender") != null) {
                user.put("gender", request.intParam("gender"));
            }
            return null;
        });
    }

    private static JSONObject login(State state, JSONObject user) throws Exception {
        return new JSONObject().put("user", state.userView(user.getInt("id")));
    }

    /** The three users who gave the receiver the most coins, most first, as {id, nickname, avatar}. */
    private static JSONArray topContributors(State state, int receiver) throws Exception {
        final Map<Integer, Integer> given = new HashMap<Integer, Integer>();
        for (JSONObject present : state.presents) {
            if (present.optInt("receiver") == receiver) {
                Integer sum = given.get(present.optInt("giver"));
                given.put(present.optInt("giver"), (sum == null ? 0 : sum) + present.optInt("coins"));
            }
        }
        List<Integer> givers = new ArrayList<Integer>(given.keySet());
        Collections.sort(givers, (a, b) -> given.get(b) - given.get(a));
        JSONArray top = new JSONArray();
        for (Integer giver : givers.subList(0, Math.min(3, givers.size()))) {
            JSONObject user = state.users.get(giver);
            if (user != null) {
                top.put(new JSONObject().put("id", user.optString("id")).put("nickname", user.optString("nickname")).put("avatar", user.optString("avatar")));
            }
        }
        return top;
    }

    static String required(Request request, String name) throws Backend.Refused {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            throw new Backend.Refused(1, "缺少参数: " + name);
        }
        return value;
    }
}
