// Part of the stand-in for the app's backend (the real server does not exist). TournamentMaster
// answers the tournament master screens (TournamentMaster_getlist.php): tournaments with their
// budget, tournament groups, the teams of each group, matches with their officials, and the
// officials' payouts with the payout report.
//
// Tables owned here (ids are strings of digits; dates yyyy-MM-dd):
// - tournaments: tourn_id, tourn_name, tourn_start_date, tourn_end_date, tourn_days, tourn_matches,
//   match_format_name (T20|OneDay|MultiDay), domes_type_name (Interstate|Selection|Practice),
//   tourn_type_name (League|Knockout), tourn_win, tourn_loose, tourn_no_result, tourn_inn_lead,
//   tourn_inn_lost (points), tourn_tent_total, team_group_id (age group), for X in
//   ump,scor,ana,ref,coa,sco,sele,player: tourn_X_fee, tourn_X_ta, tourn_X_da, tourn_X_no,
//   tourn_X_matches, tourn_X_days, tourn_X_tot; ball_type_name, tourn_ball_per_match,
//   tourn_ball_rate, tourn_ball_matches, tourn_ball_total; groundinfo [{ground_id,
//   tourn_ground_days, tourn_ground_charge, tourn_ground_tot}], expdata and otherexpdata
//   [{tourn_exp_name (Lunch|Tea|Bislery|Others), tourn_exp_cmt, tourn_exp_nos, tourn_exp_rate,
//   tourn_exp_days, tourn_exp_total}]; company_id, user_id.
// - tournament_groups: tourn_group_id, tourn_id, tourn_group_name, company_id, user_id.
// - group_teams (one row per team of a group): tgroup_team_id, tourn_id, tourn_group_id, team_id,
//   company_id, user_id.
// - matches: match_id, tourn_id, tourn_group_id (the group holding team 1, or ""), team1_id,
//   team2_id, ground_id, match_date_time (yyyy-MM-dd), match_time ("hh:mm AM"), match_overs
//   (T20 "20", OneDay "50", MultiDay "0"), match_format_name, domes_type_name (from the
//   tournament), result_type ("0" = no result yet), result_descr, match_toss_winner ("0" = no
//   toss yet), match_name ("Team 1 vs Team 2"), tourn_name, team1_name, team2_name, ground_name,
//   company_id, user_id.
// - match_officials (appointments): match_offic_id, match_id, member_id (users), role_id, offic_slot
//   (umpire1|umpire2|scorer|analyst|referee|selector), match_offic_approve ("0" pending,
//   "1" approved, "2" rejected), match_offic_reason.
// - payouts (an official's claim for a match, then its payment): payout_id, match_id, role_id,
//   member_id, company_id, user_id, the claim form's fields as sent (busfromtxt ... grandtotaltxt),
//   payout_outstanding (claimed total), payout_amount (paid; "0" before), payout_remark,
//   payout_date, payment_flag ("0" claimed, "1" paid), approved_amount.
package backend;

import static backend.Store.text;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class TournamentMaster {

    private static final String SCRIPT = "TournamentMaster_getlist.php";
    private static final String[] ROLES = {"ump", "scor", "ana", "ref", "coa", "sco", "sele", "player"};
    private static final String[] PARTS = {"fee", "ta", "da", "no", "matches", "days", "tot"};
    private static final String[] HEADER = {"tourn_name", "tourn_days", "tourn_matches", "match_format_name",
            "domes_type_name", "tourn_type_name", "tourn_win", "tourn_loose", "tourn_no_result", "tourn_inn_lead",
            "tourn_inn_lost", "tourn_tent_total", "ball_type_name", "tourn_ball_per_match", "tourn_ball_rate",
            "tourn_ball_matches", "tourn_ball_total"};
    /** Match form field, slot name and role of each appointed official. */
    private static final String[][] SLOTS = {{"umpire1", "umpire1", "9"}, {"umpire2", "umpire2", "9"},
            {"scorer", "scorer", "6"}, {"analyst", "analyst", "10"}, {"refre", "referee", "4"}, {"selector", "selector", "7"}};
    /** The roles an official is paid for, in report order. */
    private static final List<String> PAYOUT_ROLES = Arrays.asList("9", "6", "10", "4", "7");

    private TournamentMaster() {
    }

    static void register() {
        on("GetAgeGroup", (p, f) -> idNames("team_groups", "team_group_id", "team_group_name", p));
        on("GetGround", (p, f) -> idNames("grounds", "ground_id", "ground_name", p));
        on("get_tournamentspinner", (p, f) -> idNames("tournaments", "tourn_id", "tourn_name", p));
        on("AddTournamentMaster", TournamentMaster::saveTournament);
        on("UpdateTourRecord", TournamentMaster::saveTournament);
        on("FetchTourToUpdate", TournamentMaster::fetchTournament);
        on("fetchTournamentMasterData", TournamentMaster::tournaments);
        on("DeleteTournamentMaster", TournamentMaster::deleteTournament);
        on("Add_Group", TournamentMaster::saveGroups);
        on("Update_Group", TournamentMaster::saveGroups);
        on("FetchGroupUpdate", TournamentMaster::fetchGroup);
        on("fetchTournamentGroupData", TournamentMaster::groups);
        on("DeleteTounmasterGroup", TournamentMaster::deleteGroup);
        on("get_groupspinner", TournamentMaster::groupSpinner);
        on("GetTeamNames", TournamentMaster::teamNames);
        on("Add_GroupTeam", TournamentMaster::saveGroupTeams);
        on("Update_GroupTeam", TournamentMaster::saveGroupTeams);
        on("FetchGroupTeamUpdate", TournamentMaster::fetchGroupTeams);
        on("fetchTournamentGroupTeamData", TournamentMaster::groupTeams);
        on("DeleteTounmasterTeamGroup", TournamentMaster::deleteGroupTeams);
        on("Getspinerdata", TournamentMaster::matchSpinners);
        on("SaveMatch", TournamentMaster::saveMatch);
        on("UpdateMatchRecord", TournamentMaster::saveMatch);
        on("FetchMatchToUpdate", TournamentMaster::fetchMatch);
        on("fetchTournamentMasterMatchData", TournamentMaster::matches);
        on("get_matchspinner", TournamentMaster::matchSpinner);
        on("get_payoutspinner", TournamentMaster::payoutRoles);
        on("get_matchnamespinner", TournamentMaster::payoutSpinner);
        on("get_matchpay_amt", TournamentMaster::payoutAmounts);
        on("Update_MatchPayemnt", TournamentMaster::pay);
        on("FetchMatchPaymentUpdate", TournamentMaster::fetchPayment);
        on("fetchMatchPaymentData", TournamentMaster::payments);
        on("FetchPayoutReport", TournamentMaster::payoutReport);
    }

    private static void on(String type, Backend.Handler h) {
        Backend.on(SCRIPT, type, h);
    }

    // ---- tournaments ----

    private static String saveTournament(Map<String, String> p, String file) throws Exception {
        boolean update = "UpdateTourRecord".equals(p.get("Type"));
        String id = text(p.get("id"));
        if (update && row("tournaments", "tourn_id", id) == null)
            return Backend.failure("Tournament not found");
        String name = text(p.get("tourn_name")).trim();
        if (name.isEmpty())
            return Backend.failure("Please Enter Tournament Name");
        if (row("team_groups", "team_group_id", p.get("Ageid")) == null)
            return Backend.failure("Please select Age group");
        for (Map<String, Object> t : rows("tournaments", p))
            if (text(t.get("tourn_name")).equalsIgnoreCase(name) && !(update && text(t.get("tourn_id")).equals(id)))
                return Backend.failure("Tournament " + name + " already exists");
        String start = text(p.get("startdate")), end = text(p.get("endate"));
        if (!start.isEmpty() && !end.isEmpty() && end.compareTo(start) < 0)
            return Backend.failure("End date is before the start date");

        JSONArray grounds = new JSONArray();
        List<String> ids = list(p.get("ground_id"));
        List<String> days = list(p.get("tourn_ground_days")), charges = list(p.get("tourn_ground_charge")),
                totals = list(p.get("tourn_ground_tot"));
        if (days.size() != ids.size() || charges.size() != ids.size() || totals.size() != ids.size())
            return Backend.failure("Ground rows are incomplete");
        for (int i = 0; i < ids.size(); i++) {
            if (row("grounds", "ground_id", ids.get(i)) == null)
                return Backend.failure("Unknown ground");
            grounds.put(new JSONObject().put("ground_id", ids.get(i)).put("tourn_ground_days", days.get(i))
                    .put("tourn_ground_charge", charges.get(i)).put("tourn_ground_tot", totals.get(i)));
        }
        JSONArray fixed = new JSONArray()
                .put(expense("Lunch", p.get("tourn_exp_cmt"), p.get("tourn_exp_nos"), p.get("tourn_exp_rate"), p.get("tourn_exp_days"), p.get("tourn_exp_total")))
                .put(expense("Tea", p.get("Teacomment"), p.get("Teatnos"), p.get("Tearate"), p.get("TeaLnday"), p.get("Teatotal")))
                .put(expense("Bislery", p.get("Biscomment"), p.get("Bistnos"), p.get("Bisrate"), p.get("Bisnday"), p.get("Bistotal")));
        JSONArray others = new JSONArray();
        List<String> cmt = list(p.get("Othercomment")), nos = list(p.get("Othernos")), rates = list(p.get("Otherrates")),
                odays = list(p.get("Othernday")), ototals = list(p.get("Otherstotal"));
        if (nos.size() != cmt.size() || rates.size() != cmt.size() || odays.size() != cmt.size() || ototals.size() != cmt.size())
            return Backend.failure("Other expense rows are incomplete");
        for (int i = 0; i < cmt.size(); i++)
            others.put(expense("Others", cmt.get(i), nos.get(i), rates.get(i), odays.get(i), ototals.get(i)));

        Map<String, Object> t = new LinkedHashMap<>();
        for (String k : HEADER)
            t.put(k, text(p.get(k)));
        t.put("tourn_name", name);
        for (String r : ROLES)
            for (String part : PARTS)
                t.put("tourn_" + r + "_" + part, text(p.get("tourn_" + r + "_" + part)));
        t.put("tourn_start_date", start);
        t.put("tourn_end_date", end);
        t.put("team_group_id", text(p.get("Ageid")));
        t.put("groundinfo", grounds);
        t.put("expdata", fixed);
        t.put("otherexpdata", others);
        t.put("user_id", text(p.get("user_id")));
        if (update) {
            Backend.store().update("tournaments", "tourn_id", id, t);
            Map<String, Object> names = new LinkedHashMap<>();
            names.put("tourn_name", name);
            Backend.store().update("matches", "tourn_id", id, names);
        } else {
            t.put("company_id", text(p.get("company_id")));
            insert("tournaments", "tourn_id", t);
        }
        return ok("Data saved Successful.");
    }

    private static JSONObject expense(String name, String cmt, String nos, String rate, String days, String total) throws Exception {
        return new JSONObject().put("tourn_exp_name", name).put("tourn_exp_cmt", text(cmt)).put("tourn_exp_nos", text(nos))
                .put("tourn_exp_rate", text(rate)).put("tourn_exp_days", text(days)).put("tourn_exp_total", text(total));
    }

    private static String fetchTournament(Map<String, String> p, String file) throws Exception {
        Map<String, Object> t = row("tournaments", "tourn_id", p.get("id"));
        if (t == null)
            return Backend.failure("Tournament not found");
        JSONObject out = new JSONObject();
        List<String> keys = new ArrayList<>(Arrays.asList(HEADER));
        keys.addAll(Arrays.asList("tourn_start_date", "tourn_end_date", "team_group_id"));
        for (String r : ROLES)
            for (String part : PARTS)
                keys.add("tourn_" + r + "_" + part);
        for (String k : keys)
            out.put(k, text(t.get(k)));
        JSONArray grounds = new JSONArray();
        JSONArray stored = array(t.get("groundinfo"));
        for (int i = 0; i < stored.length(); i++) {
            JSONObject g = new JSONObject(stored.getJSONObject(i).toString());
            grounds.put(g.put("ground_name", field("grounds", "ground_id", g.getString("ground_id"), "ground_name")));
        }
        return out.put("groundinfo", grounds).put("expdata", array(t.get("expdata")))
                .put("otherexpdata", array(t.get("otherexpdata"))).toString();
    }

    private static String tournaments(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> t : rows("tournaments", p))
            out.put(new JSONObject().put("tourn_id", text(t.get("tourn_id"))).put("tourn_name", text(t.get("tourn_name")))
                    .put("match_format_name", text(t.get("match_format_name")))
                    .put("tourn_start_date", text(t.get("tourn_start_date"))).put("tourn_end_date", text(t.get("tourn_end_date"))));
        return out.toString();
    }

    /** A tournament that has groups or matches stays. */
    private static String deleteTournament(Map<String, String> p, String file) throws Exception {
        String id = text(p.get("id"));
        if (!Backend.store().findAll("tournament_groups", "tourn_id", id).isEmpty()
                || !Backend.store().findAll("matches", "tourn_id", id).isEmpty())
            return status("failure", "The tournament has groups or matches");
        return status(delete("tournaments", "tourn_id", id) > 0 ? "success" : "failure", "");
    }

    // ---- tournament groups ----

    /** Add: one group per comma-separated name. Update: renames group id; further names are added. */
    private static String saveGroups(Map<String, String> p, String file) throws Exception {
        boolean update = "Update_Group".equals(p.get("Type"));
        String id = text(p.get("id")), tournId = text(p.get("tournament1"));
        if (row("tournaments", "tourn_id", tournId) == null)
            return Backend.failure("Please select the tournament");
        if (update && row("tournament_groups", "tourn_group_id", id) == null)
            return Backend.failure("Group not found");
        List<String> names = new ArrayList<>();
        for (String n : list(p.get("GroupName_Array1")))
            if (!n.trim().isEmpty())
                names.add(n.trim());
        if (names.isEmpty())
            return Backend.failure("Please Add At least 1 Group");
        for (String n : names) {
            if (names.indexOf(n) != names.lastIndexOf(n))
                return Backend.failure("Group " + n + " is given twice");
            for (Map<String, Object> g : Backend.store().findAll("tournament_groups", "tourn_id", tournId))
                if (text(g.get("tourn_group_name")).equalsIgnoreCase(n) && !(update && text(g.get("tourn_group_id")).equals(id)))
                    return Backend.failure("Group " + n + " already exists in this tournament");
        }
        for (int i = 0; i < names.size(); i++) {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("tourn_id", tournId);
            g.put("tourn_group_name", names.get(i));
            g.put("user_id", text(p.get("user_id")));
            if (update && i == 0) {
                Backend.store().update("tournament_groups", "tourn_group_id", id, g);
                Map<String, Object> moved = new LinkedHashMap<>();
                moved.put("tourn_id", tournId);
                Backend.store().update("group_teams", "tourn_group_id", id, moved);
            } else {
                g.put("company_id", text(p.get("company_id")));
                insert("tournament_groups", "tourn_group_id", g);
            }
        }
        return ok("Data saved Successful.");
    }

    private static String fetchGroup(Map<String, String> p, String file) throws Exception {
        Map<String, Object> g = row("tournament_groups", "tourn_group_id", p.get("id"));
        if (g == null)
            return Backend.failure("Group not found");
        return new JSONObject().put("tourn_id", text(g.get("tourn_id"))).put("tourn_group_name", text(g.get("tourn_group_name"))).toString();
    }

    private static String groups(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> g : rows("tournament_groups", p))
            out.put(new JSONObject().put("tourn_group_id", text(g.get("tourn_group_id")))
                    .put("tourn_name", field("tournaments", "tourn_id", g.get("tourn_id"), "tourn_name"))
                    .put("tourn_group_name", text(g.get("tourn_group_name"))));
        return out.toString();
    }

    private static String deleteGroup(Map<String, String> p, String file) throws Exception {
        String id = text(p.get("id"));
        delete("group_teams", "tourn_group_id", id);
        return status(delete("tournament_groups", "tourn_group_id", id) > 0 ? "success" : "failure", "");
    }

    /** The groups of a tournament, each with the tournament's age group. */
    private static String groupSpinner(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        String age = field("tournaments", "tourn_id", p.get("tournamentid"), "team_group_id");
        for (Map<String, Object> g : Backend.store().findAll("tournament_groups", "tourn_id", text(p.get("tournamentid"))))
            out.put(new JSONObject().put("id", text(g.get("tourn_group_id"))).put("name", text(g.get("tourn_group_name")))
                    .put("team_group_id", age));
        return out.toString();
    }

    // ---- group teams ----

    private static String teamNames(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> t : Backend.store().findAll("teams", "team_group_id", text(p.get("agegroupid"))))
            out.put(new JSONObject().put("team_id", text(t.get("team_id"))).put("team_name", text(t.get("team_name"))));
        return out.toString();
    }

    /** Add: the ticked teams join the group. Update: the group of row id gets exactly the ticked teams. */
    private static String saveGroupTeams(Map<String, String> p, String file) throws Exception {
        String tournId = text(p.get("tournament1")), groupId = text(p.get("group1"));
        Map<String, Object> group = row("tournament_groups", "tourn_group_id", groupId);
        if (group == null || !text(group.get("tourn_id")).equals(tournId))
            return Backend.failure("Please select the tournament and its group");
        List<String> teams = list(p.get("team_id1"));
        if (teams.isEmpty())
            return Backend.failure("Please Select At least 1 Team");
        for (String team : teams)
            if (row("teams", "team_id", team) == null)
                return Backend.failure("Unknown team");
        if ("Update_GroupTeam".equals(p.get("Type"))) {
            Map<String, Object> old = row("group_teams", "tgroup_team_id", p.get("id"));
            if (old == null)
                return Backend.failure("Group team not found");
            delete("group_teams", "tourn_group_id", text(old.get("tourn_group_id")));
        }
        for (String team : teams) {
            if (teamsOf(groupId).contains(team))
                continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tourn_id", tournId);
            r.put("tourn_group_id", groupId);
            r.put("team_id", team);
            r.put("company_id", text(p.get("company_id")));
            r.put("user_id", text(p.get("user_id")));
            insert("group_teams", "tgroup_team_id", r);
        }
        return ok("Data saved Successful.");
    }

    private static List<String> teamsOf(String groupId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> r : Backend.store().findAll("group_teams", "tourn_group_id", groupId))
            out.add(text(r.get("team_id")));
        return out;
    }

    private static String fetchGroupTeams(Map<String, String> p, String file) throws Exception {
        Map<String, Object> r = row("group_teams", "tgroup_team_id", p.get("id"));
        if (r == null)
            return Backend.failure("Group team not found");
        String groupId = text(r.get("tourn_group_id"));
        return new JSONObject().put("tourn_id", text(r.get("tourn_id"))).put("tourn_group_id", groupId)
                .put("team_id", String.join(",", teamsOf(groupId))).toString();
    }

    /** One row per group that has teams, named by its first team row. */
    private static String groupTeams(Map<String, String> p, String file) throws Exception {
        Map<String, JSONObject> byGroup = new LinkedHashMap<>();
        for (Map<String, Object> r : rows("group_teams", p)) {
            String groupId = text(r.get("tourn_group_id"));
            String team = field("teams", "team_id", r.get("team_id"), "team_name");
            JSONObject row = byGroup.get(groupId);
            if (row == null)
                byGroup.put(groupId, new JSONObject().put("tgroup_team_id", text(r.get("tgroup_team_id")))
                        .put("tourn_name", field("tournaments", "tourn_id", r.get("tourn_id"), "tourn_name"))
                        .put("tourn_group_name", field("tournament_groups", "tourn_group_id", groupId, "tourn_group_name"))
                        .put("tourn_group_id", groupId).put("team_name", team));
            else
                row.put("team_name", row.getString("team_name") + ", " + team);
        }
        return new JSONArray(byGroup.values()).toString();
    }

    private static String deleteGroupTeams(Map<String, String> p, String file) throws Exception {
        return status(delete("group_teams", "tourn_group_id", text(p.get("tourgroupid"))) > 0 ? "success" : "failure", "");
    }

    // ---- matches ----

    private static String matchSpinners(Map<String, String> p, String file) throws Exception {
        JSONObject out = new JSONObject()
                .put("tour_list", list("tournaments", p, "tourn_id", "tourn_name", "tourn_id", "tourn_name"))
                .put("team_list", list("teams", p, "team_id", "team_name", "team_id", "team_name"))
                .put("umpire_list", officials("9", p, "umpire"))
                .put("ground_list", list("grounds", p, "ground_id", "ground_name", "ground_id", "ground_name"))
                .put("scorer_list", officials("6", p, "scorer"))
                .put("vid_analist_list", officials("10", p, "vid_analist"))
                .put("referee_list", officials("4", p, "referee"))
                .put("selector_list", officials("7", p, "selector"));
        return out.toString();
    }

    /** The approved officials of a role as [{prefix_id, prefix_fname}]. */
    private static JSONArray officials(String roleId, Map<String, String> p, String prefix) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> u : rows("users", p))
            if (roleId.equals(text(u.get("role_id"))) && "1".equals(text(u.get("stateapproval"))))
                out.put(new JSONObject().put(prefix + "_id", text(u.get("member_id"))).put(prefix + "_fname", text(u.get("name"))));
        return out;
    }

    private static String saveMatch(Map<String, String> p, String file) throws Exception {
        boolean update = "UpdateMatchRecord".equals(p.get("Type"));
        String id = text(p.get("id"));
        Map<String, Object> old = update ? row("matches", "match_id", id) : null;
        if (update && old == null)
            return Backend.failure("Match not found");
        Map<String, Object> tourn = row("tournaments", "tourn_id", p.get("tourname"));
        Map<String, Object> team1 = row("teams", "team_id", p.get("team1"));
        Map<String, Object> team2 = row("teams", "team_id", p.get("team2"));
        Map<String, Object> ground = row("grounds", "ground_id", p.get("ground"));
        if (tourn == null)
            return Backend.failure("Please select the tournament");
        if (team1 == null || team2 == null)
            return Backend.failure("Please select both teams");
        if (team1.get("team_id").equals(team2.get("team_id")))
            return Backend.failure("Team 1 and Team 2 must be different");
        if (ground == null)
            return Backend.failure("Please select the venue");
        if (text(p.get("startdate")).isEmpty())
            return Backend.failure("Please enter the match date");
        String format = text(tourn.get("match_format_name"));
        String tournId = text(tourn.get("tourn_id")), team1Id = text(team1.get("team_id"));
        String groupId = "";
        for (Map<String, Object> gt : Backend.store().findAll("group_teams", "tourn_id", tournId))
            if (text(gt.get("team_id")).equals(team1Id))
                groupId = text(gt.get("tourn_group_id"));

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tourn_id", tournId);
        m.put("tourn_group_id", groupId);
        m.put("team1_id", team1Id);
        m.put("team2_id", text(team2.get("team_id")));
        m.put("ground_id", text(ground.get("ground_id")));
        m.put("match_date_time", text(p.get("startdate")));
        m.put("match_time", text(p.get("matchtime")));
        m.put("match_overs", "T20".equals(format) ? "20" : "OneDay".equals(format) ? "50" : "0");
        m.put("match_format_name", format);
        m.put("domes_type_name", text(tourn.get("domes_type_name")));
        m.put("match_name", text(team1.get("team_name")) + " vs " + text(team2.get("team_name")));
        m.put("tourn_name", text(tourn.get("tourn_name")));
        m.put("team1_name", text(team1.get("team_name")));
        m.put("team2_name", text(team2.get("team_name")));
        m.put("ground_name", text(ground.get("ground_name")));
        m.put("user_id", text(p.get("user_id")));
        if (update) {
            Backend.store().update("matches", "match_id", id, m);
        } else {
            m.put("result_type", "0");
            m.put("result_descr", "");
            m.put("match_toss_winner", "0");
            m.put("company_id", text(p.get("company_id")));
            id = insert("matches", "match_id", m);
        }
        for (String[] slot : SLOTS) {
            Map<String, Object> u = row("users", "member_id", p.get(slot[0]));
            String member = u != null && slot[2].equals(text(u.get("role_id"))) ? text(u.get("member_id")) : "";
            Map<String, Object> current = appointment(id, slot[1]);
            if (current != null && text(current.get("member_id")).equals(member))
                continue;
            if (current != null)
                delete("match_officials", "match_offic_id", text(current.get("match_offic_id")));
            if (member.isEmpty())
                continue;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("match_id", id);
            a.put("member_id", member);
            a.put("role_id", slot[2]);
            a.put("offic_slot", slot[1]);
            a.put("match_offic_approve", "0");
            a.put("match_offic_reason", "");
            insert("match_officials", "match_offic_id", a);
        }
        return ok("Data saved Successful.");
    }

    private static Map<String, Object> appointment(String matchId, String slot) {
        for (Map<String, Object> a : Backend.store().findAll("match_officials", "match_id", matchId))
            if (slot.equals(text(a.get("offic_slot"))))
                return a;
        return null;
    }

    private static String official(String matchId, String slot, String key) {
        Map<String, Object> a = appointment(matchId, slot);
        if (a == null)
            return "";
        return "name".equals(key) ? field("users", "member_id", a.get("member_id"), "name") : text(a.get(key));
    }

    private static String fetchMatch(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = row("matches", "match_id", p.get("id"));
        if (m == null)
            return Backend.failure("Match not found");
        String id = text(m.get("match_id"));
        String date = text(m.get("match_date_time"));
        if (!date.isEmpty())
            date = LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return new JSONObject().put("tourn_id", text(m.get("tourn_id"))).put("team_one_id", text(m.get("team1_id")))
                .put("team_two_id", text(m.get("team2_id"))).put("ground_id", text(m.get("ground_id")))
                .put("umpire_one_id", official(id, "umpire1", "member_id")).put("umpire_two_id", official(id, "umpire2", "member_id"))
                .put("scorer_one_id", official(id, "scorer", "member_id")).put("selector_id", official(id, "selector", "member_id"))
                .put("vid_analist_one_id", official(id, "analyst", "member_id")).put("referee_id", official(id, "referee", "member_id"))
                .put("match_time", text(m.get("match_time"))).put("match_date_time", date).toString();
    }

    /** A page (offset, limit) of the matches, newest first. */
    private static String matches(Map<String, String> p, String file) throws Exception {
        List<Map<String, Object>> all = rows("matches", p);
        all.sort(Comparator.comparingInt((Map<String, Object> m) -> Integer.parseInt(text(m.get("match_id")))).reversed());
        int offset = Integer.parseInt(text(p.get("offset")).isEmpty() ? "0" : p.get("offset"));
        int limit = Integer.parseInt(text(p.get("limit")).isEmpty() ? "20" : p.get("limit"));
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size()))) {
            String id = text(m.get("match_id"));
            out.put(new JSONObject().put("match_id", id).put("match_name", text(m.get("match_name")))
                    .put("match_date_time", (text(m.get("match_date_time")) + " " + text(m.get("match_time"))).trim())
                    .put("ground_name", text(m.get("ground_name")))
                    .put("umpire_name_one", official(id, "umpire1", "name")).put("umpire_name_two", official(id, "umpire2", "name"))
                    .put("score_name", official(id, "scorer", "name")).put("analist_name", official(id, "analyst", "name"))
                    .put("referee_name", official(id, "referee", "name")).put("selector_name", official(id, "selector", "name"))
                    .put("matchoff_umpire1", official(id, "umpire1", "match_offic_approve"))
                    .put("matchoff_umpire2", official(id, "umpire2", "match_offic_approve"))
                    .put("matchoff_scorer", official(id, "scorer", "match_offic_approve"))
                    .put("matchoff_vidanalysy", official(id, "analyst", "match_offic_approve"))
                    .put("matchoff_refree", official(id, "referee", "match_offic_approve"))
                    .put("matchoff_selector", official(id, "selector", "match_offic_approve")));
        }
        return out.toString();
    }

    // ---- payouts ----

    private static String matchSpinner(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> m : Backend.store().findAll("matches", "tourn_id", text(p.get("tournamentid"))))
            out.put(new JSONObject().put("id", text(m.get("match_id"))).put("name", matchTitle(m)));
        return out.toString();
    }

    private static String matchTitle(Map<String, Object> m) {
        return text(m.get("match_name")) + " (" + text(m.get("match_date_time")) + ")";
    }

    private static String payoutRoles(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (String r : PAYOUT_ROLES)
            out.put(new JSONObject().put("id", r).put("name", field("roles", "role_id", r, "role_name")));
        return out.toString();
    }

    /** The claims of the match by officials of the role, named by the official. */
    private static String payoutSpinner(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> c : Backend.store().findAll("payouts", "match_id", text(p.get("matchid"))))
            if (text(c.get("role_id")).equals(text(p.get("role_id"))))
                out.put(new JSONObject().put("id", text(c.get("payout_id"))).put("name", field("users", "member_id", c.get("member_id"), "name")));
        return out.toString();
    }

    /** The claimed total, and what is paid (or, before payment, the amount to pay). */
    private static String payoutAmounts(Map<String, String> p, String file) throws Exception {
        Map<String, Object> c = row("payouts", "payout_id", p.get("matchnm"));
        if (c == null)
            return Backend.failure("Payout not found");
        String paid = "1".equals(text(c.get("payment_flag"))) ? text(c.get("payout_amount")) : text(c.get("payout_outstanding"));
        return new JSONObject().put("payout_outstanding", text(c.get("payout_outstanding"))).put("payout_amount", paid).toString();
    }

    private static String pay(Map<String, String> p, String file) throws Exception {
        Map<String, Object> c = row("payouts", "payout_id", p.get("id"));
        if (c == null)
            return Backend.failure("Please select the official to pay");
        BigDecimal amount;
        try {
            amount = new BigDecimal(text(p.get("amount1")).trim());
        } catch (NumberFormatException e) {
            return Backend.failure("Please enter a valid amount");
        }
        if (amount.signum() < 0 || amount.compareTo(number(c.get("payout_outstanding"))) > 0)
            return Backend.failure("The amount is more than the outstanding amount");
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("payout_amount", amount.toPlainString());
        changes.put("approved_amount", amount.toPlainString());
        changes.put("payout_remark", text(p.get("remark1")));
        changes.put("payout_date", text(p.get("date1")).isEmpty() ? LocalDate.now().toString() : p.get("date1"));
        changes.put("payment_flag", "1");
        changes.put("user_id", text(p.get("user_id")));
        Backend.store().update("payouts", "payout_id", text(c.get("payout_id")), changes);
        return ok("Data saved Successful.");
    }

    private static String fetchPayment(Map<String, String> p, String file) throws Exception {
        Map<String, Object> c = row("payouts", "payout_id", p.get("id"));
        if (c == null)
            return Backend.failure("Payout not found");
        return new JSONObject().put("tourn_id", field("matches", "match_id", c.get("match_id"), "tourn_id"))
                .put("match_id", text(c.get("match_id"))).put("role_id", text(c.get("role_id")))
                .put("payout_outstanding", text(c.get("payout_outstanding"))).put("payout_amount", text(c.get("payout_amount")))
                .put("payout_remark", text(c.get("payout_remark"))).toString();
    }

    /** The payments made (paid claims). */
    private static String payments(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> c : rows("payouts", p)) {
            if (!"1".equals(text(c.get("payment_flag"))))
                continue;
            Map<String, Object> m = row("matches", "match_id", c.get("match_id"));
            out.put(new JSONObject().put("payout_id", text(c.get("payout_id"))).put("match_id", text(c.get("match_id")))
                    .put("tourn_name", m == null ? "" : text(m.get("tourn_name"))).put("match_name", m == null ? "" : matchTitle(m))
                    .put("role_name", field("roles", "role_id", c.get("role_id"), "role_name") + ": "
                            + field("users", "member_id", c.get("member_id"), "name"))
                    .put("payout_date", text(c.get("payout_date"))).put("payout_outstanding", text(c.get("payout_outstanding")))
                    .put("payout_amount", text(c.get("payout_amount"))).put("payout_remark", text(c.get("payout_remark"))));
        }
        return out.toString();
    }

    /** Per role with appointed officials or claims: claimed (outstanding), paid and still pending. */
    private static String payoutReport(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (String r : PAYOUT_ROLES) {
            List<Map<String, Object>> claims = Backend.store().findAll("payouts", "role_id", r);
            if (claims.isEmpty() && Backend.store().findAll("match_officials", "role_id", r).isEmpty())
                continue;
            BigDecimal claimed = BigDecimal.ZERO, paid = BigDecimal.ZERO;
            for (Map<String, Object> c : claims) {
                claimed = claimed.add(number(c.get("payout_outstanding")));
                if ("1".equals(text(c.get("payment_flag"))))
                    paid = paid.add(number(c.get("payout_amount")));
            }
            out.put(new JSONObject().put("role_name", field("roles", "role_id", r, "role_name"))
                    .put("tot_pay_outstanding", plain(claimed)).put("tot_pay_amount", plain(paid))
                    .put("balance_amt", plain(claimed.subtract(paid))));
        }
        return out.toString();
    }

    // ---- helpers ----

    private static JSONArray array(Object o) {
        return o instanceof JSONArray ? (JSONArray) o : new JSONArray();
    }

    private static BigDecimal number(Object o) {
        try {
            return new BigDecimal(text(o).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    /** The comma-separated values of a field ("" gives none). */
    private static List<String> list(String joined) {
        return text(joined).isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(text(joined).split(",", -1)));
    }

    private static Map<String, Object> row(String table, String key, Object value) {
        return value == null || text(value).isEmpty() ? null : Backend.store().find(table, key, text(value));
    }

    private static String field(String table, String key, Object value, String field) {
        Map<String, Object> r = row(table, key, value);
        return r == null ? "" : text(r.get(field));
    }

    /** Copies of the rows of the asked company (all rows when none is asked). */
    private static List<Map<String, Object>> rows(String table, Map<String, String> p) {
        return Backend.store().ofCompany(table, text(p.get("company_id")));
    }

    private static JSONArray list(String table, Map<String, String> p, String idKey, String nameKey, String outId, String outName) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> r : rows(table, p))
            out.put(new JSONObject().put(outId, text(r.get(idKey))).put(outName, text(r.get(nameKey))));
        return out;
    }

    private static String idNames(String table, String idKey, String nameKey, Map<String, String> p) throws Exception {
        return list(table, p, idKey, nameKey, "id", "name").toString();
    }

    /** Inserts the row under a new id (kept as text) and returns that id. */
    private static String insert(String table, String idKey, Map<String, Object> row) {
        synchronized (Backend.store()) {
            String id = String.valueOf(Backend.store().nextId(table, idKey));
            row.put(idKey, id);
            Backend.store().insert(table, idKey, row);
            return id;
        }
    }

    private static int delete(String table, String key, String value) {
        synchronized (Backend.store()) {
            List<Map<String, Object>> rows = Backend.store().table(table);
            int before = rows.size();
            rows.removeIf(r -> text(r.get(key)).equals(value));
            return before - rows.size();
        }
    }

    private static String ok(String message) throws Exception {
        return new JSONObject().put("result", "success").put("message", message).toString();
    }

    private static String status(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message).toString();
    }
}
