/*
 * Tests the live-match, result and scorecard screens and the YouTube settings against seeded
 * matches. It also covers the player activity and the full-screen video fragment. The tests
 * navigate through the drawer listener and find list cards with card(), which scrolls the list and
 * searches the laid-out children. saveBall posts a ball straight to the backend so that timed
 * refreshes have new scores to show. Idling the main looper past 30 s makes those refreshes run.
 * The tall screen qualifier lets more cards be laid out at once.
 */
package com.soltara;

import static com.soltara.AppTestSupport.text;
import static com.soltara.AppTestSupport.current;
import static com.soltara.AppTestSupport.findByText;
import static com.soltara.AppTestSupport.pick;
import static com.soltara.AppTestSupport.index;
import static com.soltara.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.soltara.fragment.LiveMatchesFragment;
import com.soltara.fragment.ScoreCardFragment;
import com.soltara.fragment.Tournaments_masterFragment;
import com.soltara.fragment.Youtube_player;
import com.soltara.fragment.match_refree_report_frg;
import com.soltara.fragment.match_resullist_Fragment;
import com.soltara.fragment.setting_live_match;
import com.soltara.fragment.youtube_settinglist;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Live matches, scorecards, results, the YouTube settings and the stream, on the seeded "Live Test
 * Cup" (Scoring North XI vs Scoring South XI): 950 live OneDay (South batted first, North batting),
 * 951 ended OneDay, 952 live MultiDay (South's second innings on day 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LiveTest {
    /**
     * The two team names as the seeded matches show them on cards, scorecards and setting labels.
     */
    private static final String NORTH = "Scoring North XI", SOUTH = "Scoring South XI";
    /**
     * Set by each test that signs in; the test that opens only the player activity leaves it
     * unset.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before each test, so every sign-in and screen load in the test has the backend to
        // talk to.
        AppTestSupport.startBackend();
    }

    @Test
    public void liveMatchesAreListedAndReloadedAndTheDashboardSlidesThem() {
        // The admin account lands on a dashboard whose slider is filled once live matches have
        // loaded.
        main = AppTestSupport.signInAs("9000000001");
        ViewPager slider = current(main).getView().findViewById(R.id.advertiseViewPager);
        assertTrue(waitUntil(() -> slider.getAdapter() != null && slider.getAdapter().getCount() > 0, 10000));
        // The slider must show both live matches and not the ended one.
        assertTrue(slides(slider, "2025-07-01") && slides(slider, "2025-07-03") && !slides(slider, "2025-07-02"));

        menu(R.id.liveMatches);
        View multi = card(R.id.matchList, "2025-07-03");
        // The live list has as many items as the dashboard slider, so both show the same set of
        // matches.
        assertEquals(slider.getAdapter().getCount(), list(R.id.matchList).getAdapter().getItemCount());
        assertEquals("Live Test Cup", text(multi, R.id.livematchname));
        assertEquals("MultiDay Interstate - Scorers Oval", text(multi, R.id.match_format_name));
        assertEquals(SOUTH, text(multi, R.id.teamName1));
        // A MultiDay card shows three innings lines plus the day, the session and the interval.
        assertEquals("Inn1 3/0 (0.1 Ov)", text(multi, R.id.Inn1));
        assertEquals("Inn2 1/0 (0.1 Ov)", text(multi, R.id.Inn2));
        assertEquals("Inn1 2/0 (0.1 Ov)", text(multi, R.id.Inn3));
        assertEquals("Day - 2", text(multi, R.id.matchday));
        assertEquals("Session - 1", text(multi, R.id.match_ses));
        assertEquals("Lunch", text(multi, R.id.intreaval));
        View oneDay = card(R.id.matchList, "2025-07-01");
        assertEquals(SOUTH, text(oneDay, R.id.teamName1));
        // A OneDay card shows the over limit after the overs, here 0.2 of 20.
        assertEquals("3/0 (0.2 Ov/20)", text(oneDay, R.id.Inn1));
        assertEquals("Live Stream", text(oneDay, R.id.live));
        // Passing false gives up after 500 ms, so the ended match's absence is confirmed quickly.
        assertNull(card(R.id.matchList, "2025-07-02", false));

        // South's second innings goes on; the list asks again after 30 s.
        saveBall("952", "3", "905", "904", "901", 2);
        // Moves simulated time past the list's 30-second refresh, so it asks the backend again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(waitUntil(() -> "Inn2 3/0 (0.2 Ov)".equals(text(card(R.id.matchList, "2025-07-03"), R.id.Inn2)), 10000));
    }

    @Test
    public void scorecardOfALiveMatchIsFetchedAgainEvery30Seconds() {
        main = AppTestSupport.signInAs("9000000001");
        menu(R.id.liveMatches);
        // Tapping a live card opens its scorecard; the wait also needs the second innings total,
        // which shows the data has arrived.
        card(R.id.matchList, "2025-07-01").performClick();
        assertTrue(waitUntil(() -> current(main) instanceof ScoreCardFragment
                && text(current(main).getView(), R.id.totalorinning2).startsWith("Inn1-"), 10000));
        View sc = current(main).getView();
        assertEquals(SOUTH, text(sc, R.id.batting_team_name));
        assertEquals(SOUTH + " Won the toss and Elected to Batting", text(sc, R.id.toss_winnermatch_tosschoice));
        assertEquals("Inn1- 3/0 (0.2 Ov)", text(sc, R.id.totalorinning1));
        assertEquals("Inn1- 1/0 (0.1 Ov)", text(sc, R.id.totalorinning2));
        // The result line stays hidden while the match is live.
        assertEquals(View.GONE, sc.findViewById(R.id.matchresult).getVisibility());

        // Four runs off a fair ball in innings 2 of the live OneDay match take North from 1/0 in
        // 0.1 overs to 5/0 in 0.2 overs.
        saveBall("950", "2", "901", "900", "906", 4);
        // Idling past 30 s makes the scorecard refetch, so the new total replaces the old one
        // without reopening it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(waitUntil(() -> text(sc, R.id.totalorinning2).equals("Inn1- 5/0 (0.2 Ov)"), 10000));
        // The asterisk marks the batter still in.
        assertNotNull(findByText(sc.findViewById(R.id.inningsecond), "Bala Kumar*"));
        assertNotNull(findByText(sc.findViewById(R.id.inningsecond), "5 ( 0 wkts 0.2 ov  ) "));

        // Once the scorecard is left, its timer fetches nothing more.
        main.onBackPressed();
        assertTrue(waitUntil(() -> current(main) instanceof LiveMatchesFragment, 10000));
        // Idles past another refresh; the current fragment must still be the live list afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(current(main) instanceof LiveMatchesFragment);
    }

    @Test
    public void resultsShowEndedMatchesWithTheirScorecardAndReport() {
        main = AppTestSupport.signInAs("9000000001");
        menu(R.id.matchResult);
        // The results list holds the ended match but not the live one.
        View result = card(R.id.matchList, "2025-07-02");
        assertNull(card(R.id.matchList, "2025-07-01", false));
        assertEquals(NORTH, text(result, R.id.teamName1));
        assertEquals("Inn1 13/1 (0.5 Ov)", text(result, R.id.Inn1));
        assertEquals("Inn1 10/1 (0.4 Ov)", text(result, R.id.Inn3));
        // The ended card carries the result line that live cards hide.
        assertEquals("Scoring North XI won by 3 runs", text(result, R.id.matchresult));

        result.findViewById(R.id.viewreport).performClick();
        Fragment report = current(main);
        assertTrue(report instanceof match_refree_report_frg);
        // The report fragment gets the match id and the View type as arguments.
        assertEquals("951", report.getArguments().getString("id"));
        assertEquals("View", report.getArguments().getString("type"));
        main.onBackPressed();
        assertTrue(waitUntil(() -> current(main) instanceof match_resullist_Fragment, 10000));

        card(R.id.matchList, "2025-07-02").performClick();
        // The wait holds until the scorecard shows the result line, which means the ended match's
        // data has loaded.
        assertTrue(waitUntil(() -> current(main) instanceof ScoreCardFragment
                && text(current(main).getView(), R.id.matchresult).equals("Scoring North XI won by 3 runs"), 10000));
        View sc = current(main).getView();
        // Tapping the first team's header opens its innings panel before its rows are read.
        sc.findViewById(R.id.firstteamlayout).performClick();
        View first = sc.findViewById(R.id.inningfirst);
        assertEquals("Inn1- 13/1 (0.5 Ov)", text(sc, R.id.totalorinning1));
        assertNotNull(findByText(first, "Arjun Rao*"));
        assertNotNull(findByText(first, "Bowled-  B-Ishan Pillai"));
        assertEquals("Dev Nair", text(first, R.id.notyetbatinning1));
        assertEquals("13 ( 1 wkts 0.5 ov  ) ", text(first, R.id.totalofinning1data));
        // The extras total is the sum of its parts: 1 wide + 1 leg bye = 2.
        assertEquals("2 ( WD 1, NB 0, LB 1, BYE 0, PENALTY 0 ) ", text(first, R.id.extrassdata));
        assertNotNull(findByText(first, "14.40"));
        assertNotNull(findByText(first, "6-1"));
        // Tapping the second team's header shows its panel and hides the first, so only one
        // innings is open at a time.
        sc.findViewById(R.id.secondeaminninglayout).performClick();
        View second = sc.findViewById(R.id.inningsecond);
        assertEquals(View.VISIBLE, sc.findViewById(R.id.seconddlayout).getVisibility());
        assertEquals(View.GONE, sc.findViewById(R.id.firstlayout).getVisibility());
        assertNotNull(findByText(second, "Caught- Dev Nair B-Arjun Rao"));
        assertEquals("Lokesh Iyer", text(second, R.id.notyetbatinning1));
        // Here 1 no-ball + 2 byes = 3.
        assertEquals("3 ( WD 0, NB 1, LB 0, BYE 2, PENALTY 0 ) ", text(second, R.id.extrassdata));
    }

    @Test
    public void viewReportIsOnlyForTheStateAdmin() {
        // A non-admin account gets result cards without the report button.
        main = AppTestSupport.signInAs("9000000002");
        menu(R.id.matchResult);
        assertEquals(View.GONE, card(R.id.matchList, "2025-07-02").findViewById(R.id.viewreport).getVisibility());
    }

    @Test
    public void adminAddsAndEditsYoutubeSettings() {
        main = AppTestSupport.signInAs("9000000001");
        View form = openSettingForm();
        // Choosing the tournament loads its matches, whose labels combine both team names and the
        // match date.
        pick(form, R.id.selecttournament, "Live Test Cup");
        String multi = NORTH + " vs " + SOUTH + " (2025-07-03)", ended = NORTH + " vs " + SOUTH + " (2025-07-02)";
        assertTrue(waitUntil(() -> index(form.findViewById(R.id.selectmatch), multi) > 0, 10000));
        pick(form, R.id.select_youtube_setting, "Yes");
        // Submitting with the match not chosen must be refused by the form.
        form.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Details.", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.selectmatch, multi);
        form.findViewById(R.id.submit).performClick();
        // A saved setting returns to the settings list, where the new row shows Yes.
        assertTrue(waitUntil(() -> current(main) instanceof youtube_settinglist, 10000));
        assertEquals("Yes", text(card(R.id.rvMatchList, multi), R.id.ytSetting));

        // A second setting, for the ended match, shows that the list keeps one row per match.
        View again = openSettingForm();
        pick(again, R.id.selecttournament, "Live Test Cup");
        pick(again, R.id.selectmatch, ended);
        pick(again, R.id.select_youtube_setting, "No");
        again.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof youtube_settinglist, 10000));
        assertEquals("No", text(card(R.id.rvMatchList, ended), R.id.ytSetting));
        assertEquals("Live Test Cup", text(card(R.id.rvMatchList, multi), R.id.ytTournament));

        // Editing opens the form with the stored tournament, match and value selected.
        card(R.id.rvMatchList, multi).findViewById(R.id.ytEdit).performClick();
        View edit = current(main).getView();
        assertTrue(waitUntil(() -> multi.equals(((Spinner) edit.findViewById(R.id.selectmatch)).getSelectedItem())
                && "Live Test Cup".equals(((Spinner) edit.findViewById(R.id.selecttournament)).getSelectedItem()), 10000));
        assertEquals("Yes", ((Spinner) edit.findViewById(R.id.select_youtube_setting)).getSelectedItem());
        pick(edit, R.id.select_youtube_setting, "No");
        edit.findViewById(R.id.submit).performClick();
        // After saving, the list row for the same match shows No instead of Yes.
        assertTrue(waitUntil(() -> current(main) instanceof youtube_settinglist
                && "No".equals(text(card(R.id.rvMatchList, multi), R.id.ytSetting)), 10000));
    }

    @Test
    public void aMatchHasOneYoutubeSetting() {
        main = AppTestSupport.signInAs("9000000001");
        View form = openSettingForm();
        pick(form, R.id.selecttournament, "Live Test Cup");
        // The live OneDay match already has a setting in the seeded data, so a second one is
        // refused.
        pick(form, R.id.selectmatch, NORTH + " vs " + SOUTH + " (2025-07-01)");
        pick(form, R.id.select_youtube_setting, "No");
        form.findViewById(R.id.submit).performClick();
        assertTrue(waitUntil(() -> "This match already has a YouTube setting".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The form stays open after the refusal.
        assertTrue(current(main) instanceof setting_live_match);
    }

    @Test
    public void liveStreamLinkPlaysTheMatchVideo() {
        main = AppTestSupport.signInAs("9000000001");
        menu(R.id.liveMatches);
        // the streamed match's card, reused for a match without a stream, offers no stream
        RecyclerView rv = list(R.id.matchList);
        // Takes the positions of a card without a stream and of the streamed card.
        int noStream = rv.getChildAdapterPosition(card(R.id.matchList, "2025-07-03"));
        RecyclerView.ViewHolder reused = rv.getChildViewHolder(card(R.id.matchList, "2025-07-01"));
        int streamed = reused.getAdapterPosition();
        // Rebinding the streamed card's holder to the other match must clear the stream action, so
        // a click starts nothing; a holder that kept the old action would fail here.
        rv.getAdapter().bindViewHolder(reused, noStream);
        reused.itemView.findViewById(R.id.live).performClick();
        assertNull(AppTestSupport.nextStarted(main));
        // The holder is rebound back to its own match before the real click.
        rv.getAdapter().bindViewHolder(reused, streamed);
        card(R.id.matchList, "2025-07-01").findViewById(R.id.live).performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        assertEquals(youtubeplayer_activity.class.getName(), intent.getComponent().getClassName());
        // The player activity receives the match id as its id extra.
        assertEquals("950", intent.getStringExtra("id"));

        // Builds the player activity from the intent the card started.
        Activity player = Robolectric.buildActivity(youtubeplayer_activity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // The player starts once the system says the network is up (a device does so on start).
        player.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        WebView web = webView(player.getWindow().getDecorView());
        // The player's WebView registers its JavaScript bridge asynchronously, so it is waited
        // for.
        assertTrue(waitUntil(() -> shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null, 10000));
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // Plays the page's side: the IFrame API is reported ready, then the player, after which
        // the match's video should be loaded.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // The last loaded URL must be the loadVideo call carrying the match's video id.
        assertTrue(waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:loadVideo('LiveTest950'"), 10000));
    }

    @Test
    public void aMatchWithoutAStreamIsNotPlayed() {
        // The ended match has no stream, so the player activity shows a toast.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), youtubeplayer_activity.class).putExtra("id", "951");
        Robolectric.buildActivity(youtubeplayer_activity.class, intent).setup();
        assertTrue(waitUntil(() -> "No live stream for this match".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void fixedVideoScreenGivesTheOrientationAndActionBarBack() {
        main = AppTestSupport.signInAs("9000000001");
        menu(R.id.TourMaster);
        // The orientation before the video fragment opens, which it must restore when it closes.
        int before = main.getRequestedOrientation();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.MainFrameContainer, new Youtube_player())
                .addToBackStack(null).commit();
        // Runs the commit, so the fragment's view lifecycle applies its landscape and full-screen
        // settings.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertTrue(!main.getSupportActionBar().isShowing());
        // Popping the back stack removes the fragment, which must restore both the orientation and
        // the action bar.
        main.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, main.getRequestedOrientation());
        assertTrue(main.getSupportActionBar().isShowing());
    }

    // ---- steps ----

    private View openSettingForm() {
        menu(R.id.TourMaster);
        // The YouTube card appears on the tournament master only once it has loaded, so it is
        // waited for before it is clicked.
        assertTrue(waitUntil(() -> current(main) instanceof Tournaments_masterFragment
                && current(main).getView().findViewById(R.id.youtubecard).getVisibility() == View.VISIBLE, 10000));
        current(main).getView().findViewById(R.id.addnew_youtubesettimg).performClick();
        assertTrue(waitUntil(() -> current(main) instanceof setting_live_match, 10000));
        return current(main).getView();
    }

    private void menu(int item) {
        // Calls the activity's navigation listener directly instead of opening the drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    private RecyclerView list(int id) {
        Fragment f = current(main);
        // Returns null while no fragment or view exists, which card() treats as an empty list.
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    private View card(int listId, String text) {
        View card = card(listId, text, true);
        // Fails with the text that was sought, rather than a later null error.
        assertNotNull("no card " + text, card);
        return card;
    }

    /** The card of the shown list that holds the text (scrolled to), waiting for it if asked. */
    private View card(int listId, String text, boolean wait) {
        View[] found = new View[1];
        // Repeats the whole scan until it finds the card or the time runs out, so lists that load
        // late are covered.
        waitUntil(() -> {
            RecyclerView rv = list(listId);
            for (int i = 0; rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                // Scrolls to each position and idles so that position's card is laid out, then
                // searches every laid-out child.
                rv.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < rv.getChildCount(); c++)
                    if (findByText(rv.getChildAt(c), text) != null)
                        found[0] = rv.getChildAt(c);
                if (found[0] != null)
                    return true;
            }
            return false;
        }, wait ? 10000 : 500);
        return found[0];
    }

    private static boolean slides(ViewPager pager, String text) {
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Flips without animation to each page and idles so the page is laid out before it is
            // searched.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            if (findByText(pager, text) != null)
                return true;
        }
        return false;
    }

    private static WebView webView(View v) {
        if (v instanceof WebView)
            return (WebView) v;
        // Depth-first search through the view tree; the first WebView found wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null)
                return w;
        }
        return null;
    }

    /** Records one ball as the scoring screen does (save_ball_run), a fair ball of the given runs. */
    private static void saveBall(String match, String inning, String striker, String nonStriker, String bowler, int runs) {
        // Alternating key and value pairs; every ball is fair with no extras and no wicket.
        String[] p = {"Type", "save_ball_run", "match_id", match, "inning_no", inning, "strikerId", striker,
                "nonStrikerId", nonStriker, "bowlerId", bowler, "is_ball_fair", "1", "player_run", String.valueOf(runs),
                "ball_type", "", "run_type", "", "extra_run", "0", "extra_other_run", "0", "is_wicket", "0", "member_id", "6"};
        StringBuilder body = new StringBuilder();
        // Builds a form-encoded body, joining pairs with an ampersand and encoding each value as
        // UTF-8.
        for (int i = 0; i < p.length; i += 2)
            body.append(i == 0 ? "" : "&").append(p[i]).append('=').append(URLEncoder.encode(p[i + 1], StandardCharsets.UTF_8));
        try {
            // A POST to the backend the app uses, sent before the screen under test asks again.
            HttpURLConnection c = (HttpURLConnection) new URL("https://cricket-portal.example/Android_app/getlist.php").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The reply must contain "success", and the message on failure shows the whole reply.
            assertTrue(answer, answer.contains("success"));
        } catch (java.io.IOException e) {
            // Network errors become assertion failures, so the test fails instead of the method
            // declaring IOException.
            throw new AssertionError(e);
        }
    }
}
