/*
 * Loads one event's details as JSON on a worker thread, then fills the event header and the
 * description text. Only once the event has loaded does onPostExecute wire the six navigation
 * buttons. Each button opens a screen for the same eventId and is enabled only when the event's
 * enabled functions contain its key. GetEvent and the activity share the event and pDialog fields:
 * onPreExecute creates and shows the dialog, doInBackground sets event, and onPostExecute
 * dismisses the dialog and reads event. A failed request or parse leaves event null, so the header
 * and buttons keep their state as inflated.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.EventListAdapter;
import de.galdelia.android.evi.model.Event;
import de.galdelia.android.evi.results.EventResultMainActivity;
import de.galdelia.android.evi.results.EventStartingGridActivity;
import de.galdelia.android.evi.util.DownloadImageTask;
import de.galdelia.android.evi.util.HttpHandler;
import de.galdelia.android.evi.util.JsonMapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EventMainActivity extends AbstractActivity {

    /**
     * The numeric event id and ".json" are appended to this base to form the request URL.
     */
    private static final String URL = "https://www.tracker.example/evi/api/events/";
    private String TAG = EventMainActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    /**
     * Stays null until a fetch parses successfully. Every init*Button method dereferences it, so
     * those methods are called only from onPostExecute after its null check.
     */
    private Event event = null;
    private ArrayList<Button> actionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_main);

        // eventId is parsed into a number here, so the URL carries its numeric form; for example
        // "007" becomes 7.
        new GetEvent(Long.valueOf(eventId)).execute();

    }

    /**
     * The dialog of a fetch that outlives the activity, such as one replaced on rotation, is
     * dismissed with it and not left on its window.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Enabled only when the loaded event lists "drivers" among its enabled functions. The click
     * passes the same eventId on as an extra.
     */
    private void initDriversButton() {
        Button drivers = findViewById(R.id.buttonDrivers);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent eventDriversActivity = new Intent(EventMainActivity.this, EventDriversActivity.class);
                eventDriversActivity.putExtra("eventId", eventId);
                startActivity(eventDriversActivity);
            }
        };
        drivers.setOnClickListener(onClickListener);
        drivers.setEnabled(event.getEnabledFunctions().contains("drivers"));
    }

    /**
     * Same pattern as initDriversButton, keyed on "teams". The listener is attached even when the
     * button ends up disabled.
     */
    private void initTeamsButton() {
        Button teams = findViewById(R.id.buttonTeams);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent eventTeamsActivity = new Intent(EventMainActivity.this, EventTeamsActivity.class);
                eventTeamsActivity.putExtra("eventId", eventId);
                startActivity(eventTeamsActivity);
            }
        };
        teams.setOnClickListener(onClickListener);
        teams.setEnabled(event.getEnabledFunctions().contains("teams"));
    }

    /**
     * Keyed on "sponsors" and opens EventSponsorsActivity with the same eventId extra.
     */
    private void initSponsorsButton() {
        Button sponsors = findViewById(R.id.buttonSponsors);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent eventSponsorsActivity = new Intent(EventMainActivity.this, EventSponsorsActivity.class);
                eventSponsorsActivity.putExtra("eventId", eventId);
                startActivity(eventSponsorsActivity);
            }
        };
        sponsors.setOnClickListener(onClickListener);
        sponsors.setEnabled(event.getEnabledFunctions().contains("sponsors"));
    }

    /**
     * The function key for the starting-grid screen is "grid".
     */
    private void initStartingGridButton() {
        Button grid = findViewById(R.id.buttonStartingGrid);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(EventMainActivity.this, EventStartingGridActivity.class);
                activity.putExtra("eventId", eventId);
                startActivity(activity);
            }
        };
        grid.setOnClickListener(onClickListener);
        grid.setEnabled(event.getEnabledFunctions().contains("grid"));
    }

    /**
     * Keyed on "ticker". The screen it opens keeps refreshing every 5 s while it is open.
     */
    private void initLiveTickerButton() {
        Button liveTicker = findViewById(R.id.buttonLive);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(EventMainActivity.this, EventLiveTickerActivity.class);
                activity.putExtra("eventId", eventId);
                startActivity(activity);
            }
        };
        liveTicker.setOnClickListener(onClickListener);
        liveTicker.setEnabled(event.getEnabledFunctions().contains("ticker"));
    }

    /**
     * Keyed on "results" and opens EventResultMainActivity.
     */
    private void initResultsButton() {
        Button results = findViewById(R.id.buttonResults);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent activity = new Intent(EventMainActivity.this, EventResultMainActivity.class);
                activity.putExtra("eventId", eventId);
                startActivity(activity);
            }
        };
        results.setOnClickListener(onClickListener);
        results.setEnabled(event.getEnabledFunctions().contains("results"));
    }


    private class GetEvent extends AsyncTask<Void, Void, Void> {

        private long id;

        /**
         * The id arrives already parsed by onCreate and is used only to build the request URL.
         */
        public GetEvent(long id) {
            this.id = id;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(EventMainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // Shown without a liveness check and not cancelable. It stays until onPostExecute or
            // onDestroy dismisses it.
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on the AsyncTask worker thread, so UI feedback here goes through runOnUiThread.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL + id + ".json");

            // On a null response, event keeps its previous value (null on the first and only
            // load), and a toast is all that reports the failure.
            if (jsonStr != null) {
                event = parseEventJson(jsonStr);

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get data from server. Check network connection.",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        /**
         * Writes the mapped event into the outer field and also returns it, and doInBackground
         * assigns that same value again. A JSONException is thrown before the assignment, so the
         * field keeps its old value, which is then returned.
         */
        private Event parseEventJson(String jsonStr) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                event = JsonMapper.mapEvent(jsonObj);

            } catch (final JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Json parsing error: " + e.getMessage(),
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return event;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                // The dialog is closed whether or not loading succeeded, so a failure does not
                // leave the screen blocked.
                pDialog.dismiss();
            }

            // The header and buttons are touched only for a loaded event; otherwise the layout
            // stays as inflated.
            if (event != null) {

                // Most header views sit inside the included layoutEventHeader and are looked up on
                // it. descriptionText is looked up on the activity itself.
                View includedLayout = findViewById(R.id.layoutEventHeader);
                TextView nameView = includedLayout.findViewById(R.id.nameText);
                TextView dateView = includedLayout.findViewById(R.id.dateText);
                TextView descriptionView = findViewById(R.id.descriptionText);
                TextView fromView = includedLayout.findViewById(R.id.fromText);
                TextView beginView = includedLayout.findViewById(R.id.beginText);
                TextView endView = includedLayout.findViewById(R.id.endText);
                TextView toView = includedLayout.findViewById(R.id.toText);

                ImageView logoView = includedLayout.findViewById(R.id.eventLogoView);

                if (event != null) {
                    nameView.setText(event.getName());
                    dateView.setText(event.getDate());
                    descriptionView.setText(event.getDesc());

                    beginView.setText(event.getBegin());
                    // A null begin also hides fromView, and endView with toView below follows the
                    // same rule.
                    if (event.getBegin() == null) {
                        fromView.setVisibility(View.INVISIBLE);
                    }
                    endView.setText(event.getEnd());
                    if (event.getEnd() == null) {
                        toView.setVisibility(View.INVISIBLE);
                    }

                    if (event.getLogoUrl() == null) {
                        logoView.setVisibility(View.INVISIBLE);
                    } else {
                        // The logo URL goes through EventListAdapter.prepareUrl before
                        // DownloadImageTask loads it into logoView.
                        new DownloadImageTask(logoView)
                                .execute(EventListAdapter.prepareUrl(event.getLogoUrl()));
                    }
                } else {
                    nameView.setVisibility(View.INVISIBLE);
                    dateView.setVisibility(View.INVISIBLE);
                    descriptionView.setVisibility(View.INVISIBLE);
                    fromView.setVisibility(View.INVISIBLE);
                    beginView.setVisibility(View.INVISIBLE);
                    endView.setVisibility(View.INVISIBLE);
                    toView.setVisibility(View.INVISIBLE);
                    logoView.setVisibility(View.INVISIBLE);
                }

                // The buttons are set up only here because each one reads
                // event.getEnabledFunctions(). Each call touches only its own button, so their
                // order does not matter.
                initDriversButton();
                initTeamsButton();
                initStartingGridButton();
                initSponsorsButton();
                initLiveTickerButton();
                initResultsButton();
            }
        }

    }

}
