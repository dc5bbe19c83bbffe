/*
 * Checks that the teams and sponsors screens turn JSON from the local server into list rows. Each
 * test registers a body for the screen's path, starts it for event "1", waits until the list has
 * an adapter, and then builds rows straight from the adapter.
 */
package de.galdelia.android.evi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

public class ListScreensTest extends ServerTest {

    @Test
    public void listsTheTeams() throws Exception {
        // The second team has only a name. The count of 2 shows that a team without id or desc
        // still gets a row.
        responses.put("/evi/api/events/1/teams.json",
                "{\"teams\":[{\"id\":\"1\",\"name\":\"Talblitz\",\"desc\":\"seit 2019\"},{\"name\":\"Kistenfreunde\"}]}");
        ListView list = start(EventTeamsActivity.class, "1", null).findViewById(R.id.teamList);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Talblitz", text(first, R.id.name));
        assertEquals("seit 2019", text(first, R.id.desc));
    }

    @Test
    public void listsTheSponsorsAndHidesWhatOneLacks() throws Exception {
        // The second sponsor has only a name, so its row must hide both the website and the logo.
        responses.put("/evi/api/events/1/sponsors.json", "{\"sponsors\":[{\"name\":\"Bäckerei\",\"desc\":\"Brot\","
                + "\"website\":\"https://b.example\"},{\"name\":\"Autohaus\"}]}");
        ListView list = start(EventSponsorsActivity.class, "1", null).findViewById(R.id.sponsorList);
        waitFor(() -> list.getAdapter() != null);

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Bäckerei", text(first, R.id.name));
        assertEquals("Brot", text(first, R.id.desc));
        assertEquals("https://b.example", text(first, R.id.website));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Autohaus", text(second, R.id.name));
        assertEquals(View.GONE, second.findViewById(R.id.website).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.sponsorLogo).getVisibility());
        // The second sponsor's row, with website and logo GONE, is handed back as the view to
        // reuse for position 0. The adapter must make the website visible again, or a reused row
        // would keep the previous sponsor's hidden state.
        View recycled = list.getAdapter().getView(0, second, list);
        assertEquals("Bäckerei", text(recycled, R.id.name));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.website).getVisibility());
    }
}
