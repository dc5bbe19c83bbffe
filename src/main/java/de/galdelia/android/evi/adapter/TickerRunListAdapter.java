/*
 * Renders one ticker row per run from the same layout the starter ticker uses. Each row shows the
 * driver and team name of the run's lane 1 starter.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.Run;

import java.util.List;

/**
 * List adapter which handles list with runs for the ticker.
 */
public class TickerRunListAdapter extends AbstractListAdapter<Run> {

	public TickerRunListAdapter(Context context, List<Run> runList) {
		super(context, runList);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		Run run;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ticker_grid_list_item, viewGroup, false);

			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.tickerRunDriverName = convertView.findViewById(R.id.tickerRunDriverName);
			holder.tickerRunTeamName = convertView.findViewById(R.id.tickerRunTeamName);
			holder.tickerRunStartNumber = convertView.findViewById(R.id.tickerRunStartNumber);
			holder.tickerRunTime = convertView.findViewById(R.id.tickerRunTime);
		} else {
			// A recycled row is filled anew with this run's names.
			holder = (ViewHolder) convertView.getTag();
		}

		run = getItem(i);
		// getLane1Starter must not be null here; both texts are set even when they are null, which
		// clears a recycled row's earlier text.
		holder.tickerRunDriverName.setText(run.getLane1Starter().getDriverName());
		holder.tickerRunTeamName.setText(run.getLane1Starter().getTeamName());

		return convertView;
	}

	/**
	 * Holds the views found once at inflation, so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		TextView tickerRunDriverName;
		TextView tickerRunTeamName;
        TextView tickerRunStartNumber;
        TextView tickerRunTime;
	}
}
