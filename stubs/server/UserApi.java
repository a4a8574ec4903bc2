/* Part of the backend stand-in: sign-in and the user's own profile (user/...). */
package server;

import org.json.JSONObject;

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

    static String required(Request request, String name) throws Backend.Refused {
        String value = request.param(name);
        if (value == null || value.isEmpty()) {
            throw new Backend.Refused(1, "缺少参数: " + name);
        }
        return value;
    }
}
