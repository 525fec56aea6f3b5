/*
 * Robolectric tests that sign in as the state admin, open the Master screen from the drawer, and
 * drive its district association, team group, team and ground screens through validation, saving,
 * listing, editing, disabling and deleting. Each test starts the backend and signs in, then works
 * only through the fragment currently shown in `main`. The helpers `open`, `type`, `pick` and
 * `submit` act on that fragment's view, while `row` and `shown` search its RecyclerView for an
 * item. Calls are ordered around `awaitAnswers`, so pending server answers settle before each tap.
 * Toast checks rely on `submit` and `deleteRow` resetting `ShadowToast` first.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.findByText;
import static com.soltara.AppTestSupport.awaitAnswers;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.fragment.Dashboard;
import com.soltara.fragment.GroundRc_;
import com.soltara.fragment.Master;
import com.soltara.fragment.NewDistrictAssociationFragment;
import com.soltara.fragment.NewDistrictAssociationRcFragment;
import com.soltara.fragment.NewGroundFragment;
import com.soltara.fragment.NewTeamFragment;
import com.soltara.fragment.NewTeamGroupFragment;
import com.soltara.fragment.NewTeamGroupRc_Fragment;
import com.soltara.fragment.NewTeamRc;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Master screens of the state admin: district associations, team groups, teams and grounds. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {
    /**
     * `fillClub` types the same mobile number into every one of these fields, so one value fills
     * them all.
     */
    private static final int[] CLUB_FIELDS = {R.id.regno, R.id.regyear, R.id.officeAdd, R.id.pincode,
            R.id.OffInCharName, R.id.OffInCharNameNo, R.id.secretoryName, R.id.secretoryNo, R.id.Phoneno,
            R.id.loginno, R.id.regnoprefix, R.id.Bankname, R.id.branch, R.id.BankAcName, R.id.BankAcNo,
            R.id.IFSC, R.id.PANNo, R.id.Aadhar, R.id.GST};

    /**
     * The activity returned by the sign-in; every helper reaches the shown screen through
     * `current(main)`.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The backend is started before signing in, and each test then begins from the screen the
        // sign-in leads to.
        AppTestSupport.startBackend();
        main = AppTestSupport.signInAs("9000000001");
        toMaster();
    }

    /** Opens Master from the drawer, once the answers to the shown screen's requests are in. */
    private void toMaster() {
        // Pending answers are drained first, and then the Master item is polled for up to 10000
        // ms, because it may not be visible the moment the screen appears.
        awaitAnswers();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(waitUntil(() -> menu.findItem(R.id.Master).isVisible(), 10000));
        // The activity's drawer listener is called directly instead of tapping the drawer item.
        main.onNavigationItemSelected(menu.findItem(R.id.Master));
        assertTrue(current(main) instanceof Master);
    }

    @Test
    public void districtAssociationsAreAddedWithALogoListedAndEdited() throws Exception {
        // The first submit has no country chosen, so the expected toast is the country prompt
        // rather than a save.
        View form = open(R.id.District, NewDistrictAssociationFragment.class);
        fillClub(form, "West District Association", "9200000001");
        type(form, R.id.Email, "west@district.example");
        pick(form, R.id.State, "Maharashtra");
        pick(form, R.id.city, "Nagpur");
        submit(form);
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.selectCount, "India");
        // A three-byte temp file stands in for the picked logo; the document picker intent is
        // captured and answered with `RESULT_OK` and the file's Uri.
        File logo = File.createTempFile("west", ".png");
        Files.write(logo.toPath(), new byte[] {1, 2, 3});
        form.findViewById(R.id.distlogo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        assertEquals(logo.getName(), text(form, R.id.iamgename));
        submit(form);
        // With a logo attached, the save ends on the association list and the latest toast is the
        // upload's, not the save's.
        assertTrue(waitUntil(() -> current(main) instanceof NewDistrictAssociationRcFragment, 10000));
        assertEquals("Logo uploaded", ShadowToast.getTextOfLatestToast());

        form = open(R.id.District, NewDistrictAssociationFragment.class);
        fillClub(form, "East District Association", "9200000002");
        type(form, R.id.Email, "east@district.example");
        pick(form, R.id.selectCount, "India");
        pick(form, R.id.State, "Karnataka");
        pick(form, R.id.city, "Mysuru");
        submit(form);
        // Without a logo, the save toast "Data added Successful." is the one awaited.
        assertTrue(waitUntil(() -> "Data added Successful.".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // `listRow` returns to Master and opens the list, so both saved associations must appear
        // in one freshly loaded list.
        View row = listRow(R.id.DisAssolist, "East District Association");
        assertNotNull(listRow(R.id.DisAssolist, "West District Association"));
        assertEquals("Email: east@district.example", text(row, R.id.email));
        row.findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The edit form fills its spinners after loading, so the test waits for the saved city
        // before reading the name and state.
        assertTrue(waitUntil(() -> "Mysuru".equals(selected(edit, R.id.city)), 10000));
        assertEquals("East District Association", text(edit, R.id.name));
        assertEquals("Karnataka", selected(edit, R.id.State));
        type(edit, R.id.OffInCharName, "Kiran Rao");
        // Ticking `disckb` disables the association, which the list later reports as "Status:
        // Disabled".
        edit.findViewById(R.id.disckb).performClick();
        submit(edit);
        assertTrue(waitUntil(() -> "Data added Successful.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        row = listRow(R.id.DisAssolist, "East District Association");
        assertEquals("In charge: Kiran Rao", text(row, R.id.incharge));
        assertEquals("Status: Disabled", text(row, R.id.status));
    }

    @Test
    public void teamGroupsAreAddedListedAndEdited() {
        // An empty max age yields the fill-all toast and leaves the group form open, so the same
        // view is completed and submitted again.
        saveGroup("Under 13", "9", "");
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof NewTeamGroupFragment);
        type(current(main).getView(), R.id.MaxAge, "13");
        submit(current(main).getView());
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamGroupRc_Fragment, 10000));
        toMaster();
        saveGroup("Under 23", "18", "23");
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamGroupRc_Fragment, 10000));

        assertEquals("Max age: 13", text(row("Under 13"), R.id.maxage));
        row("Under 23").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The edit form's fields arrive asynchronously; the saved min age of 18 shows that the
        // record has loaded.
        assertTrue(waitUntil(() -> text(edit, R.id.MinAge).equals("18"), 10000));
        type(edit, R.id.MinAge, "17");
        submit(edit);
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamGroupRc_Fragment, 10000));
        assertEquals("Min age: 17", text(row("Under 23"), R.id.minage));
        assertEquals("Status: Active", text(row("Under 23"), R.id.status));
    }

    @Test
    public void teamsAreAddedWithTheirAssociationAndGroupListedAndEdited() {
        View form = open(R.id.Team, NewTeamFragment.class);
        type(form, R.id.teamName, "North Colts");
        type(form, R.id.teamShort, "NC");
        // Only the association is chosen here, so the missing team group triggers the fill-all
        // toast.
        pick(form, R.id.TeamParent, "North District Association");
        submit(form);
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.teamGroup, "Senior");
        submit(form);
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamRc, 10000));

        toMaster();
        form = open(R.id.Team, NewTeamFragment.class);
        type(form, R.id.teamName, "South Colts");
        type(form, R.id.teamShort, "SC");
        pick(form, R.id.TeamParent, "South District Association");
        pick(form, R.id.teamGroup, "Senior");
        submit(form);
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamRc, 10000));

        assertEquals("Team group: Senior", text(row("South Colts"), R.id.teamgroup));
        row("North Colts").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // Both spinners must show the saved team's values before the association is changed.
        assertTrue(waitUntil(() -> "Senior".equals(selected(edit, R.id.teamGroup))
                && "North District Association".equals(selected(edit, R.id.TeamParent)), 10000));
        assertEquals("NC", text(edit, R.id.teamShort));
        // Any requests started by the loaded selections are answered before the association is
        // changed.
        awaitAnswers();
        pick(edit, R.id.TeamParent, "South District Association");
        submit(edit);
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamRc, 10000));
        assertEquals("Association: South District Association", text(row("North Colts"), R.id.clubname));
    }

    @Test
    public void groundsAreAddedWithTheirPlaceListedAndEdited() {
        View form = open(R.id.Ground, NewGroundFragment.class);
        // A null city leaves the city unpicked, which gives the fill-all toast; picking Pune then
        // lets the same form save.
        fillGround(form, "Riverside Ground", "4000", "Maharashtra", null);
        submit(form);
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.city, "Pune");
        submit(form);
        assertTrue(waitUntil(() -> current(main) instanceof GroundRc_, 10000));

        toMaster();
        // `fillGround` sets the address to the name plus " address", which the edit form is later
        // checked against.
        fillGround(open(R.id.Ground, NewGroundFragment.class), "Lakeside Ground", "2500", "Karnataka", "Bengaluru");
        submit(current(main).getView());
        assertTrue(waitUntil(() -> current(main) instanceof GroundRc_, 10000));

        assertEquals("Charge: 2500", text(row("Lakeside Ground"), R.id.charge));
        row("Riverside Ground").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        assertTrue(waitUntil(() -> "Pune".equals(selected(edit, R.id.city)), 10000));
        awaitAnswers();
        assertEquals("Maharashtra", selected(edit, R.id.State));
        assertEquals("Riverside Ground address", text(edit, R.id.GroundAdd));
        type(edit, R.id.charge, "4500");
        submit(edit);
        assertTrue(waitUntil(() -> current(main) instanceof GroundRc_, 10000));
        assertEquals("Charge: 4500", text(row("Riverside Ground"), R.id.charge));
    }

    @Test
    public void aNameTakenByAnotherTeamGroupIsRefusedWithTheServersMessage() {
        saveGroup("Under 19", "14", "19");
        // A group named "Under 19" is expected to exist already; the server's refusal is shown
        // verbatim as the toast and the form stays open.
        assertTrue(waitUntil(() -> "\"Under 19\" already exists".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(current(main) instanceof NewTeamGroupFragment);
    }

    @Test
    public void aDisabledTeamGroupIsNotOfferedToTeamsUntilItIsUnticked() {
        saveGroup("Veterans", "40", "60");
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamGroupRc_Fragment, 10000));
        // `setDisabled` returns the tick found before the change, so false means Veterans was
        // saved enabled.
        assertFalse(setDisabled("Veterans", true));
        toMaster();
        View team = open(R.id.Team, NewTeamFragment.class);
        // Waiting for "Under 16" ensures the group spinner has loaded before the absence of
        // Veterans (-1) is asserted.
        assertTrue(waitUntil(() -> indexOf(team, R.id.teamGroup, "Under 16") > 0, 10000));
        assertEquals(-1, indexOf(team, R.id.teamGroup, "Veterans"));

        toMaster();
        open(R.id.Showlist, NewTeamGroupRc_Fragment.class);
        // Unticking returns true, the disabled tick set earlier in this test.
        assertTrue(setDisabled("Veterans", false));
        assertEquals("Status: Active", text(row("Veterans"), R.id.status));
    }

    @Test
    public void deleteRemovesAnUnusedGroundButNotATeamGroupThatTeamsUse() {
        fillGround(open(R.id.Ground, NewGroundFragment.class), "Old Ground", "100", "Karnataka", "Mysuru");
        submit(current(main).getView());
        assertTrue(waitUntil(() -> current(main) instanceof GroundRc_, 10000));
        deleteRow("Old Ground");
        assertTrue(waitUntil(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Waiting for another ground first ensures the list has reloaded, so the null check is not
        // made against an empty list.
        row("Main Stadium");
        assertNull(shown("Old Ground"));

        toMaster();
        open(R.id.Showlist, NewTeamGroupRc_Fragment.class);
        // "Under 16" is used by teams, so after the confirmed delete no toast is expected and the
        // group is still listed.
        deleteRow("Under 16");
        toMaster();
        // `deleteRow` reset the toasts, so null means the refused delete showed no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        open(R.id.Showlist, NewTeamGroupRc_Fragment.class);
        row("Under 16");
    }

    @Test
    public void aTeamFormLeftBeforeItsListsComeClosesQuietly() {
        open(R.id.Team, NewTeamFragment.class);
        // Back is pressed before the form's lists arrive; the late answers are then delivered, and
        // the Dashboard must still be shown.
        main.onBackPressed();
        awaitAnswers();
        assertTrue(current(main) instanceof Dashboard);
    }

    @Test
    public void aListOpenedAgainStartsNoNewRequestThreads() {
        open(R.id.Showlist, NewTeamGroupRc_Fragment.class);
        row("Under 16");
        awaitAnswers();
        // Threads are counted after the first load has settled; reopening the list must not raise
        // the count.
        int threads = AppTestSupport.requestThreads();
        toMaster();
        open(R.id.Showlist, NewTeamGroupRc_Fragment.class);
        row("Under 16");
        awaitAnswers();
        assertTrue(AppTestSupport.requestThreads() <= threads);
    }

    /** Ticks or unticks Disable of a listed team group in its edit form; returns the restored tick. */
    private boolean setDisabled(String group, boolean disabled) {
        row(group).findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        assertTrue(waitUntil(() -> text(edit, R.id.TeamGroup).equals(group), 10000));
        // The previous tick is kept so that the box is clicked only when it differs from the
        // wanted state.
        boolean was = ((CheckBox) edit.findViewById(R.id.groupckb)).isChecked();
        if (was != disabled) {
            edit.findViewById(R.id.groupckb).performClick();
        }
        submit(edit);
        assertTrue(waitUntil(() -> current(main) instanceof NewTeamGroupRc_Fragment, 10000));
        // The list row must reflect the new state after the save; "Disabled" or "Active" is chosen
        // from `disabled`.
        assertEquals(disabled ? "Status: Disabled" : "Status: Active", text(row(group), R.id.status));
        return was;
    }

    private void saveGroup(String name, String min, String max) {
        View form = open(R.id.Group, NewTeamGroupFragment.class);
        type(form, R.id.TeamGroup, name);
        type(form, R.id.MinAge, min);
        type(form, R.id.MaxAge, max);
        submit(form);
    }

    /**
     * The name is typed separately; every field in `CLUB_FIELDS` then receives `mobile`.
     */
    private void fillClub(View form, String name, String mobile) {
        type(form, R.id.name, name);
        for (int id : CLUB_FIELDS) {
            type(form, id, mobile);
        }
    }

    /**
     * Country is always India; the city is picked only when it is not null, so callers can leave
     * it unpicked to test validation.
     */
    private void fillGround(View form, String name, String charge, String state, String city) {
        type(form, R.id.GroundName, name);
        type(form, R.id.GroundAdd, name + " address");
        type(form, R.id.mob, "9300000001");
        type(form, R.id.charge, charge);
        pick(form, R.id.selectCount, "India");
        pick(form, R.id.State, state);
        if (city != null) {
            pick(form, R.id.city, city);
        }
    }

    private void deleteRow(String text) {
        ShadowToast.reset();
        row(text).findViewById(R.id.delete).performClick();
        // The latest alert dialog is taken as the delete confirmation, and its positive button
        // confirms it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a Master icon and returns the view of the screen it opens. */
    private View open(int icon, Class<? extends Fragment> screen) {
        awaitAnswers();
        // Master is reopened only when another screen is shown, so repeated calls from Master add
        // no navigation.
        if (!(current(main) instanceof Master)) {
            toMaster();
        }
        current(main).getView().findViewById(icon).performClick();
        // `listRow` passes `Fragment.class`, so any screen is accepted there.
        assertTrue(screen.isInstance(current(main)));
        return current(main).getView();
    }

    /** Opens a list from the Master screen and returns the row showing the text once loaded. */
    private View listRow(int icon, String text) {
        toMaster();
        open(icon, Fragment.class);
        return row(text);
    }

    /** The row of the shown list that shows the text, once the list has loaded. */
    private View row(String text) {
        // The text is the failure message, so a timeout names the row that never appeared.
        assertTrue(text, waitUntil(() -> shown(text) != null, 10000));
        return shown(text);
    }

    /** The bound row of the shown list that shows the text, or null. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private View shown(String text) {
        // Rows are not read from laid-out children; each position is bound into a fresh holder, so
        // items are found whether or not they are on screen. The first matching item is returned,
        // and null is returned when there is no adapter or no item matches.
        RecyclerView.Adapter adapter = ((RecyclerView) current(main).getView().findViewById(R.id.recycle)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(
                    (RecyclerView) current(main).getView().findViewById(R.id.recycle), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (findByText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Chooses the spinner item with the text once the list has come from the server. */
    private static void pick(View form, int id, String text) {
        // Only an index above 0 counts, so a match at position 0 keeps the wait going; for items
        // ["A", "India"], picking "India" gets index 1.
        assertTrue(text, waitUntil(() -> indexOf(form, id, text) > 0, 10000));
        ((Spinner) form.findViewById(id)).setSelection(indexOf(form, id, text), false);
        awaitAnswers();
        assertEquals(text, selected(form, id));
    }

    private static int indexOf(View form, int id, String text) {
        Spinner spinner = form.findViewById(id);
        // Items are compared to the text with `equals`, so only string items with exactly that
        // text match.
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    private static String selected(View form, int id) {
        Object item = ((Spinner) form.findViewById(id)).getSelectedItem();
        // Null is returned when no item is selected, which the `waitUntil` comparisons treat as
        // not yet loaded.
        return item == null ? null : item.toString();
    }

    /** Taps Submit once the form's lists have settled (as a user who has filled it in would). */
    private static void submit(View form) {
        // Pending answers are drained, then the toast is reset before the tap, so the latest toast
        // afterwards comes from this submit or what it started.
        awaitAnswers();
        ShadowToast.reset();
        form.findViewById(R.id.submit).performClick();
    }


    /**
     * The text is set directly without waiting; only spinners depend on server answers.
     */
    private static void type(View form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }
}
