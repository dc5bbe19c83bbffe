/*
 * Renders the starting grid by category. Each row shows the category name and a parenthesised
 * description above a grid of its runs. The runs are built by a new GridRunListAdapter, whose rows
 * in turn build a GridRunStarterListAdapter for each run's starters.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.GridCategory;

import java.util.List;

/**
 * List adapter which handles list with starting grid category items.
 */
public class StartingGridCategoryListAdapter extends AbstractListAdapter<GridCategory> {

	public StartingGridCategoryListAdapter(Context context, List<GridCategory> categoryStartingGridList) {
		super(context, categoryStartingGridList);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		GridCategory category;
		ListAdapter adapter;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.starting_grid_category_list_item, viewGroup, false);

			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.categoryLabel= convertView.findViewById(R.id.categoryLabel);
			holder.categoryDescLabel = convertView.findViewById(R.id.categoryDescLabel);
			holder.gridRunListView = convertView.findViewById(R.id.gridRunList);
		} else {
			// A recycled row is filled anew with this category and its runs.
			holder = (ViewHolder) convertView.getTag();
		}

		category = getItem(i);
		holder.categoryLabel.setText(category.getName());

		// A description "Junior" shows as "(Junior)"; a null one shows as "(null)".
		holder.categoryDescLabel.setText("(" + category.getDescription() + ")");

		// Made anew on each call, so a recycled row shows this category's runs, and the nested run
		// and starter views are rebuilt with it.
		adapter = new GridRunListAdapter(context, category.getRuns());
		holder.gridRunListView.setAdapter(adapter);

		justifyListViewHeightBasedOnChildren(holder.gridRunListView, 1);

		return convertView;
	}

	static class ViewHolder{
		TextView categoryLabel;
		TextView categoryDescLabel;
        GridView gridRunListView;
	}
}
