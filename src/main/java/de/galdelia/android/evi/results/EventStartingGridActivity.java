/*
 * Fetches the starting grid of one event and shows its categories in a GridView. GetGrid shows a
 * progress dialog, downloads grid.json on a worker thread and builds the grid field from it: a
 * list of lanes and a list of categories, each category holding rounds mapped from its runs and
 * each round holding its starters. onPostExecute then closes the dialog and binds the grid's
 * categories to a StartingGridCategoryListAdapter. Unlike the results screen, every key here is
 * checked before it is read, and onDestroy closes a dialog whose task outlives the activity.
 */
package de.galdelia.android.evi.results;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import de.galdelia.android.evi.AbstractActivity;
import de.galdelia.android.evi.R;
import de.galdelia.android.evi.adapter.StartingGridCategoryListAdapter;
import de.galdelia.android.evi.model.Grid;
import de.galdelia.android.evi.model.GridCategory;
import de.galdelia.android.evi.model.Lane;
import de.galdelia.android.evi.model.Round;
import de.galdelia.android.evi.util.HttpHandler;
import de.galdelia.android.evi.util.JsonMapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to show the starting grid of an event.
 */
public class EventStartingGridActivity extends AbstractActivity {

	private String TAG = EventStartingGridActivity.class.getSimpleName();
	private static final String URL = "https://www.events.example/evi/api/events/";

	private ProgressDialog pDialog;
	private GridView gridListView;

	/**
	 * Stays null when the download fails or the response is not a JSON object, which onPostExecute
	 * uses to skip binding an adapter.
	 */
	private Grid grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_starting_grid);

		gridListView = findViewById(R.id.categoryStartingGridList);

		// Started on every creation, including after a configuration change, using the eventId
		// this class inherits rather than sets.
		new GetGrid(eventId).execute();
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
	 * Async task class to get json by making HTTP call.
	 */
	private class GetGrid extends AsyncTask<Void, Void, Void> {

		private String id;

		public GetGrid(String eventId) {
			this.id = eventId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(EventStartingGridActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so back cannot hide it while the grid loads; onPostExecute or
			// onDestroy closes it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpHandler sh = new HttpHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(URL + eventId + "/grid.json");

			// On a null response grid is never created, so the GridView is left without an
			// adapter.
			if (jsonStr != null) {
				parseStartingGridJson(jsonStr);
			} else {
				Log.e(TAG, "Couldn't get json from server.");
				// The toast is posted to the UI thread because this code runs on the task's worker
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(),
								"Couldn't get json from server. Check network connection", Toast.LENGTH_LONG)
								.show();
					}
				});
			}
			return null;
		}

		private void parseStartingGridJson(String jsonStr) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				// Created before any key is checked, so a valid object without a grid key still
				// gives an empty grid and an empty adapter.
				grid = new Grid();
				if (jsonObj.has("grid")) {
					JSONObject jsonGrid = jsonObj.getJSONObject("grid");

					// Lanes are parsed before categories; an exception later on keeps whatever
					// lanes and categories were already added.
					if (jsonGrid.has("lanes")) {
						JSONArray jsonLanes = jsonGrid.getJSONArray("lanes");
						for (int i = 0; i < jsonLanes.length(); i++) {
							JSONObject c = jsonLanes.getJSONObject(i);
							grid.getLanes().add(mapLane(c));
						}
					}

					if (jsonGrid.has("categories")) {
						JSONArray jsonCategories = jsonGrid.getJSONArray("categories");
						for (int i = 0; i < jsonCategories.length(); i++) {
							JSONObject c = jsonCategories.getJSONObject(i);
							grid.getCategories().add(mapCategory(c));
						}
					}
				}
			} catch (final JSONException e) {
				Log.e(TAG, "Json parsing error: " + e.getMessage());
				// Shown on the UI thread for the same reason as the network error toast above.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}

		private GridCategory mapCategory(JSONObject jsonCategory) throws JSONException {
			GridCategory category = new GridCategory();
			if (jsonCategory.has("id")) {
				category.setId(jsonCategory.getString("id"));
			}
			if (jsonCategory.has("name")) {
				category.setName(jsonCategory.getString("name"));
			}
			if (jsonCategory.has("desc")) {
				category.setDescription(jsonCategory.getString("desc"));
			}

			// Runs are read by index, so rounds keep the order of the JSON array; a missing runs
			// key leaves the list empty.
			if (jsonCategory.has("runs")) {
				JSONArray jsonRuns = jsonCategory.getJSONArray("runs");
				for (int i = 0; i < jsonRuns.length(); i++) {
					JSONObject c = jsonRuns.getJSONObject(i);
					category.getRuns().add(mapRun(c));
				}
			}

			return category;
		}

		private Lane mapLane(JSONObject jsonLane) throws JSONException {
			Lane lane = new Lane();
			if (jsonLane.has("id")) {
				lane.setId(jsonLane.getString("id"));
			}
			if (jsonLane.has("name")) {
				lane.setName(jsonLane.getString("name"));
			}

			return lane;
		}

		private Round mapRun(JSONObject jsonRun) throws JSONException {
			Round run = new Round();
			// The run key holds the round's id, so {"run": "1", "starters": [a, b]} gives a Round
			// with id 1 and two starters.
			if (jsonRun.has("run")) {
				run.setId(jsonRun.getString("run"));
			}

			if (jsonRun.has("starters")) {
				JSONArray starters = jsonRun.getJSONArray("starters");
				for (int i = 0; i < starters.length(); i++) {
					JSONObject jsonStarter = starters.getJSONObject(i);
					// Starter objects are mapped by JsonMapper, the same helper the results screen
					// uses.
					run.getStarters().add(JsonMapper.mapStarter(jsonStarter));
				}
			}

			return run;
		}

		/**
		 * Runs on the UI thread; an adapter is bound only when grid was created, and only its
		 * categories are passed to it.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			/**
			 * Updating parsed JSON data into GridView
			 */
			if (grid != null) {
				ListAdapter adapter = new StartingGridCategoryListAdapter(
						EventStartingGridActivity.this.getBaseContext(), grid.getCategories());

				gridListView.setAdapter(adapter);
			}

		}
	}
}
