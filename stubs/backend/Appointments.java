// Part of the stand-in for the app's backend (the real server does not exist). Appointments answers
// the appointed officials' screens: their matches with approve/reject (getlist.php getAppoinments,
// approveMatchForScoring, matchDetails), their travel and fee claims (Registration_getlist.php
// savepayout, fetchpayout: rows of TournamentMaster's payouts table), the referee's match report
// (savereferereport, updatereferereport, fetchrefrereport, fetchrefreename) and the referee's views
// of a match's officials and of an official's or a player's profile (getlistrefre.php refOffice,
// office_refredetails, ref_player_details).
//
// Table owned here: referee_reports (one row per match, a save overwrites it): report_id, match_id,
// and each report field under the key the fetch answers with (REPORT: posted key, then fetch key).
package backend;

import static backend.Store.text;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Appointments {

    /** The claim form's fields as posted, and the keys fetchpayout answers them with. */
    private static final String[][] CLAIM = {{"busfromtxt", "delux_from"}, {"bustotxt", "delux_to"},
            {"busamounttxt", "delux_amount"}, {"carfromtxt", "car_from"}, {"cartotxt", "car_to"},
            {"totalkmstxt", "car_kms"}, {"outamonttxt", "car_amount"}, {"incidentrstxt", "incidental_rs"},
            {"incitotaltxt", "incidental_amount"}, {"localrstxt", "conveyance_rs"}, {"localdaytxt", "conveyance_for"},
            {"localamttxt", "conveyance_amount"}, {"dailyrstxt", "allowance_rs"}, {"dailydaytxt", "allowance_for"},
            {"dailyamttxt", "allowance_amount"}, {"matchrstxt", "match_fee"}, {"matchdaytext", "match_for"},
            {"matchamttxt", "match_amount"}, {"grandtotaltxt", "grand_total"}, {"incidentrs_perjourney", null}};
    /** The report's fields: "posted:fetched", or one name when both are the same. */
    private static final List<String> REPORT = new ArrayList<>(List.of(("refrename:referee_name refretour:tournament "
            + "frteamname secondteam venuaddress:venue_match startdate:start_date enddate:end_date "
            + "bounderysize:boundary_sizes coments_onetext:comments coverstext:covers secondcomment:comments1 "
            + "heavext:rollers_heave lighttxt:rollers_light availabetxt:super_available "
            + "notavailabletext:super_not_available comentsthreetext:comments2 comentsfourthtext:comments3 "
            + "comentsfifthtext:comments4 coments_sixthtext:comments5 newnumberball:new_number_balls "
            + "coments_seventhtext:comments6 coments_eighttext:comment vjd_provisiontext:vjd_provision "
            + "coments_ninetext:comments7 coments_tentext:comments8 comentstxet:comments9 commentmytxt:comments10 "
            + "grass_cover_detailtext:grass_cover_detail comments_twelvetext:comments11 "
            + "comments_thirteentxet:comments12 total_markstext:total_marks coments_fourteentext:comments13 "
            + "coments_fifteentext:comments14 man_matchtext:man_match coments_sixteentext:comments15 "
            + "coments_seventeentext:comments16 coments_eightteentext:comments17 coments_nineteentext:comments18 "
            + "attitude_markstext:attitude_marks coments_twentytext:comments19 team_worktext:team_work "
            + "coments_twenty_onetext:comments20 knowledge_lawstext:knowledge_laws coments_twenty_twotext:comments21 "
            + "total_umpire_markstext:total_umpire_marks coments_twenty_threetext:comments22 "
            + "complentfirst:complaint complentsecond:complaint1 Adequate:stumps Adequateheight:adequate_height "
            + "Adequatewidth:adequate_width Overall_rating:overall_rating newballs:new_balls ground_staff "
            + "adequate_sating:adequate_seating overallratingsecond:overall_rating1 adequate_seating:umpire_room "
            + "overall_rating1:overall_rating2 playing_area facility scoreboard facilities rating overall_ratingstxt "
            + "first_aid adequate_facilities overall_rating3 overall_rating4 hotel_hostel overall_rating5 "
            + "hotel_clubhouse overall_rating6 pitch grass_cover guidance_rating guidance_rating_outfields out_not_out "
            + "no_ball response_match com_fields decision_ground proactive match_preparation dress_apperance "
            + "team_work_co available_approach implementation code_conduct").split(" ")));
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static {
        for (String kind : new String[] {"bounce", "consistency", "steam", "turn"})
            for (String day : new String[] {"1st", "2nd", "3rd", "4th"})
                REPORT.add(kind + "_" + day + "_daytext:" + kind + "_" + day + "_day");
    }

    private Appointments() {
    }

    static void register() {
        Backend.on("getlist.php", "getAppoinments", Appointments::appointments);
        Backend.on("getlist.php", "approveMatchForScoring", Appointments::decide);
        Backend.on("getlist.php", "matchDetails", Appointments::toss);
        String reg = "Registration_getlist.php";
        Backend.on(reg, "savepayout", Appointments::saveClaim);
        Backend.on(reg, "fetchpayout", Appointments::fetchClaim);
        Backend.on(reg, "savereferereport", Appointments::saveReport);
        Backend.on(reg, "updatereferereport", Appointments::saveReport);
        Backend.on(reg, "fetchrefrereport", Appointments::fetchReport);
        Backend.on(reg, "fetchrefreename", Appointments::reportHeader);
        Backend.on("getlistrefre.php", "refOffice", Appointments::officials);
        Backend.on("getlistrefre.php", "office_refredetails", Appointments::official);
        Backend.on("getlistrefre.php", "ref_player_details", Appointments::player);
    }

    // ---- appointments ----

    /** The matches the member is appointed to, with the counts of this match's report and of its claims. */
    private static String appointments(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> a : Backend.store().findAll("match_officials", "member_id", text(p.get("member_id")))) {
            Map<String, Object> m = Backend.store().find("matches", "match_id", text(a.get("match_id")));
            if (m == null)
                continue;
            String id = text(m.get("match_id"));
            Map<String, Object> claim = claim(id, text(p.get("member_id")));
            out.put(new JSONObject().put("match_offic_id", text(a.get("match_offic_id"))).put("match_id", id)
                    .put("match_offic_approve", text(a.get("match_offic_approve")))
                    .put("team_one_name", team(m.get("team1_id"))).put("team_two_name", team(m.get("team2_id")))
                    .put("match_name", team(m.get("team1_id")) + " vs " + team(m.get("team2_id")))
                    .put("match_date_time", text(m.get("match_date_time"))).put("match_time", text(m.get("match_time")))
                    .put("tourn_name", field("tournaments", "tourn_id", m.get("tourn_id"), "tourn_name"))
                    .put("ground_name", field("grounds", "ground_id", m.get("ground_id"), "ground_name"))
                    .put("match_format_name", text(m.get("match_format_name"))).put("domes_type_name", text(m.get("domes_type_name")))
                    .put("result_type", m.containsKey("result_type") ? text(m.get("result_type")) : "0")
                    .put("mactch_report_cnt", String.valueOf(Backend.store().findAll("referee_reports", "match_id", id).size()))
                    .put("matchconut", claim == null ? "0" : "1")
                    .put("payment_flag", claim == null ? "0" : text(claim.get("payment_flag"))));
        }
        return out.toString();
    }

    /** Approves ("1") or rejects ("2", with a reason) one appointment of the match. */
    private static String decide(Map<String, String> p, String file) throws Exception {
        Map<String, Object> a = Backend.store().find("match_officials", "match_offic_id", text(p.get("match_offic_id")));
        String flag = text(p.get("match_offic_approve")), reason = text(p.get("match_offic_reason")).trim();
        if (a == null || !text(a.get("match_id")).equals(text(p.get("match_id"))) || !flag.matches("[12]"))
            return Backend.failure("Appointment not found");
        if (flag.equals("2") && reason.isEmpty())
            return Backend.failure("Please enter the reason");
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("match_offic_approve", flag);
        c.put("match_offic_reason", flag.equals("2") ? reason : "");
        Backend.store().update("match_officials", "match_offic_id", text(a.get("match_offic_id")), c);
        return new JSONObject().put("result", "success").toString();
    }

    /** The toss of the match: the winner's name and "1" (bat) or "2" (bowl). */
    private static String toss(Map<String, String> p, String file) throws Exception {
        Map<String, Object> m = Backend.store().find("matches", "match_id", text(p.get("match_id")));
        if (m == null || text(m.get("match_toss_winner")).matches("0?"))
            return Backend.failure("Toss not done");
        return new JSONObject().put("toss_winner_team_name", team(m.get("match_toss_winner")))
                .put("toss_choice", text(m.get("match_toss_choice"))).toString();
    }

    // ---- claims ----

    /** The member's claim for the match, or null. */
    private static Map<String, Object> claim(String matchId, String memberId) {
        for (Map<String, Object> c : Backend.store().findAll("payouts", "match_id", matchId))
            if (text(c.get("member_id")).equals(memberId))
                return c;
        return null;
    }

    /** One claim per official and match, by an official appointed to it, for a total above zero. */
    private static String saveClaim(Map<String, String> p, String file) throws Exception {
        String matchId = text(p.get("match_id")), member = text(p.get("member_id"));
        boolean appointed = false;
        for (Map<String, Object> a : Backend.store().findAll("match_officials", "match_id", matchId))
            appointed |= text(a.get("member_id")).equals(member);
        if (!appointed)
            return Backend.failure("You are not appointed to this match");
        int total;
        try {
            total = Integer.parseInt(text(p.get("grandtotaltxt")).trim());
        } catch (NumberFormatException e) {
            total = 0;
        }
        if (total <= 0)
            return Backend.failure("Please enter the claim amounts");
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[] {"match_id", "role_id", "member_id", "company_id", "user_id"})
            c.put(k, text(p.get(k)));
        for (String[] f : CLAIM)
            c.put(f[0], text(p.get(f[0])));
        c.put("payout_outstanding", String.valueOf(total));
        c.put("payout_amount", "0");
        c.put("payout_remark", "");
        c.put("payout_date", "");
        c.put("payment_flag", "0");
        c.put("approved_amount", "0");
        synchronized (Backend.store()) {
            if (claim(matchId, member) != null)
                return Backend.failure("The claim for this match is already raised");
            c.put("payout_id", String.valueOf(Backend.store().nextId("payouts", "payout_id")));
            Backend.store().insert("payouts", "payout_id", c);
        }
        return new JSONObject().put("result", "success").put("message", "Saved").toString();
    }

    private static String fetchClaim(Map<String, String> p, String file) throws Exception {
        Map<String, Object> c = claim(text(p.get("id")), text(p.get("member_id")));
        if (c == null)
            return Backend.failure("No claim for this match");
        JSONObject out = new JSONObject();
        for (String[] f : CLAIM)
            if (f[1] != null)
                out.put(f[1], text(c.get(f[0])));
        return out.put("payment_flag", text(c.get("payment_flag"))).put("approved_amount", text(c.get("approved_amount"))).toString();
    }

    // ---- referee report ----

    private static String saveReport(Map<String, String> p, String file) throws Exception {
        String matchId = text(p.get("matchid"));
        if (Backend.store().find("matches", "match_id", matchId) == null)
            return Backend.failure("Match not found");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("match_id", matchId);
        for (String f : REPORT)
            r.put(fetched(f), text(p.get(f.split(":")[0])));
        synchronized (Backend.store()) {
            if (Backend.store().update("referee_reports", "match_id", matchId, r) == 0)
                Backend.store().insert("referee_reports", "report_id", r);
        }
        return new JSONObject().put("result", "success").put("message", "Report saved").toString();
    }

    private static String fetchReport(Map<String, String> p, String file) throws Exception {
        Map<String, Object> r = Backend.store().find("referee_reports", "match_id", text(p.get("id")));
        if (r == null)
            return Backend.failure("No report for this match");
        JSONObject out = new JSONObject();
        for (String f : REPORT)
            out.put(fetched(f), text(r.get(fetched(f))));
        return out.toString();
    }

    private static String fetched(String field) {
        return field.substring(field.indexOf(':') + 1);
    }

    /** The referee (the user) and the venue, as the match's saved report has them if there is one; the umpires. */
    private static String reportHeader(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = Backend.store().find("users", "user_id", text(p.get("id")));
        Map<String, Object> m = Backend.store().find("matches", "match_id", text(p.get("matchid")));
        if (u == null || m == null)
            return Backend.failure("Match not found");
        Map<String, Object> r = Backend.store().find("referee_reports", "match_id", text(m.get("match_id")));
        return new JSONObject().put("referee_name", r == null ? text(u.get("name")) : text(r.get("referee_name")))
                .put("ground_info_name", r == null ? field("grounds", "ground_id", m.get("ground_id"), "ground_name") : text(r.get("venue_match")))
                .put("umpirefirst", field("users", "member_id", appointed(text(m.get("match_id")), "umpire1"), "name"))
                .put("umpiresecond", field("users", "member_id", appointed(text(m.get("match_id")), "umpire2"), "name")).toString();
    }

    // ---- the referee's views ----

    /** The member appointed to the match in the slot (not having rejected it), or "0". */
    private static String appointed(String matchId, String slot) {
        for (Map<String, Object> a : Backend.store().findAll("match_officials", "match_id", matchId))
            if (slot.equals(text(a.get("offic_slot"))) && !"2".equals(text(a.get("match_offic_approve"))))
                return text(a.get("member_id"));
        return "0";
    }

    private static String officials(Map<String, String> p, String file) throws Exception {
        String id = text(p.get("matchId"));
        String[][] slots = {{"umpire_one_id", "umpire_name1", "umpire1"}, {"umpire_two_id", "umpire_name2", "umpire2"},
                {"scorer_one_id", "scorer_name", "scorer"}, {"vid_analist_one_id", "vid_analist_name", "analyst"},
                {"selector_id", "selector_name", "selector"}};
        JSONObject out = new JSONObject().put("scorer_two_id", "0");
        for (String[] slot : slots) {
            String member = appointed(id, slot[2]);
            out.put(slot[0], member).put(slot[1], field("users", "member_id", member, "name"));
        }
        return out.toString();
    }

    private static String official(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = Backend.store().find("users", "member_id", text(p.get("off_id")));
        if (u == null || !text(u.get("role_id")).equals(text(p.get("role_id"))))
            return Backend.failure("Official not found");
        LocalDate born = date(text(u.get("dob")));
        return new JSONObject().put("offic_id", text(u.get("member_id"))).put("offic_name", text(u.get("name")))
                .put("offic_dob", born == null ? "" : born.format(DAY)).put("offic_age", age(born))
                .put("offic_mobile", text(u.get("mobile"))).put("offic_email", text(u.get("email")))
                .put("offic_per_addr", text(u.get(u.containsKey("per_addr") ? "per_addr" : "cor_addr")))
                .put("offic_level_name", text(u.get("level"))).put("offic_profile_img", text(u.get("profile_img")))
                .put("offic_aadhar_img", text(u.get("aadhar_front_img"))).put("offic_aadhar_back_img", text(u.get("aadhar_back_img")))
                .put("offic_pan_img", text(u.get("pan_img"))).put("offic_cheque_img", text(u.get("cheque_img"))).toString();
    }

    private static String player(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = Backend.store().find("users", "member_id", text(p.get("player_id")));
        if (u == null || !"2".equals(text(u.get("role_id"))))
            return Backend.failure("Player not found");
        LocalDate born = date(text(u.get("dob")));
        JSONObject out = new JSONObject().put("player_name", text(u.get("name"))).put("player_age", age(born))
                .put("player_dob", born == null ? "" : born.format(DAY))
                .put("team_group_name", field("team_groups", "team_group_id", u.get("team_group_id"), "team_group_name"))
                .put("player_per_addr", text(u.get(u.containsKey("per_addr") ? "per_addr" : "cor_addr")))
                .put("player_mobile", text(u.get("mobile"))).put("player_email", text(u.get("email")))
                .put("player_profile_img", text(u.get("profile_img")));
        for (String k : new String[] {"player_type_name", "batting_style_name", "bowling_style_name", "player_birth_cert_img",
                "player_markshit_img", "player_pan_img", "player_cheque_img", "player_voater_img", "player_gst_cert_img",
                "player_aadhar_img", "player_aadhar_back_img", "player_dist_noc_img"})
            out.put(k, text(u.get(k)));
        return out.toString();
    }

    // ---- helpers ----

    private static String field(String table, String key, Object value, String column) {
        Map<String, Object> r = Backend.store().find(table, key, text(value));
        return r == null ? "" : text(r.get(column));
    }

    private static String team(Object teamId) {
        return field("teams", "team_id", teamId, "team_name");
    }

    /** A birth date stored as yyyy-MM-dd or dd-MM-yyyy, or null. */
    private static LocalDate date(String d) {
        if (d.isEmpty())
            return null;
        return d.indexOf('-') == 4 ? LocalDate.parse(d) : LocalDate.parse(d, DAY);
    }

    private static String age(LocalDate born) {
        return born == null ? "" : String.valueOf(Period.between(born, LocalDate.now()).getYears());
    }
}
