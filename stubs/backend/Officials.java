// Part of the stand-in for the app's backend (the real server does not exist). Officials answers
// Registration_getlist.php for the officials (coach … video analyst): district associations and
// levels for the form, sign-up OTP, the form's steps and documents, the fetch of one official, the
// lists, delete and approval. An official is a users row with role_id 3..10 by Reg_type; its
// approval history is kept in official_approvals, the level names in levels.
package backend;

import static backend.Store.text;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class Officials {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The form's Reg_type values; role_id is the index + 3. */
    private static final List<String> REG_TYPES = List.of("Coach_Regstration", "Referee_Regstration",
            "Physio_Regstration", "Scorer_Regstration", "Selector_Regstration", "Trainer_Regstration",
            "Umpire_Regstration", "Video_Analyst_Regstration");
    /** Approval codes "0".."3" as the form's spinner names them ("3" counts as approved). */
    private static final String[] STATUS = {"Not Approved", "Approved", "Rejected", "Approved"};
    /** Spinner texts that mean nothing was chosen. */
    private static final Set<String> PLACEHOLDERS = Set.of("Gender", "Blood Group", "Tshirt Size",
            "Select District Association", "Select Level");
    /** The column of each uploaded document, by imagetype. */
    private static final Map<String, String> DOCS = Map.of("profile", "profile_img", "adharcardfront", "aadhar_front_img",
            "adharcardback", "aadhar_back_img", "pancard", "pan_img", "cancelledcheqe", "cheque_img");
    /** Form fields posted by updatePersonalInfo and Save_Adminstartion_Info, with their columns. */
    private static final String[][] CONTACT = {{"Email", "email"}, {"Aadhacard_no", "aadhar_no"},
            {"permanantadd", "per_addr"}, {"CorresAdded", "cor_addr"}, {"selectbloodspi", "blood_group"},
            {"TshirtSPI", "tshirt_size"}};
    private static final String[][] BANK = {{"Bankname", "bankname"}, {"branchname", "branchname"},
            {"BankAcName", "acc_name"}, {"BankAcNo", "acc_no"}, {"IFSC", "ifsc_code"}, {"PANNo", "pan_no"},
            {"Passport", "passport_no"}};
    /** Keys of the fetch answer taken from the row as they are ("" when unset). */
    private static final String[] FETCH = {"mname", "gender", "blood_group", "tshirt_size", "email", "mobile",
            "aadhar_no", "per_addr", "cor_addr", "bankname", "branchname", "acc_name", "acc_no", "ifsc_code",
            "pan_no", "passport_no", "level", "profile_img", "aadhar_front_img", "aadhar_back_img", "pan_img",
            "cheque_img", "state_approve_res", "club_id"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private Officials() {
    }

    static void register() {
        String s = "Registration_getlist.php";
        Backend.on(s, "Get_Districtassociation", Officials::districts);
        String[][] levels = {{"Get_levellist", "coach"}, {"Get_levescorellist", "scorer"},
                {"Get_leveumpirellist", "umpire"}, {"Get_levevideoanalystllist", "video"}};
        for (String[] l : levels)
            Backend.on(s, l[0], (p, f) -> levels(l[1]));
        Backend.on(s, "getregistrationOtp", Officials::otp);
        Backend.on(s, "Save_Peronal_information", Officials::create);
        Backend.on(s, "Update_Peronal_information", Officials::updatePersonal);
        Backend.on(s, "updatePersonalInfo", Officials::updateContact);
        Backend.on(s, "Save_Adminstartion_Info", (p, f) -> update(p.get("member_id"), columns(p, BANK), "Bank details saved"));
        Backend.on(s, "UploadRegistration", Officials::upload);
        Backend.on(s, "Getfetchdata_Registration", Officials::fetch);
        Backend.on(s, "GetRegistrationlist", (p, f) -> list(p, false));
        Backend.on(s, "Get_Unappro_Registrationlist", (p, f) -> list(p, true));
        Backend.on(s, "deleterecord", Officials::delete);
        Backend.on(s, "approvalupadate", Officials::approve);
    }

    /** The association's district associations that are not disabled. */
    private static String districts(Map<String, String> p, String file) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> c : Backend.store().findAll("clubs", "company_id", company(p)))
            if (!"Disabled".equals(c.get("club_status")))
                out.put(new JSONObject().put("club_id", text(c, "club_id")).put("club_name", text(c, "club_name")));
        return out.toString();
    }

    private static String levels(String type) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> l : Backend.store().findAll("levels", "level_type", type))
            out.put(new JSONObject().put("id", text(l, "level_id")).put("name", text(l, "level_name")));
        return out.toString();
    }

    /** A code for the sign-up's mobile check (the app compares it); refused for a known mobile. */
    private static String otp(Map<String, String> p, String file) throws Exception {
        String refused = refusal(p, "");
        if (refused != null)
            return Backend.failure(refused);
        return new JSONObject().put("result", "success").put("message", "OTP sent")
                .put("otp", String.valueOf(1000 + RANDOM.nextInt(9000))).toString();
    }

    /** A new official (not approved) who can then sign in with the mobile number. */
    private static String create(Map<String, String> p, String file) throws Exception {
        String refused = refusal(p, "");
        if (refused != null)
            return new JSONObject().put("member_id", "").put("user_id", "").put("result", "failure")
                    .put("message", refused).toString();
        Map<String, Object> row = new LinkedHashMap<>();
        for (String k : new String[] {"email", "club_id", "cor_addr", "level", "profile_img", "dob"})
            row.put(k, "");
        row.putAll(personal(p));
        row.put("role_id", String.valueOf(REG_TYPES.indexOf(p.get("Reg_type")) + 3));
        row.put("company_id", company(p));
        row.put("user_type", "official");
        row.put("stateapproval", "0");
        row.put("districtapproval", "0");
        row.put("reg_date", LocalDate.now().format(DAY));
        Store store = Backend.store();
        synchronized (store) {
            row.put("user_id", store.nextId("users", "user_id"));
            row = store.insert("users", "member_id", row);
        }
        return new JSONObject().put("member_id", text(row, "member_id")).put("user_id", text(row, "user_id"))
                .put("result", "success").put("message", "Registered").toString();
    }

    private static String updatePersonal(Map<String, String> p, String file) throws Exception {
        String refused = refusal(p, p.get("member_id"));
        return refused != null ? Backend.failure(refused) : update(p.get("member_id"), personal(p), "Information updated");
    }

    private static String updateContact(Map<String, String> p, String file) throws Exception {
        Map<String, Object> changes = columns(p, CONTACT);
        if (p.containsKey("level"))
            changes.put("level", clean(p.get("level")));
        if ("Coach_Regstration".equals(p.get("Reg_type")))
            changes.put("club_id", clean(p.get("selectDistrictas")));
        return update(p.get("member_id"), changes, "Personal information saved");
    }

    /** Keeps the uploaded file (served by its name) as the document of its imagetype. */
    private static String upload(Map<String, String> p, String file) throws Exception {
        String column = DOCS.get(p.get("imagetype"));
        if (file == null || column == null)
            return Backend.failure("No document");
        String reply = update(p.get("id"), Map.of(column, file), "Document uploaded");
        return new JSONObject(reply).put("filename", file).toString();
    }

    /** The whole form of one official, with the approval history and bdate as dd-MM-yyyy. */
    private static String fetch(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = official(p.get("id"));
        if (u == null)
            return Backend.failure("Member not found");
        JSONObject out = new JSONObject();
        for (String k : FETCH)
            out.put(k, text(u, k));
        String[] names = text(u, "name").split(" ", 2);
        out.put("fname", u.containsKey("fname") ? text(u, "fname") : names[0]);
        out.put("lname", u.containsKey("lname") ? text(u, "lname") : names.length > 1 ? names[1] : "");
        String dob = text(u, "dob");
        LocalDate born = dob.isEmpty() ? null : LocalDate.parse(dob);
        out.put("bdate", born == null ? "" : born.format(DAY));
        out.put("age", born == null ? "" : String.valueOf(Period.between(born, LocalDate.now()).getYears()));
        out.put("statusapp", status(u));
        JSONArray history = new JSONArray();
        for (Map<String, Object> a : Backend.store().findAll("official_approvals", "member_id", text(u, "member_id")))
            history.put(new JSONObject().put("dateapproval", text(a, "dateapproval"))
                    .put("state_approve", text(a, "state_approve"))
                    .put("state_approvereasopnnn", text(a, "state_approvereasopnnn")));
        return out.put("approvaldata", history).toString();
    }

    /** One page (offset, limit) of the officials of a Reg_type, all or only those not yet decided. */
    private static String list(Map<String, String> p, boolean undecided) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        String role = String.valueOf(REG_TYPES.indexOf(p.get("regtype")) + 3);
        for (Map<String, Object> u : Backend.store().findAll("users", "role_id", role))
            if (text(u, "company_id").equals(company(p)) && (!undecided || "0".equals(text(u, "stateapproval"))))
                rows.add(u);
        rows.sort(Comparator.comparingInt(u -> Integer.parseInt(text(u, "member_id"))));
        int from = Math.min(Integer.parseInt(p.get("offset")), rows.size());
        int to = Math.min(from + Integer.parseInt(p.get("limit")), rows.size());
        JSONArray out = new JSONArray();
        for (Map<String, Object> u : rows.subList(from, to))
            out.put(new JSONObject().put("id", text(u, "member_id")).put("name", text(u, "name"))
                    .put("phone", text(u, "mobile")).put("email", text(u, "email")).put("date", text(u, "reg_date"))
                    .put("status", status(u)).put("user_id", text(u, "user_id")));
        return out.toString();
    }

    private static String delete(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = official(p.get("member_id"));
        if (u == null || !text(u, "user_id").equals(p.get("user_id")))
            return Backend.failure("Member not found");
        Store store = Backend.store();
        synchronized (store) {
            store.table("users").removeIf(r -> text(r, "member_id").equals(text(u, "member_id")));
            store.table("official_approvals").removeIf(r -> text(r, "member_id").equals(text(u, "member_id")));
        }
        return new JSONObject().put("result", "success").put("message", "Deleted").toString();
    }

    /** Sets the state approval (0, 1 or 2) and its reason, and adds it to the history. */
    private static String approve(Map<String, String> p, String file) throws Exception {
        String code = String.valueOf(p.get("selectapprovalspi"));
        if (!code.matches("[012]"))
            return Backend.failure("Choose an approval status");
        if (official(p.get("id")) == null)
            return Backend.failure("Member not found");
        String reason = p.getOrDefault("rejectreason", "");
        Backend.store().insert("official_approvals", "approval_id", Map.of("member_id", p.get("id"),
                "state_approve", STATUS[Integer.parseInt(code)], "state_approvereasopnnn", reason,
                "dateapproval", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm"))));
        return update(p.get("id"), Map.of("stateapproval", code, "state_approve_res", reason), "Approval saved");
    }

    /** Puts the changes into the official's row; success, or a failure for an unknown member. */
    private static String update(String memberId, Map<String, Object> changes, String message) throws Exception {
        if (official(memberId) == null)
            return Backend.failure("Member not found");
        Backend.store().update("users", "member_id", memberId, changes);
        return new JSONObject().put("result", "success").put("message", message).toString();
    }

    /** Why step 1 can't be saved for this member ("" for a new one), or null. */
    private static String refusal(Map<String, String> p, String memberId) {
        if (!REG_TYPES.contains(p.get("Reg_type")))
            return "Unknown registration type";
        Map<String, Object> other = Backend.store().find("users", "mobile", p.get("mNo"));
        return other != null && !text(other, "member_id").equals(memberId) ? "Mobile number is already registered" : null;
    }

    /** The step-1 columns: names, gender, mobile and (when sent) the birth date. */
    private static Map<String, Object> personal(Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fname", p.getOrDefault("fName", "").trim());
        m.put("mname", p.getOrDefault("mName", "").trim());
        m.put("lname", p.getOrDefault("lName", "").trim());
        m.put("name", String.join(" ", (m.get("fname") + " " + m.get("mname") + " " + m.get("lname")).trim().split("\\s+")));
        m.put("gender", clean(p.get("selectGenderspi")));
        m.put("mobile", p.getOrDefault("mNo", ""));
        if (p.containsKey("birtdate"))
            m.put("dob", p.get("birtdate"));
        return m;
    }

    private static Map<String, Object> columns(Map<String, String> p, String[][] fields) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String[] f : fields)
            m.put(f[1], clean(p.get(f[0])));
        return m;
    }

    /** An official's row (role 3..10), or null. */
    private static Map<String, Object> official(String memberId) {
        Map<String, Object> u = Backend.store().find("users", "member_id", memberId);
        return u != null && text(u, "role_id").matches("[3-9]|10") ? u : null;
    }

    private static String status(Map<String, Object> u) {
        String code = text(u, "stateapproval");
        return code.matches("[0-3]") ? STATUS[Integer.parseInt(code)] : STATUS[0];
    }

    /** The posted company, or the association's when the app had none yet. */
    private static String company(Map<String, String> p) {
        String c = p.get("company_id");
        return c == null || c.isEmpty() ? text(Backend.store().table("association").get(0), "company_id") : c;
    }

    private static String clean(String value) {
        return value == null || PLACEHOLDERS.contains(value) ? "" : value.trim();
    }
}
