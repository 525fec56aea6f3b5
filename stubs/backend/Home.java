// Part of the stand-in for the app's backend (the real server does not exist). Home answers the
// dashboard's requests: getversioncode, getLivematches and getgallerylistdata.
package backend;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Home {

    /** The keys of a live-match item with the value an unset one takes. */
    private static final String[][] LIVE_KEYS = {
            {"tourn_id", ""}, {"tourn_name", ""}, {"match_date_time", ""}, {"ground_name", ""},
            {"setDomes_type_name", ""}, {"getMatch_format_name", ""}, {"team1_name", ""}, {"team2_name", ""},
            {"team_tot_run", "0"}, {"batting_team_wickets", "0"}, {"tot_over", "0.0"},
            {"bat_inn_team_tot_run", "0"}, {"bat_inn_team_wickets", "0"}, {"bat_inn_tot_over", "0.0"},
            {"bowl_team_tot_run", "0"}, {"bowl_team_wickets", "0"}, {"bowl_tot_over", "0.0"},
            {"bowl_inn_team_tot_run", "0"}, {"bowl_inn_team_wickets", "0"}, {"bowl_inn_tot_over", "0.0"},
            {"team1_logo", ""}, {"team2_logo", ""}, {"match_session", ""}, {"match_day", ""},
            {"interrupt_descr", ""}, {"match_inter_name", "0"}, {"is_interrupt", "0"}, {"yutubeset", "No"},
            {"match_overs", ""}, {"match_overs2inn", ""}};

    private Home() {
    }

    static void register() {
        Backend.on("getlist.php", "getversioncode", (p, f) -> new JSONObject()
                .put("version_code", String.valueOf(Backend.store().table("settings").get(0).get("version_code"))).toString());
        Backend.on("getlist.php", "getLivematches", Home::liveMatches);
        Backend.on("getlist.php", "getgallerylistdata", Home::gallery);
    }

    /** Matches in progress: toss done and no result yet. */
    private static String liveMatches(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : Backend.store().findAll("matches", "result_type", "0")) {
            Object toss = m.get("match_toss_winner");
            if (toss == null || "0".equals(String.valueOf(toss)) || "".equals(toss))
                continue;
            JSONObject item = new JSONObject().put("match_idd", String.valueOf(m.get("match_id")));
            for (String[] k : LIVE_KEYS)
                item.put(k[0], m.containsKey(k[0]) ? String.valueOf(m.get(k[0])) : k[1]);
            out.put(item);
        }
        return out.toString();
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
