/*
 * Robolectric tests for the player screens: self sign-up with OTP and documents, editing one's own
 * profile, the admin's add, view and edit form, the searchable paged list with filter, delete and
 * export, and the two-level approval in which the district account decides before the state
 * account. The tests drive the app through its views and wait on toasts, spinner counts and
 * adapter counts. save and post call the backend directly to create many players in bulk and to
 * check rules that the screens never reach. Navigation helpers such as openHub, search, unapproved
 * and decide assert which fragment is current, so a test on the wrong screen fails early. Rows are
 * read through row, which scrolls the real RecyclerView until the bound holder exists.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.signInAs;
import static com.soltara.AppTestSupport.awaitAnswers;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.Utils.Session;
import com.soltara.fragment.PlayerRegistrationListFragment;
import com.soltara.fragment.UnapprovedPlayerList;
import com.soltara.fragment.player_registration_fragment;
import com.soltara.fragment.sign_up_as_officials_listpage;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Players: self sign-up, own profile, the admin's form, the player list and the two-level approval. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * Mobile numbers used to sign in as the admin and the district approver.
     */
    private static final String ADMIN = "9000000001", DISTRICT = "9000000011";

    @Before
    public void setUp() {
        // Runs before every test, so each test's requests have a backend to answer them.
        AppTestSupport.startBackend();
    }

    @Test
    public void playerSignsUpWithOtpAndDocumentsAndThenSignsIn() throws Exception {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        // Tapping Register loads a company id asynchronously, so the test waits until the session
        // holds one before choosing a sign-up path.
        assertTrue(waitUntil(() -> !Session.GetPreference(login, "company_id", "").isEmpty(), 10000));
        loginScreen(login).getView().findViewById(R.id.player).performClick();
        View form = formOf(loginScreen(login));
        fill(form, "Kiran Signup", "9300000001", "kiran@player.example", "12/05/2008");
        form.findViewById(R.id.btnplayerinfo_next).performClick();
        // The age group and district spinners are still unset, so the first Next is refused.
        assertEquals("Enter All Fields", ShadowToast.getTextOfLatestToast());
        select(form, R.id.playeragegroup, 1);
        select(form, R.id.playerdistrict, 1);
        form.findViewById(R.id.btnplayerinfo_next).performClick();
        assertTrue(waitUntil(() -> form.findViewById(R.id.playerotp_section).getVisibility() == View.VISIBLE, 10000));
        ((EditText) form.findViewById(R.id.playerotp)).setText("0");
        form.findViewById(R.id.btnplayerotp_verify).performClick();
        assertEquals("Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        // The OTP the form generated is read from its private field so that the right one can be
        // typed.
        Field otp = player_registration_fragment.class.getDeclaredField("generatedOtp");
        otp.setAccessible(true);
        ((EditText) form.findViewById(R.id.playerotp)).setText((String) otp.get(loginScreen(login)));
        form.findViewById(R.id.btnplayerotp_verify).performClick();
        assertTrue(waitUntil(() -> form.findViewById(R.id.playerdoc_section).getVisibility() == View.VISIBLE, 10000));

        ViewGroup docs = form.findViewById(R.id.playerdoc_layout);
        // Only the first two document rows are filled; each choose click starts a picker request,
        // which is answered with a temporary file holding just a PNG signature.
        for (int i = 0; i < 2; i++) {
            docs.getChildAt(i).findViewById(R.id.playerdoc_choose).performClick();
            File doc = File.createTempFile("document" + i, ".png");
            Files.write(doc.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        }
        // Next uploads each chosen document, so exactly two new toasts are expected, the last of
        // them Document uploaded.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btnplayerdoc_next).performClick();
        assertTrue(waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 10000));
        assertEquals("Document uploaded", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btnplayersubmit).performClick();
        // Submitting shows the sign-in toast and puts the login fragment back into the container.
        assertEquals("Registration successfully, please Sign In", ShadowToast.getTextOfLatestToast());
        assertTrue(loginScreen(login) instanceof com.soltara.fragment.Login);

        MainActivity main = signInAs("9300000001");
        // The new account signs in with the stored role_id of 2.
        assertEquals("2", Session.GetPreference(main, "role_id", ""));
        View profile = openOwnProfile(main);
        assertTrue(waitUntil(() -> "Kiran Signup".equals(text(profile, R.id.playername)), 10000));
        ViewGroup stored = profile.findViewById(R.id.playerdoc_layout);
        // The two uploaded rows show their view button, while the third, which got no file, keeps
        // it hidden.
        for (int i = 0; i < 3; i++)
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, stored.getChildAt(i).findViewById(R.id.playerdoc_view).getVisibility());
    }

    @Test
    public void playerEditsTheirOwnProfile() {
        MainActivity main = signInAs("9000000002");
        View form = openOwnProfile(main);
        assertTrue(waitUntil(() -> "Ravi Player".equals(text(form, R.id.playername)), 10000));
        ((EditText) form.findViewById(R.id.playername)).setText("");
        form.findViewById(R.id.btnplayerinfo_next).performClick();
        assertEquals("Enter All Fields", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.playername)).setText("Ravi Player");
        // Position 2 of each spinner is chosen, and its text is kept for the check after reload.
        String group = select(form, R.id.playeragegroup, 2), team = select(form, R.id.playerteam, 2);
        String season = select(form, R.id.playersession, 2);
        saveForm(form, "Information Saved Successfully");

        View again = openOwnProfile(main);
        // All four spinners are compared in one joined string; the district value comes from the
        // player's existing data and is not chosen here.
        assertTrue(waitUntil(() -> (group + team + season + "North District Association").equals(selected(again, R.id.playeragegroup)
                + selected(again, R.id.playerteam) + selected(again, R.id.playersession) + selected(again, R.id.playerdistrict)), 10000));
    }

    @Test
    public void adminAddsViewsAndEditsPlayers() {
        MainActivity main = signInAs(ADMIN);
        // Both players are first typed with the first mobile; for Bala it is already taken by
        // Asha, so Next is refused before the number is corrected.
        for (String[] player : new String[][] {{"Asha Added", "9400000001"}, {"Bala Added", "9400000002"}}) {
            openHub(main).findViewById(R.id.playeradd).performClick();
            View form = formOf(current(main));
            fill(form, player[0], "9400000001", "added@player.example", "03/02/2007");
            select(form, R.id.playeragegroup, 1);
            if (player[1].equals("9400000002")) {
                form.findViewById(R.id.btnplayerinfo_next).performClick();
                assertTrue(waitUntil(() -> "Mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()), 10000));
                ((EditText) form.findViewById(R.id.playermobile)).setText(player[1]);
            }
            saveForm(form, "Information Saved Successfully");
        }
        RecyclerView list = search(openHub(main), main, "Added", 2);
        // Search results list the newest player first, so Bala comes before Asha.
        assertEquals("Bala Added", rowText(list, 0, R.id.personname));
        row(list, 1).findViewById(R.id.viewdata).performClick();
        View view = formOf(current(main));
        assertTrue(waitUntil(() -> "Asha Added".equals(text(view, R.id.playername)), 10000));
        assertFalse(view.findViewById(R.id.playername).isEnabled());
        // View mode disables the fields and hides Submit.
        assertEquals(View.GONE, view.findViewById(R.id.btnplayersubmit).getVisibility());
        main.onBackPressed();

        list = search(current(main).getView(), main, "Added", 2);
        row(list, 1).findViewById(R.id.edit).performClick();
        View edit = formOf(current(main));
        assertTrue(waitUntil(() -> "Asha Added".equals(text(edit, R.id.playername)), 10000));
        ((EditText) edit.findViewById(R.id.playername)).setText("Asha Edited Added");
        saveForm(edit, "Information Saved Successfully");
        list = search(current(main).getView(), main, "Added", 2);
        // The edited player keeps position 1 under its new name.
        assertEquals("Asha Edited Added", rowText(list, 1, R.id.personname));
    }

    @Test
    public void adminFiltersPagesDeletesAndExportsTheList() throws Exception {
        // The age groups are fetched from the backend, so the players saved below can use real
        // group ids.
        JSONArray groups = new JSONArray(post("Type", "selectagegroup", "company_id", "1"));
        // Creates 27 players with mobiles from 9500000010 to 9500000036; those where i is
        // divisible by 3 (0, 3, …, 24, nine in all) get the second group and the other 18 get the
        // first.
        for (int i = 0; i < 27; i++)
            save("Pager " + i, "95000000" + (10 + i), groups.getJSONObject(i % 3 == 0 ? 1 : 0).getString("id"), "");
        MainActivity main = signInAs(ADMIN);
        // The first page holds 25 of the 27 matches.
        RecyclerView list = search(openHub(main), main, "Pager", 25);
        scrollToEnd(list);
        // Scrolling to the end loads the remaining 2 rows, and the second wait checks that no more
        // arrive within a second.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 27, 10000));
        assertFalse(waitUntil(() -> list.getAdapter().getItemCount() > 27, 1000));
        scrollToEnd(list);
        scrollToEnd(list);
        // Further scrolling past the last row only shows the all-displayed toast.
        assertEquals("All Records are displayed.", ShadowToast.getTextOfLatestToast());
        assertEquals(27, list.getAdapter().getItemCount());

        View screen = current(main).getView();
        screen.findViewById(R.id.filter).performClick();
        select(screen, R.id.selectagegroup, 2);
        // A lower-case search gives 9 rows, the nine players with the second age group, so the
        // search ignores case.
        RecyclerView filtered = search(screen, main, "pager", 9);
        screen.findViewById(R.id.importtoexcel).performClick();
        Intent export = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, export.getAction());
        // The export link is fetched, and its CRLF-separated lines number 10: a header plus the 9
        // filtered rows.
        String[] lines = get(export.getDataString()).split("\r\n");
        assertEquals(10, lines.length);
        // The newest filtered player, Pager 24, comes first, with mobile 9500000034 (10 + 24).
        assertTrue(lines[1].startsWith("\"Pager 24\",\"9500000034\""));

        row(filtered, 0).findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete toast text is compared exactly as the app shows it, spaces included.
        assertTrue(waitUntil(() -> "Record Deleted . ".equals(ShadowToast.getTextOfLatestToast()), 10000));
        search(current(main).getView(), main, "Pager 24", 0);
        assertEquals(View.VISIBLE, current(main).getView().findViewById(R.id.noresult).getVisibility());
        // Names containing Pager 2 are Pager 2 and Pager 20 to 26, eight in all; with Pager 24
        // deleted, 7 remain.
        search(current(main).getView(), main, "Pager 2", 7);
    }

    @Test
    public void districtApprovesFirstThenTheStateApprovesOrRejects() throws Exception {
        // Twenty-six players with no club fill the unapproved list beyond one page.
        for (int i = 0; i < 26; i++)
            save("Queue " + i, "96100000" + (10 + i), "", "");
        // The three approval candidates are saved with club 1, so the district account sees them.
        save("Dev Approve", "9600000001", "", "1");
        save("Esha Approve", "9600000002", "", "1");
        save("Farid Approve", "9600000003", "", "1");
        MainActivity district = signInAs(DISTRICT);
        RecyclerView list = unapproved(district);
        for (String name : new String[] {"Dev Approve", "Esha Approve"})
            list = decide(district, list, name, R.id.playerdistapproval, 1, null);
        // District approval removes Dev and Esha from the district's unapproved list, while Farid
        // stays.
        assertEquals(-1, find(list, "Dev Approve"));
        assertEquals(-1, find(list, "Esha Approve"));
        assertTrue(find(list, "Farid Approve") >= 0);

        MainActivity main = signInAs(ADMIN);
        RecyclerView pending = unapproved(main);
        // The admin's list needs a second page to reach past 25 rows.
        scrollToEnd(pending);
        assertTrue(waitUntil(() -> pending.getAdapter().getItemCount() > 25, 10000));
        row(pending, find(pending, "Farid Approve")).findViewById(R.id.approval).performClick();
        // Farid has no district approval, so the state approval button opens nothing and the list
        // stays current.
        assertTrue(current(main) instanceof UnapprovedPlayerList);
        // a row that showed a player the district approved, reused for one it did not, opens no approval
        int dev = find(pending, "Dev Approve"), farid = find(pending, "Farid Approve");
        // Binds Dev's holder to Farid's position, clicks it, and then binds it back to Dev before
        // deciding.
        RecyclerView.ViewHolder reused = pending.getChildViewHolder(row(pending, dev));
        pending.getAdapter().bindViewHolder(reused, farid);
        reused.itemView.findViewById(R.id.approval).performClick();
        assertTrue(current(main) instanceof UnapprovedPlayerList);
        pending.getAdapter().bindViewHolder(reused, dev);
        list = decide(main, pending, "Dev Approve", R.id.playerstateapproval, 1, null);
        // back from the second page, the list starts again at its first (newest) row
        assertEquals("Farid Approve", rowText(list, 0, R.id.personname));
        // Decision position 2 on the state spinner rejects, and the reason goes into the state
        // reason field.
        list = decide(main, list, "Esha Approve", R.id.playerstateapproval, 2, "Birth certificate unreadable");
        assertEquals(-1, find(list, "Dev Approve"));
        assertEquals(-1, find(list, "Esha Approve"));

        main.onBackPressed();
        RecyclerView all = search(openHub(main), main, "Esha Approve", 1);
        // The rejected player keeps Rejected as its state status in the full list.
        assertEquals("Rejected", rowText(all, 0, R.id.Statestatus));
        row(all, 0).findViewById(R.id.viewdata).performClick();
        View view = formOf(current(main));
        assertTrue(waitUntil(() -> "Birth certificate unreadable".equals(text(view, R.id.playerstatereason)), 10000));
        assertEquals("Rejected", selected(view, R.id.playerstateapproval));
        // Dev, approved at both levels, sees the IdCard menu item after signing in.
        Menu menu = ((NavigationView) signInAs("9600000001").findViewById(R.id.nav_view)).getMenu();
        assertTrue(waitUntil(() -> menu.findItem(R.id.IdCard).isVisible(), 10000));
    }

    @Test
    public void serverRulesOfRegistrationAndApproval() throws Exception {
        // The backend refuses an OTP request for a mobile that is already registered.
        assertEquals("Mobile number is already registered",
                new JSONObject(post("Type", "getregistrationOtp", "phone", "9000000002")).getString("message"));
        String id = new JSONObject(save("Gita Rules", "9700000001", "", "1")).getString("member_id");
        // Gita has no district approval, so a state approval is expected to fail.
        JSONObject early = new JSONObject(post("Type", "approvalupadate_player", "id", id, "approvallevel", "state",
                "selectapprovalspi", "1", "rejectreason", ""));
        assertEquals("failure", early.getString("result"));
        // Each request here is expected to answer with the result failure.
        assertEquals("failure", new JSONObject(post("Type", "deletePlayer", "member_id", "1", "user_id", "101")).getString("result"));
        assertEquals("failure", new JSONObject(post("Type", "Update_player_information", "member_id", "1", "name", "X")).getString("result"));
    }

    // --- steps through the screens

    private static Fragment loginScreen(Activity login) {
        // Idles first so that pending fragment transactions are committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.LoginFrameContainer);
    }

    private static View formOf(Fragment fragment) {
        assertTrue(fragment instanceof player_registration_fragment);
        View form = fragment.getView();
        // The form counts as ready once its age group spinner holds more than two entries, loaded
        // from the backend.
        assertTrue(waitUntil(() -> ((Spinner) form.findViewById(R.id.playeragegroup)).getCount() > 2, 10000));
        return form;
    }

    private static View openOwnProfile(MainActivity main) {
        // The playerReg tile appears asynchronously on the dashboard and opens the player's own
        // form.
        View playerReg = current(main).getView().findViewById(R.id.playerReg);
        assertTrue(waitUntil(() -> playerReg.getVisibility() == View.VISIBLE, 10000));
        playerReg.performClick();
        return formOf(current(main));
    }

    /** The registration hub, opened from the dashboard's tile unless it is shown. */
    private static View openHub(MainActivity main) {
        // Clicks the dashboard's registration tile once it is visible, unless the hub is already
        // shown.
        if (!(current(main) instanceof sign_up_as_officials_listpage)) {
            View registration = current(main).getView().findViewById(R.id.registration);
            assertTrue(waitUntil(() -> registration.getVisibility() == View.VISIBLE, 10000));
            registration.performClick();
        }
        assertTrue(current(main) instanceof sign_up_as_officials_listpage);
        return current(main).getView();
    }

    private static void fill(View form, String name, String mobile, String email, String dob) {
        ((EditText) form.findViewById(R.id.playername)).setText(name);
        ((EditText) form.findViewById(R.id.playermobile)).setText(mobile);
        ((EditText) form.findViewById(R.id.playeremail)).setText(email);
        ((TextView) form.findViewById(R.id.playerdob)).setText(dob);
    }

    /** Next through the three steps of the form, then Submit, which goes back. */
    private static void saveForm(View form, String done) {
        form.findViewById(R.id.btnplayerinfo_next).performClick();
        // Waits for the document step; the document Next and Submit follow with no wait in
        // between.
        assertTrue(waitUntil(() -> form.findViewById(R.id.playerdoc_section).getVisibility() == View.VISIBLE, 10000));
        form.findViewById(R.id.btnplayerdoc_next).performClick();
        form.findViewById(R.id.btnplayersubmit).performClick();
        // The toast is read right after Submit, so the save must have shown it by then.
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    /** Picks an item of a spinner once it has loaded; returns its text. */
    private static String select(View screen, int spinnerId, int position) {
        Spinner spinner = screen.findViewById(spinnerId);
        // Waits until the spinner has an item at the position, then selects it without animation
        // and idles so the listener runs.
        assertTrue(waitUntil(() -> spinner.getCount() > position, 10000));
        spinner.setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(spinner.getSelectedItem());
    }

    private static String selected(View screen, int spinnerId) {
        // String.valueOf turns an empty selection into the text null instead of failing.
        return String.valueOf(((Spinner) screen.findViewById(spinnerId)).getSelectedItem());
    }

    /** Opens the player list from the hub (or uses the shown one) and searches; waits for the rows. */
    private static RecyclerView search(View screen, MainActivity main, String text, int rows) {
        // The hub has the playerlist icon, while the list screen does not, so the same helper
        // works from either.
        if (screen.findViewById(R.id.playerlist) != null) {
            screen.findViewById(R.id.playerlist).performClick();
            screen = current(main).getView();
        }
        assertTrue(current(main) instanceof PlayerRegistrationListFragment);
        // The filter is clicked when it is shown before the search field is used.
        if (screen.findViewById(R.id.filter).getVisibility() == View.VISIBLE)
            screen.findViewById(R.id.filter).performClick();
        ((EditText) screen.findViewById(R.id.searchtext)).setText(text);
        screen.findViewById(R.id.searchdata).performClick();
        RecyclerView list = screen.findViewById(R.id.rvMatchList);
        View filter = screen.findViewById(R.id.filter);
        // Waits until the filter is shown again and the adapter holds exactly the expected count;
        // a count of 0 also passes.
        assertTrue(waitUntil(() -> filter.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == rows, 10000));
        return list;
    }

    private static RecyclerView unapproved(MainActivity main) {
        openHub(main).findViewById(R.id.player_unapprovelist).performClick();
        return unapprovedList(main);
    }

    private static RecyclerView unapprovedList(MainActivity main) {
        assertTrue(current(main) instanceof UnapprovedPlayerList);
        RecyclerView list = current(main).getView().findViewById(R.id.rvMatchList);
        // Waits for at least one row, so an empty unapproved list fails the test after the
        // timeout.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        return list;
    }

    /** Opens the approval of a listed player, sets the decision and submits; returns the reloaded list. */
    private static RecyclerView decide(MainActivity main, RecyclerView list, String name, int spinnerId, int decision, String reason) {
        View approval = row(list, find(list, name)).findViewById(R.id.approval);
        // The approval button must be visible on the row for this level.
        assertEquals(View.VISIBLE, approval.getVisibility());
        approval.performClick();
        View form = formOf(current(main));
        assertTrue(waitUntil(() -> name.equals(text(form, R.id.playername)), 10000));
        // The decision spinner for this level must be enabled.
        assertTrue(form.findViewById(spinnerId).isEnabled());
        // The two Next clicks carry the form to its approval step.
        form.findViewById(R.id.btnplayerinfo_next).performClick();
        form.findViewById(R.id.btnplayerdoc_next).performClick();
        ((Spinner) form.findViewById(spinnerId)).setSelection(decision);
        if (reason != null)
            ((EditText) form.findViewById(spinnerId == R.id.playerstateapproval ? R.id.playerstatereason : R.id.playerdistreason)).setText(reason);
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btnplayersubmit).performClick();
        // Waits for any new toast and then requires that it is the approval success.
        assertTrue(waitUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals("Approval is Successfully", ShadowToast.getTextOfLatestToast());
        // Returns the unapproved list that is shown again after the decision.
        return unapprovedList(main);
    }

    private static void scrollToEnd(RecyclerView list) {
        // Jumps to the last row, then a large smooth scroll past it triggers the end-of-list load;
        // the wait for the scroll to settle is not asserted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 100000);
        waitUntil(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 2000);
        awaitAnswers();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling lay out the row, so its holder can be found; a row still not laid
        // out fails the test.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The position of the row of the named player, or -1. */
    private static int find(RecyclerView list, String name) {
        // Scrolls to and reads each row in turn, so the search costs one layout per row up to the
        // match.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (name.equals(rowText(list, i, R.id.personname)))
                return i;
        return -1;
    }

    // --- the app's requests, for data set up in bulk and for the server's rules

    private static String save(String name, String mobile, String group, String club) throws Exception {
        return post("Type", "Save_player_information", "company_id", "1", "name", name, "phone", mobile,
                "email", "p" + mobile + "@player.example", "player_dob", "2008-01-01", "agegroup", group,
                "districassosiation", club, "session", "", "team_id", "");
    }

    private static String post(String... pairs) throws Exception {
        // Pairs come as name then value; only the values are URL-encoded, and an odd count runs
        // past the end of the array.
        StringBuilder body = new StringBuilder();
        // Builds a form body such as Type=deletePlayer&member_id=1, with & only between pairs.
        for (int i = 0; i < pairs.length; i += 2)
            body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://sportsapp.example/Android_app/Registerplayer_getlist.php").openConnection();
        // setDoOutput makes the connection send the body as a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** What the browser gets for the link (it encodes the spaces the app leaves in). */
    private static String get(String url) throws Exception {
        // Spaces are replaced with %20 before the URL is opened, and the response is read as
        // UTF-8.
        return new String(new URL(url.replace(" ", "%20")).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
