/*
 * Shows the teams of one event as a list. onCreate starts a GetTeams task, which shows a blocking
 * progress dialog and downloads the event's teams JSON on a worker thread. Each entry of the
 * JSON's "teams" array becomes a TeamShort appended to teamList. Then, on the UI thread, the task
 * dismisses the dialog and binds teamList to the ListView through a TeamShortListAdapter. Download
 * and parse failures are logged and toasted, and the list is still bound with whatever was parsed.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.TeamShortListAdapter;
import de.galdelia.android.evi.model.TeamShort;
import de.galdelia.android.evi.util.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTeamsActivity extends AbstractActivity {
    private String TAG = EventTeamsActivity.class.getSimpleName();

    private ProgressDialog pDialog;
    private ListView teamListView;

    /**
     * Written only on the worker thread, and handed to the adapter only in onPostExecute, after
     * the task has finished.
     */
    private ArrayList<TeamShort> teamList = new ArrayList<>();
    private static final String URL = "https://www.events-api.example/evi/api/events/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_teams);
        teamListView = findViewById(R.id.teamList);

        // eventId comes from the superclass and must be set by now, because the task builds its
        // URL from it.
        new GetTeams(eventId).execute();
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

    private class GetTeams extends AsyncTask<Void, Void, Void> {

        private String id;

        public GetTeams(String eventId) {
            this.id = eventId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(EventTeamsActivity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so Back cannot close it while the download runs; only onPostExecute
            // or onDestroy closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHandler sh = new HttpHandler();
            // For example, eventId "42" gives the base URL followed by "42/teams.json".
            final String url = URL + eventId + "/teams.json";

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(url);

            // A null response counts as a failed request: nothing is added to teamList, and the
            // list is bound without new teams.
            if (jsonStr != null) {
                parseTeamsJson(jsonStr);
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                // Toasts must be shown on the UI thread, while doInBackground runs on a worker
                // thread.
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

        private void parseTeamsJson (String jsonStr) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray teams = jsonObj.getJSONArray("teams");

                // looping through all teams
                for (int i = 0; i < teams.length(); i++) {
                    // If an entry is not a JSON object, the JSONException ends the loop, but the
                    // teams added before it stay in teamList.
                    teamList.add(mapTeam(teams.getJSONObject(i)));
                }
            }
            catch (final JSONException e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Json parsing error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });

            }
        }

        /**
         * Each of the four keys is optional: a missing key leaves that TeamShort field unset, so
         * an empty object still yields a team.
         */
        private TeamShort mapTeam(JSONObject c) throws JSONException {
            TeamShort team = new TeamShort();

            // mapping of attributes
            if (c.has("id")) {
                team.setId(c.getString("id"));
            }

            if (c.has("name")) {
                team.setTeamName(c.getString("name"));
            }

            if (c.has("desc")) {
                team.setDescription(c.getString("desc"));
            }

            if (c.has("logo")) {
                team.setLogoUrl(c.getString("logo"));
            }

            return team;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Runs on the UI thread after doInBackground returns, so teamList is complete when the
            // adapter gets it.
            ListAdapter adapter = new TeamShortListAdapter(EventTeamsActivity.this.getBaseContext(), teamList);
            teamListView.setAdapter(adapter);
        }

    }
}
