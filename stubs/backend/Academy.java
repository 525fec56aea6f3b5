// Part of the stand-in for the app's backend (the real server does not exist). Academy answers the
// academy screens on getlistacadmey.php: activities, facilities, batches with their players,
// coaches, trainers and physios, batch schedules and events, academy players and their documents.
// Tables: ac_activities, ac_facilities, ac_batches, ac_batch_schedules, ac_batch_events, ac_players,
// ac_lookups (player type, batting/bowling style and economical status names). Dates are stored as
// yyyy-MM-dd; flags ("status") as "0" (active) / "1" (disabled), as the forms post them.
package backend;

import static backend.Store.text;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Academy {

    private static final String S = "getlistacadmey.php";
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final String[] MEMBERS = {"player_ids", "coach_ids", "trainer_ids", "physio_ids"};
    /** Form field → column of an academy player; getPlayeracInfo echoes the columns. */
    private static final String[][] PLAYER = {
            {"firstname", "acplayer_fname"}, {"middlename", "acplayer_mname"}, {"lastname", "acplayer_lname"},
            {"Mobno", "acplayer_mobile"}, {"Agee", "acplayer_age"}, {"clubId", "club_id"},
            {"team_group_id", "team_group_id"}, {"selectteam", "teams"}, {"Nicknamep", "acplayer_nickname"},
            {"Emailp", "acplayer_email"}, {"Aadharp", "acplayer_aadhar_no"}, {"peraddressp", "acplayer_per_addr"},
            {"CorresAddp", "acplayer_cor_addr"}, {"fatherp", "acplayer_father_name"},
            {"Mothersp", "acplayer_mother_name"}, {"Guardianp", "acplayer_guard_name"},
            {"Relationp", "acplayer_relation"}, {"gardaddressp", "acplayer_guard_addr"},
            {"contactNop", "acplayer_emerg_no"}, {"Contactnamep", "acplayer_emerg_name"},
            {"SSCcertp", "acplayer_ssc_cer_date"}, {"cerDOBp", "acplayer_dob_cer_no"},
            {"Issuedp", "acplayer_dob_cer_date"}, {"Cerissplacep", "acplayer_dob_cer_place"},
            {"Schoolp", "acplayer_sch_cer_no"}, {"selectGenderspi", "acplayer_gender"},
            {"selectBloodspi", "acplayer_blood_group"}, {"playerType", "acplayer_type_name"},
            {"batStyle", "batting_style_name"}, {"bowlStyle", "bowling_style_name"},
            {"association", "acplayer_last_assoc"}, {"yeartxt", "acplayer_last_year"},
            {"Banknamep", "acplayer_bank"}, {"branchp", "acplayer_branch"}, {"BankAcNamep", "acplayer_acc_name"},
            {"BankAcNop", "acplayer_acc_no"}, {"IFSCp", "acplayer_ifsc_code"}, {"PANNop", "acplayer_pan_no"},
            {"ecostatus", "economical_status_name"}, {"bDate", "acplayer_dob"}};
    /** Upload imagetype → document column. */
    private static final String[][] DOCUMENTS = {
            {"passport", "acplayer_profile_img"}, {"birth", "acplayer_birth_cert_img"},
            {"leaving", "acplayer_markshit_img"}, {"pancard", "acplayer_pan_img"},
            {"cancelledcheqe", "acplayer_cheque_img"}, {"gst", "acplayer_gst_cert_img"},
            {"addressProof", "acplayer_voater_img"}, {"aadharFront", "acplayer_aadhar_img"},
            {"aadharBack", "acplayer_aadhar_back_img"}, {"noc", "acplayer_dist_noc_img"}};

    private Academy() {
    }

    static void register() {
        Backend.on(S, "Add_Activity", (p, f) -> saveActivity(p, null));
        Backend.on(S, "Update_Activity", (p, f) -> saveActivity(p, p.get("id")));
        Backend.on(S, "FetchActivityToUpdate", (p, f) -> fetch("ac_activities", "activity_id", p.get("id"),
                "activity_name", "activity_name", "activity_status", "activity_status"));
        Backend.on(S, "fetch_Academy_Activity_List", Academy::activities);
        Backend.on(S, "DeleteAcademy_Activity", (p, f) -> delete("ac_activities", "activity_id", p.get("id")));
        for (String type : new String[] {"Get_acitivty", "get_activityschedulespinner", "get_activityeventspinner"})
            Backend.on(S, type, (p, f) -> choices("ac_activities", "activity_id", "activity_name", "activity_status",
                    p.get("company_id"), null, null));

        Backend.on(S, "Add_facility_category", (p, f) -> saveFacility(p, null));
        Backend.on(S, "Update_facility_category", (p, f) -> saveFacility(p, p.get("id")));
        Backend.on(S, "FetchFacilityActivity_Update", (p, f) -> fetch("ac_facilities", "facility_id", p.get("id"),
                "facility_name", "facility_category_name", "facility_status", "facility_category_status",
                "activity_id", "acitivityname"));
        Backend.on(S, "fetch_Academy_Facility_List", Academy::facilities);
        Backend.on(S, "DeleteAcademy_Facility", (p, f) -> delete("ac_facilities", "facility_id", p.get("id")));
        Backend.on(S, "get_facilityschedulespinner", (p, f) -> choices("ac_facilities", "facility_id", "facility_name",
                "facility_status", p.get("company_id"), "activity_id", p.get("idactivity")));

        Backend.on(S, "Add_Batch", (p, f) -> saveBatch(p, null));
        Backend.on(S, "Update_Batch", (p, f) -> saveBatch(p, p.get("id")));
        Backend.on(S, "FetchBatchToUpdate", Academy::fetchBatch);
        Backend.on(S, "fetch_Batch_List", Academy::batches);
        Backend.on(S, "DeleteAcademy_Batch", (p, f) -> delete("ac_batches", "batch_id", p.get("id")));
        for (String type : new String[] {"get_batchschedulespinner", "get_batcheventspinner"})
            Backend.on(S, type, (p, f) -> choices("ac_batches", "batch_id", "batch_name", "batch_status",
                    p.get("company_id"), null, null));
        Backend.on(S, "Getacplayername", Academy::playerChoices);
        Backend.on(S, "Getcoachname", (p, f) -> officials("3", p.get("company_id")));
        Backend.on(S, "Gettrainername", (p, f) -> officials("8", p.get("company_id")));
        Backend.on(S, "Getphysioname", (p, f) -> officials("5", p.get("company_id")));

        Backend.on(S, "bschedule_addedby", (p, f) -> saveSlot("ac_batch_schedules", "bschedule_id", null, p,
                p.get("batchSchedule_spinner"), p.get("activitySchedule_spinner"), p.get("facilitySchedule_spinner"), null));
        Backend.on(S, "bschedule_updatedby", (p, f) -> saveSlot("ac_batch_schedules", "bschedule_id", p.get("id"), p,
                p.get("batchSchedule_spinner"), p.get("activitySchedule_spinner"), p.get("facilitySchedule_spinner"), null));
        Backend.on(S, "FetchBatchScheduleToUpdate", Academy::fetchSchedule);
        Backend.on(S, "fetch_BatchSchdule_List", (p, f) -> slots("ac_batch_schedules", "bschedule_id",
                p.get("company_id"), "batchSchedule_spinner", "activitySchedule_spinner", "facilitySchedule_spinner", "bschedule_"));
        Backend.on(S, "Deletebatchshcedulas", (p, f) -> delete("ac_batch_schedules", "bschedule_id", p.get("id")));

        Backend.on(S, "bevent_addedby", (p, f) -> saveSlot("ac_batch_events", "bevent_id", null, p,
                p.get("batchEvent_spinner"), p.get("activitySchedule_spinner"), p.get("facilityEvent_spinner1"), p.get("fiedfromcharteGt")));
        Backend.on(S, "bevet_updatedby", (p, f) -> saveSlot("ac_batch_events", "bevent_id", p.get("id"), p,
                p.get("batchEvent_spinner"), p.get("activitySchedule_spinner"), p.get("facilityEvent_spinner1"), p.get("fiedfromcharteGt")));
        Backend.on(S, "FetchBatchEventToUpdate", Academy::fetchEvent);
        Backend.on(S, "fetch_BatchEvent_List", (p, f) -> slots("ac_batch_events", "bevent_id",
                p.get("company_id"), "batchEvent_spinner", "activityEvent_spinner", "facilityEvent_spinner", "bevent_"));
        Backend.on(S, "Deletebatchevent", (p, f) -> delete("ac_batch_events", "bevent_id", p.get("id")));

        Backend.on(S, "getplayerspinor_Data", Academy::playerChoiceLists);
        Backend.on(S, "geteamlistnewData", Academy::teams);
        Backend.on(S, "Add_Acadmey_player", (p, f) -> savePlayer(p, null));
        Backend.on(S, "Update_Acadmey_player", (p, f) -> savePlayer(p, p.get("id")));
        Backend.on(S, "getPlayeracInfo", Academy::playerInfo);
        Backend.on(S, "fetch_Academy_acplayer_List", Academy::players);
        Backend.on(S, "DeleteAcademy_acplayer", (p, f) -> delete("ac_players", "acplayer_id", p.get("id")));
        Backend.on(S, "acplayer_uploadeImages", Academy::upload);
    }

    // ---- activities and facilities

    private static String saveActivity(Map<String, String> p, String id) throws Exception {
        String name = text(p.get("activityName"));
        if (name.isEmpty())
            return Backend.failure("Please enter the activity name");
        if (taken("ac_activities", "activity_id", id, "activity_name", name, p.get("company_id")))
            return Backend.failure("Activity already exists");
        return save("ac_activities", "activity_id", id, row(p, "activity_name", name, "activity_status", flag(p)));
    }

    private static String activities(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> a : Backend.store().findAll("ac_activities", "company_id", p.get("company_id")))
            out.put(new JSONObject().put("activity_id", text(a, "activity_id")).put("activity_name", text(a, "activity_name"))
                    .put("activity_status", status(a, "activity_status")).put("company_id", text(a, "company_id"))
                    .put("user_id", text(a, "user_id")));
        return out.toString();
    }

    private static String saveFacility(Map<String, String> p, String id) throws Exception {
        String name = text(p.get("facilityName"));
        Map<String, Object> activity = Backend.store().find("ac_activities", "activity_id", p.get("activity_name"));
        if (name.isEmpty() || activity == null)
            return Backend.failure("Please enter the facility name and select an activity");
        if (taken("ac_facilities", "facility_id", id, "facility_name", name, p.get("company_id")))
            return Backend.failure("Facility already exists");
        return save("ac_facilities", "facility_id", id, row(p, "facility_name", name,
                "activity_id", text(activity, "activity_id"), "facility_status", flag(p)));
    }

    private static String facilities(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> f : Backend.store().findAll("ac_facilities", "company_id", p.get("company_id")))
            out.put(new JSONObject().put("facility_id", text(f, "facility_id")).put("facility_name", text(f, "facility_name"))
                    .put("activity_name", name("ac_activities", "activity_id", text(f, "activity_id"), "activity_name"))
                    .put("facility_status", status(f, "facility_status")));
        return out.toString();
    }

    // ---- batches and their members

    private static String saveBatch(Map<String, String> p, String id) throws Exception {
        String name = text(p.get("batchName"));
        LocalDate start = date(p.get("startdate")), end = date(p.get("enddate"));
        if (name.isEmpty() || start == null || end == null)
            return Backend.failure("Please fill all fields");
        if (taken("ac_batches", "batch_id", id, "batch_name", name, p.get("company_id")))
            return Backend.failure("Batch already exists");
        Map<String, Object> row = row(p, "batch_for", text(p.get("batchFor_spinner")), "batch_name", name,
                "batch_start_date", start.toString(), "batch_end_date", end.toString(),
                "batch_descr", text(p.get("enterDescription")), "batch_status", flag(p));
        String[] posted = {"Ids", "Idscoach", "Idstrainer", "Idsphysio"};
        for (int i = 0; i < MEMBERS.length; i++)
            row.put(MEMBERS[i], String.join(",", members(p.get(posted[i]), MEMBERS[i], p.get("company_id"))));
        if (id == null) {
            row.put("batch_addedby", text(p.get("user_id")));
            row.put("batch_created_at", LocalDate.now().toString());
        }
        return save("ac_batches", "batch_id", id, row);
    }

    /** The posted ids ("3,7", ", 3, 7" or ""), trimmed, without blanks, repeats or unknown members. */
    private static Set<String> members(String posted, String kind, String company) {
        Set<String> known = new LinkedHashSet<>();
        if (kind.equals("player_ids"))
            for (Map<String, Object> pl : Backend.store().findAll("ac_players", "company_id", company))
                known.add(text(pl, "acplayer_id"));
        else
            for (Map<String, Object> u : Backend.store().findAll("users", "company_id", company))
                if (text(u, "role_id").equals(kind.equals("coach_ids") ? "3" : kind.equals("trainer_ids") ? "8" : "5"))
                    known.add(text(u, "member_id"));
        Set<String> ids = new LinkedHashSet<>();
        for (String idPart : text(posted).split(","))
            if (known.contains(idPart.trim()))
                ids.add(idPart.trim());
        return ids;
    }

    private static String fetchBatch(Map<String, String> p, String file) throws Exception {
        Map<String, Object> b = Backend.store().find("ac_batches", "batch_id", p.get("id"));
        if (b == null)
            return Backend.failure("Batch not found");
        return new JSONObject().put("batch_id", text(b, "batch_id")).put("batch_batch_name", text(b, "batch_name"))
                .put("batch_for", text(b, "batch_for")).put("batch_status", text(b, "batch_status"))
                .put("batch_batch_start_date", dmy(text(b, "batch_start_date")))
                .put("batch_batch_end_date", dmy(text(b, "batch_end_date")))
                .put("batch_enter_description", text(b, "batch_descr")).put("acpalyerid", text(b, "player_ids"))
                .put("coachid", text(b, "coach_ids")).put("trainerid", text(b, "trainer_ids"))
                .put("physioid", text(b, "physio_ids")).toString();
    }

    private static String batches(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> b : Backend.store().findAll("ac_batches", "company_id", p.get("company_id")))
            out.put(new JSONObject().put("batch_id", text(b, "batch_id")).put("company_id", text(b, "company_id"))
                    .put("batch_for", text(b, "batch_for")).put("batch_name", text(b, "batch_name"))
                    .put("batch_start_date", dmy(text(b, "batch_start_date"))).put("batch_end_date", dmy(text(b, "batch_end_date")))
                    .put("batch_descr", text(b, "batch_descr")).put("batch_status", status(b, "batch_status"))
                    .put("batch_addedby", text(b, "batch_addedby")).put("batch_created_at", dmy(text(b, "batch_created_at"))));
        return out.toString();
    }

    private static String playerChoices(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> pl : Backend.store().findAll("ac_players", "company_id", p.get("company_id")))
            out.put(new JSONObject().put("id", text(pl, "acplayer_id")).put("name", fullName(pl))
                    .put("mobile", text(pl, "acplayer_mobile")).put("email", text(pl, "acplayer_email")));
        return out.toString();
    }

    /** The company's users of one role (3 coach, 8 trainer, 5 physio). */
    private static String officials(String role, String company) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> u : Backend.store().findAll("users", "role_id", role))
            if (text(u, "company_id").equals(company))
                out.put(new JSONObject().put("id", text(u, "member_id")).put("name", text(u, "name"))
                        .put("mobile", text(u, "mobile")).put("email", text(u, "email")));
        return out.toString();
    }

    // ---- batch schedules and events (one shape: batch, activity, facility, two dates)

    private static String saveSlot(String table, String idKey, String id, Map<String, String> p, String batch,
                                   String activity, String facility, String occurrence) throws Exception {
        Map<String, Object> f = Backend.store().find("ac_facilities", "facility_id", facility);
        LocalDate from = date(p.get("fromDate")), to = date(p.get("toDate"));
        if (Backend.store().find("ac_batches", "batch_id", batch) == null || f == null
                || !text(f, "activity_id").equals(text(activity)) || from == null || to == null)
            return Backend.failure("Please select a batch, an activity, a facility of that activity and the dates");
        String prefix = idKey.substring(0, idKey.length() - 2);
        Map<String, Object> row = row(p, "batch_id", batch, "activity_id", activity, "facility_id", facility,
                prefix + "start_date", from.toString(), prefix + "end_date", to.toString(),
                prefix + "descr", text(p.get("enterDescription")));
        if (occurrence != null)
            row.put("bevent_type", occurrence);
        return save(table, idKey, id, row);
    }

    private static String fetchSchedule(Map<String, String> p, String file) throws Exception {
        Map<String, Object> r = Backend.store().find("ac_batch_schedules", "bschedule_id", p.get("id"));
        if (r == null)
            return Backend.failure("Schedule not found");
        return new JSONObject().put("activityschedule_id", text(r, "activity_id")).put("facility_id", text(r, "facility_id"))
                .put("batch_id", text(r, "batch_id")).put("bschedule_start_date", dmy(text(r, "bschedule_start_date")))
                .put("bschedule_end_date", dmy(text(r, "bschedule_end_date"))).put("bschedule_descr", text(r, "bschedule_descr"))
                .toString();
    }

    /** The event form reads its batch id under bevent_id and its dates as yyyy-MM-dd. */
    private static String fetchEvent(Map<String, String> p, String file) throws Exception {
        Map<String, Object> r = Backend.store().find("ac_batch_events", "bevent_id", p.get("id"));
        if (r == null)
            return Backend.failure("Event not found");
        return new JSONObject().put("bevent_id", text(r, "batch_id")).put("aevent_id", text(r, "activity_id"))
                .put("facility_id", text(r, "facility_id")).put("bevent_type", text(r, "bevent_type"))
                .put("bevent_descr", text(r, "bevent_descr")).put("bevent_start_date", text(r, "bevent_start_date"))
                .put("bevent_end_date", text(r, "bevent_end_date")).toString();
    }

    /** Schedule or event rows with the batch, activity and facility names under the app's keys. */
    private static String slots(String table, String idKey, String company, String batchKey, String activityKey,
                                String facilityKey, String prefix) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> r : Backend.store().findAll(table, "company_id", company)) {
            JSONObject o = new JSONObject().put(idKey, text(r, idKey)).put("company_id", text(r, "company_id"))
                    .put(batchKey, name("ac_batches", "batch_id", text(r, "batch_id"), "batch_name"))
                    .put(activityKey, name("ac_activities", "activity_id", text(r, "activity_id"), "activity_name"))
                    .put(facilityKey, name("ac_facilities", "facility_id", text(r, "facility_id"), "facility_name"))
                    .put(prefix + "start_date", dmy(text(r, prefix + "start_date")))
                    .put(prefix + "end_date", dmy(text(r, prefix + "end_date"))).put(prefix + "descr", text(r, prefix + "descr"));
            if (r.containsKey("bevent_type"))
                o.put("batchevent", text(r, "bevent_type").equals("2") ? "Repeated daily" : "Single");
            out.put(o);
        }
        return out.toString();
    }

    // ---- academy players

    /** Districts, the age groups that admit the age, and the fixed choice lists of the player form. */
    private static String playerChoiceLists(Map<String, String> p, String file) throws Exception {
        JSONObject out = new JSONObject();
        JSONArray clubs = new JSONArray(), groups = new JSONArray(), years = new JSONArray();
        for (Map<String, Object> c : Backend.store().findAll("clubs", "company_id", p.get("company_id")))
            if (!text(c, "club_status").equals("Disabled"))
                clubs.put(new JSONObject().put("club_id", text(c, "club_id")).put("club_name", text(c, "club_name"))
                        .put("club_status", text(c, "club_status")));
        int age = number(p.get("age"));
        for (Map<String, Object> g : Backend.store().findAll("team_groups", "company_id", p.get("company_id")))
            if (!text(g, "status").equals("Disabled") && age >= number(text(g, "min_age"))
                    && (number(text(g, "max_age")) == 0 || age <= number(text(g, "max_age"))))
                groups.put(new JSONObject().put("team_group_id", text(g, "team_group_id"))
                        .put("team_group_name", text(g, "team_group_name")).put("team_group_status", text(g, "status")));
        out.put("club_list", clubs).put("team_group_list", groups);
        for (String kind : new String[] {"player_type", "batting_style", "bowling_style", "economical_status"}) {
            JSONArray list = new JSONArray();
            for (Map<String, Object> l : Backend.store().findAll("ac_lookups", "kind", kind))
                list.put(new JSONObject().put(kind + "_name", text(l, "name")).put(kind + "_status", "Active"));
            out.put(kind + "_list", list);
        }
        for (int y = LocalDate.now().getYear(); y > LocalDate.now().getYear() - 10; y--)
            years.put(String.valueOf(y));
        return out.put("month_year_list", years).toString();
    }

    /** Teams of the chosen district and group (a placeholder or blank choice does not filter). */
    private static String teams(Map<String, String> p, String file) throws Exception {
        JSONArray list = new JSONArray();
        for (Map<String, Object> t : Backend.store().findAll("teams", "company_id", p.get("company_id")))
            if (matches(t, "club_id", p.get("clubdistric")) && matches(t, "team_group_id", p.get("groupid")))
                list.put(new JSONObject().put("team_id", text(t, "team_id")).put("team_name", text(t, "team_name"))
                        .put("team_status", text(t, "status")));
        return new JSONObject().put("teamlisttt_list", list).toString();
    }

    /** Always answers member_id (the form reads it before result); it is the player id on success. */
    private static String savePlayer(Map<String, String> p, String id) throws Exception {
        Map<String, Object> row = row(p);
        for (String[] f : PLAYER)
            row.put(f[1], text(p.get(f[0])).startsWith("Select ") ? "" : text(p.get(f[0])));
        String mobile = text(row, "acplayer_mobile");
        String reason = text(row, "acplayer_fname").isEmpty() || mobile.isEmpty() || date(text(row, "acplayer_dob")) == null
                ? "Please fill all mandatory fields"
                : taken("ac_players", "acplayer_id", id, "acplayer_mobile", mobile, p.get("company_id"))
                ? "Mobile number already registered" : null;
        if (reason == null && id == null) {
            row.put("acplayer_created_at", LocalDate.now().toString());
            for (String[] d : DOCUMENTS)
                row.put(d[1], "");
            id = text(Backend.store().insert("ac_players", "acplayer_id", row), "acplayer_id");
        } else if (reason == null && Backend.store().update("ac_players", "acplayer_id", id, row) == 0)
            reason = "Player not found";
        return new JSONObject().put("result", reason == null ? "success" : "failure")
                .put("message", reason == null ? "Information saved" : reason)
                .put("member_id", reason == null ? id : "").toString();
    }

    private static String playerInfo(Map<String, String> p, String file) throws Exception {
        Map<String, Object> pl = Backend.store().find("ac_players", "acplayer_id", p.get("id"));
        if (pl == null)
            return Backend.failure("Player not found");
        JSONObject info = new JSONObject();
        for (String[] f : PLAYER)
            info.put(f[1], text(pl, f[1]));
        for (String[] d : DOCUMENTS)
            info.put(d[1], text(pl, d[1]));
        return new JSONObject().put("player_info", info).put("acplayer_dob", dmy(text(pl, "acplayer_dob")))
                .put("teamidd", text(pl, "teams")).toString();
    }

    private static String players(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> pl : Backend.store().findAll("ac_players", "company_id", p.get("company_id")))
            out.put(new JSONObject().put("acplayer_id", text(pl, "acplayer_id")).put("user_id", text(pl, "user_id"))
                    .put("name", fullName(pl)).put("phone", text(pl, "acplayer_mobile"))
                    .put("email", text(pl, "acplayer_email")).put("date", dmy(text(pl, "acplayer_created_at")))
                    .put("team_group_name", name("team_groups", "team_group_id", text(pl, "team_group_id"), "team_group_name"))
                    .put("temnamee", text(pl, "teams")).put("acplayer_dob", dmy(text(pl, "acplayer_dob"))));
        return out.toString();
    }

    /** One document of a saved player: the stored upload's name goes into the slot's column. */
    private static String upload(Map<String, String> p, String file) throws Exception {
        String column = null;
        for (String[] d : DOCUMENTS)
            if (d[0].equals(p.get("imagetype")))
                column = d[1];
        if (file == null || column == null)
            return Backend.failure("No document");
        if (Backend.store().update("ac_players", "acplayer_id", p.get("member_id"), Map.of(column, file)) == 0)
            return Backend.failure("Player not found");
        return new JSONObject().put("result", "success").put("message", "Document uploaded").put("filename", file).toString();
    }

    // ---- shared steps

    /** A new row (id null) or the changes of an existing one; the answer the forms expect. */
    private static String save(String table, String idKey, String id, Map<String, Object> row) {
        if (id == null)
            Backend.store().insert(table, idKey, row);
        else if (Backend.store().update(table, idKey, id, row) == 0)
            return Backend.failure("Record not found");
        return "{\"result\":\"success\",\"message\":\"Data saved\"}";
    }

    /** The company and user of the post plus the given column/value pairs. */
    private static Map<String, Object> row(Map<String, String> p, Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("company_id", text(p.get("company_id")));
        row.put("user_id", text(p.get("user_id")));
        for (int i = 0; i < pairs.length; i += 2)
            row.put((String) pairs[i], pairs[i + 1]);
        return row;
    }

    /** Selected columns of one row, each under the key the form reads. */
    private static String fetch(String table, String idKey, String id, String... columnKeys) throws Exception {
        Map<String, Object> r = Backend.store().find(table, idKey, id);
        if (r == null)
            return Backend.failure("Record not found");
        JSONObject out = new JSONObject();
        for (int i = 0; i < columnKeys.length; i += 2)
            out.put(columnKeys[i + 1], text(r, columnKeys[i]));
        return out.toString();
    }

    private static String delete(String table, String idKey, String id) {
        boolean removed;
        synchronized (Backend.store()) {
            removed = Backend.store().table(table).removeIf(r -> text(r, idKey).equals(String.valueOf(id)));
        }
        return removed ? "{\"status\":\"success\"}" : "{\"status\":\"failure\",\"message\":\"Record not found\"}";
    }

    /** Active rows of the company as [{id, name}], optionally only those whose key has a value. */
    private static String choices(String table, String idKey, String nameKey, String statusKey, String company,
                                  String key, String value) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> r : Backend.store().findAll(table, "company_id", company))
            if (!text(r, statusKey).equals("1") && (key == null || text(r, key).equals(value)))
                out.put(new JSONObject().put("id", text(r, idKey)).put("name", text(r, nameKey)));
        return out.toString();
    }

    /** Whether another row of the company (not id) has this value, compared without case. */
    private static boolean taken(String table, String idKey, String id, String key, String value, String company) {
        for (Map<String, Object> r : Backend.store().findAll(table, "company_id", company))
            if (text(r, key).equalsIgnoreCase(value) && !text(r, idKey).equals(id))
                return true;
        return false;
    }

    private static boolean matches(Map<String, Object> row, String key, String choice) {
        String c = text(choice);
        return c.isEmpty() || c.startsWith("Select ") || text(row, key).equals(c);
    }

    private static String name(String table, String idKey, String id, String nameKey) {
        Map<String, Object> r = Backend.store().find(table, idKey, id);
        return r == null ? "" : text(r, nameKey);
    }

    private static String fullName(Map<String, Object> pl) {
        return (text(pl, "acplayer_fname") + " " + text(pl, "acplayer_lname")).trim();
    }

    private static String flag(Map<String, String> p) {
        return "1".equals(p.get("checkclicked")) ? "1" : "0";
    }

    private static String status(Map<String, Object> row, String key) {
        return text(row, key).equals("1") ? "Disabled" : "Active";
    }

    private static LocalDate date(String yyyyMmDd) {
        try {
            return LocalDate.parse(text(yyyyMmDd));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String dmy(String yyyyMmDd) {
        LocalDate d = date(yyyyMmDd);
        return d == null ? "" : d.format(DMY);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(text(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
