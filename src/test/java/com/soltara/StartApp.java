/*
 * Starts the backend, then prints the visible view tree of the splash screen and, after its
 * four-second delay and the backend's answers, the tree of the screen it led to.
 */
package com.soltara;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the backend stand-in, then Splash and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        AppTestSupport.startBackend();
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        screen = AppTestSupport.followStarted(screen);
        AppTestSupport.awaitAnswers();
        print(screen);
    }

    private static void print(Activity activity) {
        // Each tree is headed by "=== " and the activity's simple class name.
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that isn't VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The entry name is looked up only for positive ids whose top byte is 0x7f, the app
        // package's resource ids. Framework and generated ids print without a name.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints nothing, but its children are still walked, each
        // level indented two more spaces.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
