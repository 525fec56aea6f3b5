/*
 * Robolectric tests that drive the officials' screens end to end against the backend that
 * AppTestSupport starts. The flows covered are self sign-up from the login activity, the
 * dashboard's registration hub, adding officials without an OTP, editing one's own profile, the
 * list pages with edit, view, delete and paging, approval and rejection, and opening uploaded
 * documents. Each test signs in through signInAs and then acts only through views, clicks and
 * spinner selections, waiting with waitUntil for asynchronous answers. The private helpers form a
 * small vocabulary: hub and openList navigate, personalData, type and choose fill fields, click
 * and yes advance steps, pick returns a file as a picker result, and row finds a list entry by
 * binding the adapter. Toast texts are the main sign that a request finished, so many assertions
 * compare or count them.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.followStarted;
import static com.soltara.AppTestSupport.signInAs;
import static com.soltara.AppTestSupport.awaitAnswers;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.soltara.Classes.TouchImageView;
import com.soltara.Utils.Session;
import com.soltara.fragment.Dashboard;
import com.soltara.fragment.fragment_Registration;
import com.soltara.fragment.sign_up_as_officials_listpage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Officials: sign-up, the admin's hub, adding, own profile, lists, approval and documents. */
@RunWith(RobolectricTestRunner.class)
public class OfficialsTest {
    /**
     * Application context, used to read session preferences and as the cache directory for the
     * files the tests write.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Runs before every test, so each test's requests have a backend to answer them.
        AppTestSupport.startBackend();
    }

    @Test
    public void officialSignsUpStepByStepWithOtpAndThenSignsIn() throws Exception {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        // Tapping Register stores a company id in the session asynchronously, so the test waits
        // until it is non-empty before choosing a sign-up path.
        assertTrue(waitUntil(() -> !Session.GetPreference(context, "company_id", "").isEmpty(), 10000));
        // Each card click replaces the fragment in the login container, so loginScreen is read
        // again after the looper has idled.
        loginScreen(login).getView().findViewById(R.id.officials).performClick();
        idle();
        loginScreen(login).getView().findViewById(R.id.Umpire).performClick();
        idle();
        Fragment form = loginScreen(login);
        personalData(form, "Kiran", "Umpire", "9555500001");
        click(form, R.id.btnShowOtpInfo);
        assertTrue(waitUntil(() -> shown(form, R.id.otpInfoSection), 10000));
        // The OTP step shows the mobile masked except its last two digits, so 9555500001 appears
        // as ********01.
        assertEquals("********01", text(form, R.id.tvmobile));

        // The OTP the form generated is read from its private field so that the test can type the
        // right one.
        java.lang.reflect.Field sent = fragment_Registration.class.getDeclaredField("generatedOtp");
        sent.setAccessible(true);
        String otp = (String) sent.get(form);
        // The wrong OTP must differ from the real one: if the form generated 0000 the test types
        // 1111, otherwise it types 0000.
        type(form, R.id.otp, otp.equals("0000") ? "1111" : "0000");
        click(form, R.id.btnShowpersoanalInfo);
        assertEquals("Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        // A rejected OTP must leave the personal step hidden.
        assertFalse(shown(form, R.id.personalInfoSection));
        type(form, R.id.otp, otp);
        click(form, R.id.btnShowpersoanalInfo);
        // The toast text is compared exactly as the app spells it.
        assertTrue(waitUntil(() -> "Register Succesfully".equals(ShadowToast.getTextOfLatestToast()), 10000));

        type(form, R.id.Email, "kiran@umpire.example");
        type(form, R.id.Aadhacard_no, "123412341234");
        // Level 2 is chosen here so that the admin's view at the end can prove it was stored.
        choose(form, R.id.Levelumpire, "Level 2");
        click(form, R.id.btnShowadminstrationInfo);
        assertTrue(waitUntil(() -> shown(form, R.id.administrationInfoSection), 10000));
        type(form, R.id.Bankname, "State Bank");
        click(form, R.id.btnShowdocumanenntInfo);
        pick(login, form, R.id.profilepicimage, png());
        click(form, R.id.btnShowapprovalInfo);
        // toasts counts every toast shown so far in this test, so exactly one upload toast means
        // the single profile picture was uploaded once.
        assertTrue(waitUntil(() -> toasts("Document uploaded") == 1, 10000));
        click(form, R.id.Submit);
        // Submit is refused until the declaration is ticked.
        assertEquals("Please Agree Terms & Conditions", ShadowToast.getTextOfLatestToast());
        declare(form);
        click(form, R.id.Submit);
        // A finished sign-up puts the login fragment back into the container.
        assertTrue(loginScreen(login) instanceof com.soltara.fragment.Login);

        MainActivity main = signInAs("9555500001");
        // The new account signs in, and its stored role_id is checked against the value 9.
        assertEquals("9", Session.GetPreference(main, "role_id", "0"));
        MainActivity admin = signInAs("9000000001");
        // The account signed in as admin finds the new umpire in the unapproved umpire list, not
        // yet approved and with the email that was typed.
        Fragment unapproved = openList(admin, R.id.Umpire_unapprovelist);
        View row = row(unapproved, "Kiran Umpire");
        assertEquals("Not Approved", text(row, R.id.status));
        assertEquals("kiran@umpire.example", text(row, R.id.email));
        row.findViewById(R.id.viewform).performClick();
        Spinner level = current(admin).getView().findViewById(R.id.Levelumpire);
        // The view form loads its level spinner asynchronously, so the test waits for the saved
        // Level 2 instead of reading it at once.
        assertTrue(waitUntil(() -> "Level 2".equals(level.getSelectedItem()), 10000));
    }

    @Test
    public void hubShowsTheCardsOfTheRoleAndItsTokens() {
        MainActivity admin = signInAs("9000000001");
        Fragment hub = hub(admin);
        // The admin account must see every role card and the three add icons listed here.
        for (int id : new int[] {R.id.player, R.id.coach, R.id.Referee, R.id.Physio, R.id.Scorer, R.id.Selector,
                R.id.Trainer, R.id.Umpire, R.id.VideoAnylst, R.id.playeradd, R.id.Refree_add, R.id.videoan_add})
            assertTrue(shown(hub, id));
        click(hub, R.id.Referee);
        // Referee opens a list that is also a sign_up_as_officials_listpage, the same fragment
        // type as the hub.
        assertTrue(current(admin) instanceof sign_up_as_officials_listpage);

        MainActivity district = signInAs("9000000011");
        // The district account's access string arrives after sign-in, so the test waits for
        // registration,player1 before reading the hub.
        assertTrue(waitUntil(() -> Session.GetPreference(district, "cric_role_access", "").equals("registration,player1"), 10000));
        Fragment limited = hub(district);
        // With only that access, the player card is shown, while its add icon and the other
        // officials' cards stay hidden.
        assertTrue(shown(limited, R.id.player));
        assertFalse(shown(limited, R.id.playeradd));
        assertFalse(shown(limited, R.id.coach));
        assertFalse(shown(limited, R.id.Referee));
    }

    @Test
    public void adminAddsOfficialsWithoutOtpAndTheyShowInTheList() {
        MainActivity admin = signInAs("9000000001");
        addOfficial(admin, R.id.cochadd, "Nila", "Coach", "9555500011");
        // Omar's mobile is reused on the next attempt so that the duplicate check has a saved
        // number to hit.
        addOfficial(admin, R.id.cochadd, "Omar", "Coach", "9555500012");
        click(hub(admin), R.id.cochadd);
        Fragment copy = current(admin);
        personalData(copy, "Copy", "Coach", "9555500012");
        click(copy, R.id.btnShowOtpInfo);
        // The duplicate is rejected on the first step, before the personal section opens.
        assertTrue(waitUntil(() -> "Mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(shown(copy, R.id.personalInfoSection));
        Fragment list = openList(admin, R.id.cochlist);
        assertEquals("9555500011", text(row(list, "Nila Coach"), R.id.phoneno));
        assertEquals("Not Approved", text(row(list, "Omar Coach"), R.id.status));
        // The refused copy never reaches the list, while both saved coaches do, with the phone and
        // status they were given.
        assertNull(row(list, "Copy Coach"));
    }

    @Test
    public void officialEditsTheOwnProfileStepByStep() {
        addOfficial(signInAs("9000000001"), R.id.Trainer_add, "Tara", "Trainer", "9555500021");
        MainActivity main = signInAs("9555500021");
        Fragment form = ownProfile(main);
        // The profile loads asynchronously, and its date and gender come from what personalData
        // typed when the trainer was added.
        assertTrue(waitUntil(() -> text(form, R.id.firstname).equals("Tara"), 10000));
        assertEquals("15/08/1990", text(form, R.id.dateofBirth));
        assertEquals("Female", ((Spinner) form.getView().findViewById(R.id.selectGender)).getSelectedItem());
        type(form, R.id.middlename, "K");
        click(form, R.id.btnShowOtpInfo);
        // Each step of the own-profile form asks for confirmation, which yes accepts.
        yes();
        assertTrue(waitUntil(() -> shown(form, R.id.personalInfoSection), 10000));
        type(form, R.id.Email, "tara@trainer.example");
        click(form, R.id.btnShowadminstrationInfo);
        yes();
        assertTrue(waitUntil(() -> shown(form, R.id.administrationInfoSection), 10000));
        type(form, R.id.Bankname, "City Bank");
        click(form, R.id.btnShowdocumanenntInfo);
        yes();
        click(form, R.id.btnShowapprovalInfo);
        yes();
        declare(form);
        click(form, R.id.Submit);
        // Submitting starts a new MainActivity, so the profile is opened again in the activity
        // that followStarted returns.
        MainActivity again = (MainActivity) followStarted(main);
        Fragment reopened = ownProfile(again);
        assertTrue(waitUntil(() -> text(reopened, R.id.Email).equals("tara@trainer.example"), 10000));
        assertEquals("City Bank", text(reopened, R.id.Bankname));
        // All three edited fields, from three different steps, survive the reload.
        assertEquals("K", text(reopened, R.id.middlename));
    }

    @Test
    public void listEditsViewsAndDeletesOfficials() {
        MainActivity admin = signInAs("9000000001");
        addOfficial(admin, R.id.Selector_add, "Ravi", "Selector", "9555500031");
        addOfficial(admin, R.id.Selector_add, "Sara", "Selector", "9555500032");
        Fragment list = openList(admin, R.id.Selector_list);
        row(list, "Ravi Selector").findViewById(R.id.edit).performClick();
        Fragment form = current(admin);
        assertTrue(waitUntil(() -> text(form, R.id.Mobno).equals("9555500031"), 10000));
        // In edit mode the mobile number is shown but cannot be changed.
        assertFalse(form.getView().findViewById(R.id.Mobno).isEnabled());
        type(form, R.id.lastname, "Selector Senior");
        click(form, R.id.btnShowOtpInfo);
        yes();
        // Confirming the first step of an edit saves at once and shows Information Updated.
        assertTrue(waitUntil(() -> "Information Updated".equals(ShadowToast.getTextOfLatestToast()), 10000));

        list = openList(admin, R.id.Selector_list);
        // Rows are matched by the full name shown in the row, so the new last name appears as Ravi
        // Selector Senior.
        assertNotNull(row(list, "Ravi Selector Senior"));
        row(list, "Sara Selector").findViewById(R.id.viewform).performClick();
        Fragment view = current(admin);
        assertTrue(waitUntil(() -> text(view, R.id.firstname).equals("Sara"), 10000));
        // View mode hides Submit and disables the fields.
        assertFalse(shown(view, R.id.Submit));
        assertFalse(view.getView().findViewById(R.id.Email).isEnabled());

        list = openList(admin, R.id.Selector_list);
        // Delete asks for confirmation before it sends the request.
        row(list, "Sara Selector").findViewById(R.id.delete).performClick();
        yes();
        assertTrue(waitUntil(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The reopened list no longer contains the deleted row.
        assertNull(row(openList(admin, R.id.Selector_list), "Sara Selector"));
    }

    @Test
    public void listPagesByOffsetUntilAnEmptyPage() {
        MainActivity admin = signInAs("9000000001");
        addOfficial(admin, R.id.videoan_add, "Vimal", "Analyst", "9555500061");
        addOfficial(admin, R.id.videoan_add, "Vani", "Analyst", "9555500062");
        Fragment list = openList(admin, R.id.videoan_list);
        RecyclerView rv = list.getView().findViewById(R.id.rvMatchList);
        // Row count after the first page, compared once the drags below are done.
        int rows = rv.getAdapter().getItemCount();
        // Three upward drags at the list's end each ask for more rows, and awaitAnswers lets each
        // answer arrive before the next drag.
        for (int i = 0; i < 3; i++) {
            swipeUp(rv);
            awaitAnswers();
        }
        assertEquals("All Records are displayed.", ShadowToast.getTextOfLatestToast());
        // The final toast and the unchanged count require that no rows arrive after the first
        // page.
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    @Test
    public void adminApprovesOrRejectsAndTheyLeaveTheUnapprovedList() {
        MainActivity admin = signInAs("9000000001");
        addOfficial(admin, R.id.Physio_add, "Anu", "Physio", "9555500041");
        addOfficial(admin, R.id.Physio_add, "Bala", "Physio", "9555500042");
        decide(admin, "Anu Physio", "Approved", "");
        // A rejection carries a reason, which the view form must show later.
        decide(admin, "Bala Physio", "Rejected", "Documents unreadable");
        Fragment unapproved = openList(admin, R.id.Physio_unapprovelist);
        assertNull(row(unapproved, "Anu Physio"));
        // Both decisions, approval and rejection alike, take the official out of the unapproved
        // list.
        assertNull(row(unapproved, "Bala Physio"));

        Fragment list = openList(admin, R.id.Physio_list);
        assertEquals("Approved", text(row(list, "Anu Physio"), R.id.status));
        row(list, "Bala Physio").findViewById(R.id.viewform).performClick();
        Fragment view = current(admin);
        assertTrue(waitUntil(() -> text(view, R.id.rejectreason).equals("Documents unreadable"), 10000));
        // The second child of the approval details layout holds the decision entry whose status is
        // checked.
        View history = ((android.view.ViewGroup) view.getView().findViewById(R.id.approvalDetailsLayout)).getChildAt(1);
        assertEquals("Rejected", text(history, R.id.status));

        MainActivity approved = signInAs("9555500041");
        Menu menu = ((NavigationView) approved.findViewById(R.id.nav_view)).getMenu();
        // After approval, the official's navigation menu shows the IdCard item once the menu has
        // been updated.
        assertTrue(waitUntil(() -> menu.findItem(R.id.IdCard).isVisible(), 10000));
    }

    @Test
    public void uploadedImageOpensZoomableAndPdfOpensInTheViewer() throws Exception {
        MainActivity admin = signInAs("9000000001");
        File pdf = new File(context.getCacheDir(), "cheque.pdf");
        // Writes a minimal PDF file into the cache directory to serve as the cancelled cheque
        // document.
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        // The first document becomes the profile picture and the second the cancelled cheque,
        // following addOfficial's order.
        addOfficial(admin, R.id.Scorer_add, "Dev", "Scorer", "9555500051", png(), pdf);
        Fragment list = openList(admin, R.id.Scorer_list);
        row(list, "Dev Scorer").findViewById(R.id.viewform).performClick();
        Fragment view = current(admin);
        assertTrue(waitUntil(() -> text(view, R.id.cancelledchequname).endsWith("cheque.pdf"), 10000));
        assertTrue(text(view, R.id.profilename).endsWith("photo.png"));
        // View mode moves through the steps with no confirmation dialogs, so plain clicks reach
        // the document step.
        for (int next : new int[] {R.id.btnShowOtpInfo, R.id.btnShowadminstrationInfo, R.id.btnShowdocumanenntInfo})
            click(view, next);

        click(view, R.id.profilepicimagegalery);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TouchImageView image = dialog.findViewById(R.id.dailyImage);
        // The image dialog fills its TouchImageView asynchronously, so the test waits for a
        // drawable to appear.
        assertTrue(waitUntil(() -> image.getDrawable() != null, 10000));

        click(view, R.id.canceledcheqgalery);
        // Tapping the cheque's icon starts PdfViewerActivity, which followStarted brings up.
        Activity viewer = followStarted(admin);
        assertTrue(viewer instanceof PdfViewerActivity);
        File shown = new File(viewer.getCacheDir(), "pdfview.pdf");
        // The viewer writes the document to pdfview.pdf in its cache directory; the test waits for
        // the full length and then compares the bytes.
        assertTrue(waitUntil(() -> shown.length() == pdf.length(), 10000));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(shown.toPath()));
    }

    @Test
    public void aMobileAlreadyRegisteredCannotSignUpAgain() {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        idle();
        loginScreen(login).getView().findViewById(R.id.officials).performClick();
        idle();
        loginScreen(login).getView().findViewById(R.id.Scorer).performClick();
        idle();
        Fragment form = loginScreen(login);
        // The backend already holds this mobile, so the duplicate check fires on the first step.
        personalData(form, "Sunil", "Again", "9000000006");
        click(form, R.id.btnShowOtpInfo);
        assertTrue(waitUntil(() -> "Mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The OTP step never opens for a duplicate number.
        assertFalse(shown(form, R.id.otpInfoSection));
    }

    /** Adds an official through the hub's add icon (no OTP), each step confirmed, with up to two documents. */
    private void addOfficial(MainActivity main, int addIcon, String first, String last, String mobile, File... docs) {
        // Opening from the add icon gives the form without an OTP step, so the first Next goes
        // straight to the personal section.
        click(hub(main), addIcon);
        Fragment form = current(main);
        personalData(form, first, last, mobile);
        click(form, R.id.btnShowOtpInfo);
        assertTrue(waitUntil(() -> shown(form, R.id.personalInfoSection), 10000));
        type(form, R.id.Email, first.toLowerCase() + "@officials.example");
        type(form, R.id.Aadhacard_no, "123412341234");
        click(form, R.id.btnShowadminstrationInfo);
        // The add form asks for confirmation after its second and later steps, and each one is
        // answered yes.
        yes();
        assertTrue(waitUntil(() -> shown(form, R.id.administrationInfoSection), 10000));
        type(form, R.id.Bankname, "State Bank");
        click(form, R.id.btnShowdocumanenntInfo);
        yes();
        // Upload toasts from earlier in the same test are counted first, so the wait below expects
        // that count plus one per document, for example 1 before plus 2 documents gives 3.
        long uploaded = toasts("Document uploaded");
        // The first document goes to the profile picture and the second to the cancelled cheque;
        // any further files are ignored.
        if (docs.length > 0)
            pick(main, form, R.id.profilepicimage, docs[0]);
        if (docs.length > 1)
            pick(main, form, R.id.canceledcheq_image, docs[1]);
        click(form, R.id.btnShowapprovalInfo);
        yes();
        assertTrue(waitUntil(() -> toasts("Document uploaded") == uploaded + docs.length, 10000));
        declare(form);
        click(form, R.id.Submit);
        // A completed add returns to the hub.
        assertTrue(current(main) instanceof sign_up_as_officials_listpage);
    }

    /** Opens the official from the unapproved physio list and submits the decision. */
    private void decide(MainActivity admin, String name, String status, String reason) {
        row(openList(admin, R.id.Physio_unapprovelist), name).findViewById(R.id.approval).performClick();
        Fragment form = current(admin);
        // Waits until the form's first name, followed by a space, starts the given full name, as
        // Anu does for Anu Physio.
        assertTrue(waitUntil(() -> name.startsWith(text(form, R.id.firstname) + " ") && !text(form, R.id.firstname).isEmpty(), 10000));
        // Four clicks carry the form through to the approval step.
        for (int next : new int[] {R.id.btnShowOtpInfo, R.id.btnShowadminstrationInfo, R.id.btnShowdocumanenntInfo, R.id.btnShowapprovalInfo})
            click(form, next);
        choose(form, R.id.selectapproval, status);
        // The reason is typed even when it is empty, as it is for an approval.
        type(form, R.id.rejectreason, reason);
        declare(form);
        click(form, R.id.Submit);
        // A submitted decision returns to the dashboard.
        assertTrue(waitUntil(() -> current(admin) instanceof Dashboard, 10000));
    }

    /**
     * The gender and date of birth are fixed values that officialEditsTheOwnProfile reads back.
     */
    private static void personalData(Fragment form, String first, String last, String mobile) {
        type(form, R.id.firstname, first);
        type(form, R.id.lastname, last);
        choose(form, R.id.selectGender, "Female");
        type(form, R.id.dateofBirth, "15/08/1990");
        type(form, R.id.Mobno, mobile);
    }

    private static Fragment hub(MainActivity main) {
        // The dashboard's registration tile is shown only after the account's access has loaded,
        // so the test waits for it before clicking; when the hub is already shown, it is returned
        // as it is.
        if (!(current(main) instanceof sign_up_as_officials_listpage)) {
            View tile = current(main).getView().findViewById(R.id.registration);
            assertTrue(waitUntil(() -> tile.getVisibility() == View.VISIBLE, 10000));
            tile.performClick();
        }
        return current(main);
    }

    private static Fragment ownProfile(MainActivity main) {
        // The officialReg card appears asynchronously on the dashboard, and clicking it opens the
        // signed-in official's own form.
        View card = current(main).getView().findViewById(R.id.officialReg);
        assertTrue(waitUntil(() -> card.getVisibility() == View.VISIBLE, 10000));
        card.performClick();
        return current(main);
    }

    /** Opens a list from the hub's icon and waits for its first page. */
    private static Fragment openList(MainActivity main, int icon) {
        // Lets pending answers arrive first, so that no late response changes the screen while the
        // back stack is popped.
        awaitAnswers();
        // Pops back to the hub or the dashboard; each pop is asserted, so an empty back stack
        // fails the test instead of looping forever.
        while (!(current(main) instanceof sign_up_as_officials_listpage || current(main) instanceof Dashboard))
            assertTrue(main.getSupportFragmentManager().popBackStackImmediate());
        click(hub(main), icon);
        Fragment list = current(main);
        RecyclerView rv = list.getView().findViewById(R.id.rvMatchList);
        // A first page counts as loaded when it has rows or when it shows No Record Found.
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() > 0 || text(list, R.id.noresult).equals("No Record Found"), 10000));
        return list;
    }

    /** The row of the named official, bound as the list's adapter binds it, or null. */
    private static View row(Fragment list, String name) {
        // A fresh holder is created and bound for each position, so rows outside the visible area
        // are found too; clicks on the returned view run the listeners that binding set.
        RecyclerView rv = list.getView().findViewById(R.id.rvMatchList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (name.equals(text(holder.itemView, R.id.personname)))
                return holder.itemView;
        }
        return null;
    }

    /** Drags the list up, as a finger does at its end. */
    private static void swipeUp(View view) {
        // All four events share one timestamp and x of 50, and the finger moves from y 200 to 40,
        // which drags the content upward.
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 40}})
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, e[0], 50, e[1], 0));
        // Idles so that any load the drag started is queued before the caller waits for answers.
        idle();
    }

    /** Picks a file for a document's icon as the system's file picker hands it back. */
    private static void pick(Activity activity, Fragment form, int icon, File file) {
        click(form, icon);
        // Clicking the icon may start several activities for a result; requests naming an explicit
        // component are skipped until the first implicit one, which is treated as the picker.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        while (request.intent.getComponent() != null)
            request = shadowOf(activity).getNextStartedActivityForResult();
        // Answers the picker with RESULT_OK and a file Uri, as a file picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private File png() throws Exception {
        File file = new File(context.getCacheDir(), "photo.png");
        // An 8 by 8 bitmap is enough for a real PNG; PNG is lossless, so the quality value of 100
        // has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Each call writes the same file name, photo.png, so every call overwrites the last.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Ticks the declaration (its text opens and is closed). */
    private static void declare(Fragment form) {
        click(form, R.id.checkBoxapp);
        // Ticking the checkbox opens a dialog with the declaration text, which must be dismissed
        // before Submit can be reached.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void yes() {
        // Presses the positive button of the newest alert dialog and idles so that its handler's
        // work runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void choose(Fragment form, int id, String item) {
        Spinner spinner = form.getView().findViewById(id);
        // Spinner items load asynchronously, so the test waits until the adapter exists and
        // contains the item.
        assertTrue(waitUntil(() -> spinner.getAdapter() != null && index(spinner, item) >= 0, 10000));
        // Selecting without animation and then advancing the main looper by 100 ms lets the
        // selection listener run before the next step.
        spinner.setSelection(index(spinner, item), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static int index(Spinner spinner, String item) {
        // Linear search comparing each adapter item to the text with equals; it returns -1 when
        // the item is absent.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++)
            if (item.equals(spinner.getAdapter().getItem(i)))
                return i;
        return -1;
    }

    private static long toasts(String text) {
        // Counts every toast shown in the application so far whose text matches, reading the text
        // field through the toast's shadow.
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getShownToasts().stream()
                .filter(t -> text.equals(ReflectionHelpers.getField(Shadow.extract(t), "text"))).count();
    }

    private static Fragment loginScreen(Activity login) {
        // The login activity shows its steps as fragments in LoginFrameContainer.
        return ((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.LoginFrameContainer);
    }

    private static void click(Fragment fragment, int id) {
        // Every click idles the main looper afterwards, so any work it posted has run before the
        // next line.
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    private static boolean shown(Fragment fragment, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
        return fragment.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void idle() {
        // Runs every task that is due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
