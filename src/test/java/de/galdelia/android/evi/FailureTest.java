/*
 * Checks that each listed screen reports a failed load with a toast. With no body registered and
 * otherBody null, the local server answers every path with 404, and toastOf returns the text of
 * the toast that the screen shows. The second test makes every path answer with HTML instead, so
 * the failure moves from the request to the JSON parse. The last test checks what two screens
 * leave visible or enabled after their load fails.
 */
package de.galdelia.android.evi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import de.galdelia.android.evi.results.EventResultMainActivity;
import de.galdelia.android.evi.results.EventStartingGridActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FailureTest extends ServerTest {

    /**
     * Every screen here is started with the same extras, event "1" and driver "3".
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MainActivity.class,
            EventMainActivity.class, EventDriversActivity.class, EventDriverActivity.class, EventTeamsActivity.class,
            EventSponsorsActivity.class, EventStartingGridActivity.class, EventLiveTickerActivity.class,
            EventResultMainActivity.class);

    /** Starts each screen and returns the text of the toast that it shows. */
    private static String toastOf(Class<? extends Activity> screen) throws Exception {
        // The count is taken before the start, so the wait ends only on a toast from this screen
        // and not on one left by an earlier screen in the loop.
        int shown = ShadowToast.shownToastCount();
        start(screen, "1", "3");
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void everyScreenSaysWhenTheServerDoesNotAnswer() throws Exception {
        for (Class<? extends Activity> screen : SCREENS) {
            // The pattern accepts either "json" or "data" in the wording and an optional final
            // period. The screen's class name is the assertion message, so a failure names the
            // screen.
            assertTrue(screen.getName(), toastOf(screen).matches("Couldn't get (json|data) from server\\. Check network connection\\.?"));
        }
    }

    @Test
    public void everyScreenSaysWhenTheAnswerIsNotJson() throws Exception {
        // Every path without an entry in responses now answers 200 with this HTML, so the request
        // succeeds and parsing fails.
        otherBody = "<html>Wartung</html>";
        for (Class<? extends Activity> screen : SCREENS) {
            assertTrue(screen.getName(), toastOf(screen).startsWith("Json parsing error: "));
        }
    }

    @Test
    public void theDriverAndEventScreensShowNothingWhenNothingLoaded() throws Exception {
        EventDriverActivity driver = start(EventDriverActivity.class, "1", "3");
        EventMainActivity event = start(EventMainActivity.class, "1", null);
        // One toast per screen shows that both loads have failed before their views are checked.
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        assertEquals(View.INVISIBLE, driver.findViewById(R.id.activity_event_main).getVisibility());
        assertFalse(event.findViewById(R.id.buttonDrivers).isEnabled());
    }
}
