// Part of the stand-in for the app's backend (the real server does not exist). Accounts answers the
// sign-in and session requests: Login (OTP), get_role_access, Get_companyid and the ID card (idFront).
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONObject;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    private Accounts() {
    }

    static void register() throws IOException {
        Backend.on("getlist.php", "Login", Accounts::login);
        Backend.on("getlist.php", "get_role_access", (p, f) -> new JSONObject()
                .put("role_info", roleField(p.get("role_id"), "role_access").replace(" ", "")).toString());
        Backend.on("Registration_getlist.php", "Get_companyid", (p, f) -> new JSONObject()
                .put("company_id", String.valueOf(Backend.store().table("association").get(0).get("company_id"))).toString());
        Backend.on("getlistrefre.php", "idFront", Accounts::idCard);
        for (Map<String, Object> u : Backend.store().table("users"))
            photo(String.valueOf(u.get("profile_img")));
    }

    /** A seeded member's photo: a small plain PNG under that name in the uploads, served like any upload. */
    private static void photo(String name) throws IOException {
        if (name.isEmpty() || Files.exists(Backend.uploadDir.resolve(name)))
            return;
        BufferedImage img = new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xCC0000));
        g.fillRect(0, 0, 30, 40);
        ImageIO.write(img, "png", Backend.uploadDir.resolve(name).toFile());
    }

    /** Known mobile: a fresh OTP (kept on the user) and the session data; else a failure. */
    private static String login(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = Backend.store().find("users", "mobile", p.get("mobileNo"));
        if (u == null)
            return new JSONObject().put("result", "failure").put("message", "Mobile number is not registered")
                    .put("userdata", "").toString();
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        Backend.store().update("users", "member_id", u.get("member_id"), Map.of("otp", otp));
        JSONObject data = new JSONObject()
                .put("role_id", String.valueOf(u.get("role_id")))
                .put("member_id", Integer.parseInt(String.valueOf(u.get("member_id"))));
        for (String k : new String[] {"company_id", "club_id", "user_type", "stateapproval", "districtapproval"})
            data.put(k, String.valueOf(u.get(k)));
        return new JSONObject().put("result", "success").put("message", "OTP sent")
                .put("userId", String.valueOf(u.get("user_id"))).put("otp", otp).put("userdata", data).toString();
    }

    /** The card of a member: name, id, DOB, role, season, level and contact details. */
    private static String idCard(Map<String, String> p, String file) throws Exception {
        Map<String, Object> u = Backend.store().find("users", "member_id", p.get("member_id"));
        if (u == null)
            return Backend.failure("Member not found");
        String dob = String.valueOf(u.get("dob"));
        if (!dob.isEmpty())
            dob = LocalDate.parse(dob).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        return new JSONObject()
                .put("offic_profile_img", String.valueOf(u.get("profile_img")))
                .put("offic_name", String.valueOf(u.get("name")))
                .put("offic_id", String.valueOf(u.get("member_id")))
                .put("offic_dob", dob)
                .put("sports_season_info", season())
                .put("levelname", String.valueOf(u.get("level")))
                .put("role_name", roleField(String.valueOf(u.get("role_id")), "role_name"))
                .put("offic_cor_addr", String.valueOf(u.get("cor_addr")))
                .put("offic_email", String.valueOf(u.get("email")))
                .put("offic_mobile", String.valueOf(u.get("mobile"))).toString();
    }

    /** A field of a role row, "" for an unknown role. */
    static String roleField(String roleId, String field) {
        Map<String, Object> role = Backend.store().find("roles", "role_id", roleId);
        return role == null ? "" : String.valueOf(role.get(field));
    }

    /** The current season, e.g. "Season 2025-26", starting in the association's season_start_month. */
    static String season() {
        Object start = Backend.store().table("association").get(0).get("season_start_month");
        LocalDate today = LocalDate.now();
        int year = today.getMonthValue() >= Integer.parseInt(String.valueOf(start)) ? today.getYear() : today.getYear() - 1;
        return String.format("Season %d-%02d", year, (year + 1) % 100);
    }
}
