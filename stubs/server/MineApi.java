/*
 * Part of the backend stand-in: the people lists of the mine screens (whom a user follows, their
 * fans, the blacklist) and binding a phone number by SMS code (its code is logged, as login_req's).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

class MineApi {

    private static final Random RANDOM = new Random();

    static void register(final Backend backend) {
        final State state = backend.state;
        backend.on("follow/listinterest", request -> {
            int fan = request.intParam("fans_id");
            JSONArray list = new JSONArray();
            for (JSONObject user : state.users.values()) {
                int id = user.getInt("id");
                if (state.follows.contains(fan + ">" + id)) {
                    list.put(person(state, user, state.follows.contains(id + ">" + fan)));
                }
            }
            return new JSONObject().put("list", list);
        });
        backend.on("follow/listfans", request -> {
            int interest = request.intParam("insterest_id");
            JSONArray list = new JSONArray();
            for (JSONObject user : state.users.values()) {
                int id = user.getInt("id");
                if (state.follows.contains(id + ">" + interest)) {
                    list.put(person(state, user, state.follows.contains(interest + ">" + id)));
                }
            }
            return new JSONObject().put("list", list);
        });
        backend.on("blacklist/listblackuser", request -> {
            int uid = request.intParam("uid");
            JSONArray list = new JSONArray();
            for (JSONObject user : state.users.values()) {
                if (state.blacklist.contains(uid + ">" + user.getInt("id"))) {
                    list.put(state.userView(user.getInt("id")));
                }
            }
            return new JSONObject().put("list", list);
        });
        backend.on("blacklist/addblackuser", request -> {
            int uid = state.user(request.intParam("uid")).getInt("id");
            int black = state.user(request.intParam("blackuid")).getInt("id");
            if (uid == black) {
                throw new Backend.Refused(1, "不能拉黑自己");
            }
            state.blacklist.add(uid + ">" + black);
            return null;
        });
        backend.on("blacklist/delblackuser", request -> {
            state.blacklist.remove(request.intParam("uid") + ">" + request.intParam("blackuid"));
            return null;
        });
        backend.on("user/bindphonereq", request -> {
            JSONObject user = state.user(request.intParam("uid"));
            String phone = request.param("phone_num");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                throw new Backend.Refused(1, "手机号格式不正确");
            }
            for (JSONObject other : state.users.values()) {
                if (other != user && phone.equals(other.optString("phone_num"))) {
                    throw new Backend.Refused(4, "该手机号已被绑定");
                }
            }
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            state.smsCodes.put(phone, code);
            backend.log("SMS code for " + phone + ": " + code);
            return null;
        });
        backend.on("user/bindphoneverify", request -> {
            JSONObject user = state.user(request.intParam("uid"));
            String phone = request.param("phone_num");
            String code = state.smsCodes.get(phone);
            if (code == null || !code.equals(request.param("verify"))) {
                throw new Backend.Refused(3, "验证码错误");
            }
            state.smsCodes.remove(phone);
            user.put("phone_num", phone);
            return null;
        });
    }

    /** A row of the follow lists; its signature goes under "declare" there. */
    private static JSONObject person(State state, JSONObject user, boolean eachOther) throws Exception {
        return state.userView(user.getInt("id")).put("declare", user.optString("declaration")).put("eachother", eachOther ? 1 : 0);
    }
}
