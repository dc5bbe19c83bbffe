/*
 * Checks the starting grid, live ticker and results screens against bodies from the local server.
 * The tests include the views that adapters receive for reuse and the ticker's reload every five
 * seconds on the main looper clock. Some tests hold requests open through the answer latch, to
 * cover a reload that overlaps a running load and a screen destroyed while loading.
 */
package de.galdelia.android.evi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.galdelia.android.evi.results.EventResultMainActivity;
import de.galdelia.android.evi.results.EventStartingGridActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class RaceScreensTest extends ServerTest {

    /**
     * The object is left open, without its closing brace, so each use either closes it with "}" or
     * first appends fields such as total or rank.
     */
    private static final String STARTER = "{\"startno\":\"12\",\"drivername\":\"Anna\",\"teamname\":\"Talblitz\"";

    /**
     * Passing null as the view to reuse makes the adapter build a fresh row, so its state does not
     * depend on an earlier row.
     */
    private static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void showsTheStartingGridByCategoryAndRun() throws Exception {
        // Junioren has run 2, with Jonas (no start number) and Anna, and run 3, which has no
        // starters key. Senioren has no runs key.
        responses.put("/evi/api/events/1/grid.json", "{\"grid\":{\"lanes\":[{\"id\":\"1\"}],\"categories\":[{\"name\":"
                + "\"Junioren\",\"desc\":\"8-12\",\"runs\":[{\"run\":\"2\",\"starters\":[{\"drivername\":\"Jonas\"}," + STARTER + "}]},"
                + "{\"run\":\"3\"}]},{\"name\":\"Senioren\"}]}}");
        GridView grid = start(EventStartingGridActivity.class, "1", null).findViewById(R.id.categoryStartingGridList);
        waitFor(() -> grid.getAdapter() != null);

        View category = row(grid, 0);
        assertEquals("Junioren", text(category, R.id.categoryLabel));
        // The category description is shown inside parentheses.
        assertEquals("(8-12)", text(category, R.id.categoryDescLabel));
        GridView runs = category.findViewById(R.id.gridRunList);
        View run = row(runs, 0);
        assertEquals("Lauf: 2", text(run, R.id.run));
        GridView starters = run.findViewById(R.id.starterList);
        assertEquals(2, starters.getAdapter().getCount());
        // Jonas has no startno, so his start number view is GONE.
        assertEquals(View.GONE, row(starters, 0).findViewById(R.id.gridListStartNumber).getVisibility());
        View anna = row(starters, 1);
        assertEquals("Anna", text(anna, R.id.driverName));
        assertEquals("12", text(anna, R.id.gridListStartNumber));
        // Views that the grids recycle for another starter, run or category show that one.
        View recycledStarter = starters.getAdapter().getView(1, row(starters, 0), starters);
        assertEquals(View.VISIBLE, recycledStarter.findViewById(R.id.gridListStartNumber).getVisibility());
        assertEquals("12", text(recycledStarter, R.id.gridListStartNumber));
        View recycledRun = runs.getAdapter().getView(1, row(runs, 0), runs);
        assertEquals("Lauf: 3", text(recycledRun, R.id.run));
        // Run 3 has no starters, so a view reused from run 2 must drop both of its old starters.
        assertEquals(0, ((GridView) recycledRun.findViewById(R.id.starterList)).getAdapter().getCount());
        assertEquals("Senioren", text(grid.getAdapter().getView(1, row(grid, 0), grid), R.id.categoryLabel));
        // The row is as high as its highest starter, so the grid shows whole inside the screen.
        anna.measure(0, 0);
        assertEquals(anna.getMeasuredHeight(), starters.getLayoutParams().height);
    }

    @Test
    public void showsTheTickerAndReloadsItEveryFiveSeconds() throws Exception {
        String path = "/evi/api/events/1/liveticker.php";
        // lastRuns has two entries: the first holds only Old in lane 1, and the second holds Anna
        // in lane 1 with total "41,2" and Jonas in lane 2. currentRun has only lane 2 (Eva), and
        // nextRuns is null.
        responses.put(path, "{\"ticker\":{\"date\":\"11:42\",\"lastRuns\":[{\"lane1\":{\"drivername\":\"Old\"}},{\"lane1\":"
                + STARTER + ",\"total\":\"41,2\"},\"lane2\":{\"drivername\":\"Jonas\"}}],\"currentRun\":{\"lane2\":"
                + "{\"drivername\":\"Eva\"}},\"nextRuns\":null}}");
        EventLiveTickerActivity activity = start(EventLiveTickerActivity.class, "1", null);
        TextView ticker = activity.findViewById(R.id.tickerView);
        waitFor(() -> ticker.getText().length() > 0);

        // The ticker text is the date followed by a newline.
        assertEquals("11:42\n", ticker.getText().toString());
        GridView last = activity.findViewById(R.id.tickerGridLastRunsList);
        // The last-runs grid shows the lanes of the final lastRuns entry, lane 1 at position 0 and
        // lane 2 at position 1. Old, from the earlier entry, does not appear.
        assertEquals("Anna", text(row(last, 0), R.id.tickerRunDriverName));
        // The starter's total is shown as the run time.
        assertEquals("41,2", text(row(last, 0), R.id.tickerRunTime));
        assertEquals("Jonas", text(row(last, 1), R.id.tickerRunDriverName));
        GridView current = activity.findViewById(R.id.tickerGridCurrentRunList);
        // The current run has no lane 1, so that position's name is INVISIBLE, which keeps its
        // space, rather than GONE.
        assertEquals(View.INVISIBLE, row(current, 0).findViewById(R.id.tickerRunDriverName).getVisibility());
        assertEquals("Eva", text(row(current, 1), R.id.tickerRunDriverName));
        View recycled = current.getAdapter().getView(1, row(current, 0), current);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.tickerRunDriverName).getVisibility());
        assertEquals("Eva", text(recycled, R.id.tickerRunDriverName));
        // A null nextRuns still yields an adapter, with no items.
        assertEquals(0, ((GridView) activity.findViewById(R.id.tickerGridNextRunsList)).getAdapter().getCount());

        // The new body has only nextRuns, with no lastRuns or currentRun.
        responses.put(path, "{\"ticker\":{\"date\":\"11:47\",\"nextRuns\":[{\"lane1\":" + STARTER + "}}]}}");
        // Moving the main looper clock forward five seconds runs the scheduled reload. waitFor
        // then idles until the new body is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ticker.getText().toString().equals("11:47\n"));
        GridView next = activity.findViewById(R.id.tickerGridNextRunsList);
        assertEquals("Anna", text(row(next, 0), R.id.tickerRunDriverName));
        // With no currentRun in the new body, the current-run grid is hidden.
        assertEquals(View.INVISIBLE, current.getVisibility());
    }

    @Test
    public void tickerStartsNoReloadWhileTheLastOneRuns() throws Exception {
        responses.put("/evi/api/events/1/liveticker.php", "{\"ticker\":{\"date\":\"11:42\"}}");
        // The closed latch holds the first ticker request on the server while five seconds pass,
        // so the reload time arrives during a running load.
        answer = new CountDownLatch(1);
        TextView ticker = start(EventLiveTickerActivity.class, "1", null).findViewById(R.id.tickerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        answer.countDown();
        waitFor(() -> ticker.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // Every dialog shown during the test is checked, so a dialog left open by an overlapping
        // reload fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aScreenDestroyedWhileLoadingLeavesNoDialogAndTheTickerStops() throws Exception {
        Intent intent = new Intent().putExtra(AbstractActivity.PARAM_EVENT_ID, "1");
        // The closed latch keeps the results request waiting, so the screen is destroyed while its
        // loading dialog shows.
        answer = new CountDownLatch(1);
        ActivityController<EventResultMainActivity> results = Robolectric.buildActivity(EventResultMainActivity.class, intent).setup();
        // This is the dialog shown while the screen was being set up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        results.pause().stop().destroy();
        assertFalse(dialog.isShowing());

        ActivityController<EventLiveTickerActivity> ticker = Robolectric.buildActivity(EventLiveTickerActivity.class, intent).setup();
        ticker.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The five seconds pass after destroy, so a reload that still ran would open a dialog
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showsOneResultTablePerCategory() throws Exception {
        // Anna in Junioren has rank, run1 and total but no run2. Eva in Senioren has an empty
        // rank.
        responses.put("/evi/api/events/1/results.json", "{\"results\":{\"categories\":[{\"name\":\"Junioren\",\"starter\":["
                + STARTER + ",\"rank\":\"1\",\"run1\":\"41,2\",\"total\":\"41,2\"}]},{\"name\":\"Senioren\",\"starter\":[{\"rank\":\"\","
                + "\"drivername\":\"Eva\"}]}]}}");
        ListView list = start(EventResultMainActivity.class, "1", null).findViewById(R.id.categoryResultList);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        TableLayout table = row(list, 0).findViewById(R.id.result_table);
        // The table holds the header row plus one row for the only starter.
        assertEquals(2, table.getChildCount());
        String[] header = {"Platz", "Startnr.", "Fahrer", "Team", "Lauf 1", "Lauf 2", "Gesamt"};
        // The missing run2 is shown as "---".
        String[] result = {"1", "12", "Anna", "Talblitz", "41,2", "---", "41,2"};
        for (int i = 0; i < header.length; i++) {
            assertEquals(header[i], ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(i)).getText().toString());
            assertEquals(result[i], ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(i)).getText().toString());
        }
        // An unranked starter has an empty rank, and a row recycled for another category shows
        // only that category's table.
        View recycled = list.getAdapter().getView(1, row(list, 0), list);
        assertEquals("Senioren", text(recycled, R.id.categoryLabel));
        TableLayout unranked = recycled.findViewById(R.id.result_table);
        // The reused table has two rows, not three, so the rows of the earlier category are
        // removed.
        assertEquals(2, unranked.getChildCount());
        assertEquals("", ((TextView) ((TableRow) unranked.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("Eva", ((TextView) ((TableRow) unranked.getChildAt(1)).getChildAt(2)).getText().toString());
    }
}
