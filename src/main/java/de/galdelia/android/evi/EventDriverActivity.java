/*
 * Shows one driver of one event. onCreate starts a GetDriver task, which shows a blocking progress
 * dialog, downloads the driver's details JSON in the background and maps it into a DriverDetails
 * with team, car and sponsors. The result travels through the activity's driverDetails field: the
 * background step writes it and onPostExecute reads it on the UI thread. onPostExecute then fills
 * the driver, team, vehicle and sponsor sections and hides each section whose data is missing. If
 * nothing was parsed, it hides the whole content instead. Network and parse failures are reported
 * with a toast posted to the UI thread.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.DriverListAdapter;
import de.galdelia.android.evi.adapter.SponsorListAdapter;
import de.galdelia.android.evi.model.DriverDetails;
import de.galdelia.android.evi.model.SponsorShort;
import de.galdelia.android.evi.model.TeamShort;
import de.galdelia.android.evi.model.VehicleShort;
import de.galdelia.android.evi.util.DownloadImageTask;
import de.galdelia.android.evi.util.HttpHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDriverActivity extends AbstractActivity {

    private String TAG = EventDriverActivity.class.getSimpleName();
    /**
     * This is the base of the events API. The details URL is this base plus the event id,
     * "/drivers/", the driver id and "/details.json".
     */
    private static final String URL = "https://www.events-api.example/evi/api/events/";
    /**
     * Created anew by each fetch in onPreExecute. It is dismissed by onPostExecute, or by
     * onDestroy if the activity goes first.
     */
    private ProgressDialog pDialog;
    /**
     * Written on the background thread by doInBackground and read on the UI thread in
     * onPostExecute. It stays null when the download or the parse fails.
     */
    private DriverDetails driverDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_driver);

        // Runs after super.onCreate, so eventId and driverId already hold the intent extras.
        // Either may be null if its extra was missing.
        new GetDriver(eventId, driverId).execute();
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
     * Background fetch of one driver's details. With Void generics, the parsed result reaches
     * onPostExecute through the outer driverDetails field, not through the return value.
     */
    private class GetDriver extends AsyncTask<Void, Void, Void> {

        private String driverId;

        public GetDriver(String eventId, String driverId) {
            this.driverId = driverId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(EventDriverActivity.this);
            pDialog.setMessage("Please wait...");
            // The dialog is not cancelable, so back cannot close it while the request runs.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL + EventDriverActivity.this.eventId + "/drivers/" + driverId + "/details.json");

            // A null body means the service call returned no response. driverDetails is then not
            // assigned, and onPostExecute takes its failure path.
            if (jsonStr != null) {
                driverDetails = parseDriverJson(jsonStr);
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                // Toasts must be shown from the UI thread, so the message is posted there from the
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check network connection.",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        /**
         * Returns null when the text is not a JSON object. It also returns null when a team, car
         * or sponsors value is not of the expected JSON type, because the JSONException thrown
         * inside mapDriver is caught here as well.
         */
        private DriverDetails parseDriverJson(String jsonStr) {
            DriverDetails driverDetails = null;
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                driverDetails = mapDriver(jsonObj);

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
            return driverDetails;
        }

        /**
         * Each setter runs only when its key is present. For example, {"firstname":"Ana"} calls
         * only setFirstname and leaves team, car and sponsors unset.
         */
        private DriverDetails mapDriver(JSONObject c) throws JSONException {
            DriverDetails driverDetails = new DriverDetails();

            if (c.has("id"))
                driverDetails.setId(c.getString("id"));

            if (c.has("firstname"))
                driverDetails.setFirstname(c.getString("firstname"));
            if (c.has("lastname"))
                driverDetails.setLastname(c.getString("lastname"));
            if (c.has("sex"))
                driverDetails.setSex(c.getString("sex"));
            // The API names the vehicle "car" and descriptions "desc". A nested value of the wrong
            // type throws and aborts the whole driver parse.
            if (c.has("team"))
                driverDetails.setTeam(mapTeam(c.getJSONObject("team")));
            if (c.has("car"))
                driverDetails.setVehicle(mapVehicle(c.getJSONObject("car")));
            if (c.has("sponsors"))
                driverDetails.setSponsors(mapSponsors(c.getJSONArray("sponsors")));
            if (c.has("desc"))
                driverDetails.setDescription(c.getString("desc"));
            if (c.has("image"))
                driverDetails.setImageUrl(c.getString("image"));
            if (c.has("category"))
                driverDetails.setCategory(c.getString("category"));

            return driverDetails;
        }

        private TeamShort mapTeam(JSONObject c) throws JSONException {
            TeamShort team = new TeamShort();
            if (c.has("id"))
                team.setId(c.getString("id"));
            if (c.has("name"))
                team.setTeamName(c.getString("name"));
            if (c.has("desc"))
                team.setDescription(c.getString("desc"));
            if (c.has("logo"))
                team.setLogoUrl(c.getString("logo"));

            return team;
        }

        private VehicleShort mapVehicle(JSONObject c) throws JSONException {
            VehicleShort vehicle = new VehicleShort();
            if (c.has("id"))
                vehicle.setId(c.getString("id"));

            if (c.has("desc"))
                vehicle.setDescription(c.getString("desc"));
            if (c.has("image"))
                vehicle.setImageUrl(c.getString("image"));

            return vehicle;
        }

        /**
         * Keeps the array order. An empty array yields an empty list, which updateSponsorsView
         * hides in the same way as a missing one.
         */
        private List<SponsorShort> mapSponsors(JSONArray jsponsors) throws JSONException {
            List<SponsorShort> sponsors = new ArrayList<>();

            for (int i = 0; i < jsponsors.length(); i++) {
                sponsors.add(mapSponsor(jsponsors.getJSONObject(i)));
            }

            return sponsors;
        }

        private SponsorShort mapSponsor(JSONObject c) throws JSONException {
            SponsorShort sponsor = new SponsorShort();
            if (c.has("id"))
                sponsor.setId(c.getString("id"));

            if (c.has("name"))
                sponsor.setName(c.getString("name"));
            if (c.has("logo"))
                sponsor.setLogoUrl(c.getString("logo"));

            return sponsor;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed driver details into views
             * */

            if (driverDetails == null) {
                RelativeLayout content = findViewById(R.id.activity_event_main);
                content.setVisibility(View.INVISIBLE);
            } else {
                updateDriverView(driverDetails);
                updateTeamView(driverDetails.getTeam());
                updateVehicleView(driverDetails.getVehicle());
                updateSponsorsView(driverDetails.getSponsors());
            }

        }

        /**
         * Fills the header. The name joins first and last name with a space and then trims. So
         * first name "Ana" alone gives "Ana " and then "Ana", while "Ana" and "Lee" give "Ana
         * Lee". A missing category, description or image hides only that view with INVISIBLE,
         * which keeps its space in the layout.
         */
        private void updateDriverView(DriverDetails driverDetails) {
            TextView name = findViewById(R.id.name);
            TextView categoryName = findViewById(R.id.categoryName);
            TextView desc = findViewById(R.id.desc);
            ImageView driverImage = findViewById(R.id.driverImage);

            // "unbekannt" is shown only when both names are missing; a single name shows alone.
            if (driverDetails.getFirstname() == null && driverDetails.getLastname() == null) {
                name.setText("unbekannt");
            } else
                name.setText(((driverDetails.getFirstname() != null
                        ? driverDetails.getFirstname() + " " : "") + (driverDetails.getLastname() != null
                        ? driverDetails.getLastname() : "")).trim());
            if (driverDetails.getCategory() != null)
                categoryName.setText(driverDetails.getCategory());
            else
                categoryName.setVisibility(View.INVISIBLE);
            if (driverDetails.getDescription() != null)
                desc.setText(driverDetails.getDescription());
            else
                desc.setVisibility(View.INVISIBLE);

            // Each image URL goes through DriverListAdapter.prepareUrl before DownloadImageTask
            // loads it into the view asynchronously.
            if (driverDetails.getImageUrl() != null)
                new DownloadImageTask(driverImage)
                        .execute(DriverListAdapter.prepareUrl(driverDetails.getImageUrl()));
            else
                driverImage.setVisibility(View.INVISIBLE);
        }

        /**
         * A null team hides both the section title and the card with GONE, so neither takes space.
         * Otherwise name and description are set as they are, and only the logo has its own
         * missing check.
         */
        private void updateTeamView(TeamShort team) {
            GridLayout teamView = findViewById(R.id.teamShortView);

            if (team != null) {
                // The card reuses ids such as name and desc. Scoping the lookup to teamView keeps
                // it from matching the driver header's views with the same ids.
                TextView teamName = teamView.findViewById(R.id.name);
                teamName.setText(team.getTeamName());

                TextView teamDesc = teamView.findViewById(R.id.desc);
                teamDesc.setText(team.getDescription());

                ImageView teamLogo = teamView.findViewById(R.id.teamLogo);
                if (team.getLogoUrl() != null)
                    new DownloadImageTask(teamLogo)
                            .execute(DriverListAdapter.prepareUrl(team.getLogoUrl()));
                else
                    teamLogo.setVisibility(View.INVISIBLE);
            } else {
                TextView sectionName = findViewById(R.id.teamSection);
                sectionName.setVisibility(View.GONE);
                teamView.setVisibility(View.GONE);
            }
        }

        private void updateVehicleView(VehicleShort vehicle) {
            RelativeLayout vehicleView = findViewById(R.id.vehicleView);

            if (vehicle != null) {

                TextView desc = vehicleView.findViewById(R.id.desc);
                desc.setText(vehicle.getDescription());

                ImageView vehicleImage = vehicleView.findViewById(R.id.vehicleImage);
                // Unlike the header image and the team logo, a missing vehicle image uses GONE, so
                // the card collapses around it.
                if (vehicle.getImageUrl() != null) {
                    new DownloadImageTask(vehicleImage)
                            .execute(DriverListAdapter.prepareUrl(vehicle.getImageUrl()));
                } else {
                    Log.e(TAG, "remove IMAGE");
                    vehicleImage.setVisibility(View.GONE);
                }
            } else {
                TextView sectionName = findViewById(R.id.vehicleSection);
                sectionName.setVisibility(View.GONE);
                vehicleView.setVisibility(View.GONE);
            }
        }

        private void updateSponsorsView(List<SponsorShort> sponsors) {
            RelativeLayout sponsorView = findViewById(R.id.sponsorView);

            if (sponsors != null && !sponsors.isEmpty()) {

                ListAdapter adapter = new SponsorListAdapter(getBaseContext(), sponsors);

                ListView sponsorListView = sponsorView.findViewById(R.id.sponsorList);
                sponsorListView.setFocusable(false);
                sponsorListView.setAdapter(adapter);

                // Sizes the list's height from its rows with MainActivity's helper. This must run
                // after setAdapter, since the rows come from the adapter.
                MainActivity.setListViewHeightBasedOnChildren(sponsorListView);
            } else {
                TextView sectionName = findViewById(R.id.sponsorsSection);
                sectionName.setVisibility(View.GONE);
                sponsorView.setVisibility(View.GONE);
            }
        }
    }
}
