// Part of the stand-in for the app's backend (the real server does not exist). Home answers the
// dashboard's requests: getversioncode, getLivematches (answered by Live) and getgallerylistdata.
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Home {

    private Home() {
    }

    static void register() {
        Backend.on("getlist.php", "getversioncode", (p, f) -> new JSONObject()
                .put("version_code", String.valueOf(Backend.store().table("settings").get(0).get("version_code"))).toString());
        Backend.on("getlist.php", "getLivematches", Live::liveMatches);
        Backend.on("getlist.php", "getgallerylistdata", Home::gallery);
    }

    /** Every stored gallery entry that has an image. */
    private static String gallery(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        synchronized (Backend.store()) {
            for (Map<String, Object> g : Backend.store().table("gallery"))
                if (g.get("gallery_image") != null && !"".equals(g.get("gallery_image")))
                    out.put(new JSONObject().put("match_id", String.valueOf(g.get("match_id")))
                            .put("gallery_image", String.valueOf(g.get("gallery_image")))
                            .put("image_title", String.valueOf(g.get("image_title"))));
        }
        return out.toString();
    }
}
