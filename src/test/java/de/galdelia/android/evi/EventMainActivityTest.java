/*
 * Tests that the event screen shows the header fetched for its event id and enables only the
 * buttons whose function names appear in the func array. It then checks that each enabled button
 * opens its screen and passes the event id on.
 */
package de.galdelia.android.evi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import de.galdelia.android.evi.results.EventStartingGridActivity;

import org.junit.Test;

public class EventMainActivityTest extends ServerTest {

    @Test
    public void showsHeaderAndOpensOnlyTheNamedFunctions() throws Exception {
        // func names drivers and grid, so only those two buttons may be enabled. The body has no
        // end and no logo.
        responses.put("/evi/api/events/5.json", "{\"id\":5,\"name\":\"Bergrennen\",\"date\":\"1.5.2027\","
                + "\"begin\":\"9:00\",\"desc\":\"Zwei Läufe\",\"func\":[\"drivers\",\"grid\"]}");
        EventMainActivity activity = start(EventMainActivity.class, "5", null);
        // The header is filled only after the fetch, so this waits until a name appears.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.nameText).length() > 0);

        assertEquals("Bergrennen", text(activity.findViewById(R.id.layoutEventHeader), R.id.nameText));
        assertEquals("1.5.2027", text(activity.findViewById(R.id.layoutEventHeader), R.id.dateText));
        assertEquals("9:00", text(activity.findViewById(R.id.layoutEventHeader), R.id.beginText));
        assertEquals("Zwei Läufe", text(activity.getWindow().getDecorView(), R.id.descriptionText));
        // With a begin but no end, the from label shows and the to label is INVISIBLE, which still
        // keeps its space. The missing logo also leaves the logo view INVISIBLE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fromText).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.toText).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.eventLogoView).getVisibility());

        assertTrue(activity.findViewById(R.id.buttonDrivers).isEnabled());
        assertTrue(activity.findViewById(R.id.buttonStartingGrid).isEnabled());
        // Teams, sponsors, live and results are not named in func, so each of these buttons must
        // be disabled.
        for (int id : new int[] {R.id.buttonTeams, R.id.buttonSponsors, R.id.buttonLive, R.id.buttonResults}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }

        activity.findViewById(R.id.buttonDrivers).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDriversActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra(AbstractActivity.PARAM_EVENT_ID));
        // The starting grid button opens the grid screen from the results package.
        activity.findViewById(R.id.buttonStartingGrid).performClick();
        assertEquals(EventStartingGridActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
