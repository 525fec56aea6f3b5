/*
 * Exercises the Tournament Master screens as the state admin: tournaments with ground and expense
 * rows, groups, group teams, matches, officials' payouts and the payout report. Each test calls
 * open, which signs in, sets main and taps a Tournament Master icon. It then fills forms with pick
 * and set, submits, and checks the toast or the list that follows, often reopening a row for edit
 * to see the saved values come back. The h2000dp qualifier makes the screen tall, so lists lay out
 * more rows as attached children, which are the only ones row and findByText search. Refusal tests
 * use names and teams already seeded on the backend.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.findByText;
import static com.soltara.AppTestSupport.awaitAnswers;
import static com.soltara.AppTestSupport.pick;
import static com.soltara.AppTestSupport.index;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.fragment.Fragment_Tournament_Master_Match;
import com.soltara.fragment.Fragment_Tournament_Master_Match_Payment;
import com.soltara.fragment.NewTournamentFragment;
import com.soltara.fragment.Tournaments_masterFragment;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tournament Master: tournaments, groups, group teams, matches, payouts and the payout report. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TournamentMasterTest {
    /**
     * Set by open and read by click, submitAndShow and the tests, so open must run first in each
     * test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void tournamentWithGroundAndExpenseRowsIsListedAndReloadsForEdit() {
        View f = tournamentForm("Monsoon Trophy");
        set(f, R.id.playerTA, "0");
        set(f, R.id.playerDA, "0");
        set(f, R.id.nofplayer, "1");
        set(f, R.id.playerfee, ".");
        // Typing "." leaves the player total empty.
        assertEquals("a lone decimal point is no amount yet", "", text(f, R.id.playertotal));
        set(f, R.id.playerfee, "");
        f.findViewById(R.id.submit).performClick();
        assertEquals("Please Add At least 1 Ground", ShadowToast.getTextOfLatestToast());
        addRows(f);
        View list = submitAndShow(f, R.id.submit, "Monsoon Trophy");
        // The list must hold at least the new tournament and one other row.
        assertTrue(((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount() >= 2);

        row(list, "Monsoon Trophy").findViewById(R.id.edit).performClick();
        View e = current(main).getView();
        assertTrue(waitUntil(() -> text(e, R.id.tourname).equals("Monsoon Trophy"), 10000));
        // The edit form reloads the saved figures. The first ground row's total of 15000.0 is the
        // 5000 charge times the 3 days entered in addRows.
        assertEquals("45000", text(e, R.id.Total));
        assertEquals("1", text(e, R.id.Result));
        assertEquals("2", text(e, R.id.refrenofficial));
        assertEquals("15000.0", text(((ViewGroup) e.findViewById(R.id.rowlayout)).getChildAt(0), R.id.Total));
        // Pending answers are drained first, so the ground dialog's own load is the next one to
        // come.
        awaitAnswers();
        // the stand-in answers the dialog's ground list only after the dialog is drawn
        synchronized (backend.Backend.class) {
            ((ViewGroup) e.findViewById(R.id.rowlayout)).getChildAt(0).findViewById(R.id.edit).performClick();
            // The backend class's lock is held across the click and a 20 ms main-looper idle, and
            // is released only after the dialog has been drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View ground = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        set(ground, R.id.Gcharg, "6000");
        ground.findViewById(R.id.add_submitdetails).performClick();
        // Changing the charge to 6000 over the same 3 days gives 6000 × 3 = 18000.0 in the same
        // row, which replaces the old total rather than adding a row.
        assertEquals("18000.0", text(((ViewGroup) e.findViewById(R.id.rowlayout)).getChildAt(0), R.id.Total));
        ((ViewGroup) e.findViewById(R.id.rowlayout2)).getChildAt(0).findViewById(R.id.edit).performClick();
        Dialog other = ShadowDialog.getLatestDialog();
        // The expense dialog reopens with the saved day count of 1 and is only dismissed, so that
        // row stays unchanged.
        assertEquals("1", ((EditText) other.findViewById(R.id.OTnday)).getText().toString());
        other.dismiss();
        set(e, R.id.tourname, "Monsoon Trophy II");
        // Answers still outstanding are awaited before the renamed tournament is submitted and
        // looked for under its new name.
        awaitAnswers();
        submitAndShow(e, R.id.submit, "Monsoon Trophy II");
    }

    @Test
    public void groupsAreAddedToATournamentAndListed() {
        View f = open(R.id.group);
        // The tournament spinner fills only after its list is answered. Submitting before any pick
        // must be refused with the fill-all toast.
        assertNotNull(waitFor((Spinner) f.findViewById(R.id.tournament), "State Under 16 Cup"));
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        pick(f, R.id.tournament, "State Under 16 Cup");
        addGroup(f, "Group C");
        addGroup(f, "Group D");
        // Each added group is listed as "Group: " followed by its name, and both must appear.
        View list = submitAndShow(f, R.id.btn_submit, "Group: Group C");
        assertNotNull(findByText(list, "Group: Group D"));
    }

    @Test
    public void backLeavesTheGroupTeamFormBeforeItsListsComeAndOnlyClosesAnOpenDrawer() {
        open(R.id.group_teams);
        // Back is pressed right after the form opens, before its lists arrive, and must still
        // return to the master screen.
        main.onBackPressed();
        awaitAnswers();
        assertTrue(current(main) instanceof Tournaments_masterFragment);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so it is already open when back is
        // pressed. That press only closes it and leaves the fragment in place.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertTrue(current(main) instanceof Tournaments_masterFragment);
    }

    @Test
    public void teamsOfTheAgeGroupAreTickedIntoAGroup() {
        View f = open(R.id.group_teams);
        pick(f, R.id.tournament, "State Under 16 Cup");
        pick(f, R.id.group, "Group B");
        assertTrue(waitUntil(() -> findByText(f, "South Under 16") != null, 10000));
        // Only teams of the tournament's age group are offered, so an Under 19 team must be
        // missing from an Under 16 cup.
        assertNull(findByText(f, "North Under 19"));
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select At least 1 Team", ShadowToast.getTextOfLatestToast());
        row(f, "North Under 16").findViewById(R.id.teamid).performClick();
        row(f, "South Under 16").findViewById(R.id.teamid).performClick();
        // the ticks stay when the team list is drawn again
        pick(f, R.id.group, "Group A");
        pick(f, R.id.group, "Group B");
        // North Under 16 must still be ticked after switching to Group A and back to Group B.
        assertTrue(((CheckBox) row(f, "North Under 16").findViewById(R.id.teamid)).isChecked());
        View list = submitAndShow(f, R.id.btn_submit, "Group B");
        row(list, "Group B").findViewById(R.id.vieeteam).performClick();
        // The view-teams dialog joins the group's team names with ", ".
        assertEquals("North Under 16, South Under 16",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.teammnamesid)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        row(list, "Group B").findViewById(R.id.edit).performClick();
        View e = current(main).getView();
        // The edit form is ready only when the teams are listed and North is ticked again.
        // Unticking North then leaves South as the only team saved.
        assertTrue(waitUntil(() -> findByText(e, "South Under 16") != null
                && ((CheckBox) row(e, "North Under 16").findViewById(R.id.teamid)).isChecked(), 10000));
        awaitAnswers();
        row(e, "North Under 16").findViewById(R.id.teamid).performClick();
        View edited = submitAndShow(e, R.id.btn_submit, "Group B");
        row(edited, "Group B").findViewById(R.id.vieeteam).performClick();
        assertEquals("South Under 16", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.teammnamesid)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        row(edited, "Group B").findViewById(R.id.delete).performClick();
        // Deleting needs the confirmation dialog's positive button. Afterwards the reopened list
        // must still show Group A but no longer Group B.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        main.onBackPressed();
        View after = click(R.id.group_teams_showlist);
        assertTrue(waitUntil(() -> findByText(after, "Group A") != null, 10000));
        assertNull(findByText(after, "Group B"));
    }

    @Test
    public void matchWithTeamsVenueAndScorerIsListedAndKeepsItsSidesOnEdit() {
        View f = open(R.id.match);
        assertNotNull(waitFor((Spinner) f.findViewById(R.id.tournament), "State Under 16 Cup"));
        f.findViewById(R.id.submit).performClick();
        // The waited toast shows that a submit with nothing picked is refused before any team is
        // checked.
        assertTrue(waitUntil(() -> "Please select the tournament".equals(ShadowToast.getTextOfLatestToast()), 10000));
        matchForm(f, "South Under 16", "North Under 16");
        View list = submitAndShow(f, R.id.submit, "South Under 16 vs North Under 16");
        // A new match lists its scorer with the status "(Pending)".
        assertNotNull(findByText(row(list, "South Under 16 vs North Under 16"), "Scorer: Sunil Scorer (Pending)"));
        assertTrue(((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount() >= 2);

        row(list, "South Under 16 vs North Under 16").findViewById(R.id.edit).performClick();
        View e = current(main).getView();
        assertTrue(current(main) instanceof Fragment_Tournament_Master_Match);
        Spinner team1 = e.findViewById(R.id.team1);
        // The edit form must restore team1's selection from the saved match before the match is
        // submitted again unchanged.
        assertTrue(waitUntil(() -> "South Under 16".equals(team1.getSelectedItem()), 10000));
        awaitAnswers();
        submitAndShow(e, R.id.submit, "South Under 16 vs North Under 16");
    }

    @Test
    public void officialsClaimIsPaidListedAndReloadsForEdit() {
        View f = open(R.id.match_payment);
        assertNotNull(waitFor((Spinner) f.findViewById(R.id.tournament), "State Under 16 Cup"));
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        // Answers are drained, so the null adapter below shows that the placeholder caused no
        // match request.
        awaitAnswers();
        // the placeholder is no tournament: no match list is asked for it
        assertNull(((Spinner) f.findViewById(R.id.match)).getAdapter());
        pick(f, R.id.tournament, "State Under 16 Cup");
        // The name spinner's current adapter is kept, so the wait below can see a new adapter
        // replace it once the match is picked.
        SpinnerAdapter names = ((Spinner) f.findViewById(R.id.name)).getAdapter();
        pick(f, R.id.match, "North Under 16 vs South Under 16 (2025-05-02)");
        // the match's own list of names comes first; the payout type's list must not be overtaken by it
        assertTrue(waitUntil(() -> ((Spinner) f.findViewById(R.id.name)).getAdapter() != names, 10000));
        pick(f, R.id.payout_for, "Scorer");
        pick(f, R.id.name, "Sunil Scorer");
        // For the scorer, the claim fills both the amount and the outstanding amount with 1500,
        // and the amount can't be edited.
        assertTrue(waitUntil(() -> text(f, R.id.amount).equals("1500"), 10000));
        assertEquals("1500", text(f, R.id.outstanding_amount));
        assertFalse(f.findViewById(R.id.amount).isEnabled());
        set(f, R.id.remark, "Paid by cheque");
        f.findViewById(R.id.btn_submit).performClick();
        // A successful save goes back to the Tournament Master screen instead of staying on the
        // form.
        assertTrue(waitUntil(() -> current(main) instanceof Tournaments_masterFragment, 10000));

        View list = click(R.id.match_payment_showlist);
        assertTrue(waitUntil(() -> findByText(list, "Remark: Paid by cheque") != null, 10000));
        // The saved payout's row is found by its remark and names the role and the person paid.
        assertNotNull(findByText(row(list, "Remark: Paid by cheque"), "Payout for: Scorer: Sunil Scorer"));
        row(list, "Remark: Paid by cheque").findViewById(R.id.edit).performClick();
        View e = current(main).getView();
        assertTrue(current(main) instanceof Fragment_Tournament_Master_Match_Payment);
        // The edit form reloads both the remark and the Scorer role, and saving a new remark must
        // show that remark in the reopened list.
        assertTrue(waitUntil(() -> text(e, R.id.remark).equals("Paid by cheque"), 10000));
        Spinner role = e.findViewById(R.id.payout_for);
        assertTrue(waitUntil(() -> "Scorer".equals(role.getSelectedItem()), 10000));
        set(e, R.id.remark, "Paid in full");
        awaitAnswers();
        e.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Tournaments_masterFragment, 10000));
        View again = click(R.id.match_payment_showlist);
        assertTrue(waitUntil(() -> findByText(again, "Remark: Paid in full") != null, 10000));
    }

    @Test
    public void payoutReportGivesEachRoleItsClaimedPaidAndPendingAmounts() {
        View report = open(R.id.payoutreport);
        assertTrue(waitUntil(() -> findByText(report, "Umpire") != null, 10000));
        for (String role : new String[] {"Umpire", "Scorer"}) {
            View r = row(report, role);
            double claimed = amount(r, R.id.outstanding), paid = amount(r, R.id.paid);
            // For each role, pending must equal claimed minus paid within 0.001. The bounds below
            // are only minimums, because other tests' payments may add to the totals.
            assertEquals(claimed - paid, amount(r, R.id.pending), 0.001);
        }
        assertTrue(amount(row(report, "Umpire"), R.id.outstanding) >= 2000);
        assertTrue(amount(row(report, "Scorer"), R.id.outstanding) >= 1500);
    }

    @Test
    public void aSecondTournamentOfTheSameNameIsRefused() {
        // The seeded tournament's name is reused with complete rows, so only the duplicate name
        // can cause the refusal, and the form stays open.
        View f = tournamentForm("State Under 16 Cup");
        addRows(f);
        f.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> "Tournament State Under 16 Cup already exists".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(current(main) instanceof NewTournamentFragment);
    }

    @Test
    public void aMatchOfATeamAgainstItselfIsRefused() {
        View f = open(R.id.match);
        // The same team on both sides is refused by the toast, and the match form stays on screen.
        matchForm(f, "North Under 16", "North Under 16");
        f.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> "Team 1 and Team 2 must be different".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(current(main) instanceof Fragment_Tournament_Master_Match);
    }

    @Test
    public void aGroupNameAlreadyInTheTournamentIsRefused() {
        View f = open(R.id.group);
        pick(f, R.id.tournament, "State Under 16 Cup");
        // "Group A" is already seeded in this tournament, so adding it again must be refused.
        addGroup(f, "Group A");
        f.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> "Group Group A already exists in this tournament".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Signs in as the state admin, opens Tournament Master from the drawer and taps the icon. */
    private View open(int icon) {
        main = AppTestSupport.signInAs("9000000001");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The TourMaster item shows only once the admin's role is applied, so it is waited for
        // before being selected.
        assertTrue(waitUntil(() -> menu.findItem(R.id.TourMaster).isVisible(), 10000));
        main.onNavigationItemSelected(menu.findItem(R.id.TourMaster));
        return click(icon);
    }

    private View click(int id) {
        // Returns the current fragment's view after the tap, which belongs to a new fragment
        // whenever the tap replaced it.
        current(main).getView().findViewById(id).performClick();
        return current(main).getView();
    }

    private View tournamentForm(String name) {
        // Fills every field but the ground and expense rows: 3 days, 2 matches, 2 points for a
        // win, 0 for a loss, 1 for a result, 45000 total and 2 officials.
        View f = open(R.id.tour);
        pick(f, R.id.selectAge, "Under 16");
        set(f, R.id.tourname, name);
        set(f, R.id.nofday, "3");
        set(f, R.id.Matches, "2");
        pick(f, R.id.selectDomest, "Interstate");
        pick(f, R.id.selectmatch, "T20");
        pick(f, R.id.selectTourType, "League");
        set(f, R.id.win, "2");
        set(f, R.id.loose, "0");
        set(f, R.id.Result, "1");
        set(f, R.id.Total, "45000");
        set(f, R.id.refrenofficial, "2");
        return f;
    }

    /** One ground row (5000 for 3 days) and one other expense (2 at 1000 for 1 day). */
    private void addRows(View f) {
        // The ground button is tapped again until a dialog opens whose ground spinner already has
        // an adapter. Each dialog opened too early is dismissed, so the ready one is the latest.
        assertTrue(waitUntil(() -> {
            f.findViewById(R.id.addgrond).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            if (((Spinner) d.findViewById(R.id.selectground)).getAdapter() != null)
                return true;
            d.dismiss();
            return false;
        }, 10000));
        awaitAnswers();
        View ground = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pick(ground, R.id.selectground, "Main Stadium");
        set(ground, R.id.Gcharg, "5000");
        set(ground, R.id.GNday, "3");
        // The ground total is 5000 × 3 days = 15000.0.
        assertEquals("15000.0", text(ground, R.id.Gtotal));
        ground.findViewById(R.id.add_submitdetails).performClick();
        f.findViewById(R.id.addothers).performClick();
        View other = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        set(other, R.id.OTcomment, "Trophies");
        set(other, R.id.OTnday, "1");
        set(other, R.id.OTnos, "2");
        set(other, R.id.OTrates, "1000");
        // The expense total is 2 × 1000 × 1 day = 2000.0.
        assertEquals("2000.0", text(other, R.id.OTtotal));
        other.findViewById(R.id.add_submitothers).performClick();
    }

    private void matchForm(View f, String team1, String team2) {
        pick(f, R.id.tournament, "State Under 16 Cup");
        pick(f, R.id.team1, team1);
        pick(f, R.id.team2, team2);
        pick(f, R.id.venue, "South Sports Complex");
        pick(f, R.id.scorer, "Sunil Scorer");
    }

    private void addGroup(View f, String name) {
        f.findViewById(R.id.btn_addmore).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        set(d, R.id.group_name, name);
        d.findViewById(R.id.add_new_submit).performClick();
    }

    /** Taps the form's submit button and returns the screen shown next once it shows the text. */
    private View submitAndShow(View form, int submit, String text) {
        // The wait requires a view other than the form, so text already on the form can't satisfy
        // it. The failure message adds the latest toast, which shows a refusal from the server.
        form.findViewById(submit).performClick();
        assertTrue("not shown: " + text + " / " + ShadowToast.getTextOfLatestToast(), waitUntil(() -> current(main).getView() != form
                && findByText(current(main).getView(), text) != null, 10000));
        return current(main).getView();
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        // Only attached children are searched, and a missing row fails the test with an
        // AssertionError.
        RecyclerView rv = list.findViewById(R.id.recycle);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (findByText(rv.getChildAt(i), text) != null)
                return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }


    private static String waitFor(Spinner sp, String item) {
        // Returns the item if it appears in the spinner within 10 s and null otherwise, so
        // assertNotNull fails on a timeout.
        return waitUntil(() -> index(sp, item) >= 0, 10000) ? item : null;
    }

    private static void set(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    private static double amount(View row, int id) {
        String t = text(row, id);
        // Parses the text after the first colon. With no colon, indexOf gives -1, so the whole
        // text is parsed; "Paid: 1500" gives 1500.0.
        return Double.parseDouble(t.substring(t.indexOf(':') + 1).trim());
    }
}
