/*
 * Fetches the sponsors of the event in eventId as JSON on a worker thread, maps each entry to a
 * SponsorDetails and shows them in a list. GetSponsors appends to the activity's sponsorList in
 * doInBackground and hands it to a SponsorDetailsListAdapter in onPostExecute. pDialog, which
 * onDestroy also dismisses, covers the screen between those two steps.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.SponsorDetailsListAdapter;
import de.galdelia.android.evi.model.SponsorDetails;
import de.galdelia.android.evi.util.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventSponsorsActivity extends AbstractActivity {

    /**
     * The event id and "/sponsors.json" are appended to this base to form the request URL.
     */
    private static final String URL = "https://www.tracker.example/evi/api/events/";
    private String TAG = EventSponsorsActivity.class.getSimpleName();

    private ListView sponsorListView;
    private ProgressDialog pDialog;

    /**
     * Filled by the single GetSponsors that onCreate starts. Entries are only ever appended to it,
     * never removed.
     */
    private ArrayList<SponsorDetails> sponsorList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_sponsors);
        sponsorListView = findViewById(R.id.sponsorList);

        new GetSponsors(eventId).execute();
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


    private class GetSponsors extends AsyncTask<Void, Void, Void> {

        private String id;

        public GetSponsors(String eventId) {
            id = eventId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(EventSponsorsActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            // The dialog is not cancelable and stays until onPostExecute or onDestroy dismisses
            // it.
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL + eventId + "/sponsors.json");

            // A null result leaves sponsorList empty and posts a toast to the UI thread.
            if (jsonStr != null) {
                parseSponsorsJson(jsonStr);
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

        private void parseSponsorsJson(String jsonStr) {
            try {
                // A missing "sponsors" key makes getJSONArray throw; the catch below turns that
                // into a log entry and a toast.
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray sponsors = jsonObj.getJSONArray("sponsors");

                // looping through all sponsors
                for (int i = 0; i < sponsors.length(); i++) {
                    JSONObject json = sponsors.getJSONObject(i);
                    // Entries are appended in array order. If entry i fails to parse, entries 0 to
                    // i-1 stay in the list and are still shown.
                    sponsorList.add(mapSponsor(json));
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

        /**
         * Every key is optional, and an absent key leaves that property as SponsorDetails was
         * constructed.
         */
        private SponsorDetails mapSponsor(JSONObject json) throws JSONException {
            SponsorDetails sponsor = new SponsorDetails();
            if (json.has("id")) {
                sponsor.setId(json.getString("id"));
            }
            if (json.has("name")) {
                sponsor.setName(json.getString("name"));
            }
            if (json.has("desc")) {
                sponsor.setDescription(json.getString("desc"));
            }
            if (json.has("logo")) {
                sponsor.setLogoUrl(json.getString("logo"));
            }
            if (json.has("website")) {
                sponsor.setWebsiteUrl(json.getString("website"));
            }

            return sponsor;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // The adapter is set even after a failure, so the list shows whatever entries were
            // parsed, possibly none.
            ListAdapter adapter = new SponsorDetailsListAdapter(getBaseContext(), sponsorList);
            sponsorListView.setAdapter(adapter);

        }
    }
}
