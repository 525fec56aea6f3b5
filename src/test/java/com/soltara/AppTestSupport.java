package com.soltara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltara.fragment.otpFragment;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared steps of the tests: the backend stand-in, waiting for network answers, following intents. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startBackend() {
        try {
            backend.Backend.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Moves the main looper in small steps until the condition holds; false after the time-out. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Moves the main looper until no request of the app is queued or on its way and every answer is handled,
     * so that no answer reaches a screen that the test leaves. The dispatchers are to be seen quiet twice in a
     * row: the looper is moved in between, which hands over the answers that they posted before they waited
     * again, and a dispatcher may pass a request that waited for the same URL to another one.
     */
    public static void awaitAnswers() {
        int[] quiet = {0};
        if (!waitUntil(() -> (quiet[0] = requestsUnderWay() ? 0 : quiet[0] + 1) >= 2, 20000)) {
            throw new AssertionError("requests still under way");
        }
    }

    /** The live threads of the app's request queues. */
    public static int requestThreads() {
        return (int) Arrays.stream(threads()).filter(t -> t instanceof CacheDispatcher || t instanceof NetworkDispatcher).count();
    }

    private static Thread[] threads() {
        ThreadGroup group = Thread.currentThread().getThreadGroup();
        while (group.getParent() != null) {
            group = group.getParent();
        }
        Thread[] threads = new Thread[group.activeCount() + 64];
        return Arrays.copyOf(threads, group.enumerate(threads));
    }

    private static boolean requestsUnderWay() {
        for (Thread t : threads()) {
            String queue = t instanceof CacheDispatcher ? "mCacheQueue" : t instanceof NetworkDispatcher ? "mQueue" : null;
            if (queue == null) {
                continue;
            }
            // A dispatcher that waits for its queue's next request is parked on the queue's condition.
            boolean waits = t.getState() == Thread.State.WAITING
                    && LockSupport.getBlocker(t) instanceof AbstractQueuedSynchronizer.ConditionObject;
            if (!waits || !queued(t, queue).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static Collection<?> queued(Thread dispatcher, String name) {
        try {
            Field field = dispatcher.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (Collection<?>) field.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Chooses the spinner item with the text once its list holds it, and lets the answers that the choice sets off arrive. */
    public static void pick(View root, int id, String item) {
        Spinner sp = root.findViewById(id);
        if (!waitUntil(() -> index(sp, item) >= 0, 10000)) {
            throw new AssertionError("no " + item);
        }
        sp.setSelection(index(sp, item), false);
        awaitAnswers();
    }

    /** The position of the spinner's item with the text, or -1. */
    public static int index(Spinner sp, String item) {
        SpinnerAdapter a = sp.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (item.equals(String.valueOf(a.getItem(i))))
                return i;
        return -1;
    }

    /** The next activity of the app that the given one started (permission requests skipped), or null. */
    public static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** Starts the next activity of the app that the given one started, with that intent. */
    public static Activity followStarted(Activity from) {
        Intent next = nextStarted(from);
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in through the sign-in and OTP screens with a seeded mobile number (the OTP is the one the
     * server sent) and returns the started MainActivity once its dashboard is shown.
     */
    public static MainActivity signInAs(String mobile) {
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.tvMobileNo)).setText(mobile);
        login.findViewById(R.id.btnSignIn).performClick();
        FragmentManager fm = ((FragmentActivity) login).getSupportFragmentManager();
        if (!waitUntil(() -> fm.findFragmentById(R.id.LoginFrameContainer) instanceof otpFragment, 10000)) {
            throw new AssertionError("no OTP screen for " + mobile);
        }
        Fragment otp = fm.findFragmentById(R.id.LoginFrameContainer);
        ((EditText) otp.getView().findViewById(R.id.otp)).setText(otp.getArguments().getString("otp"));
        otp.getView().findViewById(R.id.btnVerifyOtp).performClick();
        return (MainActivity) followStarted(login);
    }

    /** The fragment shown in the main screen's container. */
    public static Fragment current(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.MainFrameContainer);
    }

    /** The text of the TextView with the id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id in the fragment's view. */
    public static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    /** The first shown view whose text equals the given one, or null. */
    public static View findByText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
