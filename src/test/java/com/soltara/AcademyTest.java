/*
 * Robolectric UI tests drive the academy screens of MainActivity against a test backend. Each one
 * signs in, opens the Academy menu item, and then taps tiles, fills forms, picks spinner items and
 * clicks save or submit. Most tests first check the validation toast for an incomplete form, then
 * check the rows the server returns, finding them by binding each list position through the list's
 * own adapter. Replies arrive asynchronously, so steps poll with waitUntil, idle the main looper
 * briefly after each spinner pick, and call awaitAnswers before changing a form that is still
 * loading. Names and mobiles carry the per-instance tag so rows left by other tests do not
 * collide.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.findByText;
import static com.soltara.AppTestSupport.awaitAnswers;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.fragment.Acadmey_fragment;
import com.soltara.fragment.FragmentAcademyBatchEventRC;
import com.soltara.fragment.FragmentAcademyBatchRC;
import com.soltara.fragment.FragmentBatchScheduleRC;
import com.soltara.fragment.Fragment_Academy_ActivityRC;
import com.soltara.fragment.Fragment_Academy_FacilityRC;
import com.soltara.fragment.acplayer_list;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The academy: activities, facilities, batches and their members, schedules, events and players. */
@RunWith(RobolectricTestRunner.class)
public class AcademyTest {
    /** Makes this test's names unique, as the backend keeps the data of every test of the run. */
    private final String tag = Long.toString(System.nanoTime() % 100000000L, 36);
    /**
     * Matches the dd-MM-yyyy form shown in list rows; edit forms show the same date with slashes,
     * hence the replace('-', '/') checks.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    /** The birth year picked for academy players: one that the Under 16 group admits. */
    private final int born = java.time.LocalDate.now().getYear() - 13;
    /**
     * Signed in afresh by setUp before every test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // The backend must run before signing in, since sign-in and every later screen talk to it.
        AppTestSupport.startBackend();
        main = AppTestSupport.signInAs("9000000001");
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The Academy item only becomes visible once the signed-in state has loaded, so the test
        // polls up to 10 s before selecting it.
        assertTrue(waitUntil(() -> menu.findItem(R.id.Acadmey).isVisible(), 10000));
        main.onNavigationItemSelected(menu.findItem(R.id.Acadmey));
        assertTrue(current(main) instanceof Acadmey_fragment);
    }

    @Test
    public void activitiesAreAddedListedEditedAndDeleted() {
        // An empty activity form is refused on save with a toast, and the form stays open.
        tap(R.id.Activity).findViewById(R.id.saveChanges).performClick();
        assertEquals("Please field all fields", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // The first activity is saved disabled and the second active, so the list's status column
        // must show one of each.
        addActivity("Yoga " + tag, true);
        main.onBackPressed();
        addActivity("Swim " + tag, false);
        assertEquals("Disabled", text(row(R.id.recyleActivity, "Yoga " + tag), R.id.status));
        assertEquals("Active", text(row(R.id.recyleActivity, "Swim " + tag), R.id.status));

        // The edit form fills its name field from a request, so the test waits for the stored name
        // before overwriting it; saving the rename must replace the old row, not add a second one.
        row(R.id.recyleActivity, "Swim " + tag).findViewById(R.id.edit).performClick();
        View form = current(main).getView();
        assertTrue(waitUntil(() -> text(form, R.id.activityName).equals("Swim " + tag), 10000));
        type(form, R.id.activityName, "Swimming " + tag);
        form.findViewById(R.id.saveChanges).performClick();
        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Swimming " + tag) != null, 10000));
        assertNull(row(R.id.recyleActivity, "Swim " + tag));

        // Delete asks for confirmation first; waiting for the surviving row after the toast
        // ensures the list has reloaded before checking that the deleted row is gone.
        row(R.id.recyleActivity, "Yoga " + tag).findViewById(R.id.delete).performClick();
        confirm();
        assertTrue(waitUntil(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Swimming " + tag) != null, 10000));
        assertNull(row(R.id.recyleActivity, "Yoga " + tag));
    }

    @Test
    public void facilitiesAreAddedWithTheirActivityListedAndEdited() {
        // The facility form's activity spinner starts on a placeholder entry, so saving before
        // picking an activity is refused.
        View form = facilityForm("Bowling Machine " + tag);
        form.findViewById(R.id.saveChanges).performClick();
        assertEquals("the placeholder activity is refused", "Please field all fields", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.activity_spinner, "Net Practice");
        form.findViewById(R.id.saveChanges).performClick();
        // A successful save switches to the facility list, which must then hold the new row.
        assertTrue(waitUntil(() -> current(main) instanceof Fragment_Academy_FacilityRC
                && row(R.id.recyleActivity, "Bowling Machine " + tag) != null, 10000));
        main.onBackPressed();
        form = facilityForm("Slip Cradle " + tag);
        pick(form, R.id.activity_spinner, "Fielding Drills");
        // Ticking disableFacility saves the second facility as Disabled, which its row must show.
        form.findViewById(R.id.disableFacility).performClick();
        form.findViewById(R.id.saveChanges).performClick();

        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Slip Cradle " + tag) != null, 10000));
        assertEquals("Disabled", text(row(R.id.recyleActivity, "Slip Cradle " + tag), R.id.status));
        View machine = row(R.id.recyleActivity, "Bowling Machine " + tag);
        assertEquals("Net Practice", text(machine, R.id.activity_nam));
        assertEquals("Active", text(machine, R.id.status));
        machine.findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The edit form preselects the stored activity and name once its requests answer;
        // awaitAnswers then lets the form's outstanding replies arrive before a different activity
        // is picked.
        assertTrue(waitUntil(() -> "Net Practice".equals(selected(edit, R.id.activity_spinner))
                && text(edit, R.id.facilityName).equals("Bowling Machine " + tag), 10000));
        awaitAnswers();
        pick(edit, R.id.activity_spinner, "Fielding Drills");
        edit.findViewById(R.id.saveChanges).performClick();
        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Bowling Machine " + tag) != null, 10000));
        assertEquals("Fielding Drills", text(row(R.id.recyleActivity, "Bowling Machine " + tag), R.id.activity_nam));
    }

    @Test
    public void batchMembersTickedInTheTabsAreKeptSavedAndShownForEdit() {
        // The batch form shows its member tick lists in tabs inside the batchlayout frame; the
        // first tab opens on its own and lists Sara Khan once its reply is in.
        View form = tap(R.id.Batch);
        assertTrue(waitUntil(() -> member("Sara Khan") != null, 10000));
        tick("Arjun Patil");
        tick("Sara Khan");
        tab(form, R.id.coach, "Kiran Coach");
        // Coach rows also show each coach's mobile and email.
        assertEquals("9000000301", text(member("Kiran Coach"), R.id.mobno));
        assertEquals("kiran@coach.example", text(member("Kiran Coach"), R.id.email));
        tick("Kiran Coach");
        tick("Deepa Coach");
        tab(form, R.id.MTteam2, "Manoj Trainer");
        tick("Manoj Trainer");
        tab(form, R.id.MTteamOff, "Asha Physio");
        tick("Asha Physio");
        // Back on the first tab, the earlier ticks must still be there; Sara Khan is then
        // unticked, so the saved batch keeps only Arjun Patil from this tab.
        tab(form, R.id.MTteam1, "Sara Khan");
        assertTrue("ticks survive switching tabs", ticked("Arjun Patil") && ticked("Sara Khan"));
        tick("Sara Khan");
        tab(form, R.id.coach, "Deepa Coach");
        assertTrue(ticked("Kiran Coach") && ticked("Deepa Coach"));

        // With no batch-for choice, name or description, submit is refused even though members are
        // ticked.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.batchFor_spinner, "Demo 2");
        type(form, R.id.batchName, "Evening " + tag);
        type(form, R.id.enterDescription, "After school");
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof FragmentAcademyBatchRC
                && row(R.id.recycle, "Evening " + tag) != null, 10000));
        View saved = row(R.id.recycle, "Evening " + tag);
        assertEquals("Demo 2", text(saved, R.id.batch_for));
        // No start date was entered, so the list shows today's date as the batch's from date.
        assertEquals(today, text(saved, R.id.fromDate));
        // The batch already on the backend stays listed next to the new one.
        assertTrue(row(R.id.recycle, "Morning Batch") != null);

        // The edit form reloads the stored members: those ticked at save show ticked, and others
        // on the same tab, such as Leela Trainer and Rahul Physio, show unticked.
        saved.findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        assertTrue(waitUntil(() -> text(edit, R.id.batchName).equals("Evening " + tag), 10000));
        awaitAnswers();
        assertTrue(waitUntil(() -> member("Sara Khan") != null, 10000));
        assertEquals("Demo 2", selected(edit, R.id.batchFor_spinner));
        assertEquals(today.replace('-', '/'), text(edit, R.id.batchStartDate));
        assertTrue(ticked("Arjun Patil"));
        assertFalse(ticked("Sara Khan"));
        tab(edit, R.id.coach, "Deepa Coach");
        assertTrue(ticked("Kiran Coach") && ticked("Deepa Coach"));
        tab(edit, R.id.MTteam2, "Leela Trainer");
        assertTrue(ticked("Manoj Trainer") && !ticked("Leela Trainer"));
        tab(edit, R.id.MTteamOff, "Rahul Physio");
        assertTrue(ticked("Asha Physio") && !ticked("Rahul Physio"));
    }

    @Test
    public void aScheduleSubmittedBeforeItsListsAreInAsksForEveryField() {
        // Submits the schedule form at once, before its spinner lists have loaded, which must
        // still give the validation toast.
        current(main).getView().findViewById(R.id.Batch_Schedule).performClick();
        // Runs the pending fragment transaction so the schedule form is attached and has a view
        // before its submit button is looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        main.getSupportFragmentManager().findFragmentById(R.id.MainFrameContainer).getView().findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        // Lets the form's pending list requests finish before the test ends.
        awaitAnswers();
    }

    @Test
    public void schedulesAreAddedListedEditedAndDeleted() {
        View form = slotForm(R.id.Batch_Schedule, R.id.batchSchedule_spinner, R.id.activitySchedule_spinner);
        // A schedule with nothing picked is refused.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        // Each facility belongs to one activity, so choose picks the batch and the matching
        // activity before the facility list offers the wanted facility.
        choose(form, R.id.batchSchedule_spinner, R.id.activitySchedule_spinner, R.id.facilitySchedule_spinner, "Indoor Net 2");
        type(form, R.id.enterDescription, "Nets " + tag);
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof FragmentBatchScheduleRC && row(R.id.recycle, "Indoor Net 2") != null, 10000));
        main.onBackPressed();
        form = slotForm(R.id.Batch_Schedule, R.id.batchSchedule_spinner, R.id.activitySchedule_spinner);
        choose(form, R.id.batchSchedule_spinner, R.id.activitySchedule_spinner, R.id.facilitySchedule_spinner, "Outfield");
        type(form, R.id.enterDescription, "Catching " + tag);
        form.findViewById(R.id.submit).performClick();

        assertTrue(waitUntil(() -> row(R.id.recycle, "Outfield") != null, 10000));
        View nets = row(R.id.recycle, "Indoor Net 2");
        assertEquals("Morning Batch", text(nets, R.id.batchSchedule_spinner));
        assertEquals("Net Practice", text(nets, R.id.activitySchedule_spinner));
        // No end date was entered, so the row's to date is today.
        assertEquals(today, text(nets, R.id.toDate));
        row(R.id.recycle, "Outfield").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The edit form restores the stored facility and batch from its replies before the test
        // changes them.
        assertTrue(waitUntil(() -> "Outfield".equals(selected(edit, R.id.facilitySchedule_spinner))
                && "Morning Batch".equals(selected(edit, R.id.batchSchedule_spinner)), 10000));
        awaitAnswers();
        assertEquals("Catching " + tag, text(edit, R.id.enterDescription));
        // The from date defaults to today and is shown on the form with slashes.
        assertEquals(today.replace('-', '/'), text(edit, R.id.fromDate));
        choose(edit, R.id.batchSchedule_spinner, R.id.activitySchedule_spinner, R.id.facilitySchedule_spinner, "Indoor Net 1");
        edit.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> row(R.id.recycle, "Indoor Net 1") != null, 10000));
        assertNull(row(R.id.recycle, "Outfield"));

        // Deletion needs confirmation; the toast text is matched exactly, spelling included.
        row(R.id.recycle, "Indoor Net 2").findViewById(R.id.delete).performClick();
        confirm();
        assertTrue(waitUntil(() -> "Deleted Sucessfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(waitUntil(() -> row(R.id.recycle, "Indoor Net 1") != null, 10000));
        assertNull(row(R.id.recycle, "Indoor Net 2"));
    }

    @Test
    public void eventsAreAddedListedAndEdited() {
        View form = slotForm(R.id.Batch_Event, R.id.batchEvent_spinner, R.id.activityEvent_spinner);
        // Picking only a batch still leaves the event form incomplete.
        pick(form, R.id.batchEvent_spinner, "Morning Batch");
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Fill All Field", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.batchEvent_spinner, R.id.activityEvent_spinner, R.id.facilityEvent_spinner, "Indoor Net 2");
        // singleAccurence and repeatedDailyOccurence set how often an event occurs; the edit form
        // must restore the daily choice.
        form.findViewById(R.id.singleAccurence).performClick();
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof FragmentAcademyBatchEventRC && row(R.id.recycle, "Indoor Net 2") != null, 10000));
        main.onBackPressed();
        form = slotForm(R.id.Batch_Event, R.id.batchEvent_spinner, R.id.activityEvent_spinner);
        choose(form, R.id.batchEvent_spinner, R.id.activityEvent_spinner, R.id.facilityEvent_spinner, "Outfield");
        form.findViewById(R.id.repeatedDailyOccurence).performClick();
        type(form, R.id.enterDescription, "Fielding camp " + tag);
        form.findViewById(R.id.submit).performClick();

        assertTrue(waitUntil(() -> row(R.id.recycle, "Outfield") != null, 10000));
        assertEquals("Net Practice", text(row(R.id.recycle, "Indoor Net 2"), R.id.activitySchedule_spinner));
        assertEquals(today, text(row(R.id.recycle, "Outfield"), R.id.fromDate));
        row(R.id.recycle, "Outfield").findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        assertTrue(waitUntil(() -> "Outfield".equals(selected(edit, R.id.facilityEvent_spinner))
                && "Morning Batch".equals(selected(edit, R.id.batchEvent_spinner)), 10000));
        awaitAnswers();
        assertTrue(((CompoundButton) edit.findViewById(R.id.repeatedDailyOccurence)).isChecked());
        assertEquals("Fielding camp " + tag, text(edit, R.id.enterDescription));
        choose(edit, R.id.batchEvent_spinner, R.id.activityEvent_spinner, R.id.facilityEvent_spinner, "Indoor Net 1");
        edit.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> row(R.id.recycle, "Indoor Net 1") != null, 10000));
        assertNull(row(R.id.recycle, "Outfield"));
    }

    @Test
    public void academyPlayersAreAddedWithADocumentListedViewedAndEdited() throws Exception {
        View form = tap(R.id.Player);
        // Submitting an empty player form is refused, and the assertion message notes that no
        // birth date was picked.
        form.findViewById(R.id.Submit).performClick();
        assertEquals("no birth date picked", "Please Fill All Mandatory Fields", ShadowToast.getTextOfLatestToast());
        fillPlayer(form, "Neha", "Joshi " + tag, mobile(1));
        // The Under 16 group is picked to match the birth year that fillPlayer sets.
        pick(form, R.id.selectgroup, "Under 16");
        AppTestSupport.awaitAnswers();
        // Ticks the first team in the dialog and confirms; reopening the dialog must show that
        // team ticked again, and that dialog is then dismissed.
        androidx.appcompat.app.AlertDialog teams = teams(form);
        teams.getListView().performItemClick(null, 0, 0);
        teams.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("a picked team shows ticked again", teams(form).getListView().isItemChecked(0));
        ShadowDialog.getLatestDialog().dismiss();
        // A three-byte temporary file serves as the passport document, and its size is checked
        // again after the upload.
        File photo = File.createTempFile("neha", ".png");
        Files.write(photo.toPath(), new byte[] {7, 8, 9});
        form.findViewById(R.id.imgPassport).performClick();
        // The passport tap must launch an ACTION_OPEN_DOCUMENT picker; feeding back the file's URI
        // as its result makes the form show the file's name.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getName(), text(form, R.id.passportimgename));
        form.findViewById(R.id.Submit).performClick();
        // Submit uploads the player with the document and switches to the academy player list.
        assertTrue(waitUntil(() -> current(main) instanceof acplayer_list && row(R.id.recyleActivity, "Neha Joshi " + tag) != null, 10000));
        main.onBackPressed();
        // The second player is saved with no document and no team.
        fillPlayer(tap(R.id.Player), "Omar", "Shaikh " + tag, mobile(2)).findViewById(R.id.Submit).performClick();

        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Omar Shaikh " + tag) != null, 10000));
        View neha = row(R.id.recyleActivity, "Neha Joshi " + tag);
        assertEquals(mobile(1), text(neha, R.id.phoneno));
        assertEquals("Under 16", text(neha, R.id.agegroup));
        // fillPlayer sets month index 4 and day 10, so the list shows 10-05 of the birth year; for
        // a birth year of 2012 the row reads 10-05-2012.
        assertEquals("10-05-" + born, text(neha, R.id.bdate));
        // View mode shows the saved player read-only: Submit hidden, name field disabled, and the
        // birth date written with slashes.
        neha.findViewById(R.id.viewdata).performClick();
        View view = current(main).getView();
        assertTrue(waitUntil(() -> text(view, R.id.passportimgename).endsWith(photo.getName()), 10000));
        assertEquals(View.GONE, view.findViewById(R.id.Submit).getVisibility());
        assertFalse(view.findViewById(R.id.firstname).isEnabled());
        assertEquals("10/05/" + born, text(view, R.id.Birth));
        // Fetches the uploaded file under the name the view shows and checks that all three bytes
        // arrived.
        try (InputStream in = new URL("https://files-host.example/registration/" + text(view, R.id.passportimgename)).openStream()) {
            assertEquals(3, in.readAllBytes().length);
        }

        main.onBackPressed();
        // After going back, the player list is opened from its own tile on the academy screen.
        tap(R.id.Player_List);
        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Omar Shaikh " + tag) != null, 10000));
        row(R.id.recyleActivity, "Omar Shaikh " + tag).findViewById(R.id.edit).performClick();
        View edit = current(main).getView();
        // The edit form preselects the stored player type, bowling style and gender once its lists
        // and reply are in.
        assertTrue(waitUntil(() -> "Batsman".equals(selected(edit, R.id.PlayerType))
                && "Right Arm Spin".equals(selected(edit, R.id.BowlingStyle)), 10000));
        assertEquals("Male", selected(edit, R.id.playerGender));
        // Saving a new last name must replace the old row rather than add a second one.
        type(edit, R.id.lastname, "Sheikh " + tag);
        edit.findViewById(R.id.Submit).performClick();
        assertTrue(waitUntil(() -> row(R.id.recyleActivity, "Omar Sheikh " + tag) != null, 10000));
        assertNull(row(R.id.recyleActivity, "Omar Shaikh " + tag));
    }

    @Test
    public void serverRefusesTakenNamesAndMobilesAndHidesDisabledActivities() {
        View form = tap(R.id.Activity);
        // The lower-case spelling of an activity already on the backend is refused, so the name
        // check ignores case.
        type(form, R.id.activityName, "net practice");
        form.findViewById(R.id.saveChanges).performClick();
        assertTrue(waitUntil(() -> "Activity already exists".equals(ShadowToast.getTextOfLatestToast()), 10000));
        main.onBackPressed();
        // A disabled activity must stay out of the facility form's activity list, while active
        // ones are offered.
        addActivity("Archery " + tag, true);
        main.onBackPressed();
        View facility = facilityForm("Range " + tag);
        assertTrue(items(facility, R.id.activity_spinner).contains("Net Practice"));
        assertFalse(items(facility, R.id.activity_spinner).contains("Archery " + tag));

        main.onBackPressed();
        // This mobile already belongs to a player on the backend, so the save is refused and the
        // form stays open.
        View player = fillPlayer(tap(R.id.Player), "Copy", "Cat", "9300000001");
        player.findViewById(R.id.Submit).performClick();
        assertTrue(waitUntil(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(current(main) instanceof acplayer_list);
    }

    /** Clicks a view of the shown screen and returns the screen it leads to. */
    private View tap(int id) {
        // Reads the current fragment again after the click, so when the click switched fragments
        // the new screen's view is returned.
        current(main).getView().findViewById(id).performClick();
        return current(main).getView();
    }

    /** Opens the academy player form's team dialog. */
    private static androidx.appcompat.app.AlertDialog teams(View form) {
        // Idling the main looper lets the dialog opened by the click be shown before the latest
        // dialog is fetched.
        form.findViewById(R.id.Slectdis_Team).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Adds an activity from the menu and ends on the activity list. */
    private void addActivity(String name, boolean disabled) {
        View form = tap(R.id.Activity);
        type(form, R.id.activityName, name);
        if (disabled) {
            form.findViewById(R.id.disableActivity).performClick();
        }
        form.findViewById(R.id.saveChanges).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof Fragment_Academy_ActivityRC
                && row(R.id.recyleActivity, name) != null, 10000));
    }

    private View facilityForm(String name) {
        View form = tap(R.id.Facility);
        // Waits until the activity spinner holds more than its placeholder, then idles 100 ms so
        // the list's adapter settles before the name is typed.
        assertTrue(waitUntil(() -> ((Spinner) form.findViewById(R.id.activity_spinner)).getCount() > 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        type(form, R.id.facilityName, name);
        return form;
    }

    /** Opens a schedule or event form once its batch and activity lists are in. */
    private View slotForm(int tile, int batches, int activities) {
        View form = tap(tile);
        // Both lists must hold more than their placeholder entry before anything is picked.
        assertTrue(waitUntil(() -> ((Spinner) form.findViewById(batches)).getCount() > 1
                && ((Spinner) form.findViewById(activities)).getCount() > 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return form;
    }

    /** Picks the seeded batch, the activity of the facility and, once its list is in, the facility. */
    private void choose(View form, int batch, int activity, int facility, String name) {
        pick(form, batch, "Morning Batch");
        // The activity follows from the facility's name: names starting with "Indoor" belong to
        // Net Practice and all others to Fielding Drills, so "Outfield" picks Fielding Drills.
        pick(form, activity, name.startsWith("Indoor") ? "Net Practice" : "Fielding Drills");
        // The facility list loads only after the activity pick, so it is polled for the wanted
        // name.
        assertTrue(waitUntil(() -> items(form, facility).contains(name), 10000));
        awaitAnswers();
        pick(form, facility, name);
    }

    /** Fills the player form's mandatory fields, birth date 10 May of the birth year picked, and its choice lists. */
    private View fillPlayer(View form, String first, String last, String mobile) {
        type(form, R.id.firstname, first);
        type(form, R.id.lastname, last);
        type(form, R.id.Mob, mobile);
        // Builds the Aadhar number from the mobile, so each player gets a distinct one:
        // "9300000001" drops "93" and yields "123400000001", twelve digits.
        type(form, R.id.Aadhar, "1234" + mobile.substring(2));
        type(form, R.id.peraddress, "1 Academy Road");
        type(form, R.id.CorresAdd, "1 Academy Road");
        type(form, R.id.contactNo, "9811111111");
        form.findViewById(R.id.Birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The birth date picker must not allow any date later than now.
        assertTrue("no birth date after today", picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // Month 4 is May, since DatePicker months count from 0.
        picker.updateDate(born, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The choice lists load from the server, so the player type list is polled past its
        // placeholder before any pick.
        assertTrue(waitUntil(() -> ((Spinner) form.findViewById(R.id.PlayerType)).getCount() > 1, 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pick(form, R.id.playerGender, "Male");
        pick(form, R.id.PlayerType, "Batsman");
        pick(form, R.id.BattingStyle, "Right Hand Bat");
        pick(form, R.id.BowlingStyle, "Right Arm Spin");
        return form;
    }

    private String mobile(int n) {
        // Gives a ten-digit mobile per tag and n: "93" plus the tag's hash, padded with zeros and
        // cut to nine characters, then n; a hash of 123456789 and n = 1 give "9312345671".
        return ("93" + Math.abs(tag.hashCode()) + "0000000").substring(0, 9) + n;
    }

    /** The row of a member tick list in the batch form's tab frame, or null. */
    private View member(String name) {
        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.batchlayout);
        // Null until the tab frame holds a fragment with a view, which lets callers poll for it.
        return list == null || list.getView() == null ? null : row((RecyclerView) list.getView().findViewById(R.id.recycle), name);
    }

    private void tick(String name) {
        member(name).findViewById(R.id.teamid).performClick();
    }

    private boolean ticked(String name) {
        return ((CheckBox) member(name).findViewById(R.id.teamid)).isChecked();
    }

    private void tab(View form, int tab, String shows) {
        form.findViewById(tab).performClick();
        // Waits until the tab's list has loaded and shows the expected name.
        assertTrue(waitUntil(() -> member(shows) != null, 10000));
    }


    private static void confirm() {
        // Confirms the latest platform AlertDialog, the kind the delete buttons open.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void pick(View form, int spinner, String item) {
        // Fails the test when the item is not in the list rather than picking a wrong position.
        int at = items(form, spinner).indexOf(item);
        if (at < 0) {
            fail("no " + item);
        }
        ((Spinner) form.findViewById(spinner)).setSelection(at, false);
        // Idling 100 ms lets the selection listener and anything it starts, such as loading a
        // dependent list, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static Object selected(View form, int spinner) {
        return ((Spinner) form.findViewById(spinner)).getSelectedItem();
    }

    private static List<Object> items(View form, int spinner) {
        // Collects every entry, placeholder included, in adapter order.
        Spinner s = form.findViewById(spinner);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) {
            out.add(s.getItemAtPosition(i));
        }
        return out;
    }

    private View row(int list, String text) {
        // Looks in the list of the screen shown now, so callers must ask again after a screen
        // change.
        return row((RecyclerView) current(main).getView().findViewById(list), text);
    }

    /** The row holding the text, bound by the list's own adapter, or null. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView view, String text) {
        // No list on the screen means no row.
        if (view == null) {
            return null;
        }
        // The unchecked cast lets any holder from this adapter be passed back to its own
        // bindViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder created by the adapter, so rows not laid
            // out or off screen are found too; the first row holding the text is returned.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (findByText(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }
}
