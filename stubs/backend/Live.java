// Part of the stand-in for the app's backend (the real server does not exist). Live answers what
// viewers read of the matches: the live matches (getlist.php getLivematches, also the dashboard's
// slider), the results (getmatchresult_details), the scorecard (GuestTourn_getlist.php
// Tournamentscordcard), the stream of a live match (getlist.php getLiveStream) and the admin's
// YouTube settings (getlistmaster.php). Every figure is computed from the stored balls by
// Scoring.innings; the team batting first is Scoring.battingTeam(match, 1).
//
// Table owned here: youtube_settings (one row per match): youtube_id, tourn_id, match_id,
// youtube_setting ("Yes" | "No"), video_id (the YouTube video of the match's stream, "" if none),
// company_id, user_id.
package backend;

import static backend.Store.text;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Live {

    /** Keys of a live or result card per innings 1..4: runs, wickets, overs. */
    private static final String[][] CARD = {
            {"team_tot_run", "batting_team_wickets", "tot_over"},
            {"bowl_team_tot_run", "bowl_team_wickets", "bowl_tot_over"},
            {"bat_inn_team_tot_run", "bat_inn_team_wickets", "bat_inn_tot_over"},
            {"bowl_inn_team_tot_run", "bowl_inn_team_wickets", "bowl_inn_tot_over"}};
    /** Keys of Scoring.innings, in the order of the scorecard's keys below. */
    private static final String[] INNINGS = {"team_tot_run", "team_wickets", "tot_over", "wd_run", "nb_run", "lb_run",
            "bye_run", "penalty_run", "batsmen", "bowlers", "fall_wickets"};
    /** The scorecard's keys per innings 1..4. */
    private static final String[][] SCORECARD = {
            {"team_tot_run", "batting_team_wickets", "tot_over", "wd_run", "nb_run", "lb_run", "bye_run", "penalty_run",
                    "batting_out_players", "bat_bowler_list", "bat_fall_wickets"},
            {"bowl_team_tot_run", "bowl_team_wickets", "bowl_tot_over", "bowl_wd_run", "bowl_nb_run", "bowl_lb_run",
                    "bowl_bye_run", "bowl_penalty_run", "bowling_out_players", "bowl_bowler_list", "bawl_fall_wickets"},
            {"inn_thr_team_tot_run", "inn_thr_team_wickets", "inn_thr_tot_over", "inn_thr_wd_run", "inn_thr_nb_run",
                    "inn_thr_lb_run", "inn_thr_bye_run", "inn_thr_penalty_run", "bowling_out_playersinning3",
                    "inn_thr_bowler_listiin3", "bawl_fall_wicketsinn3"},
            {"inn_four_team_tot_runin4", "inn_four_team_wickets", "inn_thr_tot_overin4", "inn_four_wd_run",
                    "inn_four_nb_run", "inn_four_lb_run", "inn_four_bye_run", "inn_four_tot_penalty_run",
                    "inn_four_bat_playersinning4", "inn_four_bowler_listin4", "bat_fall_wickets_arrayin4"}};
    private static final String MASTER = "getlistmaster.php";

    private Live() {
    }

    static void register() {
        Backend.on("getlist.php", "getmatchresult_details", Live::results);
        Backend.on("getlist.php", "getLiveStream", Live::stream);
        Backend.on("GuestTourn_getlist.php", "Tournamentscordcard", Live::scorecard);
        Backend.on(MASTER, "Get_Tournamentllistyoutube", Live::tournamentList);
        Backend.on(MASTER, "Get_matchlistyoutube", Live::matchList);
        Backend.on(MASTER, "Addyoutubesetting", Live::saveSetting);
        Backend.on(MASTER, "Update_youtubesetting", Live::saveSetting);
        Backend.on(MASTER, "Fetchyoutubesetting", Live::fetchSetting);
        Backend.on(MASTER, "Youtube_list", Live::settings);
    }

    // ---- lookups ----

    /** The value, or the default when it is absent or empty. */
    private static String or(Object o, String dflt) {
        return text(o).isEmpty() ? dflt : text(o);
    }

    /** Copies of all rows of a table. */
    private static List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (Backend.store()) {
            for (Map<String, Object> r : Backend.store().table(table))
                out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    private static String field(String table, String key, Object id, String column) {
        Map<String, Object> row = Backend.store().find(table, key, text(id));
        return row == null ? "" : text(row.get(column));
    }

    private static String teamName(String teamId) {
        return field("teams", "team_id", teamId, "team_name");
    }

    private static boolean tossed(Map<String, Object> m) {
        return !or(m.get("match_toss_winner"), "0").equals("0");
    }

    private static boolean ended(Map<String, Object> m) {
        return !or(m.get("result_type"), "0").equals("0");
    }

    /** A match's name with its date, so that the matches of two teams can be told apart. */
    private static String label(Map<String, Object> m) {
        String name = or(m.get("match_name"), teamName(text(m.get("team1_id"))) + " vs " + teamName(text(m.get("team2_id"))));
        return name + " (" + text(m.get("match_date_time")) + ")";
    }

    private static boolean sameCompany(Map<String, Object> row, Map<String, String> p) {
        return text(p.get("company_id")).isEmpty() || text(p.get("company_id")).equals(text(row.get("company_id")));
    }

    // ---- live matches and results ----

    /** Matches in progress (toss done, no result yet), also for the dashboard's slider. */
    static String liveMatches(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : rows("matches")) {
            if (!tossed(m) || ended(m))
                continue;
            String id = text(m.get("match_id")), day = "", session = "";
            if (text(m.get("match_format_name")).equals("MultiDay"))
                for (Map<String, Object> b : Backend.store().findAll("balls", "match_id", id)) {
                    day = text(b.get("day"));
                    session = text(b.get("session_no"));
                }
            Map<String, Object> yt = Backend.store().find("youtube_settings", "match_id", id);
            out.put(card(m).put("match_idd", id).put("match_day", day).put("match_session", session)
                    .put("yutubeset", yt == null ? "No" : text(yt.get("youtube_setting")))
                    .put("match_overs", text(m.get("match_overs")))
                    .put("match_overs2inn", or(m.get("match_overs2inn"), text(m.get("match_overs")))));
        }
        return out.toString();
    }

    /** Ended matches with their result. */
    private static String results(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : rows("matches"))
            if (ended(m))
                out.put(card(m).put("match_id", text(m.get("match_id"))).put("match_time", text(m.get("match_time")))
                        .put("result_type", text(m.get("result_type"))).put("result_descr", text(m.get("result_descr"))));
        return out.toString();
    }

    /** What a live card and a result card share; team 1 is the side that batted first. */
    private static JSONObject card(Map<String, Object> m) throws Exception {
        String id = text(m.get("match_id")), first = Scoring.battingTeam(m, 1), second = Scoring.battingTeam(m, 2);
        JSONObject j = new JSONObject().put("tourn_id", text(m.get("tourn_id")))
                .put("tourn_name", field("tournaments", "tourn_id", m.get("tourn_id"), "tourn_name"))
                .put("match_date_time", text(m.get("match_date_time")))
                .put("ground_name", field("grounds", "ground_id", m.get("ground_id"), "ground_name"))
                .put("setDomes_type_name", text(m.get("domes_type_name")))
                .put("getMatch_format_name", text(m.get("match_format_name")))
                .put("team1_name", teamName(first)).put("team2_name", teamName(second))
                .put("team1_logo", field("teams", "team_id", first, "team_logo"))
                .put("team2_logo", field("teams", "team_id", second, "team_logo"))
                .put("match_inter_name", or(m.get("match_inter_name"), "0"))
                .put("is_interrupt", or(m.get("is_interrupt"), "0")).put("interrupt_descr", text(m.get("interrupt_descr")));
        for (int i = 0; i < 4; i++) {
            JSONObject t = Scoring.innings(id, i + 1);
            j.put(CARD[i][0], t.getString("team_tot_run")).put(CARD[i][1], t.getString("team_wickets"))
                    .put(CARD[i][2], t.getString("tot_over"));
        }
        return j;
    }

    /** Both sides' innings of a match with batsmen, bowlers, extras and fall of wickets. */
    private static String scorecard(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = Backend.store().find("matches", "match_id", p.get("match_id"));
        if (m == null)
            return Backend.failure("Match not found");
        if (!tossed(m))
            return new JSONObject().put("match_toss_winner", "0").toString();
        String id = text(m.get("match_id")), first = Scoring.battingTeam(m, 1), second = Scoring.battingTeam(m, 2);
        String winner = text(m.get("match_toss_winner"));
        JSONObject j = new JSONObject().put("match_toss_winner", winner).put("tourn_id", text(m.get("tourn_id")))
                .put("tourn_name", field("tournaments", "tourn_id", m.get("tourn_id"), "tourn_name"))
                .put("match_inning", or(m.get("match_inning"), "1"))
                .put("batting_team_name", teamName(first)).put("bowling_team_name", teamName(second))
                .put("batting_club_logo", field("clubs", "club_id", field("teams", "team_id", first, "club_id"), "club_logo"))
                .put("bowling_club_logo", field("clubs", "club_id", field("teams", "team_id", second, "club_id"), "club_logo"))
                .put("tosswinner_team_name", teamName(winner))
                .put("match_choice", text(m.get("match_toss_choice")).equals("1") ? "Batting" : "Fielding")
                .put("ground_info_name", field("grounds", "ground_id", m.get("ground_id"), "ground_name"))
                .put("match_date", text(m.get("match_date_time"))).put("match_time", text(m.get("match_time")))
                .put("result_type", or(m.get("result_type"), "0")).put("result_descr", text(m.get("result_descr")))
                .put("is_inning_declare", "0").put("declare_inning_no", "0")
                .put("tab_one_inning_no", "3").put("tab_two_inning_no", "4")
                .put("match_inter_name1", or(m.get("match_inter_name"), "0"))
                .put("is_interrupt", or(m.get("is_interrupt"), "0")).put("is_online", or(m.get("is_online"), "0"))
                .put("inning3_team_name", teamName(first)).put("inning4_team_name", teamName(second));
        for (int i = 0; i < 4; i++) {
            JSONObject t = Scoring.innings(id, i + 1);
            for (int k = 0; k < INNINGS.length; k++)
                j.put(SCORECARD[i][k], t.get(INNINGS[k]));
        }
        return j.toString();
    }

    /** The video of a match's stream, when its setting says "Yes" and a video is known. */
    private static String stream(Map<String, String> p, String file) throws Exception {
        Map<String, Object> yt = Backend.store().find("youtube_settings", "match_id", text(p.get("match_id")));
        if (yt == null || !text(yt.get("youtube_setting")).equals("Yes") || text(yt.get("video_id")).isEmpty())
            return Backend.failure("No live stream for this match");
        return new JSONObject().put("result", "success").put("video_id", text(yt.get("video_id"))).toString();
    }

    // ---- YouTube settings ----

    private static String tournamentList(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> t : rows("tournaments"))
            if (sameCompany(t, p))
                out.put(new JSONObject().put("id", text(t.get("tourn_id"))).put("name", text(t.get("tourn_name"))));
        return out.toString();
    }

    private static String matchList(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : Backend.store().findAll("matches", "tourn_id", text(p.get("tourid"))))
            out.put(new JSONObject().put("id", text(m.get("match_id"))).put("name", label(m)));
        return out.toString();
    }

    /** Adds a match's setting, or changes one (Update has the row's id); one setting per match. */
    private static String saveSetting(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = Backend.store().find("matches", "match_id", text(p.get("match")));
        String setting = text(p.get("youtubesetting")), id = p.get("id");
        if (m == null || !text(m.get("tourn_id")).equals(text(p.get("tournament")))
                || !setting.equals("Yes") && !setting.equals("No"))
            return Backend.failure("Select the tournament, the match and Yes or No");
        Map<String, Object> same = Backend.store().find("youtube_settings", "match_id", text(m.get("match_id")));
        if (same != null && !text(same.get("youtube_id")).equals(text(id)))
            return Backend.failure("This match already has a YouTube setting");
        if (id != null && Backend.store().find("youtube_settings", "youtube_id", id) == null)
            return Backend.failure("Setting not found");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tourn_id", text(m.get("tourn_id")));
        row.put("match_id", text(m.get("match_id")));
        row.put("youtube_setting", setting);
        if (same == null)
            row.put("video_id", ""); // a stream video belongs to its match
        if (id == null) {
            row.put("company_id", text(p.get("company_id")));
            row.put("user_id", text(p.get("userid")));
            Backend.store().insert("youtube_settings", "youtube_id", row);
        } else {
            Backend.store().update("youtube_settings", "youtube_id", id, row);
        }
        return new JSONObject().put("result", "success").put("message", "Saved").toString();
    }

    private static String fetchSetting(Map<String, String> p, String file) throws Exception {
        Map<String, Object> yt = Backend.store().find("youtube_settings", "youtube_id", text(p.get("id")));
        if (yt == null)
            return Backend.failure("Setting not found");
        return new JSONObject().put("youtube_setting", text(yt.get("youtube_setting")))
                .put("tournament_id", text(yt.get("tourn_id"))).put("matchid", text(yt.get("match_id"))).toString();
    }

    /** One page (offset, limit) of the company's settings. */
    private static String settings(Map<String, String> p, String file) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> yt : rows("youtube_settings"))
            if (sameCompany(yt, p))
                rows.add(yt);
        int from = Math.min(rows.size(), Integer.parseInt(or(p.get("offset"), "0")));
        int to = Math.min(rows.size(), from + Integer.parseInt(or(p.get("limit"), "25")));
        JSONArray out = new JSONArray();
        for (Map<String, Object> yt : rows.subList(from, to)) {
            Map<String, Object> m = Backend.store().find("matches", "match_id", text(yt.get("match_id")));
            out.put(new JSONObject().put("id", text(yt.get("youtube_id")))
                    .put("tourn_name", field("tournaments", "tourn_id", yt.get("tourn_id"), "tourn_name"))
                    .put("match_name", m == null ? "" : label(m)).put("youtube_setting", text(yt.get("youtube_setting"))));
        }
        return out.toString();
    }
}
