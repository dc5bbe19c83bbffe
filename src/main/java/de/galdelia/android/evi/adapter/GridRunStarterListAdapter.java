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

	/**
	 * Innermost level of the starting grid: one cell per starter.
	 */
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

			starter = getItem(i);

			holder.driverNameLabel = convertView.findViewById(R.id.driverName);
			// Each field is hidden with GONE when null, so the cell shrinks to the values present.
			if (starter.getDriverName() != null) {
				holder.driverNameLabel.setText(starter.getDriverName());
			} else {
				holder.driverNameLabel.setVisibility(View.GONE);
			}

			holder.teamNameLabel = convertView.findViewById(R.id.teamName);
			if (starter.getTeamName() != null) {
				holder.teamNameLabel.setText(starter.getTeamName());
			} else {
				holder.teamNameLabel.setVisibility(View.GONE);
			}

			holder.startNumberLabel = convertView.findViewById(R.id.gridListStartNumber);
			if (starter.getStartNo() != null) {
				// Integer.toString is needed here, because setText(int) would treat the number as
				// a string resource id.
				holder.startNumberLabel.setText(Integer.toString(starter.getStartNo()));
			}
			else {
				holder.startNumberLabel.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView driverNameLabel;
		TextView teamNameLabel;
		TextView startNumberLabel;
	}
}
