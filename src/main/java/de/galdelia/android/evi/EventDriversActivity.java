/*
 * Lists the drivers of one event. onCreate starts a GetDrivers task, which shows a blocking
 * progress dialog, downloads the event's drivers JSON in the background and appends one
 * DriverListItem per entry to the activity's driverList. onPostExecute binds that list to the
 * ListView through a DriverListAdapter. It also installs a click listener that opens
 * EventDriverActivity with the event id and the tapped driver's id as extras. Download and parse
 * failures are shown as toasts, and the list keeps whatever entries were added before the failure.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.DriverListAdapter;
import de.galdelia.android.evi.model.DriverListItem;
import de.galdelia.android.evi.util.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDriversActivity extends AbstractActivity {

    private String TAG = EventDriversActivity.class.getSimpleName();

    private ProgressDialog pDialog;
    private ListView driverListView;
    /**
     * The drivers URL is this base plus the event id and "/drivers.json".
     */
    private static final String URL = "https://www.events-api.example/evi/api/events/";

    /**
     * Filled on the background thread in parseDriversJson and handed to the adapter on the UI
     * thread in onPostExecute.
     */
    private ArrayList<DriverListItem> driverList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_drivers);

        driverListView = findViewById(R.id.driverList);

        // eventId is read by the base onCreate, so the super call above must come first.
        new GetDrivers(this.eventId).execute();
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
     * Async task class to get json by making HTTP call
     */
    private class GetDrivers extends AsyncTask<Void, Void, Void> {

        private String id;

        public GetDrivers(String eventId) {
            this.id = eventId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(EventDriversActivity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so only onPostExecute or onDestroy close it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL + EventDriversActivity.this.eventId + "/drivers.json");

            if (jsonStr != null) {
                parseDriversJson(jsonStr);
            } else {
                Log.e(TAG, "Couldn't get json from server.");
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

            return null;
        }

        private void parseDriversJson(String jsonStr) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // The response must be an object holding a "drivers" array, or it throws before
                // any item is added. An entry that fails to map stops the loop, and the items
                // added before it stay in driverList.
                JSONArray drivers = jsonObj.getJSONArray("drivers");

                for (int i = 0; i < drivers.length(); i++) {
                    driverList.add(mapDriver(drivers.getJSONObject(i)));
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

        private DriverListItem mapDriver(JSONObject c) throws JSONException {

            DriverListItem item = new DriverListItem();

            // getString also returns a JSON number as text, so both 42 and "42" become 42L through
            // Long.valueOf.
            if (c.has("id"))
                item.setId(Long.valueOf(c.getString("id")));
            if (c.has("firstname"))
                item.setFirstname(c.getString("firstname"));
            if (c.has("lastname"))
                item.setLastname(c.getString("lastname"));
            // Here team is a plain string, unlike the nested team object of the details endpoint.
            if (c.has("team"))
                item.setTeam(c.getString("team"));
            if (c.has("desc"))
                item.setDesc(c.getString("desc"));
            if (c.has("image"))
                item.setImage(c.getString("image"));
            if (c.has("category"))
                item.setCategory(c.getString("category"));

            return item;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed drivers into ListView
             * */
            ListAdapter adapter = new DriverListAdapter(EventDriversActivity.this.getBaseContext(), driverList);

            driverListView.setAdapter(adapter);

            driverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DriverListItem itemValue = (DriverListItem) driverListView.getItemAtPosition(position);
                    Intent driverActivity = new Intent(EventDriversActivity.this, EventDriverActivity.class);
                    driverActivity.putExtra(EventDriversActivity.PARAM_EVENT_ID, EventDriversActivity.this.eventId);
                    // The id is turned back into a string because AbstractActivity reads
                    // PARAM_DRIVER_ID with getString.
                    driverActivity.putExtra(EventDriversActivity.PARAM_DRIVER_ID, Long.toString(itemValue.getId()));

                    startActivity(driverActivity);
                }
            });

        }

    }
}
