// Part of the stand-in for the app's backend (the real server does not exist). Store keeps the
// backend's data in memory for the run: named tables as lists of rows (maps), seeded from seed.json.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    /** A value as text: "" for none. */
    public static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A row's value as text: "" for none. */
    public static String text(Map<String, Object> row, String key) {
        return text(row.get(key));
    }

    /** Reads a JSON object of tables, each an array of row objects. */
    static Store load(Path seed) throws IOException, JSONException {
        Store s = new Store();
        JSONObject json = new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        for (String name : json.keySet()) {
            JSONArray rows = json.getJSONArray(name);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Map<String, Object> copy = new LinkedHashMap<>();
                for (String key : row.keySet())
                    copy.put(key, row.get(key));
                s.table(name).add(copy);
            }
        }
        return s;
    }

    /** The rows of a table (created empty on first use). Lock the Store while iterating it. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Copies of the rows whose key has the given value (compared as text). */
    public synchronized List<Map<String, Object>> findAll(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table))
            if (String.valueOf(row.get(key)).equals(String.valueOf(value)))
                out.add(new LinkedHashMap<>(row));
        return out;
    }

    /** Copies of the rows of the company (all rows when none is given); rows without a company are everyone's. */
    public synchronized List<Map<String, Object>> ofCompany(String table, String company) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table))
            if (company.isEmpty() || company.equals("0") || text(row.get("company_id")).isEmpty() || company.equals(text(row.get("company_id"))))
                out.add(new LinkedHashMap<>(row));
        return out;
    }

    /** A copy of the first row whose key has the given value, or null. */
    public synchronized Map<String, Object> find(String table, String key, Object value) {
        List<Map<String, Object>> rows = findAll(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest number under idKey in the table (1 for an empty table). */
    public synchronized int nextId(String table, String idKey) {
        int max = 0;
        for (Map<String, Object> row : table(table))
            try {
                max = Math.max(max, Integer.parseInt(String.valueOf(row.get(idKey))));
            } catch (NumberFormatException ignored) {
                // a row without a numeric id does not count
            }
        return max + 1;
    }

    /** Adds a row, giving it the next id under idKey if it has none; returns a copy. */
    public synchronized Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        r.putIfAbsent(idKey, nextId(table, idKey));
        table(table).add(r);
        return new LinkedHashMap<>(r);
    }

    /** Puts the changes into every row whose key has the given value; returns how many changed. */
    public synchronized int update(String table, String key, Object value, Map<String, Object> changes) {
        int n = 0;
        for (Map<String, Object> row : table(table))
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                row.putAll(changes);
                n++;
            }
        return n;
    }
}
