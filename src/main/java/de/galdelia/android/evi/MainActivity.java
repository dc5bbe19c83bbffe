/*
 * Shows the list of events fetched from the server and starts the screens reached from it.
 * onCreate starts a GetEvents task. Its onPreExecute shows a blocking progress dialog, its
 * doInBackground fetches and parses the JSON into eventList on a worker thread, and its
 * onPostExecute hides the dialog, binds the list to an EventListAdapter and opens
 * EventMainActivity for a tapped event. A failed request or bad JSON is logged and shown as a
 * toast, and the list is still bound with whatever events were read. The options menu starts the
 * help and imprint screens, and two static helpers serve other screens.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.AbstractListAdapter;
import de.galdelia.android.evi.adapter.EventListAdapter;
import de.galdelia.android.evi.model.Event;
import de.galdelia.android.evi.subactivity.HelpActivity;
import de.galdelia.android.evi.subactivity.ImprintActivity;
import de.galdelia.android.evi.util.HttpHandler;
import de.galdelia.android.evi.util.JsonMapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Start screen: lists the events. A tap opens the event, the options menu opens help and imprint.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * HttpHandler.openStream keeps only this path and sends it to another host when the evi.server
     * system property is set.
     */
    private static final String URL = "https://www.tracker.example/evi/api/events.json";
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * execute() calls onPreExecute at once on the UI thread, so this is set before onCreate
     * returns. onPostExecute and onDestroy both read it.
     */
    private ProgressDialog pDialog;
    private ListView eventListView;
    /**
     * Filled on the worker thread and handed to the adapter only in onPostExecute, after the
     * background work has ended. Each activity instance starts with an empty list.
     */
    private ArrayList<Event> eventList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Kept so that onPostExecute can bind it and read tapped items through it.
        eventListView = findViewById(R.id.eventList);

        // A new instance, such as one created on rotation, runs onCreate again and so starts a
        // fresh fetch.
        new GetEvents().execute();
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled item returns true so the selection is not passed on. Any other id, such as Up,
        // goes to the superclass.
        switch (item.getItemId()) {
            case R.id.help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.imprint:
                startActivity(new Intent(this, ImprintActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the height of a list inside a scrolling screen to the height of all its rows.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // A plain list has one item per row, so one column is passed and every item's height is
        // added up.
        AbstractListAdapter.justifyListViewHeightBasedOnChildren(listView, 1);
    }

    /**
     * Returns the id of the string resource with the given name, or 0 when there is none.
     */
    public static int getStringIdentifier(Context context, String name) {
        // The lookup is limited to this app's package, so a name built at run time maps to its
        // R.string id.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Fetches the list of events and shows it; a tap on an event opens its screen.
     */
    private class GetEvents extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            // The back key cannot close it while the request runs; only onPostExecute or onDestroy
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // This runs on the worker thread because Android does not allow network calls on the
            // UI thread.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL);

            // makeServiceCall turns any IOException into null, so null here means the request
            // failed.
            if (jsonStr != null) {
                parseEventsJson(jsonStr);
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                // A toast has to be shown from the UI thread, so it is posted there from this
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check network connection",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            // The result is null in both branches, so onPostExecute always runs and binds the
            // list, which is empty after a failed request.
            return null;
        }

        private void parseEventsJson(String jsonStr) {
            try {
                // The body must be an object with an array under "events". A non-JSON body or a
                // missing key throws JSONException.
                JSONObject jsonObj = new JSONObject(jsonStr);
                JSONArray events = jsonObj.getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    // Events added before an error stay in the list. For example, if the third
                    // entry is not an object, getJSONObject throws there and the first two events
                    // are still shown.
                    eventList.add(JsonMapper.mapEvent(events.getJSONObject(i)));
                }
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
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The adapter keeps eventList itself rather than a copy, so its rows show the list
            // exactly as it was parsed.
            eventListView.setAdapter(new EventListAdapter(getBaseContext(), eventList));
            eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItemAtPosition goes through the adapter's getItem, so it returns the
                    // Event behind the tapped row.
                    Event event = (Event) eventListView.getItemAtPosition(position);
                    Intent eventActivity = new Intent(MainActivity.this, EventMainActivity.class);
                    // A String, because AbstractActivity reads the extra with getString.
                    eventActivity.putExtra(AbstractActivity.PARAM_EVENT_ID, String.valueOf(event.getId()));
                    startActivity(eventActivity);
                }
            });
        }
    }
}
