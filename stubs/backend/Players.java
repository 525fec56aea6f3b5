// Part of the stand-in for the app's backend (the real server does not exist). Players answers the
// player screens on Registerplayer_getlist.php: the player form (sign-up OTP, save, update, fetch,
// document upload), the filter lists (age groups, district associations, seasons, teams), the player
// and unapproved lists (newest first, offset/limit pages, [] past the end), delete, the two-level
// approval, and the export GET exporttoexcel_playerregistration.php.
// A player is a users row with role_id "2"; its own columns are team_group_id, team_id, session_id,
// reg_date, player_club_approve_res, player_state_approve_res and the documents player_*_img (the
// photo is profile_img). districtapproval/stateapproval hold the approval codes: 0 pending,
// 1 approved, 2 rejected, 3 (counted as approved). The state level waits for the district one.
package backend;

import static backend.Store.text;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Players {

    private static final String SCRIPT = "Registerplayer_getlist.php";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Posted field and stored column of the player form (mobile only on a new player). */
    private static final String[][] FORM = {{"name", "name"}, {"email", "email"}, {"player_dob", "dob"},
            {"agegroup", "team_group_id"}, {"districassosiation", "club_id"}, {"session", "session_id"},
            {"team_id", "team_id"}};
    /** List filter and the column it matches. */
    private static final String[][] FILTERS = {{"team_id", "team_id"}, {"agegroup", "team_group_id"},
            {"session", "session_id"}, {"districassosiation", "club_id"}};

    private Players() {
    }

    static void register() {
        Backend.on(SCRIPT, "selectagegroup", (p, f) -> options(p, "team_groups", "team_group_id", "team_group_name", "status", false));
        Backend.on(SCRIPT, "selectdistricassociation", (p, f) -> options(p, "clubs", "club_id", "club_name", "club_status", true));
        Backend.on(SCRIPT, "selectsession", (p, f) -> options(p, "seasons", "session_id", "session_name", "status", false));
        Backend.on(SCRIPT, "Get_teamlistsearch", (p, f) -> options(p, "teams", "team_id", "team_name", "status", true));
        Backend.on(SCRIPT, "getregistrationOtp", Players::otp);
        Backend.on(SCRIPT, "Save_player_information", Players::save);
        Backend.on(SCRIPT, "Update_player_information", Players::update);
        Backend.on(SCRIPT, "Getfetchdata_player", Players::fetch);
        Backend.on(SCRIPT, "UploadPlayerRegistration", Players::upload);
        Backend.on(SCRIPT, "GetRegistrationlist", (p, f) -> page(p, players(p, false)));
        Backend.on(SCRIPT, "Get_Unappro_Registrationlist", (p, f) -> page(p, players(p, true)));
        Backend.on(SCRIPT, "deletePlayer", Players::delete);
        Backend.on(SCRIPT, "approvalupadate_player", Players::approve);
        Backend.onGet("exporttoexcel_playerregistration.php", Players::export);
    }

    /** {id,name} of the active rows of the company (of the signed-in district only, if asked). */
    private static String options(Map<String, String> p, String table, String idKey, String nameKey, String statusKey,
            boolean ofClub) throws Exception {
        JSONArray out = new JSONArray();
        synchronized (Backend.store()) {
            for (Map<String, Object> row : Backend.store().table(table))
                if (!"Disabled".equals(row.get(statusKey)) && matches(row, "company_id", p.get("company_id"))
                        && (!ofClub || matches(row, "club_id", p.get("club_id"))))
                    out.put(new JSONObject().put("id", text(row, idKey)).put("name", text(row, nameKey)));
        }
        return out.toString();
    }

    /** A sign-up code for a mobile number that is not registered yet. */
    private static String otp(Map<String, String> p, String file) throws Exception {
        if (Backend.store().find("users", "mobile", p.get("phone")) != null)
            return Backend.failure("Mobile number is already registered");
        return new JSONObject().put("result", "success").put("message", "OTP sent")
                .put("otp", String.valueOf(1000 + RANDOM.nextInt(9000))).toString();
    }

    /** A new player (a new users row that can sign in with the mobile number), pending at both levels. */
    private static String save(Map<String, String> p, String file) throws Exception {
        Map<String, Object> row = new LinkedHashMap<>();
        synchronized (Backend.store()) {
            if (Backend.store().find("users", "mobile", p.get("phone")) != null)
                return Backend.failure("Mobile number is already registered");
            row.put("user_id", String.valueOf(Backend.store().nextId("users", "user_id")));
            row.put("role_id", "2");
            row.put("mobile", p.get("phone"));
            row.put("company_id", p.getOrDefault("company_id", ""));
            row.put("user_type", "player");
            row.put("stateapproval", "0");
            row.put("districtapproval", "0");
            row.put("cor_addr", "");
            row.put("level", "");
            row.put("profile_img", "");
            row.put("reg_date", LocalDate.now().toString());
            row.put("player_club_approve_res", "");
            row.put("player_state_approve_res", "");
            for (String[] field : FORM)
                row.put(field[1], p.getOrDefault(field[0], ""));
            row = Backend.store().insert("users", "member_id", row);
        }
        return new JSONObject().put("result", "success").put("message", "Player saved")
                .put("member_id", text(row, "member_id")).put("user_id", text(row, "user_id")).toString();
    }

    private static String update(Map<String, String> p, String file) throws Exception {
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String[] field : FORM)
            changes.put(field[1], p.getOrDefault(field[0], ""));
        if (player(p.get("member_id")) == null || Backend.store().update("users", "member_id", p.get("member_id"), changes) == 0)
            return Backend.failure("Player not found");
        return new JSONObject().put("result", "success").put("message", "Player updated").toString();
    }

    /** The form's fields, both approvals and the stored document names of one player. */
    private static String fetch(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = player(p.get("id"));
        if (u == null)
            return Backend.failure("Player not found");
        JSONObject out = new JSONObject().put("name", text(u, "name")).put("phone", text(u, "mobile"))
                .put("player_club_approve", text(u, "districtapproval")).put("player_state_approve", text(u, "stateapproval"))
                .put("player_club_approve_res", text(u, "player_club_approve_res"))
                .put("player_state_approve_res", text(u, "player_state_approve_res"));
        for (String[] field : FORM)
            out.put(field[0], text(u, field[1]));
        for (String doc : new String[] {"player_birth_cert_img", "player_markshit_img", "player_pan_img", "player_cheque_img",
                "player_voater_img", "player_gst_cert_img", "player_aadhar_img", "player_aadhar_back_img", "player_dist_noc_img"})
            out.put(doc, text(u, doc));
        return out.put("player_profile_img", text(u, "profile_img")).toString();
    }

    /** Keeps an uploaded document of a player under its imagetype. */
    private static String upload(Map<String, String> p, String file) throws Exception {
        String type = String.valueOf(p.get("imagetype"));
        if (file == null || !type.matches("player_[a-z_]+_img") || player(p.get("id")) == null)
            return new JSONObject().put("result", "failure").put("message", "Document not saved").put("filename", "").toString();
        Backend.store().update("users", "member_id", p.get("id"),
                Map.of(type.equals("player_profile_img") ? "profile_img" : type, file));
        return new JSONObject().put("result", "success").put("message", "Document uploaded").put("filename", file).toString();
    }

    /**
     * The players of the filters, newest first. The unapproved list of a district (club_id set) holds
     * its players still pending there; the state's holds those pending at state level that the
     * district has not rejected.
     */
    private static List<Map<String, Object>> players(Map<String, String> p, boolean unapproved) {
        String club = p.getOrDefault("club_id", "");
        String text = p.getOrDefault("text", "").toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : Backend.store().findAll("users", "role_id", "2")) {
            boolean keep = matches(u, "company_id", p.get("company_id")) && matches(u, "club_id", club)
                    && (text(u, "name") + " " + text(u, "mobile") + " " + text(u, "email")).toLowerCase().contains(text);
            for (String[] filter : FILTERS) {
                String value = p.getOrDefault(filter[0], "");
                keep &= value.startsWith("Select ") || value.equals(text(u, filter[1])) || value.isEmpty();
            }
            if (unapproved)
                keep &= club.isEmpty() ? !decided(text(u, "stateapproval")) && !text(u, "districtapproval").equals("2")
                        : !decided(text(u, "districtapproval"));
            if (keep)
                out.add(0, u);
        }
        return out;
    }

    /** The rows from offset, at most limit of them, as the lists read them. */
    private static String page(Map<String, String> p, List<Map<String, Object>> players) throws Exception {
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(p.getOrDefault("limit", "25"));
        JSONArray out = new JSONArray();
        for (Map<String, Object> u : players.subList(Math.min(offset, players.size()), Math.min(offset + limit, players.size())))
            out.put(new JSONObject().put("id", text(u, "member_id")).put("name", text(u, "name"))
                    .put("phone", text(u, "mobile")).put("email", text(u, "email")).put("date", text(u, "reg_date"))
                    .put("distStatus", status(text(u, "districtapproval"))).put("stateStatus", status(text(u, "stateapproval")))
                    .put("user_id", text(u, "user_id")).put("player_dob", text(u, "dob"))
                    .put("team_group_name", name("team_groups", "team_group_id", text(u, "team_group_id"), "team_group_name"))
                    .put("temnamee", name("teams", "team_id", text(u, "team_id"), "team_name"))
                    .put("player_club_approve", text(u, "districtapproval"))
                    .put("player_state_approve", text(u, "stateapproval"))
                    .put("player_club_approve_res", text(u, "player_club_approve_res"))
                    .put("player_state_approve_res", text(u, "player_state_approve_res")));
        return out.toString();
    }

    private static String delete(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = player(p.get("member_id"));
        if (u == null)
            return Backend.failure("Player not found");
        synchronized (Backend.store()) {
            Backend.store().table("users").removeIf(r -> text(r, "member_id").equals(text(u, "member_id")));
        }
        return new JSONObject().put("result", "success").put("message", "Player deleted").toString();
    }

    /** Sets the district or the state decision (0/1/2) and its reason; the state's needs the district's approval. */
    private static String approve(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = player(p.get("id"));
        String decision = String.valueOf(p.get("selectapprovalspi"));
        boolean district = "district".equals(p.get("approvallevel"));
        if (u == null || !decision.matches("[012]"))
            return Backend.failure("Player not found");
        if (!district && !text(u, "districtapproval").matches("[13]"))
            return Backend.failure("The district association has not approved this player");
        Backend.store().update("users", "member_id", p.get("id"), Map.of(district ? "districtapproval" : "stateapproval", decision,
                district ? "player_club_approve_res" : "player_state_approve_res", String.valueOf(p.getOrDefault("rejectreason", ""))));
        return new JSONObject().put("result", "success").put("message", "Approval saved").toString();
    }

    /** The filtered player list (no paging) as a spreadsheet in CSV. */
    private static String export(Map<String, String> p, String file) {
        StringBuilder csv = new StringBuilder("Name,Mobile,Email,Registered,Date of Birth,Age Group,Team,District Association,Season,District Status,State Status\r\n");
        for (Map<String, Object> u : players(p, false)) {
            String[] cells = {text(u, "name"), text(u, "mobile"), text(u, "email"), text(u, "reg_date"), text(u, "dob"),
                    name("team_groups", "team_group_id", text(u, "team_group_id"), "team_group_name"),
                    name("teams", "team_id", text(u, "team_id"), "team_name"),
                    name("clubs", "club_id", text(u, "club_id"), "club_name"),
                    name("seasons", "session_id", text(u, "session_id"), "session_name"),
                    status(text(u, "districtapproval")), status(text(u, "stateapproval"))};
            for (int i = 0; i < cells.length; i++)
                csv.append(i == 0 ? "" : ",").append('"').append(cells[i].replace("\"", "\"\"")).append('"');
            csv.append("\r\n");
        }
        return csv.toString();
    }

    private static Map<String, Object> player(String memberId) {
        Map<String, Object> u = Backend.store().find("users", "member_id", memberId);
        return u != null && "2".equals(text(u, "role_id")) ? u : null;
    }

    /** Whether a row has the value under key; an empty value, or a row without the key, matches all. */
    private static boolean matches(Map<String, Object> row, String key, String value) {
        return value == null || value.isEmpty() || !row.containsKey(key) || value.equals(text(row, key));
    }

    private static boolean decided(String code) {
        return code.matches("[123]");
    }

    private static String status(String code) {
        return code.equals("2") ? "Rejected" : decided(code) ? "Approved" : "Pending";
    }

    private static String name(String table, String idKey, String id, String nameKey) {
        Map<String, Object> row = id.isEmpty() ? null : Backend.store().find(table, idKey, id);
        return row == null ? "" : text(row, nameKey);
    }
}
