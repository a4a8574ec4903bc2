/*
 * Part of the backend stand-in: uploaded files (file/...), kept in memory and served back at the
 * URL the upload returns, and the plain terms page the login screen shows (/term/nzny.html).
 */
package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FileApi {

    private static final String TERMS = "<html><head><meta charset=\"utf-8\"><title>服务条款</title></head>"
            + "<body><h3>服务条款</h3><p>使用本应用即表示您同意遵守本服务条款。</p></body></html>";

    private final Backend backend;
    private int uploads;

    FileApi(final Backend backend) {
        this.backend = backend;
        final State state = backend.state;
        backend.on("/term/nzny.html", request -> {
            request.replyType = "text/html; charset=utf-8";
            return TERMS.getBytes(StandardCharsets.UTF_8);
        });
        backend.on("file/uploadfile", request -> {
            JSONObject user = state.user(request.intParam("uid"));
            String url = store(request);
            user.put("avatar", url);
            return new JSONObject().put("avatarUrl", url);
        });
        backend.on("file/uploadalliavatar", request -> {
            String url = store(request);
            JSONObject alliance = state.alliances.get(request.intParam("allianceid"));
            if (alliance != null) {
                alliance.put("icon", url);
            }
            return new JSONObject().put("allianceIconUrl", url);
        });
    }

    /** Keeps the request's image part and serves it at the URL returned. */
    private String store(Request request) throws Backend.Refused {
        final Map.Entry<String, byte[]> image = request.files.get("image");
        if (image == null) {
            throw new Backend.Refused(1, "缺少参数: image");
        }
        String path = "/upload/" + (++uploads) + "-" + image.getKey();
        backend.on(path, served -> {
            served.replyType = image.getKey().endsWith(".png") ? "image/png" : "image/jpeg";
            return image.getValue();
        });
        backend.log("stored " + path + " (" + image.getValue().length + " bytes)");
        return "http://" + backend.address() + path;
    }
}
