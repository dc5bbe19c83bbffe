/*
 * Fills one grid cell per starter with driver name, team name and start number, each shown only
 * when the starter has it.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.Starter;

import java.util.List;

/**
 * List adapter which handles list with grid run starter items.
 */
public class GridRunStarterListAdapter extends AbstractListAdapter<Starter> {

	public GridRunStarterListAdapter(Context context, List<Starter> starterList) {
		super(context, starterList);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		Starter starter;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_list_item, viewGroup, false);

            holder = new ViewHolder();
            convertView.setTag(holder);

			holder.driverNameLabel = convertView.findViewById(R.id.driverName);
			holder.teamNameLabel = convertView.findViewById(R.id.teamName);
			holder.startNumberLabel = convertView.findViewById(R.id.gridListStartNumber);
		} else {
			// A recycled cell is filled anew, and what it hid for an earlier starter shows again.
			holder = (ViewHolder) convertView.getTag();
		}

		starter = getItem(i);

		// A null field is set GONE, so the cell collapses around what is left; the hidden label
		// keeps its old text, but it is not shown.
		if (starter.getDriverName() != null) {
			holder.driverNameLabel.setText(starter.getDriverName());
			holder.driverNameLabel.setVisibility(View.VISIBLE);
		} else {
			holder.driverNameLabel.setVisibility(View.GONE);
		}

		if (starter.getTeamName() != null) {
			holder.teamNameLabel.setText(starter.getTeamName());
			holder.teamNameLabel.setVisibility(View.VISIBLE);
		} else {
			holder.teamNameLabel.setVisibility(View.GONE);
		}

		if (starter.getStartNo() != null) {
			// The Integer start number is turned into text, e.g. 7 becomes "7"; passing it to
			// setText directly would pick the resource-id overload.
			holder.startNumberLabel.setText(Integer.toString(starter.getStartNo()));
			holder.startNumberLabel.setVisibility(View.VISIBLE);
		}
		else {
			holder.startNumberLabel.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the three labels found once at inflation, so a recycled cell skips the view lookups.
	 */
	static class ViewHolder {
		TextView driverNameLabel;
		TextView teamNameLabel;
		TextView startNumberLabel;
	}
}
