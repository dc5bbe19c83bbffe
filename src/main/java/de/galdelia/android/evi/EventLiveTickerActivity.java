/*
 * Fetches an event's live ticker as JSON on a worker thread and maps it into Ticker, Run and
 * Starter objects. It then shows the newest ticker line in a text view and fills three grids for
 * the last, current and next runs. onCreate starts one GetTicker, and doTheAutoRefresh then
 * reposts itself every 5000 ms on mHandler, starting another GetTicker whenever no progress dialog
 * is showing. Every GetTicker shares the outer ticker and pDialog fields: onPreExecute replaces
 * pDialog, doInBackground replaces ticker when the response holds a ticker object, and
 * onPostExecute redraws from ticker. onDestroy removes the pending tick, which ends the chain.
 */
package de.galdelia.android.evi;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import de.galdelia.android.evi.adapter.AbstractListAdapter;
import de.galdelia.android.evi.adapter.TickerStarterListAdapter;
import de.galdelia.android.evi.model.Run;
import de.galdelia.android.evi.model.Starter;
import de.galdelia.android.evi.model.Ticker;
import de.galdelia.android.evi.util.HttpHandler;
import de.galdelia.android.evi.util.JsonMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the live ticker for the event in eventId. It loads the ticker once on create, then reloads
 * it every 5 seconds until the activity finishes or is destroyed.
 */
public class EventLiveTickerActivity extends AbstractActivity {

    /**
     * The event id and "/liveticker.php" are appended to this base to form the request URL.
     */
    private static final String URL = "https://www.tracker.example/evi/api/events/";
    private String TAG = EventLiveTickerActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private TextView tickerView;
    /**
     * Holds the last ticker that parsed successfully and survives across refreshes. A response
     * without a "ticker" key, or one that fails to parse, therefore leaves the previous ticker to
     * be redrawn.
     */
    private Ticker ticker;
    /**
     * Created on the UI thread in onCreate, so the posted ticks also run there, which is where
     * AsyncTask.execute has to be called.
     */
    private Handler mHandler;
    protected Runnable refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_live_ticker);

        mHandler = new Handler();

        tickerView = findViewById(R.id.tickerView);
        // Starts the text empty, so the first getLastMessages finds no earlier lines to carry
        // over.
        tickerView.setText(null);
        new GetTicker(eventId, this).execute();

        // initiate auto-refresh of ticker
        doTheAutoRefresh();

    }

    /**
     * Each tick starts a new GetTicker, unless the previous request is still running and shows its
     * dialog, and then posts the next tick. Once the activity is finishing, no further tick is
     * posted and the chain ends.
     */
    private void doTheAutoRefresh() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the tick runs rather than when it is posted, so an activity that
                // began finishing during the 5 s delay starts no request and posts no further
                // tick.
                if (isFinishing()) {
                    finish();
                } else {
                    // pDialog belongs to the most recent GetTicker. While it shows, that request
                    // has not reached onPostExecute, so this tick skips the request rather than
                    // running a second one alongside it.
                    if (pDialog == null || !pDialog.isShowing()) {
                        new GetTicker(eventId, EventLiveTickerActivity.this).execute();
                    }
                    // Reposting from inside the runnable keeps at most one tick pending, each due
                    // 5000 ms after the previous one ran.
                    if (!isFinishing()) {
                        doTheAutoRefresh();
                    }
                }
            }
        }, 5000);
    }

    /**
     * A destroyed activity, such as one replaced on rotation, posts no further tick and leaves no
     * dialog on its window.
     */
    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message of this handler, including the
        // next refresh tick.
        mHandler.removeCallbacksAndMessages(null);
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }


    private class GetTicker extends AsyncTask<Void, Void, Void> {

        private String id;
        /**
         * onPreExecute reads this only to decide whether the activity is still alive and not
         * finishing before it shows the dialog.
         */
        private WeakReference<EventLiveTickerActivity> activityWeakRef;

        public GetTicker(String eventId, EventLiveTickerActivity activityRef) {
            id = eventId;
            activityWeakRef = new WeakReference<>(activityRef);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(EventLiveTickerActivity.this);
            pDialog.setMessage("Please wait...");
            // Because the dialog is not cancelable, it stays up until onPostExecute or onDestroy
            // dismisses it, and refresh ticks start no request in the meantime.
            pDialog.setCancelable(false);

            // The dialog is built in every case but shown only for a live, non-finishing activity.
            // An unshown dialog lets the next tick start a request.
            if (activityWeakRef.get() != null && !activityWeakRef.get().isFinishing()) {
                pDialog.show();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on the AsyncTask worker thread, so UI work here goes through runOnUiThread.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(URL + eventId + "/liveticker.php");

            // A null result is handled as a failed request: ticker is left unchanged and a toast
            // is posted to the UI thread.
            if (jsonStr != null) {
                parseTickerJson(jsonStr);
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

        /**
         * Writes the parsed ticker straight into the outer field from the worker thread.
         * onPostExecute reads it after doInBackground has returned.
         */
        private void parseTickerJson(String jsonStr) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);

                // A response without a "ticker" key is not reported as an error; the previous
                // ticker is simply kept.
                if (jsonObj.has("ticker")) {
                    ticker = mapTicker(jsonObj.getJSONObject("ticker"));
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

        private Ticker mapTicker(JSONObject json) throws JSONException {
            Ticker ticker = new Ticker();
            if (json.has("date")) {
                ticker.setDate(json.getString("date"));
            }
            // Unlike currentRun and nextRuns, this key gets no isNull check, so a JSON null makes
            // getJSONArray throw. parseTickerJson catches that and the previous ticker stays in
            // place.
            if (json.has("lastRuns")) {
                ticker.getLastRuns().addAll(mapRuns(json.getJSONArray("lastRuns")));
            }
            // currentRun may be absent or JSON null; either way setCurrentRun is skipped, and
            // onPostExecute hides the grid whenever getCurrentRun() returns null.
            if (json.has("currentRun") && !json.isNull("currentRun")) {
                ticker.setCurrentRun(mapRun(json.getJSONObject("currentRun")));
            }
            if (json.has("nextRuns") && !json.isNull("nextRuns")) {
                ticker.getNextRuns().addAll(mapRuns(json.getJSONArray("nextRuns")));
            }

            return ticker;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                // Dismissed before redrawing, so the next refresh tick sees no showing dialog and
                // may start a new request.
                pDialog.dismiss();
            }

            // A null ticker means no response has parsed yet, so the views keep their current
            // contents.
            if (ticker != null) {

                // set ticker last messages to textView
                tickerView.setText(getLastMessages(1));


                /* Fill the grid view of last runs */
                GridView lastRunsGrid = findViewById(R.id.tickerGridLastRunsList);
                // Only the most recent finished run is shown, as its two lane starters, tinted a
                // faint green: alpha 20 of 255 over green 200.
                TickerStarterListAdapter adapterLastRuns = new TickerStarterListAdapter(getBaseContext(),
                        getLastStarterList(ticker.getLastRuns()));
                adapterLastRuns.setColor(Color.argb(20, 0, 200, 0));
                lastRunsGrid.setAdapter(adapterLastRuns);
                AbstractListAdapter.justifyListViewHeightBasedOnChildren(lastRunsGrid, 2);

                /* Fill the grid view of current runs (only one) */
                GridView currentRunGrid = findViewById(R.id.tickerGridCurrentRunList);
                if (ticker.getCurrentRun() != null) {
                    // A fixed two-element list, lane 1 first, holding the starters of the run in
                    // progress.
                    List<Starter> currentRunStarters = Arrays.asList(
                            ticker.getCurrentRun().getLane1Starter(),
                            ticker.getCurrentRun().getLane2Starter());
                    ListAdapter currentRunAdapter = new TickerStarterListAdapter(getBaseContext(),
                            currentRunStarters);
                    currentRunGrid.setAdapter(currentRunAdapter);
                    currentRunGrid.requestFocus();
                    currentRunGrid.setSelection(0);
                    currentRunGrid.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the grid's space in the layout while no run
                    // is in progress.
                    currentRunGrid.setVisibility(View.INVISIBLE);
                }

                /* Fill the grid view of next runs */
                GridView nextRunsGrid = findViewById(R.id.tickerGridNextRunsList);
                // Only the first upcoming run is shown; getStarterList takes element 0 of
                // nextRuns.
                ListAdapter adapterNextRuns = new TickerStarterListAdapter(getBaseContext(),
                        getStarterList(ticker.getNextRuns()));
                nextRunsGrid.setAdapter(adapterNextRuns);
                AbstractListAdapter.justifyListViewHeightBasedOnChildren(nextRunsGrid, 2);

            }
        }

        private List<Starter> getLastStarterList(List<Run> runs) {
            // Example: with three last runs, only runs.get(2) contributes its two starters. An
            // empty list gives an empty result and an empty grid.
            List<Starter> starters = new ArrayList<>(runs.size() * 2);
            if (!runs.isEmpty()) {
                Run run = runs.get(runs.size() - 1); // last run
                starters.add(run.getLane1Starter());
                starters.add(run.getLane2Starter());
            }
            return starters;
        }

        /**
         * Mirrors getLastStarterList but picks runs.get(0), the earliest entry of nextRuns.
         */
        private List<Starter> getStarterList(List<Run> runs) {
            List<Starter> starters = new ArrayList<>(runs.size() * 2);
            if (!runs.isEmpty()) {
                Run run = runs.get(0); // first run
                starters.add(run.getLane1Starter());
                starters.add(run.getLane2Starter());
            }
            return starters;
        }

        private List<Run> mapRuns(JSONArray jsonRuns) throws JSONException {
            List<Run> runs = new ArrayList<>();
            for (int i = 0; i < jsonRuns.length(); i++) {
                JSONObject jsonRun = jsonRuns.getJSONObject(i);
                runs.add(mapRun(jsonRun));
            }
            return runs;
        }

        /**
         * Both lane keys are optional; a missing lane leaves that starter as Run was constructed.
         */
        private Run mapRun(JSONObject jsonRun) throws JSONException {
            Run run = new Run();
            if (jsonRun.has("lane1")) {
                run.setLane1Starter(JsonMapper.mapStarter(jsonRun.getJSONObject("lane1")));
            }
            if (jsonRun.has("lane2")) {
                run.setLane2Starter(JsonMapper.mapStarter(jsonRun.getJSONObject("lane2")));
            }
            return run;
        }


        /**
         * Appends the ticker date as a new line after the lines already in tickerView, then keeps
         * the last numberOfMessages of them. Example with 1: the text "a\nb\n" splits to [a, b],
         * because trailing empty strings are dropped, and adding date d gives [a, b, d].
         * subList(max(3 - 1, 0), 3) then keeps [d] and returns "d\n". With a null date, b would be
         * kept instead.
         */
        private String getLastMessages(int numberOfMessages) {
            List<String> lastMessages = new ArrayList<>();
            if (tickerView.getText() != null) {
                String[] messages = String.valueOf(tickerView.getText()).split("\n");
                lastMessages.addAll(Arrays.asList(messages));
            }
            if (ticker.getDate() != null) {
                lastMessages.add(ticker.getDate());
            }
            // The max with 0 keeps the start index valid when fewer lines exist than were
            // requested.
            lastMessages = lastMessages.subList(Math.max(lastMessages.size() - numberOfMessages, 0), lastMessages.size());
            StringBuilder sb = new StringBuilder();
            for (String m : lastMessages) {
                sb.append(m).append("\n");
            }
            return sb.toString();
        }
    }

}
