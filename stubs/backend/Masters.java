// Part of the stand-in for the app's backend (the real server does not exist). Masters answers the
// Master screens on getlistmaster.php: district associations (clubs, with the logo upload), team
// groups, teams and grounds (add, update, fetch one, list, delete), the spinner lists of team groups
// and clubs, and the countries, states and cities. The checkbox flag checclicked "1" stores the
// status "Disabled", else "Active"; the spinner lists offer only active rows. Columns (ids are
// strings of digits):
// - clubs: club_id, club_name, club_status, club_logo (stored upload name), company_id, country_id,
//   state_id, city_id and the form's club_* / reg_no_prefix fields under their posted names.
// - team_groups: team_group_id, team_group_name, min_age, max_age, status, company_id.
// - teams: team_id, team_name, team_short, team_group_id, club_id, team_logo, status, company_id.
// - grounds: ground_id, ground_name, ground_descr, ground_address, ground_mobile, ground_charge,
//   country_id, state_id, city_id, status, company_id.
// - countries (country_id, country_name), states (state_id, state_name, country_id), cities
//   (city_id, city_name, state_id).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Masters {

    private static final String SCRIPT = "getlistmaster.php";

    /** Posted field and stored column of each table's form, the name first. */
    private static final String[][] CLUB = {{"club_name", "club_name"}, {"club_reg_no", "club_reg_no"},
            {"club_reg_year", "club_reg_year"}, {"club_email", "club_email"}, {"club_mobile", "club_mobile"},
            {"club_address", "club_address"}, {"club_pincode", "club_pincode"},
            {"club_incharge_name", "club_incharge_name"}, {"club_incharge_mobile", "club_incharge_mobile"},
            {"club_secretory_name", "club_secretory_name"}, {"club_secretory_mobile", "club_secretory_mobile"},
            {"club_secretory_login", "club_secretory_login"}, {"reg_no_prefix", "reg_no_prefix"},
            {"club_bank_name", "club_bank_name"}, {"club_branch_name", "club_branch_name"},
            {"club_bank_acc_name", "club_bank_acc_name"}, {"club_bank_acc_no", "club_bank_acc_no"},
            {"club_bank_ifsc", "club_bank_ifsc"}, {"club_pan_no", "club_pan_no"},
            {"club_aadhar_no", "club_aadhar_no"}, {"club_gst_no", "club_gst_no"}, {"countryid", "country_id"},
            {"stateid", "state_id"}, {"cityid", "city_id"}, {"company_id", "company_id"}};
    private static final String[][] GROUP = {{"Nteamgroup", "team_group_name"}, {"Nminage", "min_age"},
            {"Nmaxage", "max_age"}, {"company_id", "company_id"}};
    private static final String[][] TEAM = {{"Nteamname", "team_name"}, {"Nteamshort", "team_short"},
            {"teamgroup", "team_group_id"}, {"teamparen", "club_id"}, {"company_id", "company_id"}};
    private static final String[][] GROUND = {{"kgroundname", "ground_name"}, {"kgroundesc", "ground_descr"},
            {"kGroundadd", "ground_address"}, {"mobno", "ground_mobile"}, {"gcharge", "ground_charge"},
            {"countryid", "country_id"}, {"stateid", "state_id"}, {"cityid", "city_id"},
            {"company_id", "company_id"}};

    private Masters() {
    }

    static void register() {
        // district associations
        Backend.on(SCRIPT, "SaveDistrictAsso", (p, f) -> saveClub(p, false));
        Backend.on(SCRIPT, "UpdatedistrictRecord", (p, f) -> saveClub(p, true));
        Backend.on(SCRIPT, "FetchDistrictToUpdate", (p, f) -> fetch(p, "clubs", "club_id"));
        Backend.on(SCRIPT, "fetchDistrictAssoData", (p, f) -> list("clubs", "club_name", "club_name",
                "club_incharge_name", "club_incharge_name", "club_mobile", "club_mobile", "club_email", "club_email",
                "club_id", "club_id", "club_status", "club_status"));
        Backend.on(SCRIPT, "DeleteDistrictRecord", (p, f) -> delete(p, "clubs", "club_id", "club_id"));
        Backend.on(SCRIPT, "uploadclubimage", Masters::uploadLogo);
        // team groups
        Backend.on(SCRIPT, "NewTeamGroup", (p, f) -> save(p, false, "team_groups", "team_group_id", GROUP, "status").toString());
        Backend.on(SCRIPT, "UpdateRecord", (p, f) -> save(p, true, "team_groups", "team_group_id", GROUP, "status").toString());
        Backend.on(SCRIPT, "FetchRecordToUpdate", (p, f) -> fetch(p, "team_groups", "team_group_id",
                "Name", "team_group_name", "MinAge", "min_age", "Maxage", "max_age", "team_group_status", "status"));
        Backend.on(SCRIPT, "fetchTeamGroupData", (p, f) -> list("team_groups", "Name", "team_group_name",
                "MinAge", "min_age", "Maxage", "max_age", "teamid", "team_group_id", "team_group_status", "status"));
        Backend.on(SCRIPT, "DeleteTeamGroupRecord", (p, f) -> delete(p, "team_groups", "team_group_id", "team_group_id"));
        Backend.on(SCRIPT, "TeamGroup", (p, f) -> choices(p, "team_groups", "team_group_id", "team_group_name", "status"));
        // teams
        Backend.on(SCRIPT, "NewTeam", (p, f) -> saveTeam(p, false));
        Backend.on(SCRIPT, "UpdateTeamRecord", (p, f) -> saveTeam(p, true));
        Backend.on(SCRIPT, "FetchTeamToUpdate", (p, f) -> fetch(p, "teams", "team_id",
                "teamName", "team_name", "teamshort", "team_short", "clubName", "club_id",
                "teamGroupName", "team_group_id", "team_status", "status"));
        Backend.on(SCRIPT, "fetchTeamData", Masters::teams);
        Backend.on(SCRIPT, "DeleteTeamRecord", (p, f) -> delete(p, "teams", "team_id", null));
        Backend.on(SCRIPT, "TeamParent", (p, f) -> choices(p, "clubs", "club_id", "club_name", "club_status"));
        // grounds
        Backend.on(SCRIPT, "SaveGround", (p, f) -> save(p, false, "grounds", "ground_id", GROUND, "status").toString());
        Backend.on(SCRIPT, "UpdateGroundRecord", (p, f) -> save(p, true, "grounds", "ground_id", GROUND, "status").toString());
        Backend.on(SCRIPT, "FetchGroundToUpdate", (p, f) -> fetch(p, "grounds", "ground_id",
                "gname", "ground_name", "gdescr", "ground_descr", "gaddress", "ground_address", "gmobile",
                "ground_mobile", "gcharge", "ground_charge", "state_id", "state_id", "country_id", "country_id",
                "city_id", "city_id", "ground_status", "status"));
        Backend.on(SCRIPT, "fetchGroundData", (p, f) -> list("grounds", "GroundName", "ground_name",
                "groundDes", "ground_descr", "groundAdd", "ground_address", "groundId", "ground_id",
                "groundMob", "ground_mobile", "groundCharge", "ground_charge", "ground_status", "status"));
        Backend.on(SCRIPT, "DeleteGroundRecord", (p, f) -> delete(p, "grounds", "ground_id", null));
        // places
        Backend.on(SCRIPT, "GroundCountry", (p, f) -> places("countries", "country_id", "country_name", null, null));
        Backend.on(SCRIPT, "GroundState", (p, f) -> places("states", "state_id", "state_name", null, null));
        Backend.on(SCRIPT, "GroundCity", (p, f) -> places("cities", "city_id", "city_name", "state_id", p.get("stateid")));
    }

    /**
     * Inserts (or, for an update, saves over row p.id) the form's fields and the status; refuses an
     * empty name or one another row of the company already has.
     */
    private static JSONObject save(Map<String, String> p, boolean update, String table, String idKey,
                                   String[][] fields, String statusKey) throws Exception {
        Store s = Backend.store();
        String name = p.getOrDefault(fields[0][0], "").trim();
        String id = update ? p.getOrDefault("id", "") : null;
        synchronized (s) {
            if (name.isEmpty())
                return reply("failure", "Please enter the name", null);
            for (Map<String, Object> row : s.table(table))
                if (String.valueOf(row.get(fields[0][1])).equalsIgnoreCase(name) && !String.valueOf(row.get(idKey)).equals(id)
                        && String.valueOf(row.get("company_id")).equals(p.getOrDefault("company_id", "")))
                    return reply("failure", "\"" + name + "\" already exists", null);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String[] f : fields)
                row.put(f[1], p.getOrDefault(f[0], "").trim());
            row.put(statusKey, "1".equals(p.get("checclicked")) ? "Disabled" : "Active");
            if (update) {
                if (s.update(table, idKey, id, row) == 0)
                    return reply("failure", "Record not found", null);
            } else {
                id = String.valueOf(s.nextId(table, idKey));
                row.put(idKey, id);
                s.insert(table, idKey, row);
            }
        }
        return reply("success", update ? "Data updated" : "Data saved", id);
    }

    /** A club save; its reply always carries cluid (the app reads it before the result). */
    private static String saveClub(Map<String, String> p, boolean update) throws Exception {
        JSONObject r = save(p, update, "clubs", "club_id", CLUB, "club_status");
        return r.put("cluid", r.optString("id")).toString();
    }

    /** A team save; its team group and district association must exist. */
    private static String saveTeam(Map<String, String> p, boolean update) throws Exception {
        if (Backend.store().find("team_groups", "team_group_id", p.getOrDefault("teamgroup", "")) == null)
            return Backend.failure("Please select a team group");
        if (Backend.store().find("clubs", "club_id", p.getOrDefault("teamparen", "")) == null)
            return Backend.failure("Please select a district association");
        return save(p, update, "teams", "team_id", TEAM, "status").toString();
    }

    private static JSONObject reply(String result, String message, String id) throws Exception {
        JSONObject r = new JSONObject().put("result", result).put("message", message);
        return id == null ? r : r.put("id", id);
    }

    /**
     * One row by p.id as an object of reply key to column (keys and columns alternate); with no
     * keys, every column under its own name.
     */
    private static String fetch(Map<String, String> p, String table, String idKey, String... keys) throws Exception {
        Map<String, Object> row = Backend.store().find(table, idKey, p.get("id"));
        if (row == null)
            return Backend.failure("Record not found");
        return keys.length == 0 ? item(row).toString() : item(row, keys).toString();
    }

    /** Every row of a table as an array of objects of reply key to column. */
    private static String list(String table, String... keys) throws Exception {
        JSONArray out = new JSONArray();
        synchronized (Backend.store()) {
            for (Map<String, Object> row : Backend.store().table(table))
                out.put(item(row, keys));
        }
        return out.toString();
    }

    private static JSONObject item(Map<String, Object> row, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        if (keys.length == 0)
            for (String k : row.keySet())
                o.put(k, String.valueOf(row.get(k)));
        for (int i = 0; i < keys.length; i += 2)
            o.put(keys[i], row.get(keys[i + 1]) == null ? "" : String.valueOf(row.get(keys[i + 1])));
        return o;
    }

    /** Teams with the names of their district association and team group. */
    private static String teams(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> t : copyOf("teams")) {
            Map<String, Object> club = Backend.store().find("clubs", "club_id", t.get("club_id"));
            Map<String, Object> group = Backend.store().find("team_groups", "team_group_id", t.get("team_group_id"));
            out.put(item(t, "Name", "team_name", "teamid", "team_id", "team_status", "status")
                    .put("clubName", club == null ? "" : String.valueOf(club.get("club_name")))
                    .put("TeamGroupName", group == null ? "" : String.valueOf(group.get("team_group_name"))));
        }
        return out.toString();
    }

    private static List<Map<String, Object>> copyOf(String table) {
        synchronized (Backend.store()) {
            return new ArrayList<>(Backend.store().table(table));
        }
    }

    /**
     * Deletes row p.id; a row that rows of teams still name under refKey (a club or team group in
     * use) stays.
     */
    private static String delete(Map<String, String> p, String table, String idKey, String refKey) throws Exception {
        String id = p.getOrDefault("id", "");
        Store s = Backend.store();
        synchronized (s) {
            if (refKey != null && !s.findAll("teams", refKey, id).isEmpty())
                return new JSONObject().put("status", "failure").put("message", "It still has teams").toString();
            boolean gone = s.table(table).removeIf(r -> String.valueOf(r.get(idKey)).equals(id));
            return new JSONObject().put("status", gone ? "success" : "failure").toString();
        }
    }

    /** The active rows of the company (all companies when none is sent) as {id, name}. */
    private static String choices(Map<String, String> p, String table, String idKey, String nameKey,
                                  String statusKey) throws Exception {
        String company = p.getOrDefault("company_id", "");
        JSONArray out = new JSONArray();
        for (Map<String, Object> row : copyOf(table))
            if ("Active".equals(row.get(statusKey))
                    && (company.isEmpty() || company.equals(String.valueOf(row.get("company_id")))))
                out.put(item(row, "id", idKey, "name", nameKey));
        return out.toString();
    }

    /** Countries, states or cities as {id, name}, those of one parent when parentKey is given. */
    private static String places(String table, String idKey, String nameKey, String parentKey, String parent)
            throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> row : copyOf(table))
            if (parentKey == null || String.valueOf(row.get(parentKey)).equals(parent))
                out.put(item(row, "id", idKey, "name", nameKey));
        return out.toString();
    }

    /** Stores the uploaded file as the logo of club p.id. */
    private static String uploadLogo(Map<String, String> p, String file) throws Exception {
        if (file == null)
            return Backend.failure("No file received");
        if (Backend.store().update("clubs", "club_id", p.getOrDefault("id", ""), Map.of("club_logo", file)) == 0)
            return Backend.failure("District association not found");
        return new JSONObject().put("result", "success").put("message", "Logo uploaded").put("filename", file).toString();
    }
}
