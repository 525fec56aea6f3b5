/*
 * Drives the app under Robolectric as a signed-in scorer, against a backend started before each
 * test. It checks match details, interruption and result, toss checks, squad selection,
 * ball-by-ball scoring, correcting a recorded ball, and the match photo gallery. Each test reaches
 * its match through openMatch, which signs in on first use and later returns to the dashboard
 * through the navigation menu. The activity held in main is the state every helper reads the shown
 * fragment from. Server replies arrive asynchronously, so steps wait on a visible condition with
 * waitUntil, and dialogs are taken as the latest one Robolectric recorded, which makes the order
 * of clicks matter.
 */
package com.soltara;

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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.soltara.Utils.Session;
import com.soltara.fragment.CropperFragment;
import com.soltara.fragment.Dashboard;
import com.soltara.fragment.EditBallDetails;
import com.soltara.fragment.EditScore;
import com.soltara.fragment.LiveMatchesFragment;
import com.soltara.fragment.MatchListFragment;
import com.soltara.fragment.Match_details;
import com.soltara.fragment.ScoringFragment;
import com.soltara.fragment.Toss_fragment;
import com.soltara.fragment.player_selection;
import com.soltara.fragment.player_selectionTeam2;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scorer (9000000006) scores the seeded matches 900-904 (Scoring North XI vs Scoring South XI):
 * match list, match control, toss, squads, ball by ball, the correction of a ball and the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoringTest {
    /**
     * Exact team names as the seeded matches show them; the detail, scoring and result views are
     * compared against these strings.
     */
    private static final String NORTH = "Scoring North XI", SOUTH = "Scoring South XI";
    /**
     * Null at the start of every test, because JUnit builds a new instance per test method; the
     * first openList sets it, so each test signs in once and later steps reuse the same activity.
     */
    private MainActivity main;

    /**
     * Runs before each test so the backend answers before signInAs is called.
     */
    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void scorerListsAppointedMatchesAndOpensOne() {
        // Opening a match stores its id in the session preference "matchid" and fills the details
        // screen from the server.
        Fragment details = openMatch("2025-05-03");
        assertEquals("902", Session.GetPreference(ApplicationProvider.getApplicationContext(), "matchid", ""));
        assertEquals(NORTH + " vs " + SOUTH, text(details, R.id.tvMatchName));
        assertEquals("Scorers One Day Cup", text(details, R.id.tvTournName));
        assertEquals("Sunil Scorer", text(details, R.id.tvScorerOne));
        assertEquals(NORTH, text(details, R.id.tvTossWinnerName));
        assertEquals("Elected to Batting", text(details, R.id.tvTossChoiceName));
        // Back must return to the list, where listed scrolls through every position, so cards
        // further down also count as found.
        main.onBackPressed();
        assertTrue(waitUntil(() -> current(main) instanceof MatchListFragment && listed(R.id.rvMatchList, "2025-06-02"), 10000));
        assertTrue(listed(R.id.rvMatchList, "2025-05-01"));
    }

    @Test
    public void matchControlRecordsAnInterruptionAndTheResult() {
        Fragment details = openMatch("2025-05-05");
        // The first submit has only the description, with the spinner left at its initial
        // position; the refusal toast is checked at once with no wait, so this check happens in
        // the app before any request.
        details.getView().findViewById(R.id.interrupt).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.interruptdescription)).setText("Rain stopped play");
        popup.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        details.getView().findViewById(R.id.interrupt).performClick();
        popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.selectinterruptmatch)).setSelection(1);
        ((EditText) popup.findViewById(R.id.interruptdescription)).setText("Rain stopped play");
        // With spinner position 1 and a description, the request goes out and the success toast
        // arrives asynchronously.
        popup.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitUntil(() -> "Interrput Match Sucessfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The live matches list then shows the interruption's description, proving the server
        // stored it.
        menu(R.id.liveMatches);
        assertTrue(waitUntil(() -> current(main) instanceof LiveMatchesFragment && listed(R.id.matchList, "Rain stopped play"), 10000));

        details = openMatch("2025-05-05");
        details.getView().findViewById(R.id.endmatch).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        // The end dialog fills the batting team label asynchronously, as the team name followed by
        // " : ", so the test waits for it before submitting.
        assertTrue(waitUntil(() -> ((TextView) end.findViewById(R.id.tvBatTeamName)).getText().toString().equals(NORTH + " : "), 10000));
        end.findViewById(R.id.btnSubmit).performClick();
        // Without a result type the submit is refused locally, again without waiting.
        assertEquals("Select Result Type", ShadowToast.getTextOfLatestToast());
        end.findViewById(R.id.rbWon).performClick();
        ((Spinner) end.findViewById(R.id.selectTeam)).setSelection(1);
        ((EditText) end.findViewById(R.id.etDescription)).setText("North XI won by 12 runs");
        // Won, the team at spinner position 1 and a description make a complete result.
        end.findViewById(R.id.btnSubmit).performClick();
        assertTrue(waitUntil(() -> "Submitted Success".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // After the end, the list card shows "Match End", the details show the description, and
        // Start Scoring is refused with a toast instead of opening the toss.
        openList();
        assertTrue(waitUntil(() -> listed(R.id.rvMatchList, "Match End"), 10000));
        details = openMatch("2025-05-05");
        assertEquals("North XI won by 12 runs", text(details, R.id.tvMatchResult));
        details.getView().findViewById(R.id.startscoring).performClick();
        assertEquals("Match End", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tossIsCheckedAndStored() {
        // Three toss submits: an empty form is refused, overs of 0 are refused, and overs of 30
        // pass and move on to player selection.
        Fragment toss = openToss(openMatch("2025-05-01"));
        toss.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter All details", ShadowToast.getTextOfLatestToast());
        ((Spinner) toss.getView().findViewById(R.id.tosswinnerid)).setSelection(2);
        ((Spinner) toss.getView().findViewById(R.id.selectTossChoice)).setSelection(2);
        ((EditText) toss.getView().findViewById(R.id.etovers)).setText("0");
        toss.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Match Over Should Be Grater Than Zero", ShadowToast.getTextOfLatestToast());
        ((EditText) toss.getView().findViewById(R.id.etovers)).setText("30");
        toss.getView().findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof player_selection, 10000));

        // The stored toss is read back on a fresh details screen: position 2 of each spinner comes
        // back as the south side choosing to field.
        Fragment details = openMatch("2025-05-01");
        assertEquals(SOUTH, text(details, R.id.tvTossWinnerName));
        assertEquals("Elected to Fielding", text(details, R.id.tvTossChoiceName));
    }

    @Test
    public void squadsArePickedForBothTeams() {
        Fragment toss = openToss(openMatch("2025-06-02"));
        EditText overs = toss.getView().findViewById(R.id.etovers);
        // For this match the overs field arrives filled with 0 and disabled, so only winner and
        // choice at position 1 are picked before submitting.
        assertEquals("0", overs.getText().toString());
        assertFalse(overs.isEnabled());
        ((Spinner) toss.getView().findViewById(R.id.tosswinnerid)).setSelection(1);
        ((Spinner) toss.getView().findViewById(R.id.selectTossChoice)).setSelection(1);
        toss.getView().findViewById(R.id.btn_submit).performClick();
        // Player rows end with a space after the role in brackets, so every lookup text keeps that
        // trailing space.
        assertTrue(waitUntil(() -> current(main) instanceof player_selection
                && findByText(current(main).getView(), "Arjun Rao (Batsman) ") != null, 10000));
        View one = current(main).getView();
        // Submitting the first squad with no player chosen is refused with a toast.
        one.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> "Please select At Least One Player".equals(ShadowToast.getTextOfLatestToast()), 10000));
        for (String player : new String[] {"Arjun Rao (Batsman) ", "Bala Kumar (Batsman) ", "Chetan Shah (All Rounder) "})
            click(one, player);
        // The cart counter shows how many rows were clicked, here three.
        assertEquals("3", ((TextView) one.findViewById(R.id.countcart)).getText().toString());
        one.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof player_selectionTeam2
                && findByText(current(main).getView(), "Ishan Pillai (Bowler) ") != null, 10000));
        View two = current(main).getView();
        // The second team's rows also show a bowling style.
        assertNotNull(findByText(two, "Left Arm Spin"));
        click(two, "Ishan Pillai (Bowler) ");
        click(two, "Jai Verma (Bowler) ");
        two.findViewById(R.id.btn_submit).performClick();
        // With both squads saved the scoring screen opens at the first innings, with the north
        // side batting.
        Fragment scoring = scoringShown();
        assertEquals(NORTH, text(scoring, R.id.tvScoringTeam));
        assertEquals("Inning 1", text(scoring, R.id.tvScoringInning));
        // The striker popup lists only the chosen batting squad: a selected all-rounder appears,
        // while an unselected player of the same team does not.
        scoring.getView().findViewById(R.id.strikerbatsman).performClick();
        View rows = popupRows();
        assertNotNull(findByText(rows, "Chetan Shah"));
        assertNull(findByText(rows, "Dev Nair"));
    }

    @Test
    public void ballByBallScoringKeepsTheStrikeOversAndInnings() {
        Fragment scoring = startScoring(openMatch("2025-05-03"));
        // Scoring before striker, non-striker and bowler are all picked is refused locally.
        scoring.getView().findViewById(R.id.btnRun4).performClick();
        assertEquals("Select Striker, Non Striker and Bowler", ShadowToast.getTextOfLatestToast());
        pick(scoring, R.id.strikerbatsman, "Arjun Rao");
        pick(scoring, R.id.nonstrikerbatsman, "Bala Kumar");
        pick(scoring, R.id.tvSelectBowler, "Ishan Pillai");
        // Totals read "runs/wickets (overs.balls Ov)": a four gives 4/0 (0.1 Ov), then a single
        // gives 5/0 (0.2 Ov).
        ball(scoring, R.id.btnRun4, "4/0 (0.1 Ov)");
        ball(scoring, R.id.btnRun1, "5/0 (0.2 Ov)");
        // The odd run of the single moved the former non-striker onto strike.
        assertEquals("Bala Kumar", text(scoring, R.id.strikerbatsman));
        scoring.getView().findViewById(R.id.btnWide).performClick();
        Dialog wide = ShadowDialog.getLatestDialog();
        ((EditText) wide.findViewById(R.id.tvEnterRun)).setText("0");
        // A wide with 0 extra runs still adds one run but no legal ball, so 5/0 (0.2 Ov) becomes
        // 6/0 (0.2 Ov).
        wide.findViewById(R.id.btnSubmit).performClick();
        total(scoring, "6/0 (0.2 Ov)");
        scoring.getView().findViewById(R.id.btnOut).performClick();
        Dialog out = ShadowDialog.getLatestDialog();
        ((Spinner) out.findViewById(R.id.selectWicketType)).setSelection(7);
        ((Spinner) out.findViewById(R.id.selectBatsman)).setSelection(1);
        // Wicket type position 7 and batsman position 1 add a wicket and a ball: 6/1 (0.3 Ov).
        out.findViewById(R.id.btnSubmit).performClick();
        total(scoring, "6/1 (0.3 Ov)");
        // The striker slot is cleared for the new batsman, while the non-striker keeps the earlier
        // 5 runs from 2 balls.
        assertEquals("Select Striker", text(scoring, R.id.strikerbatsman));
        assertEquals("5", text(scoring, R.id.tvNonStrikerRun));
        assertEquals("(2)", text(scoring, R.id.tvNonStrikerBalls));

        // The out batsman's row is marked "(OUT)" and has no click listener, so it cannot be
        // picked again.
        scoring.getView().findViewById(R.id.strikerbatsman).performClick();
        View rows = popupRows();
        assertFalse(findByText(rows, "Bala Kumar (OUT)").hasOnClickListeners());
        findByText(rows, "Chetan Shah").performClick();
        ball(scoring, R.id.btnRun0, "6/1 (0.4 Ov)");
        ball(scoring, R.id.btnRun0, "6/1 (0.5 Ov)");
        // Two dots and a two take 0.3 to 1.0, six legal balls. The new batsman keeps strike after
        // the two, then the over end swaps strike back to the first opener and clears the bowler.
        ball(scoring, R.id.btnRun2, "8/1 (1.0 Ov)");
        assertEquals("Over Completed, Select Bowler", ShadowToast.getTextOfLatestToast());
        assertEquals("Select Bowler", text(scoring, R.id.tvSelectBowler));
        assertEquals("Arjun Rao", text(scoring, R.id.strikerbatsman));

        // Ending the first innings starts the second with the other side batting, the total reset
        // to 0/0 (0.0 Ov) and the striker cleared.
        endInning(scoring);
        assertTrue(waitUntil(() -> text(scoring, R.id.tvScoringInning).equals("Inning 2"), 10000));
        assertEquals(SOUTH, text(scoring, R.id.tvScoringTeam));
        total(scoring, "0/0 (0.0 Ov)");
        assertEquals("Select Striker", text(scoring, R.id.strikerbatsman));
        // Ending the second innings is refused with a toast asking to end the match instead.
        endInning(scoring);
        assertTrue(waitUntil(() -> "Last inning: end the match".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void recordedBallIsCorrectedAndTheTotalsRecomputed() {
        Fragment scoring = startScoring(openMatch("2025-05-04"));
        pick(scoring, R.id.strikerbatsman, "Arjun Rao");
        pick(scoring, R.id.nonstrikerbatsman, "Bala Kumar");
        pick(scoring, R.id.tvSelectBowler, "Ishan Pillai");
        // A one and then a four give 5/0 (0.2 Ov), the two balls the correction works on.
        ball(scoring, R.id.btnRun1, "1/0 (0.1 Ov)");
        ball(scoring, R.id.btnRun4, "5/0 (0.2 Ov)");
        scoring.getView().findViewById(R.id.btnEditBalls).performClick();
        String first = "0.1  Ishan Pillai to Arjun Rao : 1";
        // Each edit row reads "over.ball  bowler to striker : runs", with two spaces after the
        // ball number.
        assertTrue(waitUntil(() -> current(main) instanceof EditScore && findByText(current(main).getView(), first) != null, 10000));
        assertNotNull(findByText(current(main).getView(), "0.2  Ishan Pillai to Bala Kumar : 4"));
        findByText(current(main).getView(), first).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof EditBallDetails
                && text(current(main), R.id.strikerbatsman).equals("Arjun Rao"), 10000));
        ((Spinner) current(main).getView().findViewById(R.id.selectUpdateBallType)).setSelection(6);
        // Idling the main looper for 200 ms of virtual time runs the work posted by the spinner
        // selection, so the wicket dialog exists before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog out = ShadowDialog.getLatestDialog();
        out.findViewById(R.id.btnSubmit).performClick();
        // Submitting the wicket dialog without a wicket type is refused locally.
        assertEquals("Select Wicket Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) out.findViewById(R.id.selectWicketType)).setSelection(7);
        // Same idle after choosing the wicket type, so the batsman spinner has its entries and
        // selection before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The out batsman is the corrected ball's striker, not the current one (Bala Kumar).
        assertEquals("Arjun Rao", ((Spinner) out.findViewById(R.id.selectBatsman)).getSelectedItem());
        out.findViewById(R.id.btnSubmit).performClick();
        // The corrected row now reads 0 runs with the dismissal in brackets.
        assertTrue(waitUntil(() -> current(main) instanceof EditScore
                && findByText(current(main).getView(), "0.1  Ishan Pillai to Arjun Rao : 0 OUT (Bowled)") != null, 10000));

        // The recomputed total comes from the server on a fresh scoring screen: the corrected ball
        // gives 0 runs and 1 wicket, the four stays, so 5/0 becomes 4/1 (0.2 Ov).
        total(startScoring(openMatch("2025-05-04")), "4/1 (0.2 Ov)");
    }

    @Test
    public void galleryTitleAndCroppedPhotoShowInTheDashboardSlider() throws Exception {
        openMatch("2025-06-02").getView().findViewById(R.id.photoof_the_gallery).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof CropperFragment, 10000));
        View gallery = current(main).getView();
        gallery.findViewById(R.id.att_uploadimg).performClick();
        // Item 1 of the upload chooser starts a pick intent for result, captured from the shadow
        // activity rather than launched.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 80 by 40 PNG in the cache dir gives the cropper an image it can decode.
        File png = new File(main.getCacheDir(), "pitch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picked Uri makes the app start the cropper for result.
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric does not run started activities, so the crop activity is built from the
        // captured intent and its result code and intent are handed back to main by hand.
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        shadowOf(main).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ((EditText) gallery.findViewById(R.id.titlename)).setText("Pitch before the toss");
        gallery.findViewById(R.id.submit).performClick();
        // Submitting the title with the cropped image returns to the dashboard with an upload
        // toast.
        assertTrue(waitUntil(() -> current(main) instanceof Dashboard && "Photo uploaded".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // In the slider card the title and image are siblings under one parent; the wait lasts
        // until that image has a drawable, not only until the title shows.
        assertTrue(waitUntil(() -> findByText(current(main).getView(), "Pitch before the toss") != null
                && ((View) findByText(current(main).getView(), "Pitch before the toss").getParent())
                        .<ImageView>findViewById(R.id.imageView).getDrawable() != null, 10000));
        // Reopening the gallery for the same match shows the stored title.
        openMatch("2025-06-02").getView().findViewById(R.id.photoof_the_gallery).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof CropperFragment
                && text(current(main), R.id.titlename).equals("Pitch before the toss"), 10000));
    }

    @Test
    public void aPhotoNotTakenAfterAllLeavesOnlyTheTitleToSave() {
        openMatch("2025-06-02").getView().findViewById(R.id.photoof_the_gallery).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof CropperFragment, 10000));
        View gallery = current(main).getView();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Robolectric's package manager resolves no camera unless one is registered, so a capture
        // activity is added for ACTION_IMAGE_CAPTURE before item 0 of the chooser is clicked.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        gallery.findViewById(R.id.att_uploadimg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A cancelled capture comes back with null data, and the fragment must still save the
        // title alone and return to the dashboard.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        ((EditText) gallery.findViewById(R.id.titlename)).setText("Covers on");
        gallery.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Dashboard, 10000));
    }

    // ---- steps ----

    /** Signs in as the scorer (once), opens the scoring tile and the match of the given date. */
    private Fragment openMatch(String date) {
        openList();
        // Waits for the card of the given date, scrolling the list as needed.
        assertTrue(waitUntil(() -> listed(R.id.rvMatchList, date), 10000));
        click(current(main).getView(), date);
        // The details view exists before the server reply fills it, so it counts as loaded only
        // once the match name text is non-empty.
        assertTrue(waitUntil(() -> current(main) instanceof Match_details && !text(current(main), R.id.tvMatchName).isEmpty(), 10000));
        return current(main);
    }

    private void openList() {
        // The first call signs in; later calls go through awaitAnswers and then back to the
        // dashboard through the menu.
        if (main == null) {
            main = AppTestSupport.signInAs("9000000006");
        } else {
            awaitAnswers();
            menu(R.id.dashboard);
        }
        // The scoring tile must be VISIBLE, not just present, before it is clicked.
        assertTrue(waitUntil(() -> current(main) instanceof Dashboard
                && current(main).getView().findViewById(R.id.scoringbtn).getVisibility() == View.VISIBLE, 10000));
        current(main).getView().findViewById(R.id.scoringbtn).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof MatchListFragment, 10000));
    }

    /** Scrolls the shown list until a card with the text is shown. */
    private boolean listed(int listId, String text) {
        RecyclerView list = current(main).getView().findViewById(listId);
        // A null list, a null adapter or zero items returns false at once. Each position is
        // scrolled to and the main looper idled so the RecyclerView binds that row before
        // searching. With 10 items and the text at position 7, eight rounds run before it returns
        // true.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (findByText(list, text) != null) {
                return true;
            }
        }
        return false;
    }

    private Fragment openToss(Fragment details) {
        // Start Scoring opens the toss screen even when the toss is stored.
        details.getView().findViewById(R.id.startscoring).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Toss_fragment, 10000));
        // The player counts have arrived once the progress dialog is gone.
        assertTrue(waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        return current(main);
    }

    /** Start Scoring, the stored toss as it is, then the scoring screen (the squads are saved). */
    private Fragment startScoring(Fragment details) {
        // The toss is submitted unchanged. For matches whose toss and squads are stored, this
        // leads straight to the scoring screen.
        openToss(details).getView().findViewById(R.id.btn_submit).performClick();
        return scoringShown();
    }

    private Fragment scoringShown() {
        // The scoring screen counts as shown once its total text is non-empty, meaning the server
        // state has been applied.
        assertTrue(waitUntil(() -> current(main) instanceof ScoringFragment && !text(current(main), R.id.tvScoringTotal).isEmpty(), 10000));
        return current(main);
    }

    /** Opens a player popup of the scoring screen and picks the named player. */
    private void pick(Fragment scoring, int slot, String name) {
        scoring.getView().findViewById(slot).performClick();
        // The name must match a row text exactly; the click lands on that text view itself.
        findByText(popupRows(), name).performClick();
        // The slot's text changes to the picked name only after the app handles the selection.
        assertTrue(waitUntil(() -> text(scoring, slot).equals(name), 10000));
    }

    private View popupRows() {
        // The latest dialog may still be an earlier one, such as a progress dialog, so the wait
        // requires the popup's mainLayout and that the popup is showing.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mainLayout) != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog().findViewById(R.id.mainLayout);
    }

    private void ball(Fragment scoring, int button, String total) {
        scoring.getView().findViewById(button).performClick();
        total(scoring, total);
    }

    private void total(Fragment scoring, String total) {
        // The expected total is also the assert message, so a failure names the total that never
        // appeared.
        assertTrue(total, waitUntil(() -> text(scoring, R.id.tvScoringTotal).equals(total), 10000));
    }

    private void endInning(Fragment scoring) {
        // The confirmation is the latest dialog and an AlertDialog; its positive button ends the
        // innings, and callers wait for the effect themselves.
        scoring.getView().findViewById(R.id.btnEndInning).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void menu(int item) {
        // Calls the activity's navigation handler with the drawer's menu item, as a tap on the
        // drawer entry would, without opening the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    /** Clicks the shown text, or the nearest parent that listens for clicks (a card). */
    private static void click(View root, String text) {
        View v = findByText(root, text);
        assertNotNull(text, v);
        // Rows often set the listener on the card and not on the text, so the climb stops at the
        // first ancestor with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static String text(Fragment f, int id) {
        // The id must name a TextView on the fragment's created view; the text is read as it is at
        // that moment, without waiting.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
