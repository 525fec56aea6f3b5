// Part of the stand-in for the app's backend (the real server does not exist). Home answers the
// dashboard's requests: getversioncode, getLivematches (answered by Live) and getgallerylistdata, and
// the match gallery screen's fetch_galleryimage, Add_titlename and Uploadgalleryimage. A gallery row
// is one match's title and photo: match_id, image_title, gallery_image (the stored upload's name).
package backend;

import java.util.LinkedHashMap;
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
        Backend.on("getlist.php", "fetch_galleryimage", Home::galleryOfMatch);
        Backend.on("getlist.php", "Add_titlename", (p, f) -> saveGallery(p.get("match_id"), "image_title", p.get("titlename"), "Title saved"));
        Backend.on("getlist.php", "Uploadgalleryimage", (p, f) -> f == null
                ? new JSONObject().put("result", "failure").put("message", "No photo received").put("filename", "").toString()
                : saveGallery(p.get("id"), "gallery_image", f, "Photo uploaded"));
    }

    /** The title and photo of one match ("" when it has none). */
    private static String galleryOfMatch(Map<String, String> p, String file) throws Exception {
        Map<String, Object> g = Backend.store().find("gallery", "match_id", p.get("matchid"));
        return new JSONObject().put("galleryimge", g == null ? "" : String.valueOf(g.get("gallery_image")))
                .put("image_title", g == null ? "" : String.valueOf(g.get("image_title"))).toString();
    }

    /** Sets one column of a known match's gallery row (made on first use); answers result, match_id and filename. */
    private static String saveGallery(String matchId, String key, String value, String message) throws Exception {
        if (Backend.store().find("matches", "match_id", matchId) == null)
            return new JSONObject().put("result", "failure").put("message", "Match not found").put("match_id", "").put("filename", "").toString();
        synchronized (Backend.store()) {
            if (Backend.store().update("gallery", "match_id", matchId, Map.of(key, value)) == 0) {
                Map<String, Object> row = new LinkedHashMap<>(Map.of("match_id", matchId, "image_title", "", "gallery_image", ""));
                row.put(key, value);
                Backend.store().table("gallery").add(row);
            }
        }
        return new JSONObject().put("result", "success").put("message", message).put("match_id", matchId)
                .put("filename", "gallery_image".equals(key) ? value : "").toString();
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
