/*
 * Fetches the results of one event from the web API and shows them as a list of categories.
 * onCreate inflates the layout and starts GetResults. Its onPreExecute shows a blocking progress
 * dialog, doInBackground downloads and parses the JSON into categoryResultList off the UI thread,
 * and onPostExecute closes the dialog and binds that list to a ResultCategoryListAdapter. The
 * dialog and the list are activity fields shared with the task, and onDestroy closes a dialog
 * whose task outlives the activity.
 */
package de.galdelia.android.evi.results;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import de.galdelia.android.evi.AbstractActivity;
import de.galdelia.android.evi.R;
import de.galdelia.android.evi.adapter.ResultCategoryListAdapter;
import de.galdelia.android.evi.model.Category;
import de.galdelia.android.evi.model.Starter;
import de.galdelia.android.evi.util.HttpHandler;
import de.galdelia.android.evi.util.JsonMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventResultMainActivity extends AbstractActivity {

	private String TAG = EventResultMainActivity.class.getSimpleName();
	/**
	 * Base of the request URL; the event id and a file name are appended, so event id 42 requests
	 * events/42/results.json under it.
	 */
	private static final String URL = "https://www.events.example/evi/api/events/";

	private ProgressDialog pDialog;
	private ListView categoryResultListView;

	/**
	 * Appended to by the background task and read by the adapter afterwards; each new activity
	 * instance starts with an empty list.
	 */
	private ArrayList<Category> categoryResultList = new ArrayList<Category>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_results_main);

		categoryResultListView = findViewById(R.id.categoryResultList);

		// The fetch starts on every creation, including a re-creation after a configuration
		// change, using the eventId this class inherits rather than sets.
		new GetResults(eventId).execute();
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
	private class GetResults extends AsyncTask<Void, Void, Void> {

		private String id;

		public GetResults(String eventId) {
			this.id = eventId;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(EventResultMainActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so back cannot hide it during the download; only onPostExecute or
			// onDestroy closes it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpHandler sh = new HttpHandler();

			// Making a request to url and getting response
			String jsonStr = sh.makeServiceCall(URL + eventId + "/results.json");

			// A null response means the call failed; the list stays empty and onPostExecute still
			// binds an empty adapter.
			if (jsonStr != null) {
				parseResultsJson(jsonStr);
			} else {
				Log.e(TAG, "Couldn't get json from server.");
				// The toast is posted to the UI thread because doInBackground runs on a worker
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

		private void parseResultsJson(String jsonStr) {
			try {
				// The root must hold a results object containing a categories array; a missing key
				// or malformed text throws JSONException, which is caught below.
				JSONObject jsonObj = new JSONObject(jsonStr);
				// Getting JSON Array node
				JSONObject jsonResults = jsonObj.getJSONObject("results");
				JSONArray jsonCategories = jsonResults.getJSONArray("categories");
				for (int i = 0; i < jsonCategories.length(); i++) {
					JSONObject c = jsonCategories.getJSONObject(i);
					// Categories are added one at a time, so an exception partway through keeps
					// those already mapped and the list shows a partial result.
					categoryResultList.add(mapCategory(c));
				}

			} catch (final JSONException e) {
				Log.e(TAG, "Json parsing error: " + e.getMessage());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}

		private Category mapCategory(JSONObject jsonCategory) throws JSONException {
			Category category = new Category();
			// Each field is optional: an absent key leaves that Category property unset instead of
			// failing.
			if (jsonCategory.has("id")) {
				category.setId(jsonCategory.getString("id"));
			}
			if (jsonCategory.has("name")) {
				category.setName(jsonCategory.getString("name"));
			}
			if (jsonCategory.has("desc")) {
				category.setDescription(jsonCategory.getString("desc"));
			}
			// A starter value that is not an array throws, which stops parsing of this and all
			// remaining categories.
			if (jsonCategory.has("starter")) {
				JSONArray jsonStarters = jsonCategory.getJSONArray("starter");
				category.setStarterList(mapStarters(jsonStarters));
			}
			return category;
		}

		private List<Starter> mapStarters(JSONArray jsonStarters) throws JSONException {
			List<Starter> starters = new ArrayList<Starter>();
			for (int i = 0; i < jsonStarters.length(); i++) {
				JSONObject jsonStarter = jsonStarters.getJSONObject(i);
				// Each starter object is mapped by JsonMapper, the same helper the starting grid
				// screen uses.
				starters.add(JsonMapper.mapStarter(jsonStarter));
			}
			return starters;
		}

		/**
		 * Runs on the UI thread after doInBackground returns, so the list is complete, or partial
		 * after an error, when the adapter reads it.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();
			/**
			 * Updating parsed JSON data into ListView
			 */
			ListAdapter adapter = new ResultCategoryListAdapter(EventResultMainActivity.this.getBaseContext(),
					categoryResultList);

			categoryResultListView.setAdapter(adapter);

		}

	}
}
