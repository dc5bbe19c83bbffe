/*
 * Walks through the main screen in one test. The event list loads from events.json, and clicking
 * the second event opens the event screen with that event's id. The help and imprint menu items
 * then each open their own screen, and each of those screens must show a text longer than twenty
 * characters.
 */
package de.galdelia.android.evi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.galdelia.android.evi.subactivity.HelpActivity;
import de.galdelia.android.evi.subactivity.ImprintActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTest {

    @Test
    public void listsEventsOpensOneAndTheMenuScreens() throws Exception {
        // The first event's id is the number 1, and the second's is the string "7".
        responses.put("/evi/api/events.json",
                "{\"events\":[{\"id\":1,\"name\":\"Bergrennen\",\"date\":\"1.5.\"},{\"id\":\"7\",\"name\":\"Sprint\"}]}");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = activity.findViewById(R.id.eventList);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sprint", text(list.getAdapter().getView(1, null, list), R.id.nameText));

        // Position 1 is "Sprint", so the started screen must carry the id "7".
        shadowOf(list).performItemClick(1);
        // getNextStartedActivity removes the intent it returns, so the later calls see the intents
        // from the menu clicks in order.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra(AbstractActivity.PARAM_EVENT_ID));

        shadowOf(activity).clickMenuItem(R.id.help);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.imprint);
        assertEquals(ImprintActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (Class<? extends Activity> screen : Arrays.asList(HelpActivity.class, ImprintActivity.class)) {
            // The casts require the page to be a ScrollView as the first child of the content
            // view, with a TextView first inside it.
            ScrollView page = (ScrollView) ((ViewGroup) Robolectric.setupActivity(screen).findViewById(android.R.id.content)).getChildAt(0);
            assertTrue(((TextView) page.getChildAt(0)).getText().length() > 20);
        }
    }
}
