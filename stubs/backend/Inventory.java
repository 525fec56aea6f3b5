// Part of the stand-in for the app's backend (the real server does not exist). Inventory answers the
// inventory screens (getlist_inventorymaster.php): equipment categories and makes, stock received
// (inventory_receipts) and issued (inventory_issues), and the stock report, which is computed from
// both; exporttoexcel_stockreport.php (a GET) gives the same report as a CSV file.
package backend;

import static backend.Store.text;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class Inventory {

    private static final String SCRIPT = "getlist_inventorymaster.php";
    private static final String CATEGORIES = "inventory_categories", MAKES = "inventory_makes";
    private static final String RECEIPTS = "inventory_receipts", ISSUES = "inventory_issues";

    private Inventory() {
    }

    static void register() {
        master(CATEGORIES, "equ_category", "equipment_category", "Category", "Add_equipment_category",
                "Update_equipment_category", "Fetch_Equipmentcategory_Update",
                "fetch_Inventory_Equipment_Category_List", "get_categoryspinner");
        master(MAKES, "equ_make", "equipment_make", "Make", "Add_equipment_make", "Update_equipment_make",
                "Fetch_Equipmentmake_Update", "fetch_Inventory_Equipment_Make_List", "get_makespinner");
        Backend.on(SCRIPT, "Fetch_VCNNO", (p, f) -> new JSONObject().put("vch_no", nextVoucher(RECEIPTS, "add_stock")).toString());
        Backend.on(SCRIPT, "Fetch_VCNNO_formstockissue", (p, f) -> new JSONObject().put("vch_no", nextVoucher(ISSUES, "issue_stock")).toString());
        Backend.on(SCRIPT, "Add_Stock", (p, f) -> save(p, true, null));
        Backend.on(SCRIPT, "Update_Stock", (p, f) -> save(p, true, p.get("id")));
        Backend.on(SCRIPT, "Add_Stockissue", (p, f) -> save(p, false, null));
        Backend.on(SCRIPT, "Update_Stockissue", (p, f) -> save(p, false, p.get("id")));
        Backend.on(SCRIPT, "FetchAddStockUpdate", (p, f) -> fetch(RECEIPTS, "add_stock", p.get("id")));
        Backend.on(SCRIPT, "FetchStockIssueUpdate", (p, f) -> fetch(ISSUES, "issue_stock", p.get("id")));
        Backend.on(SCRIPT, "fetch_AddStock_List", (p, f) -> list(RECEIPTS, "add_stock"));
        Backend.on(SCRIPT, "fetch_StockIssue_List", (p, f) -> list(ISSUES, "issue_stock"));
        Backend.on(SCRIPT, "fetch_InventoryStock_Reports", (p, f) -> {
            JSONArray out = new JSONArray();
            for (String[] r : report(p))
                out.put(new JSONObject().put("category", r[0]).put("make", r[1]).put("new_stock", r[2])
                        .put("old_stock", r[3]).put("total_stock", r[4]));
            return out.toString();
        });
        Backend.onGet("exporttoexcel_stockreport.php", (p, f) -> {
            StringBuilder csv = new StringBuilder("Category,Make,New,Used,Total\r\n");
            for (String[] r : report(p))
                csv.append('"').append(r[0].replace("\"", "\"\"")).append("\",\"").append(r[1].replace("\"", "\"\""))
                        .append("\",").append(r[2]).append(',').append(r[3]).append(',').append(r[4]).append("\r\n");
            return csv.toString();
        });
    }

    /** The Types of one master table (categories or makes): add, update, fetch, list and spinner. */
    private static void master(String table, String pre, String field, String label, String add, String update,
            String fetch, String list, String spinner) {
        Backend.Handler save = (p, f) -> {
            String name = String.valueOf(p.get(field)).trim(), id = p.get("id");
            boolean isUpdate = update.equals(p.get("Type"));
            if (name.isEmpty() || "null".equals(name))
                return Backend.failure("Please enter the " + label.toLowerCase() + " name");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(pre + "_name", name);
            row.put(pre + "_status", "1".equals(p.get("checkclicked")) ? "1" : "0");
            synchronized (Backend.store()) {
                if (isUpdate && Backend.store().find(table, pre + "_id", id) == null)
                    return Backend.failure(label + " not found");
                for (Map<String, Object> r : Backend.store().findAll(table, "company_id", p.get("company_id")))
                    if (String.valueOf(r.get(pre + "_name")).equalsIgnoreCase(name) && !(isUpdate && String.valueOf(r.get(pre + "_id")).equals(id)))
                        return Backend.failure(label + " already exists");
                if (isUpdate) {
                    Backend.store().update(table, pre + "_id", id, row);
                } else {
                    row.put("company_id", p.get("company_id"));
                    row.put(pre + "_addedby", p.get("user_id"));
                    Backend.store().insert(table, pre + "_id", row);
                }
            }
            return new JSONObject().put("result", "success").put("message", label + " saved").toString();
        };
        Backend.on(SCRIPT, add, save);
        Backend.on(SCRIPT, update, save);
        Backend.on(SCRIPT, fetch, (p, f) -> {
            Map<String, Object> r = Backend.store().find(table, pre + "_id", p.get("id"));
            return r == null ? Backend.failure(label + " not found") : new JSONObject()
                    .put(pre + "_name", text(r, pre + "_name")).put(pre + "_status", text(r, pre + "_status")).toString();
        });
        Backend.on(SCRIPT, list, (p, f) -> {
            JSONArray out = new JSONArray();
            for (Map<String, Object> r : rows(table))
                out.put(new JSONObject().put(pre + "_id", text(r, pre + "_id")).put(pre + "_name", text(r, pre + "_name"))
                        .put(pre + "_status", "1".equals(text(r, pre + "_status")) ? "Active" : "Inactive")
                        .put("company_id", text(r, "company_id")).put(pre + "_addedby", text(r, pre + "_addedby")));
            return out.toString();
        });
        Backend.on(SCRIPT, spinner, (p, f) -> {
            JSONArray out = new JSONArray();
            for (Map<String, Object> r : Backend.store().findAll(table, "company_id", p.get("company_id")))
                if ("1".equals(text(r, pre + "_status")))
                    out.put(new JSONObject().put("id", text(r, pre + "_id")).put("name", text(r, pre + "_name")));
            return out.toString();
        });
    }

    /**
     * Adds (id null) or updates a receipt or an issue. Refused when a field is missing or wrong, when
     * the voucher number is already used in the company, or when afterwards more of some category,
     * make and type would have been issued than received.
     */
    private static String save(Map<String, String> p, boolean receipt, String id) throws Exception {
        String table = receipt ? RECEIPTS : ISSUES, pre = receipt ? "add_stock" : "issue_stock";
        String company = p.get("company_id"), vch = String.valueOf(p.get("vch_no")).trim();
        String type = receipt ? p.get("type") : "1".equals(p.get("typevalue")) ? "New" : "2".equals(p.get("typevalue")) ? "Used" : "";
        String error = vch.isEmpty() || "null".equals(vch) ? "Please enter the voucher number"
                : !isDate(p.get("date1")) ? "Please enter a valid date"
                : find(CATEGORIES, "equ_category", p.get("category"), company) == null ? "Please select a category"
                : find(MAKES, "equ_make", p.get("make"), company) == null ? "Please select a make"
                : !"New".equals(type) && !"Used".equals(type) ? "Please select the type"
                : !p.getOrDefault("mob", "").matches("0*[1-9][0-9]{0,8}") ? "Please enter a valid quantity"
                : receipt && !(isAmount(p.get("pricePerUnit")) && isAmount(p.get("charge"))) ? "Please enter a valid price"
                : !receipt && p.getOrDefault("issuedto", "").trim().isEmpty() ? "Please enter to whom the stock is issued"
                : null;
        if (error != null)
            return Backend.failure(error);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(pre + "_vch_no", vch);
        row.put(pre + "_date", p.get("date1"));
        row.put("equ_category_id", p.get("category"));
        row.put("equ_make_id", p.get("make"));
        row.put(pre + "_qty", String.valueOf(Integer.parseInt(p.get("mob"))));
        row.put(pre + "_type", type);
        if (receipt) {
            row.put("add_stock_price", p.get("pricePerUnit"));
            row.put("add_stock_total", p.get("charge"));
        } else {
            row.put("issue_stock_to", p.get("issuedto").trim());
        }
        row.put(pre + "_descr", p.getOrDefault("decription", ""));
        synchronized (Backend.store()) {
            Map<String, Object> old = id == null ? null : Backend.store().find(table, pre + "_id", id);
            if (id != null && (old == null || !text(old, "company_id").equals(company)))
                return Backend.failure("Record not found");
            List<Map<String, Object>> mine = Backend.store().findAll(table, "company_id", company);
            mine.removeIf(r -> text(r, pre + "_id").equals(id));
            for (Map<String, Object> r : mine)
                if (text(r, pre + "_vch_no").equalsIgnoreCase(vch))
                    return Backend.failure("Voucher number already used");
            mine.add(row);
            List<Map<String, Object>> other = Backend.store().findAll(receipt ? ISSUES : RECEIPTS, "company_id", company);
            for (int left : balances(receipt ? mine : other, receipt ? other : mine).values())
                if (left < 0)
                    return Backend.failure("Insufficient stock");
            if (id != null) {
                Backend.store().update(table, pre + "_id", id, row);
            } else {
                row.put("company_id", company);
                row.put(pre + "_status", "1");
                row.put(pre + "_addedby", p.get("user_id"));
                row.put(pre + "_created_at", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
                Backend.store().insert(table, pre + "_id", row);
            }
        }
        return new JSONObject().put("result", "success").put("message", "Saved").toString();
    }

    /** One receipt or issue for its edit form, with the category and make ids. */
    private static String fetch(String table, String pre, String id) throws Exception {
        Map<String, Object> r = Backend.store().find(table, pre + "_id", id);
        if (r == null)
            return Backend.failure("Record not found");
        JSONObject out = new JSONObject().put("equ_category_id", text(r, "equ_category_id")).put("equ_make_id", text(r, "equ_make_id"));
        for (String k : new String[] {"vch_no", "date", "qty", "type", "price", "total", "to", "descr"})
            if (r.containsKey(pre + "_" + k))
                out.put(pre + "_" + k, text(r, pre + "_" + k));
        return out.toString();
    }

    /** Every receipt or issue, with the category and make names. */
    private static String list(String table, String pre) throws Exception {
        JSONArray out = new JSONArray();
        for (Map<String, Object> r : rows(table)) {
            JSONObject o = new JSONObject().put(pre + "_id", text(r, pre + "_id")).put("company_id", text(r, "company_id"))
                    .put("category", name(CATEGORIES, "equ_category", text(r, "equ_category_id")))
                    .put("make", name(MAKES, "equ_make", text(r, "equ_make_id")));
            for (String k : new String[] {"vch_no", "date", "qty", "type", "price", "total", "to", "descr", "status", "addedby", "created_at"})
                if (r.containsKey(pre + "_" + k))
                    o.put(pre + "_" + k, text(r, pre + "_" + k));
            out.put(o);
        }
        return out.toString();
    }

    /**
     * The stock of the company per category and make that has any movement (optionally one category
     * and one make; "", a "Select …" placeholder or no value means all): names, then new, used and
     * total stock, each received less issued, sorted by the names.
     */
    private static List<String[]> report(Map<String, String> p) {
        String company = p.get("company_id"), category = p.get("category"), make = p.get("make");
        Map<String, Integer> left = balances(Backend.store().findAll(RECEIPTS, "company_id", company),
                Backend.store().findAll(ISSUES, "company_id", company));
        Map<String, int[]> byName = new TreeMap<>();
        for (Map.Entry<String, Integer> e : left.entrySet()) {
            String[] k = e.getKey().split("\\|");
            if (!all(category) && !k[0].equals(category) || !all(make) && !k[1].equals(make))
                continue;
            int[] stock = byName.computeIfAbsent(name(CATEGORIES, "equ_category", k[0]) + "\u0001" + name(MAKES, "equ_make", k[1]), x -> new int[2]);
            stock["New".equals(k[2]) ? 0 : 1] += e.getValue();
        }
        List<String[]> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byName.entrySet()) {
            int[] s = e.getValue();
            String[] names = e.getKey().split("\u0001", 2);
            out.add(new String[] {names[0], names[1], String.valueOf(s[0]), String.valueOf(s[1]), String.valueOf(s[0] + s[1])});
        }
        return out;
    }

    /** Received less issued per "category id|make id|New or Used". */
    private static Map<String, Integer> balances(List<Map<String, Object>> receipts, List<Map<String, Object>> issues) {
        Map<String, Integer> left = new HashMap<>();
        for (Map<String, Object> r : receipts)
            left.merge(text(r, "equ_category_id") + "|" + text(r, "equ_make_id") + "|" + text(r, "add_stock_type"),
                    Integer.parseInt(text(r, "add_stock_qty")), Integer::sum);
        for (Map<String, Object> r : issues)
            left.merge(text(r, "equ_category_id") + "|" + text(r, "equ_make_id") + "|" + text(r, "issue_stock_type"),
                    -Integer.parseInt(text(r, "issue_stock_qty")), Integer::sum);
        return left;
    }

    /** One more than the largest numeric voucher number of the table. */
    private static String nextVoucher(String table, String pre) {
        long max = 0;
        for (Map<String, Object> r : rows(table))
            if (text(r, pre + "_vch_no").matches("[0-9]{1,15}"))
                max = Math.max(max, Long.parseLong(text(r, pre + "_vch_no")));
        return String.valueOf(max + 1);
    }

    private static Map<String, Object> find(String table, String pre, String id, String company) {
        Map<String, Object> r = Backend.store().find(table, pre + "_id", id);
        return r != null && text(r, "company_id").equals(company) ? r : null;
    }

    private static String name(String table, String pre, String id) {
        Map<String, Object> r = Backend.store().find(table, pre + "_id", id);
        return r == null ? "" : text(r, pre + "_name");
    }

    private static List<Map<String, Object>> rows(String table) {
        synchronized (Backend.store()) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : Backend.store().table(table))
                out.add(new LinkedHashMap<>(r));
            return out;
        }
    }

    private static boolean all(String filter) {
        return filter == null || filter.isEmpty() || filter.startsWith("Select");
    }

    private static boolean isDate(String s) {
        try {
            LocalDate.parse(String.valueOf(s));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isAmount(String s) {
        return s != null && s.matches("[0-9]{1,9}(\\.[0-9]*)?");
    }
}
