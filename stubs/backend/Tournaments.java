// Part of the stand-in for the app's backend (the real server does not exist). Tournaments answers
// the tournament screens on GuestTourn_getlist.php (tournament list, the matches of a tournament,
// the point table) and the player statistics on Statisstic_getlist.php with their spreadsheet export
// (GET exporttoexcel.php). It only reads: tournaments, tournament_groups, group_teams and matches
// (TournamentMaster), the results written on matches and the balls and squads (Scoring), teams
// (Masters) and the players (users). Figures of an innings come from Scoring.innings.
//
// Point table: each group of the tournament that has teams; for each team its finished matches
// (result_type not "0") of the tournament. Result 1 (won) and 4 (won with bonus point) give the
// winner W and tourn_win points (+ the match's bonus_point for 4), the other side L and
// tourn_loose; 2 (draw) gives both D and tourn_no_result; 3 (first-innings lead) gives both D, the
// leading side tourn_inn_lead and the other tourn_inn_lost. Last column: for MultiDay tournaments
// the quotient (runs per wicket scored / runs per wicket conceded), else the net run rate (runs
// per over scored - runs per over conceded). Teams sorted by points, then that column.
package backend;

import static backend.Store.text;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

final class Tournaments {

    private static final String GUEST = "GuestTourn_getlist.php", STATS = "Statisstic_getlist.php";
    /** Export columns per statistics type ("1" bat, "2" bowl, "3" field): header, row key. */
    private static final String[][][] COLUMNS = {
            {{"Player", "player_name"}, {"Team", "team_name"}, {"Matches", "match_count"}, {"Innings", "inning_count"},
                    {"Runs", "totalruns"}, {"Average", "avg"}, {"Strike Rate", "strikerrate"}, {"Not Outs", "no"},
                    {"Highest", "highest"}, {"Sixes", "sixruns"}, {"Fours", "fourruns"}, {"Fifties", "fifty"},
                    {"Hundreds", "hundred"}, {"Ducks", "zerocount"}},
            {{"Player", "player_name"}, {"Team", "team_name"}, {"Matches", "match_count"}, {"Innings", "inning_count"},
                    {"Wickets", "Total_Wickets"}, {"Best", "Max_Wickets"}, {"Average", "totalballavg"},
                    {"Economy", "totaleconomy"}, {"Runs", "totalruns_ball"}, {"Maidens", "mid_overball"},
                    {"4 Wickets", "fourwicket"}, {"Overs", "overballer"}, {"Wides", "wd"}, {"No Balls", "nb"}},
            {{"Player", "player_name"}, {"Team", "team_name"}, {"Matches", "match_count"}, {"Innings", "inning_count"},
                    {"Catches", "mostcatches"}, {"Stumpings", "moststumped"}, {"Run Outs", "mostrunout"},
                    {"Dismissals", "dismissal"}}};

    private Tournaments() {
    }

    static void register() {
        Backend.on(GUEST, "getTournamentlist", Tournaments::tournaments);
        Backend.on(GUEST, "getTournamentMatchlist", Tournaments::matches);
        Backend.on(GUEST, "pointable_data", Tournaments::pointTable);
        Backend.on(STATS, "Get_Tournamentllist", (p, f) -> {
            JSONArray out = new JSONArray();
            for (Map<String, Object> t : rows("tournaments", p))
                out.put(new JSONObject().put("id", text(t.get("tourn_id"))).put("name", text(t.get("tourn_name"))));
            return out.toString();
        });
        Backend.on(STATS, "Get_Tournament_teamlist", Tournaments::teams);
        Backend.on(STATS, "Getstatistic_batlist", (p, f) -> page(p).toString());
        Backend.onGet("exporttoexcel.php", Tournaments::export);
    }

    // ---- tournaments and their matches ----

    /** The company's tournaments, each Past, Ongoing or Upcoming by its dates. */
    private static String tournaments(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        String today = LocalDate.now().toString();
        for (Map<String, Object> t : rows("tournaments", p)) {
            String start = text(t.get("tourn_start_date")), end = text(t.get("tourn_end_date"));
            String type = !end.isEmpty() && end.compareTo(today) < 0 ? "Past"
                    : !start.isEmpty() && start.compareTo(today) <= 0 ? "Ongoing" : "Upcoming";
            out.put(new JSONObject().put("tourn_id", text(t.get("tourn_id"))).put("tourn_name", text(t.get("tourn_name")))
                    .put("domes_type_name", text(t.get("domes_type_name"))).put("match_format_name", text(t.get("match_format_name")))
                    .put("tourn_start_date", start).put("tourn_end_date", end).put("type", type));
        }
        return out.toString();
    }

    /** The matches of a tournament by date: "1" live (toss or scoring done), "2" finished, "3" upcoming. */
    private static String matches(Map<String, String> p, String file) throws Exception {
        List<Map<String, Object>> all = Backend.store().findAll("matches", "tourn_id", text(p.get("tournamentid")));
        all.sort(Comparator.comparing(m -> text(m.get("match_date_time"))));
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : all) {
            String status = finished(m) ? "2" : "1".equals(text(m.get("is_online"))) || tossed(m) ? "1" : "3";
            out.put(new JSONObject().put("match_id", text(m.get("match_id")))
                    .put("tourn_name", field("tournaments", "tourn_id", m.get("tourn_id"), "tourn_name"))
                    .put("match_date_time", text(m.get("match_date_time"))).put("match_time", text(m.get("match_time")))
                    .put("team1_name", field("teams", "team_id", m.get("team1_id"), "team_name"))
                    .put("team2_name", field("teams", "team_id", m.get("team2_id"), "team_name"))
                    .put("team1_logo", field("teams", "team_id", m.get("team1_id"), "team_logo"))
                    .put("team2_logo", field("teams", "team_id", m.get("team2_id"), "team_logo"))
                    .put("match_format_name", text(m.get("match_format_name"))).put("domes_type_name", text(m.get("domes_type_name")))
                    .put("ground_name", field("grounds", "ground_id", m.get("ground_id"), "ground_name"))
                    .put("match_status", status).put("result_type", finished(m) ? text(m.get("result_type")) : "0")
                    .put("result_descr", text(m.get("result_descr")))
                    .put("match_inter_name", m.containsKey("match_inter_name") ? text(m.get("match_inter_name")) : "0")
                    .put("is_interrupt", text(m.get("is_interrupt"))));
        }
        return out.toString();
    }

    // ---- point table ----

    private static String pointTable(Map<String, String> p, String file) throws Exception {
        Map<String, Object> t = Backend.store().find("tournaments", "tourn_id", text(p.get("tournamentid")));
        if (t == null)
            return Backend.failure("Tournament not found");
        boolean multiDay = "MultiDay".equals(text(t.get("match_format_name")));
        List<Map<String, Object>> played = new ArrayList<>();
        for (Map<String, Object> m : Backend.store().findAll("matches", "tourn_id", text(t.get("tourn_id"))))
            if (finished(m))
                played.add(m);
        JSONArray groups = new JSONArray(), teams = new JSONArray();
        for (Map<String, Object> g : Backend.store().findAll("tournament_groups", "tourn_id", text(t.get("tourn_id")))) {
            List<JSONObject> rows = new ArrayList<>();
            for (Map<String, Object> gt : Backend.store().findAll("group_teams", "tourn_group_id", text(g.get("tourn_group_id"))))
                rows.add(standing(t, played, text(gt.get("team_id")), multiDay).put("tourn_group_name", text(g.get("tourn_group_name"))));
            if (rows.isEmpty())
                continue;
            rows.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble("team_point"))
                    .thenComparingDouble(r -> r.optDouble("team_nrr")).reversed());
            groups.put(new JSONObject().put("tourn_group_id", text(g.get("tourn_group_id"))).put("tourn_group_name", text(g.get("tourn_group_name"))));
            for (JSONObject r : rows)
                teams.put(r);
        }
        return new JSONObject().put("groupname", groups).put("point_team_list1", teams).toString();
    }

    /** One team's row of the point table from the finished matches. */
    private static JSONObject standing(Map<String, Object> t, List<Map<String, Object>> played, String team, boolean multiDay) throws Exception {
        int games = 0, won = 0, lost = 0, drawn = 0;
        double points = 0;
        int[] runs = new int[2], balls = new int[2], wickets = new int[2]; // [0] scored, [1] conceded
        for (Map<String, Object> m : played) {
            if (!team.equals(text(m.get("team1_id"))) && !team.equals(text(m.get("team2_id"))))
                continue;
            games++;
            String type = text(m.get("result_type"));
            boolean winner = team.equals(text(m.get("win_team_id")));
            if (type.equals("2") || type.equals("3")) {
                drawn++;
                points += number(t.get(type.equals("2") ? "tourn_no_result" : winner ? "tourn_inn_lead" : "tourn_inn_lost"));
            } else if (winner) {
                won++;
                points += number(t.get("tourn_win")) + (type.equals("4") ? number(m.get("bonus_point")) : 0);
            } else {
                lost++;
                points += number(t.get("tourn_loose"));
            }
            for (int inning : innings(text(m.get("match_id")))) {
                JSONObject inn = Scoring.innings(text(m.get("match_id")), inning);
                int side = team.equals(Scoring.battingTeam(m, inning)) ? 0 : 1;
                runs[side] += inn.getInt("team_tot_run");
                balls[side] += legalBalls(inn.getString("tot_over"));
                wickets[side] += inn.getInt("team_wickets");
            }
        }
        double rate = multiDay
                ? runs[1] == 0 ? 0 : ((double) runs[0] / Math.max(wickets[0], 1)) / ((double) runs[1] / Math.max(wickets[1], 1))
                : (balls[0] == 0 ? 0 : runs[0] * 6.0 / balls[0]) - (balls[1] == 0 ? 0 : runs[1] * 6.0 / balls[1]);
        return new JSONObject().put("team_name", field("teams", "team_id", team, "team_name"))
                .put("tot_match", String.valueOf(games)).put("won_match", String.valueOf(won))
                .put("loss_match", String.valueOf(lost)).put("draw_match", String.valueOf(drawn))
                .put("team_point", plain(points)).put("team_nrr", String.format(Locale.ROOT, "%.3f", rate));
    }

    // ---- statistics ----

    /** The teams of a tournament: those of its groups and those of its matches. */
    private static String teams(Map<String, String> p, String file) throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        String tourn = text(p.get("tournamentid"));
        for (Map<String, Object> gt : Backend.store().findAll("group_teams", "tourn_id", tourn))
            ids.add(text(gt.get("team_id")));
        for (Map<String, Object> m : Backend.store().findAll("matches", "tourn_id", tourn)) {
            ids.add(text(m.get("team1_id")));
            ids.add(text(m.get("team2_id")));
        }
        JSONArray out = new JSONArray();
        for (String id : ids)
            out.put(new JSONObject().put("id", id).put("name", field("teams", "team_id", id, "team_name")));
        return out.toString();
    }

    /** A player's figures over the innings that pass the filters. */
    private static final class Player {
        final String id;
        String team;
        final Set<String> matches = new HashSet<>();
        int batInn, runs, balls, fours, sixes, notOut, high, fifty, hundred, ducks;
        int bowlInn, legal, conceded, wickets, best, maidens, fourWickets, wides, noBalls;
        int fieldInn, catches, stumpings, runOuts;

        Player(String id, String team) {
            this.id = id;
            this.team = team;
        }
    }

    /**
     * The page (offset, limit) of the statistics table of one type ("1" bat, "2" bowl, "3" field; any
     * other type has no table) from the balls of the matches of the tournament (tourn_id; empty or a
     * "Select..." placeholder means all), counting only the innings of the team (team_id, same rule),
     * sorted by the asked stat_type.
     */
    private static JSONArray page(Map<String, String> p) throws Exception {
        String type = text(p.get("type")), tourn = text(p.get("tourn_id")), team = text(p.get("team_id"));
        JSONArray out = new JSONArray();
        if (!type.equals("1") && !type.equals("2") && !type.equals("3"))
            return out;
        Map<String, Player> players = new LinkedHashMap<>();
        for (Map<String, Object> m : rows("matches", p)) {
            String matchId = text(m.get("match_id"));
            Set<Integer> innings = innings(matchId);
            if (!all(tourn) && !tourn.equals(text(m.get("tourn_id"))) || innings.isEmpty())
                continue;
            for (Map<String, Object> r : Backend.store().findAll("squads", "match_id", matchId))
                if (all(team) || team.equals(text(r.get("team_id"))))
                    player(players, r.get("player_id"), text(r.get("team_id")), matchId);
            for (int inning : innings) {
                String batting = Scoring.battingTeam(m, inning);
                String bowling = batting.equals(text(m.get("team1_id"))) ? text(m.get("team2_id")) : text(m.get("team1_id"));
                JSONObject inn = Scoring.innings(matchId, inning);
                if (all(team) || team.equals(batting))
                    batting(players, inn.getJSONArray("batsmen"), batting, matchId);
                if (all(team) || team.equals(bowling))
                    bowling(players, inn.getJSONArray("bowlers"), bowling, matchId, balls(matchId, inning), squad(matchId, bowling));
            }
        }
        List<Player> list = new ArrayList<>();
        for (Player pl : players.values())
            if (type.equals("1") ? pl.batInn > 0 : type.equals("2") ? pl.bowlInn > 0 : pl.fieldInn + pl.catches + pl.stumpings + pl.runOuts > 0)
                list.add(pl);
        String stat = text(p.get("stat_type"));
        list.sort(Comparator.comparingDouble((Player pl) -> -figure(pl, stat, type)).thenComparing(pl -> name(pl.id)));
        int offset = integer(p.get("offset"), 0), limit = integer(p.get("limit"), 25);
        for (Player pl : list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size())))
            out.put(row(pl, type));
        return out;
    }

    private static void batting(Map<String, Player> players, JSONArray batsmen, String team, String matchId) throws Exception {
        for (int i = 0; i < batsmen.length(); i++) {
            JSONObject b = batsmen.getJSONObject(i);
            if (b.getString("is_wicket").equals("2"))
                continue;
            Player pl = player(players, b.get("player_id"), team, matchId);
            int r = b.getInt("run");
            boolean out = b.getString("is_wicket").equals("1");
            pl.batInn++;
            pl.runs += r;
            pl.balls += b.getInt("balls");
            pl.fours += b.getInt("four_runs");
            pl.sixes += b.getInt("six_runs");
            pl.notOut += out ? 0 : 1;
            pl.high = Math.max(pl.high, r);
            pl.fifty += r >= 50 && r < 100 ? 1 : 0;
            pl.hundred += r >= 100 ? 1 : 0;
            pl.ducks += out && r == 0 ? 1 : 0;
        }
    }

    /** The bowlers' figures, their wides and no balls, and the fielding side's innings and dismissals. */
    private static void bowling(Map<String, Player> players, JSONArray bowlers, String team, String matchId,
                                List<Map<String, Object>> balls, List<String> squad) throws Exception {
        for (int i = 0; i < bowlers.length(); i++) {
            JSONObject b = bowlers.getJSONObject(i);
            Player pl = player(players, b.get("player_id"), team, matchId);
            int w = b.getInt("bowler_wkts");
            pl.bowlInn++;
            pl.legal += legalBalls(b.getString("over"));
            pl.conceded += b.getInt("bowler_run");
            pl.wickets += w;
            pl.best = Math.max(pl.best, w);
            pl.maidens += b.getInt("mdn_over");
            pl.fourWickets += w >= 4 ? 1 : 0;
        }
        for (String id : squad)
            player(players, id, team, matchId).fieldInn++;
        for (Map<String, Object> b : balls) {
            Player bowler = player(players, b.get("bowler_player_id"), team, matchId);
            bowler.wides += "WD".equals(text(b.get("ball_type"))) ? 1 : 0;
            bowler.noBalls += "NB".equals(text(b.get("ball_type"))) ? 1 : 0;
            String fielder = text(b.get("wicket_field_player")), how = text(b.get("wicket_type"));
            if (!"1".equals(text(b.get("is_wicket"))) || fielder.isEmpty())
                continue;
            Player f = player(players, fielder, team, matchId);
            f.catches += how.equals("Caught") ? 1 : 0;
            f.stumpings += how.equals("Stumped") ? 1 : 0;
            f.runOuts += how.equals("Run Out") ? 1 : 0;
        }
    }

    private static Player player(Map<String, Player> players, Object id, String team, String matchId) {
        Player pl = players.computeIfAbsent(text(id), k -> new Player(k, team));
        pl.matches.add(matchId);
        return pl;
    }

    /** The figure a stat_type sorts by, larger first (best averages and economy are negated). */
    private static double figure(Player pl, String stat, String type) {
        switch (stat) {
            case "Top Runs Scorers": return pl.runs;
            case "Highest Individual Scores": return pl.high;
            case "Highest Strike Rates": return pl.balls == 0 ? 0 : pl.runs * 100.0 / pl.balls;
            case "Highest Averages": return pl.batInn == pl.notOut ? 0 : (double) pl.runs / (pl.batInn - pl.notOut);
            case "Most Sixes": return pl.sixes;
            case "Most Fours": return pl.fours;
            case "Most Fifties": return pl.fifty;
            case "Most Centuries": return pl.hundred;
            case "Best Averages": return pl.wickets == 0 ? -Double.MAX_VALUE : -(double) pl.conceded / pl.wickets;
            case "Best Economy": return pl.legal == 0 ? -Double.MAX_VALUE : -pl.conceded * 6.0 / pl.legal;
            case "Highest Wicket (in an innings)": return pl.best;
            case "Most Maiden Overs Bowled": return pl.maidens;
            case "Most Catches": return pl.catches;
            case "Most Stumpings": return pl.stumpings;
            case "Most Run Outs": return pl.runOuts;
            case "Most Wickets": return pl.wickets;
            case "Most Dismissal": return pl.catches + pl.stumpings + pl.runOuts;
            default: return type.equals("1") ? pl.runs : type.equals("2") ? pl.wickets : pl.catches + pl.stumpings + pl.runOuts;
        }
    }

    private static JSONObject row(Player pl, String type) throws Exception {
        int outs = pl.batInn - pl.notOut;
        return new JSONObject().put("id", pl.id).put("player_name", name(pl.id))
                .put("team_name", field("teams", "team_id", pl.team, "team_name")).put("match_count", String.valueOf(pl.matches.size()))
                .put("inning_count", String.valueOf(type.equals("1") ? pl.batInn : type.equals("2") ? pl.bowlInn : pl.fieldInn))
                .put("totalruns", String.valueOf(pl.runs)).put("fourruns", String.valueOf(pl.fours))
                .put("sixruns", String.valueOf(pl.sixes)).put("strikerrate", ratio(pl.runs * 100.0, pl.balls))
                .put("no", String.valueOf(pl.notOut)).put("fifty", String.valueOf(pl.fifty))
                .put("hundred", String.valueOf(pl.hundred)).put("avg", ratio(pl.runs, outs))
                .put("highest", String.valueOf(pl.high)).put("zerocount", String.valueOf(pl.ducks))
                .put("Total_Wickets", String.valueOf(pl.wickets)).put("Max_Wickets", String.valueOf(pl.best))
                .put("totalballavg", ratio(pl.conceded, pl.wickets)).put("totaleconomy", ratio(pl.conceded * 6.0, pl.legal))
                .put("totalruns_ball", String.valueOf(pl.conceded)).put("mid_overball", String.valueOf(pl.maidens))
                .put("overballer", pl.legal / 6 + "." + pl.legal % 6).put("nb", String.valueOf(pl.noBalls))
                .put("wd", String.valueOf(pl.wides)).put("fourwicket", String.valueOf(pl.fourWickets))
                .put("dismissal", String.valueOf(pl.catches + pl.stumpings + pl.runOuts))
                .put("mostcatches", String.valueOf(pl.catches)).put("moststumped", String.valueOf(pl.stumpings))
                .put("mostrunout", String.valueOf(pl.runOuts));
    }

    /** The asked page of the statistics table as CSV, with the columns the screen shows for its type. */
    private static String export(Map<String, String> p, String file) throws Exception {
        String[][] columns = COLUMNS["2".equals(p.get("type")) ? 1 : "3".equals(p.get("type")) ? 2 : 0];
        StringBuilder csv = new StringBuilder();
        for (int i = 0; i < columns.length; i++)
            csv.append(i == 0 ? "" : ",").append(columns[i][0]);
        JSONArray rows = page(p);
        for (int r = 0; r < rows.length(); r++) {
            csv.append("\r\n");
            for (int i = 0; i < columns.length; i++)
                csv.append(i == 0 ? "" : ",").append('"').append(rows.getJSONObject(r).getString(columns[i][1]).replace("\"", "\"\"")).append('"');
        }
        return csv.append("\r\n").toString();
    }

    // ---- helpers ----

    /** An empty filter or a "Select..." placeholder means all. */
    private static boolean all(String filter) {
        return filter.isEmpty() || filter.startsWith("Select");
    }

    private static boolean finished(Map<String, Object> m) {
        return !text(m.get("result_type")).isEmpty() && !text(m.get("result_type")).equals("0");
    }

    private static boolean tossed(Map<String, Object> m) {
        return !text(m.get("match_toss_winner")).isEmpty() && !text(m.get("match_toss_winner")).equals("0");
    }

    /** The innings of a match that have balls. */
    private static Set<Integer> innings(String matchId) {
        Set<Integer> out = new TreeSet<>();
        for (Map<String, Object> b : Backend.store().findAll("balls", "match_id", matchId))
            out.add(integer(b.get("inning_no"), 1));
        return out;
    }

    private static List<Map<String, Object>> balls(String matchId, int inning) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Backend.store().findAll("balls", "match_id", matchId))
            if (integer(b.get("inning_no"), 1) == inning)
                out.add(b);
        return out;
    }

    private static List<String> squad(String matchId, String team) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : Backend.store().findAll("squads", "match_id", matchId))
            if (team.equals(text(r.get("team_id"))))
                out.add(text(r.get("player_id")));
        return out;
    }

    /** The legal balls of an "overs.balls" figure. */
    private static int legalBalls(String overs) {
        String[] part = overs.split("\\.");
        return integer(part[0], 0) * 6 + (part.length > 1 ? integer(part[1], 0) : 0);
    }

    private static int integer(Object o, int otherwise) {
        try {
            return Integer.parseInt(text(o).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(text(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String plain(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** a / b with two decimals, or "-" when b is 0. */
    private static String ratio(double a, int b) {
        return b == 0 ? "-" : String.format(Locale.ROOT, "%.2f", a / b);
    }

    private static String name(String memberId) {
        return field("users", "member_id", memberId, "name");
    }

    private static String field(String table, String key, Object value, String column) {
        Map<String, Object> r = Backend.store().find(table, key, text(value));
        return r == null ? "" : text(r.get(column));
    }

    /** Copies of the rows of the asked company (all rows when none is asked). */
    private static List<Map<String, Object>> rows(String table, Map<String, String> p) {
        return Backend.store().ofCompany(table, text(p.get("company_id")));
    }
}
