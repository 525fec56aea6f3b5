// Part of the stand-in for the app's backend (the real server does not exist). Scoring answers the
// scorer's requests on getlist.php: the scorer's matches, match control (details, interruption, end
// of match), toss, squads, ball by ball scoring and the correction of one ball.
//
// Tables it owns (columns):
// - squads: squad_id, match_id, team_id, player_id, team_player_role ("0" none, "1" C, "2" VC, "3" WK).
// - balls: ball_id, match_id, tourn_id, inning_no, batting_team_id, bowling_team_id,
//   striker_player_id, non_striker_player_id, bowler_player_id, keeper_player_id, is_ball_fair
//   ("1" legal), player_run, ball_type ("" | WD | NB | BYE | LB), run_type, extra_run,
//   extra_other_run, is_wicket ("0", "1" out, "2" retired not out), wicket_type, wicket_player,
//   wicket_player_type ("striker" | "non_striker"), wicket_field_player ("" none), day, session_no,
//   score_created_at, score_addedby; and, renumbered after every change of the innings: over (1 for
//   the first over), over_ball (legal balls of that over so far), over_ball_no (deliveries of that
//   over), team_over ("O.B" after the ball), player_over ("O.B" of the bowler), player_over_no,
//   player_ball.
// Columns it writes on matches rows: match_toss_winner (team id, "0" before the toss),
// match_toss_choice ("1" bat, "2" bowl), match_overs, match_overs2inn, match_inning (current
// innings 1..4), is_online ("1" once scoring started), is_interrupt ("0"/"1"), interrupt_descr,
// result_type ("0" open, 1 won, 2 draw, 3 innings lead, 4 won with bonus point), result_descr,
// win_team_id, bonus_point, and the innings totals computed from the balls: innings 1
// team_tot_run / batting_team_wickets / tot_over, innings 2 bowl_team_tot_run / bowl_team_wickets
// / bowl_tot_over, innings 3 bat_inn_team_tot_run / bat_inn_team_wickets / bat_inn_tot_over,
// innings 4 bowl_inn_team_tot_run / bowl_inn_team_wickets / bowl_inn_tot_over.
// Scoring.innings(matchId, inningNo) gives one innings' figures (totals, extras, batsmen, bowlers,
// fall of wickets) under the scorecard's keys.
package backend;

import static backend.Store.text;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Scoring {

    /** Innings-total columns of matches rows, per innings: runs, wickets, overs. */
    private static final String[][] SLOTS = {
            {"team_tot_run", "batting_team_wickets", "tot_over"},
            {"bowl_team_tot_run", "bowl_team_wickets", "bowl_tot_over"},
            {"bat_inn_team_tot_run", "bat_inn_team_wickets", "bat_inn_tot_over"},
            {"bowl_inn_team_tot_run", "bowl_inn_team_wickets", "bowl_inn_tot_over"}};
    /** The ball columns an edit may change. */
    private static final String[] CONTENT = {"is_ball_fair", "player_run", "ball_type", "run_type", "extra_run",
            "extra_other_run", "is_wicket", "wicket_type", "wicket_player", "wicket_player_type", "wicket_field_player"};
    /** Dismissals credited to the bowler. */
    private static final List<String> BOWLER_WICKETS = Arrays.asList("Bowled", "Caught", "LBW", "Stumped", "Hit Wicket");

    private Scoring() {
    }

    static void register() {
        String s = "getlist.php";
        Backend.on(s, "getScorerMatchList", Scoring::scorerMatches);
        Backend.on(s, "getMatchDetails", Scoring::matchDetails);
        Backend.on(s, "getScorerdata", Scoring::scorerData);
        Backend.on(s, "end_match", Scoring::endMatch);
        Backend.on(s, "Match_inerrput", Scoring::interrupt);
        Backend.on(s, "fetallreadyselectplayer", Scoring::squadCounts);
        Backend.on(s, "UpdateTossInfo", Scoring::toss);
        Backend.on(s, "getTeamOnePlayerList", Scoring::roster);
        Backend.on(s, "savePlayerTeamOne", Scoring::saveSquad);
        Backend.on(s, "getPlayerList", (p, f) -> squadApprovals(p.get("matchId1"), "team1_id"));
        Backend.on(s, "getPlayerListTwo", (p, f) -> squadApprovals(p.get("matchId1"), "team2_id"));
        Backend.on(s, "get_scoring_details", Scoring::scoringDetails);
        Backend.on(s, "save_ball_run", Scoring::saveBall);
        Backend.on(s, "end_inning", Scoring::endInning);
        Backend.on(s, "get_ball_list", Scoring::ballList);
        Backend.on(s, "get_ball_details", Scoring::ballDetails);
        Backend.on(s, "get_batting_team_list", Scoring::battingList);
        Backend.on(s, "update_stricker_nonstricker_bowler", Scoring::updatePlayers);
        for (String t : new String[] {"update_run", "update_bye_run", "update_lb_run", "update_wide_run",
                "update_no_ball_run", "update_out_ball_run"})
            Backend.on(s, t, Scoring::updateBall);
    }

    // ---- lookups ----

    private static int num(Object o) {
        String t = text(o).trim();
        return t.isEmpty() ? 0 : Integer.parseInt(t);
    }

    private static Map<String, Object> match(String id) {
        return Backend.store().find("matches", "match_id", id);
    }

    private static String field(String table, String key, Object id, String column) {
        Map<String, Object> row = Backend.store().find(table, key, text(id));
        return row == null ? "" : text(row.get(column));
    }

    private static String userName(Object memberId) {
        return field("users", "member_id", memberId, "name");
    }

    private static String teamName(Object teamId) {
        return field("teams", "team_id", teamId, "team_name");
    }

    /** The other team of the match. */
    private static String other(Map<String, Object> m, String teamId) {
        return text(m.get("team1_id")).equals(teamId) ? text(m.get("team2_id")) : text(m.get("team1_id"));
    }

    /** The team batting in an innings: the toss decides innings 1 and 3, the other side bats 2 and 4. */
    static String battingTeam(Map<String, Object> m, int inning) {
        String winner = text(m.get("match_toss_winner"));
        String first = text(m.get("match_toss_choice")).equals("1") ? winner : other(m, winner);
        return inning % 2 == 1 ? first : other(m, first);
    }

    /** The squad rows of one team of a match, in the order saved. */
    private static List<Map<String, Object>> squad(String matchId, String teamId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Backend.store().findAll("squads", "match_id", matchId))
            if (text(r.get("team_id")).equals(teamId))
                out.add(r);
        return out;
    }

    /** {player_id, team_player_name, team_player_role} of a squad (bowler and fielder lists). */
    private static JSONArray squadList(String matchId, String teamId) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> r : squad(matchId, teamId))
            out.put(new JSONObject().put("player_id", text(r.get("player_id")))
                    .put("team_player_name", userName(r.get("player_id")))
                    .put("team_player_role", text(r.get("team_player_role"))));
        return out;
    }

    /** The balls of one innings of a match, in the order bowled. */
    private static List<Map<String, Object>> balls(String matchId, int inning) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Backend.store().findAll("balls", "match_id", matchId))
            if (num(b.get("inning_no")) == inning)
                out.add(b);
        return out;
    }

    private static String overs(int legal) {
        return legal / 6 + "." + legal % 6;
    }

    private static boolean tossed(Map<String, Object> m) {
        return !text(m.get("match_toss_winner")).isEmpty() && !text(m.get("match_toss_winner")).equals("0");
    }

    private static boolean ended(Map<String, Object> m) {
        return m.containsKey("result_type") && !text(m.get("result_type")).equals("0");
    }

    private static boolean dismissed(List<Map<String, Object>> balls, String playerId) {
        for (Map<String, Object> b : balls)
            if (text(b.get("is_wicket")).equals("1") && text(b.get("wicket_player")).equals(playerId))
                return true;
        return false;
    }

    // ---- figures ----

    /**
     * One innings computed from its balls: team_tot_run, team_wickets, tot_over, wd_run, nb_run,
     * lb_run, bye_run, penalty_run; batsmen [{player_id, player_name, is_wicket ("0" not out, "1" out,
     * "2" yet to bat), run, balls, four_runs, six_runs, wicket_type, wicket_field_player,
     * bowler_player}]; bowlers [{player_id, player_name, over, bowler_run, bowler_wkts, mdn_over,
     * eco}]; fall_wickets [{player_name, team_over, wicket, run}].
     */
    static JSONObject innings(String matchId, int inning) throws Exception {
        Map<String, Object> m = match(matchId);
        List<Map<String, Object>> balls = balls(matchId, inning);
        int runs = 0, wickets = 0, legal = 0, wd = 0, nb = 0, lb = 0, bye = 0;
        Map<String, JSONObject> bat = new LinkedHashMap<>();
        Map<String, int[]> bowl = new LinkedHashMap<>(); // balls, runs, wickets, maidens, runs of this over
        JSONArray fow = new JSONArray();
        for (Map<String, Object> b : balls) {
            String type = text(b.get("ball_type")), runType = text(b.get("run_type"));
            int pr = num(b.get("player_run")), er = num(b.get("extra_run")), eo = num(b.get("extra_other_run"));
            boolean fair = text(b.get("is_ball_fair")).equals("1");
            runs += pr + er + eo;
            if (fair)
                legal++;
            if (type.equals("WD"))
                wd += er + eo;
            if (type.equals("NB"))
                nb += er;
            if (type.equals("BYE") || type.equals("NB") && runType.equalsIgnoreCase("Bye"))
                bye += eo;
            if (type.equals("LB") || type.equals("NB") && runType.equalsIgnoreCase("LB"))
                lb += eo;
            for (String key : new String[] {"striker_player_id", "non_striker_player_id"})
                bat.computeIfAbsent(text(b.get(key)), Scoring::batsman);
            JSONObject s = bat.get(text(b.get("striker_player_id")));
            s.put("run", s.getInt("run") + pr);
            if (!type.equals("WD"))
                s.put("balls", s.getInt("balls") + 1);
            if (pr == 4)
                s.put("four_runs", s.getInt("four_runs") + 1);
            if (pr == 6)
                s.put("six_runs", s.getInt("six_runs") + 1);
            int[] w = bowl.computeIfAbsent(text(b.get("bowler_player_id")), k -> new int[5]);
            int conceded = pr + (type.equals("WD") ? er + eo : type.equals("NB") ? er : 0);
            w[1] += conceded;
            w[4] += conceded;
            if (fair && ++w[0] % 6 == 0) {
                w[3] += w[4] == 0 ? 1 : 0;
                w[4] = 0;
            }
            if (text(b.get("is_wicket")).equals("1")) {
                wickets++;
                String wt = text(b.get("wicket_type"));
                boolean credited = BOWLER_WICKETS.contains(wt);
                if (credited)
                    w[2]++;
                JSONObject out = bat.computeIfAbsent(text(b.get("wicket_player")), Scoring::batsman);
                out.put("is_wicket", "1").put("wicket_type", wt)
                        .put("wicket_field_player", userName(b.get("wicket_field_player")))
                        .put("bowler_player", credited ? userName(b.get("bowler_player_id")) : "");
                fow.put(new JSONObject().put("player_name", out.getString("player_name"))
                        .put("team_over", overs(legal)).put("wicket", String.valueOf(wickets)).put("run", String.valueOf(runs)));
            }
        }
        if (m != null && tossed(m))
            for (Map<String, Object> r : squad(matchId, battingTeam(m, inning)))
                if (!bat.containsKey(text(r.get("player_id"))))
                    bat.put(text(r.get("player_id")), batsman(text(r.get("player_id"))).put("is_wicket", "2"));
        JSONArray batsmen = new JSONArray();
        for (JSONObject j : bat.values())
            batsmen.put(j.put("run", String.valueOf(j.getInt("run"))).put("balls", String.valueOf(j.getInt("balls")))
                    .put("four_runs", String.valueOf(j.getInt("four_runs"))).put("six_runs", String.valueOf(j.getInt("six_runs"))));
        JSONArray bowlers = new JSONArray();
        for (Map.Entry<String, int[]> e : bowl.entrySet()) {
            int[] w = e.getValue();
            bowlers.put(new JSONObject().put("player_id", e.getKey()).put("player_name", userName(e.getKey()))
                    .put("over", overs(w[0])).put("bowler_run", String.valueOf(w[1])).put("bowler_wkts", String.valueOf(w[2]))
                    .put("mdn_over", String.valueOf(w[3]))
                    .put("eco", w[0] == 0 ? "0.00" : String.format("%.2f", w[1] * 6.0 / w[0])));
        }
        return new JSONObject().put("team_tot_run", String.valueOf(runs)).put("team_wickets", String.valueOf(wickets))
                .put("tot_over", overs(legal)).put("wd_run", String.valueOf(wd)).put("nb_run", String.valueOf(nb))
                .put("lb_run", String.valueOf(lb)).put("bye_run", String.valueOf(bye)).put("penalty_run", "0")
                .put("batsmen", batsmen).put("bowlers", bowlers).put("fall_wickets", fow);
    }

    private static JSONObject batsman(String playerId) {
        try {
            return new JSONObject().put("player_id", playerId).put("player_name", userName(playerId)).put("is_wicket", "0")
                    .put("run", 0).put("balls", 0).put("four_runs", 0).put("six_runs", 0)
                    .put("wicket_type", "").put("wicket_field_player", "").put("bowler_player", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Numbers the balls of an innings again (over, over_ball, team_over, bowler's over...) and writes
     * the match's innings totals; run after every stored or changed ball.
     */
    private static void recompute(String matchId, int inning) throws Exception {
        int legal = 0, overNo = 0, inOver = 0;
        Map<String, int[]> bowler = new HashMap<>(); // legal balls, overs begun
        for (Map<String, Object> b : balls(matchId, inning)) {
            boolean fair = text(b.get("is_ball_fair")).equals("1");
            if (legal / 6 + 1 != overNo) {
                overNo = legal / 6 + 1;
                inOver = 0;
            }
            inOver++;
            int[] w = bowler.computeIfAbsent(text(b.get("bowler_player_id")), k -> new int[2]);
            if (w[0] % 6 == 0 && (w[1] == 0 || w[0] / 6 == w[1]))
                w[1] = w[0] / 6 + 1;
            if (fair) {
                legal++;
                w[0]++;
            }
            Map<String, Object> c = new HashMap<>();
            c.put("over", String.valueOf(overNo));
            c.put("over_ball", String.valueOf(fair ? (legal - 1) % 6 + 1 : legal % 6));
            c.put("over_ball_no", String.valueOf(inOver));
            c.put("team_over", overs(legal));
            c.put("player_over", overs(w[0]));
            c.put("player_over_no", String.valueOf(w[1]));
            c.put("player_ball", String.valueOf(fair ? (w[0] - 1) % 6 + 1 : w[0] % 6));
            Backend.store().update("balls", "ball_id", b.get("ball_id"), c);
        }
        JSONObject t = innings(matchId, inning);
        Map<String, Object> c = new HashMap<>();
        c.put(SLOTS[inning - 1][0], t.getString("team_tot_run"));
        c.put(SLOTS[inning - 1][1], t.getString("team_wickets"));
        c.put(SLOTS[inning - 1][2], t.getString("tot_over"));
        Backend.store().update("matches", "match_id", matchId, c);
    }

    // ---- match control ----

    /** The matches the signed-in member is appointed to as scorer. */
    private static String scorerMatches(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> o : Backend.store().findAll("match_officials", "member_id", p.get("member_id"))) {
            Map<String, Object> m = match(text(o.get("match_id")));
            if (m == null || !isScorer(o))
                continue;
            out.put(new JSONObject().put("match_id", text(m.get("match_id"))).put("tourn_id", text(m.get("tourn_id")))
                    .put("tourn_name", field("tournaments", "tourn_id", m.get("tourn_id"), "tourn_name"))
                    .put("team_one_name", teamName(m.get("team1_id"))).put("team_two_name", teamName(m.get("team2_id")))
                    .put("match_date_time", text(m.get("match_date_time")))
                    .put("ground_name", field("grounds", "ground_id", m.get("ground_id"), "ground_name"))
                    .put("match_format_name", text(m.get("match_format_name")))
                    .put("domes_type_name", text(m.get("domes_type_name")))
                    .put("result_type", m.containsKey("result_type") ? text(m.get("result_type")) : "0"));
        }
        return out.toString();
    }

    /** A scorer's appointment that was not rejected. */
    private static boolean isScorer(Map<String, Object> official) {
        return text(official.get("offic_slot")).equals("scorer") && !text(official.get("match_offic_approve")).equals("2");
    }

    /** The name of the official appointed to a match in a slot (umpire1, scorer...), or "". */
    private static String official(String matchId, String slot) {
        for (Map<String, Object> o : Backend.store().findAll("match_officials", "match_id", matchId))
            if (text(o.get("offic_slot")).equals(slot))
                return userName(o.get("member_id"));
        return "";
    }

    private static String matchDetails(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null)
            return Backend.failure("Match not found");
        String id = text(m.get("match_id")), one = text(m.get("team1_id")), two = text(m.get("team2_id"));
        String winner = m.containsKey("match_toss_winner") ? text(m.get("match_toss_winner")) : "0";
        JSONObject out = new JSONObject().put("match_id", id)
                .put("match_name", teamName(one) + " vs " + teamName(two))
                .put("team_one_id", one).put("team_one_name", teamName(one))
                .put("team_two_id", two).put("team_two_name", teamName(two))
                .put("match_toss_winner", winner).put("toss_winner_team_name", teamName(winner))
                .put("match_toss_choice", text(m.get("match_toss_choice")))
                .put("tourn_name", field("tournaments", "tourn_id", m.get("tourn_id"), "tourn_name"))
                .put("domes_type_name", text(m.get("domes_type_name")))
                .put("match_format_name", text(m.get("match_format_name")))
                .put("match_format", text(m.get("match_format_name")))
                .put("match_overs", text(m.get("match_overs")))
                .put("ground_name", field("grounds", "ground_id", m.get("ground_id"), "ground_name"))
                .put("match_date_time", text(m.get("match_date_time")))
                .put("result_type", m.containsKey("result_type") ? text(m.get("result_type")) : "0")
                .put("result_descr", text(m.get("result_descr")));
        String[][] slots = {{"umpire_one_name", "umpire1"}, {"umpire_two_name", "umpire2"}, {"umpire_three_name", ""},
                {"scorer_one_name", "scorer"}, {"scorer_two_name", ""}, {"vid_analist_one_name", "analyst"},
                {"vid_analist_two_name", ""}, {"referee_name", "referee"}};
        for (String[] slot : slots)
            out.put(slot[0], official(id, slot[1]));
        return out.toString();
    }

    /** Both sides' first innings for the end-of-match popup. */
    private static String scorerData(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null || !tossed(m))
            return Backend.failure("Toss not done");
        JSONObject one = innings(p.get("match_id"), 1), two = innings(p.get("match_id"), 2);
        return new JSONObject().put("batting_team_name", teamName(battingTeam(m, 1)))
                .put("team_tot_run", one.getString("team_tot_run")).put("batting_team_wickets", one.getString("team_wickets"))
                .put("tot_over", one.getString("tot_over")).put("bowling_team_name", teamName(battingTeam(m, 2)))
                .put("bowl_team_tot_run", two.getString("team_tot_run")).put("bowling_team_wickets", two.getString("team_wickets"))
                .put("bowl_tot_over", two.getString("tot_over")).toString();
    }

    private static String endMatch(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        String type = text(p.get("result_type")), win = text(p.get("win_team_id"));
        if (m == null)
            return Backend.failure("Match not found");
        if (ended(m))
            return Backend.failure("Match already ended");
        if (!Arrays.asList("1", "2", "3", "4").contains(type) || !type.equals("2") && !win.equals(text(m.get("team1_id")))
                && !win.equals(text(m.get("team2_id"))))
            return Backend.failure("Select the result and the winning team");
        Map<String, Object> c = new HashMap<>();
        c.put("result_type", type);
        c.put("result_descr", text(p.get("result_descr")));
        c.put("win_team_id", type.equals("2") ? "0" : win);
        c.put("bonus_point", type.equals("4") ? text(p.get("bonus_point")) : "0");
        Backend.store().update("matches", "match_id", m.get("match_id"), c);
        return new JSONObject().put("result", "success").put("message", "Match ended").toString();
    }

    private static String interrupt(Map<String, String> p, String file) throws Exception {
        String type = text(p.get("interpttype"));
        if (match(p.get("match_id")) == null || !type.equals("Start Interrupt") && !type.equals("End Interrupt"))
            return Backend.failure("Unknown match or interruption");
        Map<String, Object> c = new HashMap<>();
        c.put("is_interrupt", type.equals("Start Interrupt") ? "1" : "0");
        c.put("interrupt_descr", type.equals("Start Interrupt") ? text(p.get("interruptdesc")) : "");
        Backend.store().update("matches", "match_id", p.get("match_id"), c);
        return new JSONObject().put("result", "success").toString();
    }

    // ---- toss and squads ----

    private static String squadCounts(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null)
            return Backend.failure("Match not found");
        int one = squad(p.get("match_id"), text(m.get("team1_id"))).size();
        int two = squad(p.get("match_id"), text(m.get("team2_id"))).size();
        return new JSONObject().put("playerselectcount", String.valueOf(one + two))
                .put("criconeteam", String.valueOf(one)).put("crictwoteam", String.valueOf(two)).toString();
    }

    /** Stores the toss; once balls are recorded the toss can no longer change. */
    private static String toss(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        String winner = text(p.get("match_toss_winner")), choice = text(p.get("match_toss_choice"));
        if (m == null || !winner.equals(text(m.get("team1_id"))) && !winner.equals(text(m.get("team2_id")))
                || !choice.equals("1") && !choice.equals("2"))
            return Backend.failure("Select the toss winner and choice");
        int overs = num(p.get("match_overs"));
        if (!text(m.get("match_format_name")).equals("MultiDay") && overs <= 0)
            return Backend.failure("Overs must be more than zero");
        boolean started = !Backend.store().findAll("balls", "match_id", m.get("match_id")).isEmpty();
        if (started && (!winner.equals(text(m.get("match_toss_winner"))) || !choice.equals(text(m.get("match_toss_choice")))))
            return Backend.failure("Scoring has started: the toss cannot change");
        Map<String, Object> c = new HashMap<>();
        c.put("match_toss_winner", winner);
        c.put("match_toss_choice", choice);
        c.put("match_overs", String.valueOf(overs));
        c.put("match_overs2inn", String.valueOf(overs));
        c.put("is_online", "1");
        if (!m.containsKey("match_inning"))
            c.put("match_inning", "1");
        Backend.store().update("matches", "match_id", m.get("match_id"), c);
        return new JSONObject().put("result", "success").toString();
    }

    /** The registered players of team one or two of the match. */
    private static String roster(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null)
            return Backend.failure("Match not found");
        String team = text(m.get(text(p.get("teamNo")).equals("2") ? "team2_id" : "team1_id"));
        JSONArray players = new JSONArray();
        for (Map<String, Object> u : Backend.store().findAll("users", "team_id", team))
            if (text(u.get("role_id")).equals("2"))
                players.put(new JSONObject().put("player_id", text(u.get("member_id"))).put("player_name", text(u.get("name")))
                        .put("player_type_name", text(u.get("player_type_name")))
                        .put("batting_style_name", text(u.get("batting_style_name")))
                        .put("bowling_style_name", text(u.get("bowling_style_name"))));
        return new JSONObject().put("tourn_id", text(m.get("tourn_id"))).put("match_id", text(m.get("match_id")))
                .put("team_one_id", text(m.get("team1_id"))).put("team_two_id", text(m.get("team2_id")))
                .put("playerData", players).toString();
    }

    /** Replaces the squad of one team of a match with the given player ids ("12, 7"). */
    private static String saveSquad(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        String team = text(p.get("team_id"));
        if (m == null || !team.equals(text(m.get("team1_id"))) && !team.equals(text(m.get("team2_id"))))
            return Backend.failure("Match or team not found");
        List<String> ids = new ArrayList<>();
        for (String id : text(p.get("players_id")).split(","))
            if (!id.trim().isEmpty() && !ids.contains(id.trim()))
                ids.add(id.trim());
        for (String id : ids)
            if (!team.equals(field("users", "member_id", id, "team_id")))
                return Backend.failure("Player " + id + " is not in the team");
        if (ids.isEmpty())
            return Backend.failure("Select at least one player");
        synchronized (Backend.store()) {
            Backend.store().table("squads").removeIf(r -> text(r.get("match_id")).equals(text(m.get("match_id")))
                    && text(r.get("team_id")).equals(team));
            for (String id : ids) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("match_id", text(m.get("match_id")));
                r.put("team_id", team);
                r.put("player_id", id);
                r.put("team_player_role", "0");
                Backend.store().insert("squads", "squad_id", r);
            }
        }
        return new JSONObject().put("result", "success").toString();
    }

    /** A team's squad (or its roster before the squad is saved) with the approval labels. */
    private static String squadApprovals(String matchId, String teamKey) throws Exception {
        Map<String, Object> m = match(matchId);
        JSONArray out = new JSONArray();
        if (m == null)
            return out.toString();
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> r : squad(matchId, text(m.get(teamKey))))
            ids.add(text(r.get("player_id")));
        if (ids.isEmpty())
            for (Map<String, Object> u : Backend.store().findAll("users", "team_id", text(m.get(teamKey))))
                if (text(u.get("role_id")).equals("2"))
                    ids.add(text(u.get("member_id")));
        for (String id : ids) {
            Map<String, Object> u = Backend.store().find("users", "member_id", id);
            out.put(new JSONObject().put("player_id", id).put("player_name", text(u.get("name")))
                    .put("statapprove", approval(u.get("stateapproval"))).put("distapprove", approval(u.get("districtapproval"))));
        }
        return out.toString();
    }

    private static String approval(Object code) {
        return text(code).equals("1") ? "Approved" : text(code).equals("2") ? "Rejected" : "Not Approved";
    }

    // ---- ball by ball ----

    /** The current innings of the match for the scoring screen. */
    private static String scoringDetails(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null || !m.containsKey("match_inning"))
            return Backend.failure("Toss not done");
        String id = text(m.get("match_id"));
        int inning = num(m.get("match_inning"));
        String batting = battingTeam(m, inning), bowling = other(m, batting);
        JSONObject t = innings(id, inning);
        int legal = 0;
        for (Map<String, Object> b : balls(id, inning))
            legal += text(b.get("is_ball_fair")).equals("1") ? 1 : 0;
        return new JSONObject().put("tourn_id", text(m.get("tourn_id"))).put("inning_no", String.valueOf(inning))
                .put("batting_team_id", batting).put("bowling_team_id", bowling)
                .put("batting_team_name", teamName(batting)).put("bowling_team_name", teamName(bowling))
                .put("over_ball", String.valueOf(legal % 6)).put("team_tot_run", t.getString("team_tot_run"))
                .put("team_wickets", t.getString("team_wickets")).put("tot_over", t.getString("tot_over"))
                .put("batsmanList", t.getJSONArray("batsmen"))
                .put("ballerList", squadList(id, bowling)).put("FielderList", squadList(id, bowling)).toString();
    }

    /**
     * Checks the players of a ball: two different batsmen of the batting squad who are not out in
     * this innings (the ball itself left out), a bowler of the bowling squad; null when they fit.
     */
    private static String checkPlayers(String matchId, int inning, String batting, String bowling, String striker,
                                       String nonStriker, String bowler, Object ballId) {
        List<String> bat = new ArrayList<>(), bowl = new ArrayList<>();
        for (Map<String, Object> r : squad(matchId, batting))
            bat.add(text(r.get("player_id")));
        for (Map<String, Object> r : squad(matchId, bowling))
            bowl.add(text(r.get("player_id")));
        if (striker.equals(nonStriker) || !bat.contains(striker) || !bat.contains(nonStriker) || !bowl.contains(bowler))
            return "Select Striker, Non Striker and Bowler";
        List<Map<String, Object>> before = new ArrayList<>();
        for (Map<String, Object> b : balls(matchId, inning)) {
            if (text(b.get("ball_id")).equals(text(ballId)))
                break;
            before.add(b);
        }
        if (dismissed(before, striker) || dismissed(before, nonStriker))
            return "The batsman is out";
        return null;
    }

    /** The content columns of a ball from the posted values ("0" / "Select Fielder" mean none). */
    private static Map<String, Object> content(Map<String, String> p) {
        Map<String, Object> c = new HashMap<>();
        for (String k : CONTENT)
            c.put(k, text(p.get(k)));
        for (String k : new String[] {"player_run", "extra_run", "extra_other_run"})
            c.put(k, String.valueOf(num(p.get(k))));
        if (!c.get("is_ball_fair").equals("1"))
            c.put("is_ball_fair", "0");
        if (!c.get("is_wicket").equals("1") && !c.get("is_wicket").equals("2"))
            c.put("is_wicket", "0");
        if (c.get("is_wicket").equals("0"))
            for (String k : new String[] {"wicket_type", "wicket_player", "wicket_player_type", "wicket_field_player"})
                c.put(k, "");
        if (c.get("wicket_field_player").equals("0") || c.get("wicket_field_player").equals("Select Fielder"))
            c.put("wicket_field_player", "");
        return c;
    }

    private static String saveBall(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null || !m.containsKey("match_inning"))
            return Backend.failure("Toss not done");
        if (ended(m))
            return Backend.failure("Match ended");
        String id = text(m.get("match_id"));
        int inning = num(m.get("match_inning"));
        if (num(p.get("inning_no")) != inning)
            return Backend.failure("That inning has ended");
        String batting = battingTeam(m, inning), bowling = other(m, batting);
        String err = checkPlayers(id, inning, batting, bowling, text(p.get("strikerId")), text(p.get("nonStrikerId")),
                text(p.get("bowlerId")), null);
        if (err != null)
            return Backend.failure(err);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("match_id", id);
        b.put("tourn_id", text(m.get("tourn_id")));
        b.put("inning_no", String.valueOf(inning));
        b.put("batting_team_id", batting);
        b.put("bowling_team_id", bowling);
        b.put("striker_player_id", text(p.get("strikerId")));
        b.put("non_striker_player_id", text(p.get("nonStrikerId")));
        b.put("bowler_player_id", text(p.get("bowlerId")));
        String keeper = "0";
        for (Map<String, Object> r : squad(id, bowling))
            if (text(r.get("team_player_role")).equals("3"))
                keeper = text(r.get("player_id"));
        b.put("keeper_player_id", keeper);
        b.putAll(content(p));
        b.put("day", "1");
        b.put("session_no", "1");
        b.put("score_created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        b.put("score_addedby", text(p.get("member_id")));
        Map<String, Object> saved = Backend.store().insert("balls", "ball_id", b);
        recompute(id, inning);
        return new JSONObject().put("result", "success").put("recordId", text(saved.get("ball_id"))).toString();
    }

    /** Ends the current innings; the last innings (2 in a OneDay match, else 4) ends with the match. */
    private static String endInning(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = match(p.get("match_id"));
        if (m == null || !m.containsKey("match_inning"))
            return Backend.failure("Toss not done");
        int inning = num(m.get("match_inning"));
        if (num(p.get("inning_no")) != inning)
            return Backend.failure("That inning has ended");
        if (inning >= (text(m.get("match_format_name")).equals("MultiDay") ? 4 : 2))
            return Backend.failure("Last inning: end the match");
        Backend.store().update("matches", "match_id", m.get("match_id"), Map.of("match_inning", String.valueOf(inning + 1)));
        return new JSONObject().put("result", "success").toString();
    }

    private static String ballList(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> b : balls(text(p.get("match_id")), num(p.get("inning_no")))) {
            JSONObject j = new JSONObject().put("id", text(b.get("ball_id")))
                    .put("bowler", userName(b.get("bowler_player_id"))).put("stricker", userName(b.get("striker_player_id")));
            for (String k : new String[] {"over", "team_over", "ball_type", "player_run", "extra_run", "extra_other_run",
                    "is_wicket", "wicket_type"})
                j.put(k, text(b.get(k)));
            out.put(j);
        }
        return out.toString();
    }

    private static Map<String, Object> ball(Map<String, String> p) {
        Map<String, Object> b = Backend.store().find("balls", "ball_id", p.get("recordId"));
        return b != null && text(b.get("match_id")).equals(text(p.get("match_id"))) ? b : null;
    }

    private static String ballDetails(Map<String, String> p, String file) throws Exception {
        Map<String, Object> b = ball(p);
        if (b == null)
            return Backend.failure("Ball not found");
        JSONObject data = new JSONObject();
        for (String k : new String[] {"inning_no", "score_created_at", "tourn_id", "match_id", "day", "session_no",
                "batting_team_id", "bowling_team_id", "keeper_player_id", "over", "over_ball", "over_ball_no", "team_over",
                "player_over", "player_over_no", "player_ball", "score_addedby", "striker_player_id",
                "non_striker_player_id", "bowler_player_id"})
            data.put(k, text(b.get(k)));
        String match = text(b.get("match_id")), bowling = text(b.get("bowling_team_id"));
        return new JSONObject().put("result", "success").put("stricker", userName(b.get("striker_player_id")))
                .put("nonstricker", userName(b.get("non_striker_player_id"))).put("bowler", userName(b.get("bowler_player_id")))
                .put("ballData", data).put("ballerList", squadList(match, bowling))
                .put("FielderList", squadList(match, bowling)).toString();
    }

    /** The batting squad of an innings with who is out, leaving out the other batsman. */
    private static String battingList(Map<String, String> p, String file) throws Exception {
        String matchId = text(p.get("match_id"));
        List<Map<String, Object>> balls = balls(matchId, num(p.get("inning_no")));
        JSONArray out = new JSONArray();
        for (Map<String, Object> r : squad(matchId, text(p.get("batting_team_id")))) {
            String id = text(r.get("player_id"));
            if (!id.equals(text(p.get("player_id"))))
                out.put(new JSONObject().put("player_id", id).put("team_player_name", userName(id))
                        .put("is_out", dismissed(balls, id) ? "1" : "0"));
        }
        return out.toString();
    }

    /** Changes the batsmen and bowler of a ball; a wicket stays with its batsman while he is on the ball. */
    private static String updatePlayers(Map<String, String> p, String file) throws Exception {
        Map<String, Object> b = ball(p);
        if (b == null)
            return Backend.failure("Ball not found");
        return change(b, p, new HashMap<>());
    }

    /** Stores the edited content of a ball (run, bye, leg bye, wide, no ball, out). */
    private static String updateBall(Map<String, String> p, String file) throws Exception {
        Map<String, Object> b = ball(p);
        if (b == null)
            return Backend.failure("Ball not found");
        if (p.containsKey("inning_no") && num(p.get("inning_no")) != num(b.get("inning_no")))
            return Backend.failure("The ball belongs to another inning");
        return change(b, p, content(p));
    }

    private static String change(Map<String, Object> b, Map<String, String> p, Map<String, Object> c) throws Exception {
        String striker = text(p.get("strikerId")), nonStriker = text(p.get("nonStrikerId"));
        int inning = num(b.get("inning_no"));
        String err = checkPlayers(text(b.get("match_id")), inning, text(b.get("batting_team_id")), text(b.get("bowling_team_id")),
                striker, nonStriker, text(p.get("bowlerId")), b.get("ball_id"));
        if (err != null)
            return Backend.failure(err);
        c.put("striker_player_id", striker);
        c.put("non_striker_player_id", nonStriker);
        c.put("bowler_player_id", text(p.get("bowlerId")));
        Map<String, Object> after = new HashMap<>(b);
        after.putAll(c);
        String out = text(after.get("wicket_player"));
        if (!text(after.get("is_wicket")).equals("0")) {
            if (out.equals(striker) || out.equals(nonStriker))
                c.put("wicket_player_type", out.equals(striker) ? "striker" : "non_striker");
            else
                c.put("wicket_player", text(after.get("wicket_player_type")).equals("non_striker") ? nonStriker : striker);
        }
        Backend.store().update("balls", "ball_id", b.get("ball_id"), c);
        recompute(text(b.get("match_id")), inning);
        return new JSONObject().put("result", "success").toString();
    }
}
