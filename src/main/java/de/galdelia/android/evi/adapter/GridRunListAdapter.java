/*
 * Renders one run per row: a "Lauf: <id>" label above a grid of that run's starters, whose cells
 * come from a GridRunStarterListAdapter built for the row each time it is drawn.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.Round;

import java.util.List;

/**
 * List adapter which handles list with grid run items.
 */
public class GridRunListAdapter extends AbstractListAdapter<Round> {

	public GridRunListAdapter(Context context, List<Round> runList) {
		super(context, runList);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		Round run;
		ListAdapter adapter;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_run_list, viewGroup, false);

			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.runLabel = convertView.findViewById(R.id.run);
			holder.starterListView =  convertView.findViewById(R.id.starterList);
		} else {
			// A recycled row is filled anew with this run's label and starters.
			holder = (ViewHolder) convertView.getTag();
		}

		run = getItem(i);
		// For example, a run with id 3 is labelled "Lauf: 3".
		holder.runLabel.setText("Lauf: " + run.getId());

		// A new inner adapter on each call makes a recycled row's grid show this run's starters,
		// not the earlier run's.
		adapter = new GridRunStarterListAdapter(context, run.getStarters());
		holder.starterListView.setAdapter(adapter);

		justifyListViewHeightBasedOnChildren(holder.starterListView, 2);

		return convertView;
	}

	static class ViewHolder{
		TextView runLabel;
        GridView starterListView;
	}
}
