/*
 * Part of the backend stand-in: the wallet. Live coin packs and WeChat prepay orders (merchandise,
 * wechatprepay), and game coin packs bought with live coins (gamecoinmerchandise). A prepay order
 * only says what is to be paid; nothing is paid through it, so it credits nothing.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class WalletApi {

    /** Live coin packs by id: {id, name, price (yuan), num (coins)}. */
    final Map<Integer, JSONObject> packs = new LinkedHashMap<Integer, JSONObject>();
    /** Game coin packs by id: {id, name, live_coin (cost), game_coin, promotion}. */
    final Map<Integer, JSONObject> gamePacks = new LinkedHashMap<Integer, JSONObject>();

    WalletApi(final Backend backend) {
        final State state = backend.state;
        try {
            int[][] live = {{1, 6, 60}, {2, 30, 300}, {3, 98, 980}, {4, 298, 2980}};
            String[] names = {"体验包", "标准包", "超值包", "至尊包"};
            for (int[] p : live) {
                packs.put(p[0], new JSONObject().put("id", p[0]).put("name", names[p[0] - 1]).put("price", p[1]).put("num", p[2]));
            }
            int[][] game = {{1, 10, 100}, {2, 50, 500}, {3, 100, 1000}};
            for (int[] p : game) {
                gamePacks.put(p[0], new JSONObject().put("id", p[0]).put("name", p[2] + "游戏币")
                        .put("live_coin", p[1]).put("game_coin", p[2]).put("promotion", 0));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        backend.on("merchandise/listmerchandiseand", request -> new JSONObject()
                .put("live_coin", state.user(request.intParam("uid")).optInt("live_coin"))
                .put("list", new JSONArray(packs.values())));

        backend.on("wechatprepay/buylivecoinand", request -> {
            int uid = request.intParam("uid");
            state.user(uid);
            JSONObject pack = packs.get(request.intParam("Merchandiseid"));
            if (pack == null) {
                throw new Backend.Refused(1, "商品不存在");
            }
            int num = Math.max(request.intParam("num"), 1);
            // The prepay id is made up locally instead of coming from WeChat Pay's unified order
            // call. The sign below hashes four values without the merchant key, unlike WeChat
            // Pay's signature over the sorted key=value pairs. So the WeChat SDK can't complete a
            // payment with this reply.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            backend.log("prepay " + prepayId + " for " + uid + ": " + num + " x " + pack.getString("name"));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String partner = "standin-partner";
            return new JSONObject().put("appid", "YOUR_WECHAT_APP_ID").put("partnerid", partner)
                    .put("prepayid", prepayId).put("package", "Sign=WXPay").put("noncestr", nonce)
                    .put("timestamp", timestamp)
                    .put("sign", md5(partner + prepayId + nonce + timestamp));
        });

        backend.on("gamecoinmerchandise/listgamecoinmerchandise", request -> {
            state.user(request.intParam("uid"));
            return new JSONObject().put("list", new JSONArray(gamePacks.values()));
        });

        backend.on("gamecoinmerchandise/buygamecoin", request -> {
            int uid = request.intParam("uid");
            JSONObject user = state.user(uid);
            JSONObject pack = gamePacks.get(request.intParam("gamecoinmerchandiseid"));
            if (pack == null) {
                throw new Backend.Refused(1, "商品不存在");
            }
            int cost = pack.getInt("live_coin");
            if (user.optInt("live_coin") < cost) {
                throw new Backend.Refused(4, "直播币不足");
            }
            user.put("live_coin", user.optInt("live_coin") - cost);
            user.put("game_coin", user.optInt("game_coin") + pack.getInt("game_coin"));
            return new JSONObject().put("user", state.userView(uid));
        });
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
