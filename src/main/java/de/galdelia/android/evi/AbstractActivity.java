/*
 * Base for the app's screens. It reads the event and driver ids from the launching intent's extras
 * and turns on the action bar's up button. On up navigation it passes those same ids back to the
 * parent screen, so the parent can show the same event or driver again.
 */
package de.galdelia.android.evi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * These are the extra keys shared by every subclass. Callers put ids under these keys as
     * strings, and onOptionsItemSelected writes them back under the same keys.
     */
    public static final String PARAM_DRIVER_ID = "driverId";
    public static final String PARAM_EVENT_ID = "eventId";

    /**
     * Each stays null when the launching intent carried no such extra. Subclasses read them only
     * after super.onCreate has returned.
     */
    protected String driverId;
    protected String eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(PARAM_EVENT_ID))
            eventId = getIntent().getExtras().getString(PARAM_EVENT_ID);
        if (getIntent().hasExtra(PARAM_DRIVER_ID))
            driverId = getIntent().getExtras().getString(PARAM_DRIVER_ID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getSupportActionBar can return null when the window has no action bar, so the up
        // settings are applied only when one exists.
        if (null != getSupportActionBar()) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                Intent intent = super.getSupportParentActivityIntent();
                // The parent activity reads its ids from extras in its onCreate, so the current
                // ids are copied onto the up intent.
                if (eventId != null)
                    intent.putExtra(PARAM_EVENT_ID, eventId);
                if (driverId != null)
                    intent.putExtra(PARAM_DRIVER_ID, driverId);
                NavUtils.navigateUpTo(this, intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
