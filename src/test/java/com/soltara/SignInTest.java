/*
 * Drives the splash, sign-in, OTP, guest and main screens under Robolectric and checks both what
 * they show and what they save through Session. Each test builds its own activity. Where a click
 * starts another activity, followStarted moves on to it, and current reads the fragment on screen
 * from the frame container that fits the activity's type. Waits with time limits cover answers
 * from the backend started before each test, and main-looper idling runs posted work such as the
 * splash delay and the logout dialog's click.
 */
package com.soltara;

import static com.soltara.AppTestSupport.followStarted;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.soltara.Utils.Session;
import com.soltara.fragment.Dashboard;
import com.soltara.fragment.otpFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, sign-in with OTP, guest mode, the main shell's drawer and logout, and the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Session reads and writes preferences through this context, so the assertions see what the
     * activities saved.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Runs before every test, so the sign-in, OTP and dashboard requests have a backend to
        // answer them.
        AppTestSupport.startBackend();
    }

    @Test
    public void splashOpensSignInOrMainBySavedLogin() {
        // With no saved login the splash leads to Login. Once islogin is saved as the string
        // "true", a second splash leads to MainActivity, so the flag is read when the splash
        // starts.
        assertEquals(Login.class, afterSplash().getClass());
        Session.SavePreference(context, "islogin", "true");
        assertEquals(MainActivity.class, afterSplash().getClass());
    }

    @Test
    public void shortOrEmptyNumberShowsTheErrorWithoutSigningIn() {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        View error = login.findViewById(R.id.tvmobileerrorview);
        // Both the empty and the five-digit number must be refused. The error view is hidden
        // before each click, so the second pass can't succeed on the visibility the first pass
        // left behind.
        for (String number : new String[] {"", "98765"}) {
            error.setVisibility(View.GONE);
            ((EditText) login.findViewById(R.id.tvMobileNo)).setText(number);
            login.findViewById(R.id.btnSignIn).performClick();
            assertEquals(View.VISIBLE, error.getVisibility());
        }
        // The wait is expected to time out after 500 ms, which shows that no OTP screen opened
        // after the refused clicks.
        assertFalse(waitUntil(() -> current(login) instanceof otpFragment, 500));
    }

    @Test
    public void unknownNumberIsRefusedByTheServer() {
        // This number belongs to no seeded user, so the error appears only when the server's reply
        // comes back, within 10 s, and the OTP screen must not open.
        Activity login = signIn("9123456780");
        View error = login.findViewById(R.id.tvmobileerrorview);
        assertTrue(waitUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
        assertFalse(current(login) instanceof otpFragment);
    }

    @Test
    public void adminSignsInWithOtpSeesAllMenusAndLogsOut() {
        Activity login = signIn("9000000001");
        assertTrue(waitUntil(() -> current(login) instanceof otpFragment, 10000));
        // The fragment's arguments carry the expected code under "otp". The test reads it there to
        // type first a wrong code and then the right one.
        String otp = current(login).getArguments().getString("otp");
        View otpView = current(login).getView();

        ((EditText) otpView.findViewById(R.id.otp)).setText(otp.equals("0000") ? "1111" : "0000");
        otpView.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals("Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        // A mismatch must only toast: no activity is started and userid keeps its "0" default.
        assertNull(AppTestSupport.nextStarted(login));
        assertEquals("no user before the OTP matches", "0", Session.GetPreference(context, "userid", "0"));

        ((EditText) otpView.findViewById(R.id.otp)).setText(otp);
        otpView.findViewById(R.id.btnVerifyOtp).performClick();
        // The right code for 9000000001 saves role 1, member 1, company 1, the login flag and user
        // 101. memberid is read through GetPreferenceNew with an int default.
        assertEquals("1", Session.GetPreference(context, "role_id", "0"));
        assertEquals("1", Session.GetPreferenceNew(context, "memberid", 0));
        assertEquals("1", Session.GetPreference(context, "company_id", ""));
        assertEquals("true", Session.GetPreference(context, "islogin", ""));
        assertEquals("101", Session.GetPreference(context, "userid", "0"));

        MainActivity main = (MainActivity) followStarted(login);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The admin menu items show once the role is applied, so only the first one is waited for
        // and the rest are checked at once.
        assertTrue(waitUntil(() -> menu.findItem(R.id.Master).isVisible(), 10000));
        assertTrue(menu.findItem(R.id.TourMaster).isVisible());
        assertTrue(menu.findItem(R.id.Inventrymaster).isVisible());
        assertTrue(menu.findItem(R.id.Acadmey).isVisible());
        assertTrue(menu.findItem(R.id.IdCard).isVisible());
        Dashboard dashboard = (Dashboard) current(main);
        // The registration and statistic cards are the admin's dashboard cards, and both must
        // show.
        assertTrue(waitUntil(() -> dashboard.getView().findViewById(R.id.registration).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, dashboard.getView().findViewById(R.id.statistic).getVisibility());

        // Logout asks for confirmation. The positive button resets role_id to its "0" default, and
        // idling the main looper lets the Login start be recorded before followStarted reads it.
        main.onNavigationItemSelected(menu.findItem(R.id.logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", Session.GetPreference(context, "role_id", "0"));
        assertEquals(Login.class, followStarted(main).getClass());
    }

    @Test
    public void guestSeesTheDashboardWithoutMasterMenus() {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.guestbtn).performClick();
        MainActivity main = (MainActivity) followStarted(login);
        // The guest button opens MainActivity and finishes Login, so back can't return to sign-in.
        assertTrue(login.isFinishing());
        Dashboard dashboard = (Dashboard) current(main);
        assertNotNull(dashboard);
        View registration = dashboard.getView().findViewById(R.id.registration);
        // For a guest both dashboard cards end up GONE and the master menu items stay hidden.
        assertTrue(waitUntil(() -> registration.getVisibility() == View.GONE, 10000));
        assertEquals(View.GONE, dashboard.getView().findViewById(R.id.statistic).getVisibility());
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.Master).isVisible());
        assertFalse(menu.findItem(R.id.TourMaster).isVisible());
        assertFalse(menu.findItem(R.id.IdCard).isVisible());
        // The expression is null unless the latest dialog is a showing AlertDialog, in which case
        // it yields "update" and the assertion fails with the message.
        assertNull("no update dialog for the current version", ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).isShowing() ? "update" : null);
    }

    /**
     * Idles the main looper for four seconds so the splash's delayed step runs, checks that the
     * splash finished, and returns the activity it started.
     */
    private Activity afterSplash() {
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        return followStarted(splash);
    }

    private static Activity signIn(String number) {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.tvMobileNo)).setText(number);
        ((Button) login.findViewById(R.id.btnSignIn)).performClick();
        return login;
    }

    /**
     * Chooses the container by activity type: MainFrameContainer for MainActivity and
     * LoginFrameContainer for any other activity, such as Login.
     */
    private static Fragment current(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(activity instanceof MainActivity ? R.id.MainFrameContainer : R.id.LoginFrameContainer);
    }
}
