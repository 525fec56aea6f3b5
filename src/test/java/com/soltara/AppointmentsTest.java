/*
 * Drives the appointment screens end to end under Robolectric. Each test signs in as a seeded
 * official through AppTestSupport, opens Match List from the dashboard and finds a match's card by
 * its date-and-time text. It then taps cards, dialogs and fragments, and uses waitUntil to poll
 * the main looper until toasts, fragments or texts show the server's answers. The field main holds
 * the MainActivity of the latest sign-in, and row, card, openReport, openDetails and the claim
 * helpers all read it, so openList or openDetails must run first. Some tests sign in a second time
 * as 9000000001 to check what that account sees of the same data.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.findByText;
import static com.soltara.AppTestSupport.awaitAnswers;
import static com.soltara.AppTestSupport.pick;
import static com.soltara.AppTestSupport.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.Classes.TouchImageView;
import com.soltara.fragment.AppoinmentFragment;
import com.soltara.fragment.Dashboard;
import com.soltara.fragment.Tournaments_masterFragment;
import com.soltara.fragment.match_refree_report_frg;
import com.soltara.fragment.match_resullist_Fragment;
import com.soltara.fragment.refre_official_details;
import com.soltara.fragment.refre_player_details;
import com.soltara.fragment.refree_match_details;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The appointed officials of the seeded "Referee Test Cup" (matches 980, played, and 981, no result
 * yet): referee Rita (9000000980), umpires Usha (9000000981) and Vijay; their match list, approvals,
 * claims, the referee's report and the referee's views of the match, its officials and players.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    /**
     * These are the date-and-time texts on the two match cards, and row finds a card only by an
     * exact text match, so they must equal the list's format character for character.
     */
    private static final String PLAYED = "2025-08-15 10:00 AM", OPEN = "2025-08-20 02:00 PM";
    /** Rating groups the referee leaves at their defaults ("Yes", "Light", "A"). */
    private static final List<Integer> UNTOUCHED = List.of(R.id.radioGroupRun_comp1, R.id.grass_cover_group, R.id.player_pressure);
    /**
     * Each sign-in replaces this field, so after a test signs in as another account every helper
     * reads that account's screens.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from a running backend; a failed start throws
        // IllegalStateException and ends the test before any screen is built.
        AppTestSupport.startBackend();
    }

    @Test
    public void refereeListsAppointedMatchesAndReportsOnlyOnPlayedOnes() {
        // The referee's list shows both seeded matches, and the assertions compare the played card
        // with the open one.
        openList("9000000980");
        View played = row(PLAYED), open = row(OPEN);
        assertEquals("Scoring North XI", text(played, R.id.teamOne));
        assertEquals("Scoring South XI", text(played, R.id.teamTwo));
        assertEquals("OneDayInterstate", text(played, R.id.matchType));
        assertEquals("Referee Test Cup", text(played, R.id.tournName));
        assertEquals("Approved", text(played, R.id.statustext));
        // On a card whose status is Approved, statusBtnLayout is gone while the report and claim
        // buttons stay visible.
        assertEquals(View.GONE, played.findViewById(R.id.statusBtnLayout).getVisibility());
        assertEquals(View.VISIBLE, played.findViewById(R.id.add_report).getVisibility());
        assertEquals(View.VISIBLE, played.findViewById(R.id.raseclaim).getVisibility());
        // The match with no result yet offers neither a report nor a claim.
        assertEquals(View.GONE, open.findViewById(R.id.add_report).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.raseclaim).getVisibility());
    }

    @Test
    public void umpireApprovesOneMatchAndRejectsAnotherWithAReason() {
        openList("9000000981");
        row(PLAYED).findViewById(R.id.btnApprove).performClick();
        confirm();
        assertTrue(waitUntil(() -> "Match Approved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        row(OPEN).findViewById(R.id.btnReject).performClick();
        // Confirmed without a reason, the rejection gets the failure toast and the card keeps
        // statusBtnLayout visible, as the next assertion checks.
        confirm();
        assertTrue(waitUntil(() -> "Match Not Approved Please Try Again".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.VISIBLE, row(OPEN).findViewById(R.id.statusBtnLayout).getVisibility());
        row(OPEN).findViewById(R.id.btnReject).performClick();
        // The reason box is taken as the first EditText found depth-first under the reject
        // dialog's decor view, which needs no id.
        editTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).setText("Travelling that day");
        confirm();
        assertTrue(waitUntil(() -> "Match Rejected Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("Rejected", text(row(OPEN), R.id.statustext));

        // Returns to the dashboard under the same sign-in and reloads the list, so the statuses
        // checked next come from the server and not from the cards' earlier state.
        openList(null);
        assertEquals("Approved", text(row(PLAYED), R.id.statustext));
        assertEquals("Rejected", text(row(OPEN), R.id.statustext));
        assertEquals(View.GONE, row(OPEN).findViewById(R.id.statusBtnLayout).getVisibility());
    }

    @Test
    public void umpireRaisesOneClaimViewsItAndSeesTheApprovedAmountOncePaid() {
        openList("9000000981");
        row(PLAYED).findViewById(R.id.raseclaim).performClick();
        // The first dialog from the claim button is answered with its own submit button; claimForm
        // then taps the claim button again and takes the newest dialog as the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        View form = claimForm();
        set(form, R.id.busfrom, "Pune");
        set(form, R.id.busto, "Nashik");
        set(form, R.id.busamount, "500");
        set(form, R.id.totalkms, "10");
        set(form, R.id.incidentrs_perjourney, "2");
        // With only the per-journey count typed, incitotal stays empty because it also needs the
        // rate, set in the loop below.
        assertEquals("", text(form, R.id.incitotal));
        for (int[] f : new int[][] {{R.id.incidentrs, 100}, {R.id.incidentrs_perjourney, 2}, {R.id.localrs, 150},
                {R.id.localday, 2}, {R.id.dailyrs, 500}, {R.id.dailyday, 2}, {R.id.matchrs, 1000}, {R.id.matchday, 3}})
            set(form, f[0], String.valueOf(f[1]));
        // Each total is rate times count: 100×2=200, 150×2=300, 500×2=1000 and 1000×3=3000. The 10
        // km gives 120 in outamont.
        assertEquals("120 200 300 1000 3000", text(form, R.id.outamont) + " " + text(form, R.id.incitotal) + " "
                + text(form, R.id.localamt) + " " + text(form, R.id.dailyamt) + " " + text(form, R.id.matchamt));
        // 5120 is the five totals (120+200+300+1000+3000=4620) plus the bus fare of 500.
        assertEquals("5120", text(form, R.id.grandtotal));
        form.findViewById(R.id.btnSubmit).performClick();
        // The expected text starts with a space, and the equals check needs it exactly.
        assertTrue(waitUntil(() -> " Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Clearing the toasts means a toast left from the first submit cannot pass the check on
        // the second one.
        ShadowToast.reset();
        View again = claimForm();
        set(again, R.id.busamount, "900");
        again.findViewById(R.id.btnSubmit).performClick();
        // A second claim for the same match brings no toast within one second.
        assertFalse(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 1000));

        openList(null);
        assertEquals(View.GONE, row(PLAYED).findViewById(R.id.raseclaim).getVisibility());
        // The reloaded card hides the claim button and reads "Pending.." until a payment is
        // recorded.
        assertEquals("Pending..", text(row(PLAYED), R.id.viewclaim));
        View shown = viewClaim();
        assertEquals("Pune Nashik 500 10 120", text(shown, R.id.busfrom) + " " + text(shown, R.id.busto) + " "
                + text(shown, R.id.busamount) + " " + text(shown, R.id.totalkms) + " " + text(shown, R.id.outamont));
        assertEquals("1000 3 3000", text(shown, R.id.matchrs) + " " + text(shown, R.id.matchday) + " " + text(shown, R.id.matchamt));
        // The claim is shown read-only: no submit button and no approved amount while it is
        // unpaid.
        assertEquals(View.GONE, shown.findViewById(R.id.btnSubmit).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.approvedamount_layout).getVisibility());

        // Signs in as another account with the Tournament Master item; the item is polled until
        // visible before it is selected.
        main = AppTestSupport.signInAs("9000000001");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(waitUntil(() -> menu.findItem(R.id.TourMaster).isVisible(), 10000));
        main.onNavigationItemSelected(menu.findItem(R.id.TourMaster));
        // match_payment on the master fragment replaces it with the payment screen, which is read
        // right after as pay.
        current(main).getView().findViewById(R.id.match_payment).performClick();
        View pay = current(main).getView();
        pick(pay, R.id.tournament, "Referee Test Cup");
        // Keeps the name spinner's current adapter so the wait below can tell when a new list has
        // replaced it.
        SpinnerAdapter names = ((Spinner) pay.findViewById(R.id.name)).getAdapter();
        pick(pay, R.id.match, "Scoring North XI vs Scoring South XI (2025-08-15)");
        // the match's own list of names comes first; the payout type's list must not be overtaken by it
        assertTrue(waitUntil(() -> ((Spinner) pay.findViewById(R.id.name)).getAdapter() != names, 10000));
        pick(pay, R.id.payout_for, "Umpire");
        pick(pay, R.id.name, "Usha Umpire");
        // After Umpire and the umpire's name are picked, the amount fills with the claimed grand
        // total of 5120.
        assertTrue(waitUntil(() -> text(pay, R.id.amount).equals("5120"), 10000));
        set(pay, R.id.remark, "Paid by transfer");
        pay.findViewById(R.id.btn_submit).performClick();
        // A saved payment returns the main screen to the tournament master fragment.
        assertTrue(waitUntil(() -> current(main) instanceof Tournaments_masterFragment, 10000));

        // Back as the umpire, the card reads "View Claim" and the claim shows the paid 5120 as its
        // approved amount.
        openList("9000000981");
        assertEquals("View Claim", text(row(PLAYED), R.id.viewclaim));
        assertEquals("5120", text(viewClaim(), R.id.approvedamount));
    }

    @Test
    public void refereeAddsTheReportEditsItAndTheAdminViewsIt() {
        openList("9000000980");
        assertEquals("Add Report", text(row(PLAYED), R.id.add_report));
        View form = openReport();
        // The officials' names reach the form only after a server answer, so they are polled and
        // not read at once.
        assertTrue(waitUntil(() -> text(form, R.id.refree_name).equals("Rita Referee")
                && text(form, R.id.umpirefirst).equals("Usha Umpire") && text(form, R.id.umpiresecod).equals("Vijay Umpire"), 10000));
        assertEquals("Scoring North XI", text(form, R.id.first_team_name));
        // Each typed field gets its own resource entry name as its text, so
        // assertShowsTheSavedReport can check every field against its id without a table of
        // values.
        for (EditText e : reportFields(form))
            e.setText(main.getResources().getResourceEntryName(e.getId()));
        // Every rating group except the UNTOUCHED ones gets its last choice clicked; the others
        // keep their first choice.
        for (RadioGroup g : radioGroups(form))
            if (!UNTOUCHED.contains(g.getId()))
                g.getChildAt(g.getChildCount() - 1).performClick();
        // The dates are 14 and 15 August 2025, as date passes month index 7 to the picker.
        date(form, R.id.start_date, 14);
        date(form, R.id.End_date, 15);
        form.findViewById(R.id.Submit).performClick();
        // Saving shows the toast and returns to the list, and the wait also needs the played card
        // to be bound again before row is used.
        assertTrue(waitUntil(() -> "Information Updated".equals(ShadowToast.getTextOfLatestToast())
                && current(main) instanceof AppoinmentFragment && row(PLAYED) != null, 10000));

        // Once a report is saved, the same button reads "Edit Report".
        assertEquals("Edit Report", text(row(PLAYED), R.id.add_report));
        View edit = openReport();
        assertShowsTheSavedReport(edit);
        set(edit, R.id.coments_one, "Pitch was dry");
        edit.findViewById(R.id.Submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof AppoinmentFragment && row(PLAYED) != null, 10000));
        View again = openReport();
        assertTrue(waitUntil(() -> text(again, R.id.coments_one).equals("Pitch was dry"), 10000));
        set(again, R.id.coments_one, "coments_one");
        assertShowsTheSavedReport(again);
        again.findViewById(R.id.Submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof AppoinmentFragment && row(PLAYED) != null, 10000));

        // A second account reads the same report from the match result list, where the card is
        // found by the match date alone.
        main = AppTestSupport.signInAs("9000000001");
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.matchResult));
        assertTrue(waitUntil(() -> current(main) instanceof match_resullist_Fragment && card(R.id.matchList, "2025-08-15") != null, 10000));
        card(R.id.matchList, "2025-08-15").findViewById(R.id.viewreport).performClick();
        View view = current(main).getView();
        // Opened from the results, the report form hides Submit and shows the saved values.
        assertEquals(View.GONE, view.findViewById(R.id.Submit).getVisibility());
        assertShowsTheSavedReport(view);
        assertTrue(waitUntil(() -> text(view, R.id.umpirefirst).equals("Usha Umpire") && text(view, R.id.umpiresecod).equals("Vijay Umpire"), 10000));
        assertEquals("Scoring North XI vs Scoring South XI", text(view, R.id.first_team_name) + " vs " + text(view, R.id.second_team_name));
    }

    @Test
    public void refereeSeesTheMatchTossSquadsAndOfficials() {
        View details = openDetails();
        assertEquals("Scoring North XI vs Scoring South XI", text(details, R.id.tvMatchName));
        assertEquals("Referee Test Cup Interstate Scorers Oval 2025-08-15", text(details, R.id.tvTournName) + " "
                + text(details, R.id.tvMatchType) + " " + text(details, R.id.tvGroundName) + " " + text(details, R.id.tvMatchDate));
        // The toss is filled from a later answer, so it is polled.
        assertTrue(waitUntil(() -> text(details, R.id.tvTossWinnerName).equals("Scoring South XI"), 10000));
        assertEquals("Elected to Fielding", text(details, R.id.tvTossChoiceName));
        assertTrue(waitUntil(() -> findByText(details, "Arjun Rao") != null, 10000));
        // MTteam2 swaps the squad list: the second team's player appears and the first team's
        // player leaves the view tree.
        details.findViewById(R.id.MTteam2).performClick();
        assertTrue(waitUntil(() -> findByText(details, "Ishan Pillai") != null && findByText(details, "Arjun Rao") == null, 10000));
        // MTteamOff lists the officials; the scorer label shows with an empty name.
        details.findViewById(R.id.MTteamOff).performClick();
        assertTrue(waitUntil(() -> findByText(details, "Umpire One : Usha Umpire") != null, 10000));
        assertNotNull(findByText(details, "Umpire Two : Vijay Umpire"));
        assertNotNull(findByText(details, "Scorer Name : "));
    }

    @Test
    public void refereeOpensAPlayersAndAnOfficialsDocuments() throws Exception {
        // Reads an image over the network and stores it as player 900's birth certificate before
        // the details open, so the birth document opens and the marksheet does not.
        byte[] png = new URL("https://cdn.example/registration/usha_photo.png").openStream().readAllBytes();
        uploadPlayerDocument("900", "player_birth_cert_img", "birth.png", png);
        View details = openDetails();
        assertTrue(waitUntil(() -> findByText(details, "Arjun Rao") != null, 10000));
        findByText(details, "Arjun Rao").performClick();
        assertTrue(waitUntil(() -> current(main) instanceof refre_player_details
                && text(current(main).getView(), R.id.tvplayername).equals("Arjun Rao"), 10000));
        View player = current(main).getView();
        assertEquals("Group:Under 16 10-01-2008 9000000900 Batsman Right Hand Bat", text(player, R.id.playergroup) + " "
                + text(player, R.id.Dob) + " " + text(player, R.id.Mob) + " " + text(player, R.id.pType) + " " + text(player, R.id.Batting));
        // The birth-certificate area opens a dialog with a zoomable image; the marksheet area,
        // with no document, gives only a toast.
        player.findViewById(R.id.birthimageLayout).performClick();
        assertZoomableImage();
        player.findViewById(R.id.marksheetimageLayout).performClick();
        assertEquals("Image Not Available", ShadowToast.getTextOfLatestToast());

        View again = openDetails();
        again.findViewById(R.id.MTteamOff).performClick();
        assertTrue(waitUntil(() -> findByText(again, "Umpire One : Usha Umpire") != null, 10000));
        // Umpireone opens the official's profile, and the wait checks that the profile belongs to
        // the expected official.
        again.findViewById(R.id.Umpireone).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof refre_official_details
                && text(current(main).getView(), R.id.tvUmpirename).equals("Usha Umpire"), 10000));
        View official = current(main).getView();
        assertEquals("12-09-1985 9000000981 Level 2 3 Stump Street usha@umpire.example", text(official, R.id.umDob) + " "
                + text(official, R.id.umMob) + " " + text(official, R.id.umlevel) + " " + text(official, R.id.umAdd) + " "
                + text(official, R.id.umEmail));
        official.findViewById(R.id.passimageLayout).performClick();
        assertZoomableImage();
        // The front document is a PDF, so a PdfViewerActivity intent is started with the file name
        // in the "vidname" extra instead of an image dialog.
        official.findViewById(R.id.offFrontimageLayout).performClick();
        Intent pdf = AppTestSupport.nextStarted(main);
        assertEquals(PdfViewerActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("usha_aadhar.pdf", pdf.getStringExtra("vidname"));
        official.findViewById(R.id.offPANimageLayout).performClick();
        assertEquals("Image Not Available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheRefereeOpensProfilesAndOnlyOfAppointedOfficials() {
        View details = openDetails();
        details.findViewById(R.id.MTteamOff).performClick();
        assertTrue(waitUntil(() -> findByText(details, "Umpire One : Usha Umpire") != null, 10000));
        // Tapping Scorer and Selector leaves the referee on the match details.
        details.findViewById(R.id.Scorer).performClick();
        details.findViewById(R.id.Selector).performClick();
        assertTrue(current(main) instanceof refree_match_details);

        // Under the 9000000982 sign-in, tapping Umpire Two does not leave the match details
        // either.
        openList("9000000982");
        row(PLAYED).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof refree_match_details, 10000));
        View umpires = current(main).getView();
        umpires.findViewById(R.id.MTteamOff).performClick();
        assertTrue(waitUntil(() -> findByText(umpires, "Umpire Two : Vijay Umpire") != null, 10000));
        umpires.findViewById(R.id.Umpiretwo).performClick();
        assertTrue(current(main) instanceof refree_match_details);
    }

    /** Signs in (mobile given) or goes back to the dashboard, taps Match List and waits for the rows. */
    private void openList(String mobile) {
        // With no mobile, the current sign-in is kept; awaitAnswers first makes sure no pending
        // answer reaches the screen being left.
        if (mobile != null)
            main = AppTestSupport.signInAs(mobile);
        else {
            awaitAnswers();
            main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.dashboard));
        }
        // The dashboard's appointment button is polled until visible, since it is tapped right
        // after.
        assertTrue(waitUntil(() -> current(main) instanceof Dashboard
                && current(main).getView().findViewById(R.id.appointmentbtn).getVisibility() == View.VISIBLE, 10000));
        current(main).getView().findViewById(R.id.appointmentbtn).performClick();
        // The list counts as loaded only once the played match's card can be found.
        assertTrue(waitUntil(() -> current(main) instanceof AppoinmentFragment && row(PLAYED) != null, 10000));
    }

    private View row(String time) {
        return card(R.id.rvMatchList, time);
    }

    /** The card of the shown list that holds the text (scrolled to), or null. */
    private View card(int listId, String text) {
        // The current fragment may lack the list, or the list may lack an adapter; both cases end
        // the loop and return null.
        RecyclerView rv = current(main).getView().findViewById(listId);
        for (int i = 0; rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling to each position in turn makes the RecyclerView bind that card, and idling
            // the looper lays it out before the children are searched. The first child holding the
            // text is returned.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < rv.getChildCount(); c++)
                if (findByText(rv.getChildAt(c), text) != null)
                    return rv.getChildAt(c);
        }
        return null;
    }

    /** Taps YES in the latest (confirm) dialog. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private View claimForm() {
        row(PLAYED).findViewById(R.id.raseclaim).performClick();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private View viewClaim() {
        // The latest dialog is kept so the wait below takes only a newly shown one, not a dialog
        // that is still the latest from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        row(PLAYED).findViewById(R.id.viewclaim).performClick();
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private View openReport() {
        row(PLAYED).findViewById(R.id.add_report).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof match_refree_report_frg, 10000));
        return current(main).getView();
    }

    /** The report's fields the referee types (the umpires and teams come from the match). */
    private List<EditText> reportFields(View form) {
        // Removes the two umpire fields and the two team fields, which the match fills, leaving
        // the fields the referee types in depth-first view order.
        List<EditText> out = editTexts(form);
        out.removeIf(e -> e.getId() == R.id.umpirefirst || e.getId() == R.id.umpiresecod
                || e.getId() == R.id.first_team_name || e.getId() == R.id.second_team_name);
        return out;
    }

    /** Every field shows the name of its view, every rating its last choice (untouched: its default), and the dates. */
    private void assertShowsTheSavedReport(View form) {
        // End_date is polled because the saved report arrives from the server; dates show as
        // day/month/year without zero padding, as in 15/8/2025.
        assertTrue(waitUntil(() -> text(form, R.id.End_date).equals("15/8/2025"), 10000));
        assertEquals("14/8/2025", text(form, R.id.start_date));
        for (EditText e : reportFields(form))
            assertEquals(main.getResources().getResourceEntryName(e.getId()), e.getText().toString());
        // Each rating's failure message is its group's entry name. The expected id is the group's
        // first child for UNTOUCHED groups and its last child otherwise.
        for (RadioGroup g : radioGroups(form))
            assertEquals(main.getResources().getResourceEntryName(g.getId()),
                    g.getChildAt(UNTOUCHED.contains(g.getId()) ? 0 : g.getChildCount() - 1).getId(), g.getCheckedRadioButtonId());
    }

    private static void date(View form, int id, int day) {
        form.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum date must be no later than now, so dates after today cannot be
        // chosen.
        assertTrue("no date after today", picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        picker.updateDate(2025, 7, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the field show the chosen date before the next step reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View openDetails() {
        // Every call signs in as the referee again, so a second call gets a fresh MainActivity.
        openList("9000000980");
        row(PLAYED).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof refree_match_details, 10000));
        return current(main).getView();
    }

    private static void assertZoomableImage() {
        TouchImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.dailyImage);
        // The image is loaded later, so its drawable is polled; dismissing the dialog lets the
        // next tap's dialog be the latest.
        assertTrue(waitUntil(() -> image.getDrawable() != null, 10000));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Stores a document of a player as the player form's upload does (UploadPlayerRegistration). */
    private static void uploadPlayerDocument(String player, String type, String name, byte[] data) throws Exception {
        // Builds a multipart body with the boundary "part": three text parts (Type, id,
        // imagetype), then the file part with the raw bytes and a closing boundary.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://sportsapp.example/Android_app/Registerplayer_getlist.php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] f : new String[][] {{"Type", "UploadPlayerRegistration"}, {"id", player}, {"imagetype", type}})
            body.write(("--part\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(UTF_8));
        body.write(("--part\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(UTF_8));
        body.write(data);
        body.write("\r\n--part--\r\n".getBytes(UTF_8));
        c.getOutputStream().write(body.toByteArray());
        // The reply must contain "success", or the test stops before any screen opens.
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("success"));
    }

    private static List<EditText> editTexts(View root) {
        List<EditText> out = new ArrayList<>();
        collect(root, EditText.class, out);
        return out;
    }

    private static List<RadioGroup> radioGroups(View root) {
        List<RadioGroup> out = new ArrayList<>();
        collect(root, RadioGroup.class, out);
        return out;
    }

    private static <T> void collect(View v, Class<T> type, List<T> out) {
        // The search stops at a match, so views of the same type nested inside a matched one are
        // not collected; the order is depth-first by child index.
        if (type.isInstance(v))
            out.add(type.cast(v));
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), type, out);
    }

    /**
     * The view must exist and be an EditText, or the cast or lookup fails and ends the test.
     */
    private static void set(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }
}
