/*
 * Drives the inventory master screen end to end against the test backend. It covers adding and
 * editing categories and makes, receiving stock, issuing stock and the stock report with its
 * filter and CSV export. Every test signs in as the same admin account in setUp and starts on the
 * inventory master fragment. The helpers navigate by clicking tiles on the shown fragment and fill
 * spinners through select. They find list rows by binding holders from each list's own adapter.
 * The backend keeps data between tests, so each test adds its own names suffixed with tag.
 * Server-side refusals are checked through the toast text.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.findByText;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.fragment.Fragment_Add_Stock;
import com.soltara.fragment.Fragment_Inventory_Addstock_RC;
import com.soltara.fragment.Fragment_activity_issue_stock;
import com.soltara.fragment.Fragment_equipment_category;
import com.soltara.fragment.Inventory_masterFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The inventory: categories and makes, stock received and issued, and the stock report with its export. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    /** Makes this test's names unique, as the backend keeps the data of every test of the run. */
    private final String tag = Long.toString(System.nanoTime() % 100000000L, 36);
    /**
     * The activity signed in by setUp and shared by every helper; each helper reads its current
     * fragment through current(main).
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test starts from the inventory master fragment, so the helpers can assume its tiles
        // are on screen.
        AppTestSupport.startBackend();
        main = AppTestSupport.signInAs("9000000001");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The inventory item only appears once the account's role access has loaded, so it is
        // waited for before being selected.
        assertTrue(waitUntil(() -> menu.findItem(R.id.Inventrymaster).isVisible(), 10000));
        main.onNavigationItemSelected(menu.findItem(R.id.Inventrymaster));
        assertTrue(current(main) instanceof Inventory_masterFragment);
    }

    @Test
    public void categoriesAreAddedListedAndEdited() {
        // Submitting the empty category form must be refused with the fill-all toast; back then
        // returns to the master screen before the real adds.
        tap(R.id.equipment_category).findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The first category is added active and the second is not, because addCategory clicks the
        // unchecked box only when asked.
        addCategory("Helmet " + tag, true);
        addCategory("Pads " + tag, false);

        tap(R.id.equipment_category_Showlist);
        // The list loads asynchronously; the later of the two adds is waited for before both rows
        // are read.
        assertTrue(waitUntil(() -> row(R.id.recycle_group, "Pads " + tag) != null, 10000));
        assertEquals("Inactive", text(row(R.id.recycle_group, "Pads " + tag), R.id.status));
        assertEquals("Active", text(row(R.id.recycle_group, "Helmet " + tag), R.id.status));

        // Submit pressed before the stored category has arrived is refused, and the form still fills.
        row(R.id.recycle_group, "Helmet " + tag).findViewById(R.id.edit).performClick();
        // Runs the pending fragment transaction so that the edit form's view exists before it is
        // looked up in the main container.
        main.getSupportFragmentManager().executePendingTransactions();
        View form = main.getSupportFragmentManager().findFragmentById(R.id.MainFrameContainer).getView();
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        CheckBox active = form.findViewById(R.id.equi_cate_chk);
        // The checked box shows the stored active state has arrived; the name is read only after
        // that.
        assertTrue(waitUntil(active::isChecked, 10000));
        assertEquals("Helmet " + tag, text(form, R.id.equipment_category));
        ((EditText) form.findViewById(R.id.equipment_category)).setText("Helmet XL " + tag);
        // Clicking the checked box turns it off, so the renamed category is saved as inactive.
        active.performClick();
        form.findViewById(R.id.submit).performClick();
        // A successful save returns to the master screen, which is the signal the request
        // finished.
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));

        tap(R.id.equipment_category_Showlist);
        assertTrue(waitUntil(() -> row(R.id.recycle_group, "Helmet XL " + tag) != null, 10000));
        assertEquals("Inactive", text(row(R.id.recycle_group, "Helmet XL " + tag), R.id.status));
        // The old name must be gone, which shows the edit changed the row instead of adding a
        // second one.
        assertNull(row(R.id.recycle_group, "Helmet " + tag));
    }

    @Test
    public void makesAreAddedListedAndEdited() {
        // Same empty-form check as for categories, on the make form.
        tap(R.id.equipment_make).findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // addMake always clicks the active box, so both makes are saved as active.
        addMake("Oak " + tag);
        addMake("Pine " + tag);

        tap(R.id.equipment_make_Showlist);
        assertTrue(waitUntil(() -> row(R.id.recycle_group, "Pine " + tag) != null, 10000));
        assertEquals("Active", text(row(R.id.recycle_group, "Oak " + tag), R.id.status));
        // The edit form fills asynchronously, but the active box is read right after the name, on
        // the assumption that both arrive together.
        row(R.id.recycle_group, "Pine " + tag).findViewById(R.id.edit).performClick();
        View form = current(main).getView();
        assertTrue(waitUntil(() -> text(form, R.id.equipment_make).equals("Pine " + tag), 10000));
        assertTrue(((CheckBox) form.findViewById(R.id.equi_make_chk)).isChecked());
        ((EditText) form.findViewById(R.id.equipment_make)).setText("Pine Pro " + tag);
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));

        tap(R.id.equipment_make_Showlist);
        assertTrue(waitUntil(() -> row(R.id.recycle_group, "Pine Pro " + tag) != null, 10000));
        // The old name must be gone, which shows the edit changed the row instead of adding a
        // second one.
        assertNull(row(R.id.recycle_group, "Pine " + tag));
    }

    @Test
    public void stockReceivedIsSavedListedAndEdited() {
        // A fresh active category and make give the stock form options that no other test touches.
        addCategory("Stumps " + tag, true);
        addMake("Ash " + tag);
        View form = stockForm(R.id.add_stock);
        form.findViewById(R.id.date).performClick();
        // Opening the date field shows a date picker whose latest selectable date must not be
        // after the current time; it is dismissed without choosing.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("no date after today", picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.dismiss();
        ((EditText) form.findViewById(R.id.mob)).setText("3");
        // the price is typed a key at a time, its point first
        ((EditText) form.findViewById(R.id.pricePerUnit)).setText(".");
        ((EditText) form.findViewById(R.id.pricePerUnit)).setText("12.5");
        ((EditText) form.findViewById(R.id.decription)).setText("Match stumps");
        // Submitting with the spinners still unset must be refused even though the text fields are
        // filled.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        choose(form, "Stumps " + tag, "Ash " + tag, "New");
        // The total is quantity times unit price: 3 × 12.5 = 37.5.
        assertEquals("37.5", text(form, R.id.charge));
        // The voucher number the form proposed is kept to check that the saved row carries the
        // same one.
        String voucher = text(form, R.id.vch_no);
        form.findViewById(R.id.submit).performClick();
        // A successful save moves to the received-stock list; the saved row is then looked for by
        // its description.
        assertTrue(waitUntil(() -> current(main) instanceof Fragment_Inventory_Addstock_RC, 10000));
        assertTrue(waitUntil(() -> row(R.id.recycle, "Match stumps") != null, 10000));
        View saved = row(R.id.recycle, "Match stumps");
        assertEquals(voucher, text(saved, R.id.vch_no));
        assertEquals("Stumps " + tag, text(saved, R.id.category));
        assertEquals("New", text(saved, R.id.type));
        main.onBackPressed();
        // A second receipt of the same category and make as Used stock, so the list holds two rows
        // for it.
        receive("Stumps " + tag, "Ash " + tag, "Used", "2", "Spare stumps");
        assertTrue(waitUntil(() -> row(R.id.recycle, "Spare stumps") != null, 10000));

        row(R.id.recycle, "Match stumps").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The edit form loads its stored selection asynchronously; the wait holds until both the
        // category and make spinners show the saved values.
        assertTrue(waitUntil(() -> "Stumps ".concat(tag).equals(((Spinner) edit.findViewById(R.id.Category)).getSelectedItem())
                && "Ash ".concat(tag).equals(((Spinner) edit.findViewById(R.id.Make)).getSelectedItem()), 10000));
        assertEquals("New", ((Spinner) edit.findViewById(R.id.Type)).getSelectedItem());
        assertEquals("3", text(edit, R.id.mob));
        // Lets the spinners report their selection to the form before the quantity changes, so the
        // recomputed total uses the stored price.
        settle();
        ((EditText) edit.findViewById(R.id.mob)).setText("5");
        // Changing the quantity to 5 recomputes the total from the stored price: 5 × 12.5 = 62.5.
        assertEquals("62.5", text(edit, R.id.charge));
        edit.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Fragment_Inventory_Addstock_RC
                && row(R.id.recycle, "Match stumps") != null, 10000));
        // The edited row shows the new quantity of 5 rather than a second row being added.
        assertEquals("5", text(row(R.id.recycle, "Match stumps"), R.id.qty));
    }

    @Test
    public void stockIsIssuedOnlyFromWhatIsInStockAndListedAndEdited() {
        addCategory("Gloves " + tag, true);
        addMake("Elm " + tag);
        // Five New units are received, so the stock for this category and make starts at 5.
        receive("Gloves " + tag, "Elm " + tag, "New", "5", "Gloves in");
        main.onBackPressed();
        // The issue form with the recipient left blank must be refused before anything is sent.
        issue("Gloves " + tag, "Elm " + tag, "New", "2", "");
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        View form = current(main).getView();
        ((EditText) form.findViewById(R.id.issuedto)).setText("Team A " + tag);
        // Issuing 2 with the recipient filled succeeds and leaves 3 in stock.
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));
        // Issuing 4 with 3 left must be refused by the server, and the form stays open.
        issue("Gloves " + tag, "Elm " + tag, "New", "4", "Team B " + tag);
        assertTrue(waitUntil(() -> "Insufficient stock".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(current(main) instanceof Fragment_activity_issue_stock);

        main.onBackPressed();
        tap(R.id.stock_issue_Showlist);
        assertTrue(waitUntil(() -> row(R.id.recycle, "Team A " + tag) != null, 10000));
        View issued = row(R.id.recycle, "Team A " + tag);
        assertEquals("2", text(issued, R.id.qty));
        assertEquals("New", text(issued, R.id.type));
        assertEquals("Gloves " + tag, text(issued, R.id.category));
        // The refused issue must not appear in the issue list.
        assertNull(row(R.id.recycle, "Team B " + tag));
        issued.findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The issue edit form fills its spinners asynchronously, like the stock edit form.
        assertTrue(waitUntil(() -> "Gloves ".concat(tag).equals(((Spinner) edit.findViewById(R.id.Category)).getSelectedItem())
                && "Elm ".concat(tag).equals(((Spinner) edit.findViewById(R.id.Make)).getSelectedItem()), 10000));
        assertEquals("New", ((Spinner) edit.findViewById(R.id.Type)).getSelectedItem());
        assertEquals("Team A " + tag, text(edit, R.id.issuedto));
        settle();
        ((EditText) edit.findViewById(R.id.mob)).setText("5");
        edit.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));
        tap(R.id.stock_issue_Showlist);
        assertTrue(waitUntil(() -> row(R.id.recycle, "Team A " + tag) != null, 10000));
        assertEquals("5", text(row(R.id.recycle, "Team A " + tag), R.id.qty));
    }

    @Test
    public void reportShowsReceivedLessIssuedFiltersAndExports() throws Exception {
        addCategory("Pads " + tag, true);
        addMake("Teak " + tag);
        // Receives 5 New and 2 Used, then issues 1 Used, which sets up the report's arithmetic.
        receive("Pads " + tag, "Teak " + tag, "New", "5", "Pads new");
        main.onBackPressed();
        receive("Pads " + tag, "Teak " + tag, "Used", "2", "Pads used");
        main.onBackPressed();
        issue("Pads " + tag, "Teak " + tag, "Used", "1", "Team C");
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));

        // The report shows per category and make the received quantity less the issued one: New 5,
        // Used 2 − 1 = 1, Total 5 + 1 = 6.
        View report = tap(R.id.inventory_stock_reports);
        assertTrue(waitUntil(() -> row(R.id.recycle_group, "Pads " + tag) != null, 10000));
        View stock = row(R.id.recycle_group, "Pads " + tag);
        assertEquals("Teak " + tag, text(stock, R.id.make));
        assertEquals("5", text(stock, R.id.newstock));
        assertEquals("1", text(stock, R.id.oldstock));
        assertEquals("6", text(stock, R.id.stock_value));
        // Without a filter the report also lists the seeded stock rows, not just this test's.
        assertNotNull(row(R.id.recycle_group, "Red Seam"));

        // The filter button opens the filter panel, whose spinners fill asynchronously.
        report.findViewById(R.id.filtersearch).performClick();
        assertEquals(View.VISIBLE, report.findViewById(R.id.maincardview_layout).getVisibility());
        assertTrue(waitUntil(() -> items(report, R.id.Category).contains("Pads " + tag)
                && items(report, R.id.Make).contains("Teak " + tag), 10000));
        settle();
        // Filtering is refused unless both a category and a make are chosen; neither is chosen
        // here yet.
        report.findViewById(R.id.filter).performClick();
        assertEquals("Please Select Both Category AND Make", ShadowToast.getTextOfLatestToast());
        select(report, R.id.Category, "Pads " + tag);
        select(report, R.id.Make, "Teak " + tag);
        report.findViewById(R.id.filter).performClick();
        // With both chosen, the report is reduced to exactly the one row for that pair.
        assertTrue(waitUntil(() -> ((RecyclerView) report.findViewById(R.id.recycle_group)).getAdapter().getItemCount() == 1, 10000));
        assertNotNull(row(R.id.recycle_group, "Pads " + tag));

        // The export starts an ACTION_VIEW intent whose data string the test opens as a URL and
        // reads in full.
        report.findViewById(R.id.importtoexcel).performClick();
        Intent export = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, export.getAction());
        try (InputStream in = new URL(export.getDataString()).openStream()) {
            String csv = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The CSV has a header, CRLF line ends, and quotes around text columns only; it holds
            // just the filtered row.
            assertEquals("Category,Make,New,Used,Total\r\n\"Pads " + tag + "\",\"Teak " + tag + "\",5,1,6\r\n", csv);
        }
    }

    @Test
    public void serverRefusesDuplicatesUsedVouchersAndEditsBelowWhatWasIssued() {
        // The server refuses the lowercase name although the seeded category is spelled "Bat", so
        // the duplicate check here ignores case.
        View form = tap(R.id.equipment_category);
        ((EditText) form.findViewById(R.id.equipment_category)).setText("bat");
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> "Category already exists".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) form.findViewById(R.id.equipment_category)).setText("Caps " + tag);
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));

        View stock = stockForm(R.id.add_stock);
        // The inactive category saved just above must not be offered as an option in the add-stock
        // form.
        assertFalse("an inactive category is not offered", items(stock, R.id.Category).contains("Caps " + tag));
        choose(stock, "Bat", "Willow Craft", "New");
        ((EditText) stock.findViewById(R.id.vch_no)).setText("1");
        ((EditText) stock.findViewById(R.id.mob)).setText("1");
        ((EditText) stock.findViewById(R.id.pricePerUnit)).setText("900");
        ((EditText) stock.findViewById(R.id.decription)).setText("Bat " + tag);
        stock.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> "Voucher number already used".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(current(main) instanceof Fragment_Add_Stock);

        main.onBackPressed();
        tap(R.id.add_stock_Showlist);
        // The seeded receipt has 24 units; part of them has already been issued.
        assertTrue(waitUntil(() -> row(R.id.recycle, "Season balls") != null, 10000));
        row(R.id.recycle, "Season balls").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The wait holds until the stored quantity and both spinners have loaded, with a position
        // above 0 taken as a real selection.
        assertTrue(waitUntil(() -> text(edit, R.id.mob).equals("24")
                && ((Spinner) edit.findViewById(R.id.Category)).getSelectedItemPosition() > 0
                && ((Spinner) edit.findViewById(R.id.Make)).getSelectedItemPosition() > 0, 10000));
        settle();
        ((EditText) edit.findViewById(R.id.mob)).setText("4");
        edit.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> "Insufficient stock".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Clicks a view of the shown screen and returns the screen it leads to. */
    private View tap(int id) {
        // The clicked view and the returned view belong to different fragments when the click
        // navigates; the second lookup reads whatever fragment is current after the click.
        current(main).getView().findViewById(id).performClick();
        return current(main).getView();
    }

    private void addCategory(String name, boolean active) {
        View form = tap(R.id.equipment_category);
        // The category form is checked by type so that a wrong tile fails here rather than at a
        // later field lookup.
        assertTrue(current(main) instanceof Fragment_equipment_category);
        ((EditText) form.findViewById(R.id.equipment_category)).setText(name);
        // The active box starts unchecked on a new category, so it is clicked only for an active
        // one.
        if (active) {
            form.findViewById(R.id.equi_cate_chk).performClick();
        }
        form.findViewById(R.id.submit).performClick();
        // Returning to the master screen is the sign that the server accepted the category.
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));
    }

    private void addMake(String name) {
        View form = tap(R.id.equipment_make);
        ((EditText) form.findViewById(R.id.equipment_make)).setText(name);
        // Clicked every time, so every make added here is active.
        form.findViewById(R.id.equi_make_chk).performClick();
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Inventory_masterFragment, 10000));
    }

    /** Opens the add-stock or issue form from the menu once its lists and voucher number are in. */
    private View stockForm(int icon) {
        View form = tap(icon);
        // The form counts as ready only with a voucher number and more than one item in the
        // category and make spinners each.
        assertTrue(waitUntil(() -> !text(form, R.id.vch_no).isEmpty() && ((Spinner) form.findViewById(R.id.Category)).getCount() > 1
                && ((Spinner) form.findViewById(R.id.Make)).getCount() > 1, 10000));
        // Lets the spinners settle after loading, so that the selections made next reach the form.
        settle();
        return form;
    }

    /** Receives stock through the add-stock form (from the menu) at 10 a unit; ends on the add-stock list. */
    private void receive(String category, String make, String type, String qty, String description) {
        View form = stockForm(R.id.add_stock);
        choose(form, category, make, type);
        ((EditText) form.findViewById(R.id.mob)).setText(qty);
        ((EditText) form.findViewById(R.id.pricePerUnit)).setText("10");
        ((EditText) form.findViewById(R.id.decription)).setText(description);
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Fragment_Inventory_Addstock_RC, 10000));
    }

    /** Fills and submits the issue form, opened from the menu. */
    private void issue(String category, String make, String type, String qty, String to) {
        View form = stockForm(R.id.stock_issue);
        choose(form, category, make, type);
        ((EditText) form.findViewById(R.id.mob)).setText(qty);
        ((EditText) form.findViewById(R.id.issuedto)).setText(to);
        ((EditText) form.findViewById(R.id.decription)).setText("Issued " + tag);
        // Ends without waiting; each caller checks for itself whether the issue was accepted or
        // refused.
        form.findViewById(R.id.submit).performClick();
    }

    private static void choose(View form, String category, String make, String type) {
        select(form, R.id.Category, category);
        select(form, R.id.Make, make);
        select(form, R.id.Type, type);
    }

    private static void select(View form, int spinner, String item) {
        // Matches the spinner items by equals against the given string, so an item must be the
        // exact text.
        int at = items(form, spinner).indexOf(item);
        if (at < 0) {
            // A missing option fails the test with its name, rather than selecting position −1.
            fail("no " + item);
        }
        ((Spinner) form.findViewById(spinner)).setSelection(at, false);
        settle();
    }

    /** Lets the screen lay out, so that spinners report their selection to the form. */
    private static void settle() {
        // Advances the main looper by 100 ms of simulated time and runs what becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static List<Object> items(View form, int spinner) {
        Spinner s = form.findViewById(spinner);
        List<Object> out = new ArrayList<>();
        // Goes through getItemAtPosition for each index, so the list holds whatever objects the
        // adapter supplies.
        for (int i = 0; i < s.getCount(); i++) {
            out.add(s.getItemAtPosition(i));
        }
        return out;
    }

    /** The row of the shown list holding the text, bound by the list's own adapter, or null. */
    @SuppressWarnings("unchecked")
    private View row(int list, String text) {
        // Reads the list from the current fragment each time, so a row is never taken from a
        // screen that has been replaced.
        RecyclerView view = current(main).getView().findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) view.getAdapter();
        // A missing adapter is treated like an empty list, so the method returns null before the
        // list has loaded.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Binds a fresh holder for each position, which reaches rows not laid out on screen;
            // the returned view is not attached to the list, so clicks on it rely on listeners set
            // while binding.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The first row containing the exact text wins, so row names must be unique, which tag
            // provides.
            if (findByText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }
}
