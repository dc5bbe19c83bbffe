/*
 * Tests the driver list and driver detail screens. Each test puts JSON bodies into responses,
 * keyed by request path, then starts a screen with an event id and an optional driver id and waits
 * until the fetched data shows before it checks the views. The last test stands in its own parent
 * activity to catch the intent that Up sends.
 */
package de.galdelia.android.evi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

public class DriverScreensTest extends ServerTest {

    @Test
    public void listsDriversAndTapOpensTheDriver() throws Exception {
        // The second driver has only an id and a last name, to check that a missing team and a
        // missing category hide their views.
        responses.put("/evi/api/events/1/drivers.json", "{\"drivers\":[{\"id\":\"3\",\"firstname\":\"Anna\","
                + "\"lastname\":\"Berger\",\"team\":\"Talblitz\",\"category\":\"Junioren\"},{\"id\":\"4\",\"lastname\":\"Keller\"}]}");
        EventDriversActivity activity = start(EventDriversActivity.class, "1", null);
        ListView list = activity.findViewById(R.id.driverList);
        // The adapter is set only after the fetch has ended, so rows can be read only after this
        // wait.
        waitFor(() -> list.getAdapter() != null);

        // Passing null as the recycled view builds a fresh row, as the list does for a new row.
        View first = list.getAdapter().getView(0, null, list);
        // The first and last name are joined with one space.
        assertEquals("Anna Berger", text(first, R.id.name));
        assertEquals("Talblitz", text(first, R.id.teamName));
        assertEquals("Junioren", text(first, R.id.categoryName));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.teamView).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.categoryView).getVisibility());
        // A row that the list recycles for another driver shows that driver whole.
        View recycled = list.getAdapter().getView(0, second, list);
        assertEquals("Anna Berger", text(recycled, R.id.name));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.teamView).getVisibility());

        // Position 1 is the second driver, so the started intent must carry driver id "4" along
        // with event id "1".
        shadowOf(list).performItemClick(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDriverActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra(AbstractActivity.PARAM_EVENT_ID));
        assertEquals("4", opened.getStringExtra(AbstractActivity.PARAM_DRIVER_ID));
    }

    @Test
    public void showsTheDriverWithTeamAndSponsorsAndHidesTheMissingCar() throws Exception {
        // The body has no vehicle, so its section and view must end up hidden. The image is a
        // relative path.
        responses.put("/evi/api/events/1/drivers/3/details.json", "{\"firstname\":\"Anna\",\"lastname\":\"Berger\","
                + "\"category\":\"Junioren\",\"desc\":\"Siegerin\",\"image\":\"img/anna.png\",\"team\":{\"name\":\"Talblitz\","
                + "\"desc\":\"seit 2019\"},\"sponsors\":[{\"name\":\"Bäckerei\"},{\"name\":\"Autohaus\"}]}");
        // prepareUrl resolves the relative image path against the base address to this path.
        responses.put("/img/anna.png", "picture");
        EventDriverActivity activity = start(EventDriverActivity.class, "1", "3");
        ImageView image = activity.findViewById(R.id.driverImage);
        // This waits for the image download started from that path.
        waitFor(() -> image.getDrawable() != null);

        View screen = activity.findViewById(R.id.activity_event_main);
        assertEquals("Anna Berger", text(screen, R.id.name));
        assertEquals("Junioren", text(screen, R.id.categoryName));
        assertEquals("Siegerin", text(screen, R.id.desc));
        // The screen has its own name and desc views, so the team's values are looked up inside
        // teamShortView. The JSON key desc fills the team's description.
        assertEquals("Talblitz", text(activity.findViewById(R.id.teamShortView), R.id.name));
        assertEquals("seit 2019", text(activity.findViewById(R.id.teamShortView), R.id.desc));
        assertEquals(View.GONE, activity.findViewById(R.id.vehicleSection).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vehicleView).getVisibility());
        ListView sponsors = activity.findViewById(R.id.sponsorList);
        // The sponsors keep the order of the JSON, so index 1 is the second sponsor.
        assertEquals(2, sponsors.getAdapter().getCount());
        assertEquals("Autohaus", text(sponsors.getAdapter().getView(1, null, sponsors), R.id.name));
    }

    /** Stands in for the system, which Robolectric leaves out, and keeps the intent that Up hands on. */
    public static class UpTarget extends Activity {
        /**
         * Set by navigateUpToFromChild, and null until Up is handled.
         */
        Intent up;

        @Override
        public boolean navigateUpToFromChild(Activity child, Intent upIntent) {
            up = upIntent;
            // Returning true reports the navigation as done.
            return true;
        }
    }

    @Test
    public void upReturnsToTheDriversOfTheSameEvent() {
        // No response is put here, because only the Up intent is checked.
        EventDriverActivity activity = start(EventDriverActivity.class, "1", "3");
        UpTarget system = Robolectric.buildActivity(UpTarget.class).get();
        // With this parent set, the driver screen's navigateUpTo call goes to
        // navigateUpToFromChild above.
        ReflectionHelpers.setField(activity, "mParent", system);
        // android.R.id.home is the id of the Up button in the action bar.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        // The up intent must name the driver list and keep both the event id and the driver id.
        Intent parent = system.up;
        assertEquals(EventDriversActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals("1", parent.getStringExtra(AbstractActivity.PARAM_EVENT_ID));
        assertEquals("3", parent.getStringExtra(AbstractActivity.PARAM_DRIVER_ID));
    }
}
