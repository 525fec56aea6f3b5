/*
 * Checks the tournament list, a tournament's matches, the point tables and the statistics filters
 * against the seeded tournaments described above. setUp signs in as the admin, and every helper
 * works on main. drawer, pointTable and statistics reach a screen, shown waits for a text on
 * whatever fragment is current, and row, standing and texts read values out of list rows. The
 * statistics tests set the tournament, category and order before submit, which waits for an exact
 * row count.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.soltara.fragment.PointTable;
import com.soltara.fragment.ScoreCardFragment;
import com.soltara.fragment.Tournament_match_list;
import com.soltara.fragment.statistics_batlist;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Tournaments, a tournament's matches, the point table and the statistics, on the seeded tournaments
 * 970 (T20, past: Alpha XI beat Bravo XI, Charlie XI drew with Delta XI), 971 (MultiDay, ongoing:
 * Charlie XI led Alpha XI on first innings, one live and one upcoming match) and 972 (upcoming).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TournamentsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
        // Every test starts in MainActivity as the admin, and the drawer and dashboard helpers use
        // this instance.
        main = AppTestSupport.signInAs("9000000001");
    }

    @Test
    public void tournamentsAreListedWithTheirStatusFromTheirDates() {
        View list = drawer(R.id.tournament, "Tournaments Test Cup");
        // Each row's status follows from the tournament's dates. The second line joins the
        // domestic type and the format with a hyphen.
        assertEquals("(Past)", text(row(list, "Tournaments Test Cup"), R.id.onid));
        assertEquals("Interstate-T20", text(row(list, "Tournaments Test Cup"), R.id.interstedid));
        assertEquals("(Ongoing)", text(row(list, "Tournaments Test Trophy"), R.id.onid));
        assertEquals("(Upcoming)", text(row(list, "Tournaments Future Cup"), R.id.onid));
        assertEquals("2099-02-01", text(row(list, "Tournaments Future Cup"), R.id.fromdateid));
    }

    @Test
    public void aTournamentListsItsMatchesAndAFinishedOneOpensItsScorecard() {
        current(main).getView().findViewById(R.id.tournaments).performClick();
        View list = shown("Tournaments Test Trophy");
        row(list, "Tournaments Test Trophy").performClick();
        // The list is ready once the upcoming match's date shows.
        View matches = shown("2099-01-05 - 10:00 AM");
        assertTrue(current(main) instanceof Tournament_match_list);
        View done = row(matches, "2026-01-10 - 10:00 AM"), live = row(matches, "2026-02-10 - 10:00 AM");
        // The finished match shows its result and the Recent marker, and the live one shows the
        // live marker with its format, domestic type and ground.
        assertEquals("Charlie XI lead on first innings", text(done, R.id.matchresult));
        assertEquals(View.VISIBLE, done.findViewById(R.id.Recent).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.live).getVisibility());
        assertEquals("Alpha XI", text(live, R.id.team_name1));
        assertEquals("MultiDay Interstate-Main Stadium", text(live, R.id.matchformatdomesground));
        // the finished match's row, reused for a match without a result, shows no result line
        RecyclerView rv = matches.findViewById(R.id.rvMatchList);
        // The position is saved first, so the holder can be bound back to the finished match after
        // the check. The click on done below then opens that match's scorecard.
        RecyclerView.ViewHolder reused = rv.getChildViewHolder(done);
        int finished = reused.getAdapterPosition();
        rv.getAdapter().bindViewHolder(reused, rv.getChildAdapterPosition(live));
        assertEquals(View.GONE, done.findViewById(R.id.matchresult).getVisibility());
        rv.getAdapter().bindViewHolder(reused, finished);

        row(matches, "2099-01-05 - 10:00 AM").performClick();
        // An upcoming match only toasts and stays on the match list, while the finished one opens
        // its scorecard.
        assertEquals("Match Not started", ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof Tournament_match_list);
        done.performClick();
        assertTrue(current(main) instanceof ScoreCardFragment);
    }

    @Test
    public void pointTableRanksEachGroupsTeamsByPointsAndNetRunRate() {
        // Group headers begin with a space. A T20 table titles its last column "NR".
        View table = pointTable("Tournaments Test Cup", " Group X");
        assertNotNull(findByText(table, " Group Y"));
        assertEquals("NR", text(table, R.id.qitionid));
        // The win gives Alpha 2 points and 12.000, Bravo has the mirror figure -12.000, and the
        // draw gives Charlie and Delta 1 point each with 0.000.
        assertEquals("Alpha XI,1,1,0,0,2,12.000", standing(table, "Alpha XI"));
        assertEquals("Bravo XI,1,0,1,0,0,-12.000", standing(table, "Bravo XI"));
        assertEquals("Charlie XI,1,0,0,1,1,0.000", standing(table, "Charlie XI"));
        assertEquals("Delta XI,1,0,0,1,1,0.000", standing(table, "Delta XI"));
    }

    @Test
    public void multiDayTableShowsTheQuotientAndFirstInningsLeadPointsFromFinishedMatchesOnly() {
        View table = pointTable("Tournaments Test Trophy", " Group Z");
        // A MultiDay table titles its last column "Quotient" and ranks Charlie first on 3 points
        // against Alpha's 1.
        assertEquals("Quotient", text(table, R.id.qitionid));
        View rows = table.findViewById(R.id.groupdatalinear);
        assertEquals("Charlie XI", text(((ViewGroup) rows).getChildAt(0), R.id.teamname));
        // Each side counts one match, the finished draw, and neither the live nor the upcoming
        // one. Charlie's 2.500 and Alpha's 0.400 multiply to 1.
        assertEquals("Charlie XI,1,0,0,1,3,2.500", standing(table, "Charlie XI"));
        assertEquals("Alpha XI,1,0,0,1,1,0.400", standing(table, "Alpha XI"));
    }

    @Test
    public void battingStatisticsOfATournamentAreListedInOrderAndExported() throws Exception {
        View s = statistics();
        pick(s, R.id.tournament, "Tournaments Test Cup");
        s.findViewById(R.id.BAT).performClick();
        pick(s, R.id.player_status, "Top Runs Scorers");
        // Four rows are expected, one for each batter with an entry in the chosen tournament.
        RecyclerView rv = submit(s, 4);
        assertEquals("Aman Alpha", text(rv.getChildAt(0), R.id.player_name));
        assertEquals("Alpha XI", text(rv.getChildAt(0), R.id.team_name));
        // A strike rate of 366.67 on 11 runs means 3 balls: 11 / 3 × 100 = 366.67 after rounding.
        assertEquals("11 366.67 1 11 1 1", texts(rv.getChildAt(0), R.id.runs, R.id.sr, R.id.no, R.id.Highest, R.id.sixrunss, R.id.fourrunss));
        assertEquals("Bharat Bravo", text(rv.getChildAt(1), R.id.player_name));
        assertEquals("Arun Alpha 0 0.00 1", texts(rv.getChildAt(3), R.id.player_name, R.id.runs, R.id.avg, R.id.overballer));

        s.findViewById(R.id.importtoexcel).performClick();
        Intent export = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, export.getAction());
        // The export starts an ACTION_VIEW intent whose data is a URL. Spaces are encoded before
        // it is opened, and the CSV splits on CRLF into a header and four players, 5 lines in all,
        // with quoted fields.
        String[] lines = new String(new URL(export.getDataString().replace(" ", "%20")).openStream().readAllBytes(),
                StandardCharsets.UTF_8).split("\r\n");
        assertEquals(5, lines.length);
        assertTrue(lines[0].startsWith("Player,Team,Matches,Innings,Runs,Average,Strike Rate"));
        assertTrue(lines[1].startsWith("\"Aman Alpha\",\"Alpha XI\",\"1\",\"1\",\"11\",\"-\",\"366.67\""));
    }

    @Test
    public void submittingWithoutBatBowlOrFieldFindsNoRecord() {
        View s = statistics();
        pick(s, R.id.tournament, "Tournaments Test Cup");
        s.findViewById(R.id.btn_submit).performClick();
        // With no bat, bowl or field choice, the submit shows "No Record Found" instead of a list.
        assertTrue(waitUntil(() -> s.findViewById(R.id.noresult).getVisibility() == View.VISIBLE, 10000));
        assertEquals("No Record Found", text(s, R.id.noresult));
    }

    @Test
    public void bowlingFiguresCountOnlyTheChosenTeamsInnings() {
        View s = statistics();
        pick(s, R.id.tournament, "Tournaments Test Cup");
        pick(s, R.id.selectteam, "Bravo XI");
        s.findViewById(R.id.BOWL).performClick();
        pick(s, R.id.player_status, "Best Economy");
        RecyclerView rv = submit(s, 1);
        // Only Bravo XI's innings count. 12 runs in 0.4 overs, which is 4 balls, give an economy
        // of 12 / (4 / 6) = 18.00, and 12 runs for 1 wicket give an average of 12.00.
        assertEquals("Bhanu Bravo 1 1 1 12.00 18.00 12 0.4 1 0", texts(rv.getChildAt(0), R.id.player_name, R.id.wicketball,
                R.id.MaxWickets, R.id.matchball, R.id.avgball, R.id.ecoball, R.id.totalrunsballer, R.id.Oballer, R.id.wdball, R.id.noball));
    }

    @Test
    public void theTournamentPlaceholderCountsEveryTournamentAndFieldingCountsDismissals() {
        View s = statistics();
        // The wait uses index > 0, so the placeholder at position 0 stays selected and the
        // statistics cover every tournament.
        assertTrue(waitUntil(() -> index(s.findViewById(R.id.tournament), "Tournaments Test Cup") > 0, 10000));
        s.findViewById(R.id.BAT).performClick();
        pick(s, R.id.player_status, "Top Runs Scorers");
        RecyclerView all = s.findViewById(R.id.rvMatchList);
        s.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitUntil(() -> findByText(all, "Aman Alpha") != null, 10000));
        // Across all tournaments Aman Alpha has 2 matches and 13 runs, against 11 runs in the Test
        // Cup alone.
        assertEquals("Aman Alpha 2 2 13", texts(row(all, "Aman Alpha"), R.id.player_name, R.id.match, R.id.inning, R.id.runs));

        s.findViewById(R.id.filter).performClick();
        pick(s, R.id.tournament, "Tournaments Test Cup");
        s.findViewById(R.id.FIELD).performClick();
        pick(s, R.id.player_status, "Most Run Outs");
        RecyclerView rv = submit(s, 4);
        assertEquals("Arun Alpha 1 0 0 1", texts(rv.getChildAt(0), R.id.player_name, R.id.Dismissalfielder,
                R.id.Catchesfielderr, R.id.Stumpingsfielder, R.id.RunOutsfielder));
        // Bharat Bravo is found by name among the fielders, and the row's catches, run outs and
        // innings are read.
        assertEquals("1 0 1", texts(row(rv, "Bharat Bravo"), R.id.Catchesfielderr, R.id.RunOutsfielder, R.id.inningfielder));
    }

    // ---- steps ----

    private View drawer(int item, String text) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The drawer item is selected directly on main, and the helper returns the screen once it
        // shows the text.
        main.onNavigationItemSelected(menu.findItem(item));
        return shown(text);
    }

    private View pointTable(String tournament, String group) {
        View list = drawer(R.id.pointTable, tournament);
        // The tournament's row is tapped, and the table must be a PointTable headed by the
        // tournament's name.
        row(list, tournament).performClick();
        View table = shown(group);
        assertTrue(current(main) instanceof PointTable);
        assertEquals(tournament, text(table, R.id.touranamentname));
        return table;
    }

    /** Opens Statistics from its dashboard card (shown to the admin once the role is known). */
    private View statistics() {
        View card = current(main).getView().findViewById(R.id.statistic);
        // The card shows only after the role is applied, so it is waited for before the tap.
        assertTrue(waitUntil(() -> card.getVisibility() == View.VISIBLE, 10000));
        card.performClick();
        assertTrue(current(main) instanceof statistics_batlist);
        return current(main).getView();
    }

    /** Submits the filter and waits for that many rows. */
    private RecyclerView submit(View s, int count) {
        RecyclerView rv = s.findViewById(R.id.rvMatchList);
        s.findViewById(R.id.btn_submit).performClick();
        // Both the adapter's count and the attached children must reach the count, so rows read
        // through getChildAt are already bound.
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() == count, 10000));
        return rv;
    }

    private View shown(String text) {
        assertTrue("not shown: " + text, waitUntil(() -> findByText(current(main).getView(), text) != null, 10000));
        return current(main).getView();
    }

    /** The row of the list (a RecyclerView in view) that shows the text. */
    private static View row(View view, String text) {
        // Accepts the RecyclerView itself or a screen holding rvMatchList, and fails with an
        // AssertionError when no attached row shows the text.
        RecyclerView rv = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.rvMatchList);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (findByText(rv.getChildAt(i), text) != null)
                return rv.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** A point table row: team, M, W, L, D, Pts and the last column, comma separated. */
    private static String standing(View table, String team) {
        // The match is the team name's own view, so its parent is the row whose column views are
        // joined.
        View r = findByText(table, team);
        assertNotNull(team, r);
        return join(",", (View) r.getParent(), R.id.teamname, R.id.tot_matchs, R.id.wons_matchs, R.id.loss_matchs,
                R.id.draws_matchs, R.id.teams_points, R.id.teams_nrrr);
    }

    private static String texts(View root, int... ids) {
        return join(" ", root, ids);
    }

    private static String join(String separator, View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids)
            b.append(b.length() == 0 ? "" : separator).append(text(root, id));
        return b.toString();
    }
}
