/*
 * Renders each category as a titled result table. getView sets the category name and a
 * parenthesised description, then rebuilds the row's TableLayout from scratch: one gray header row
 * from generateHeader, then one row per starter from generateTableRow. Both builders emit seven
 * cells in the same order: rank, start number, driver, team, run 1, run 2 and total. TableLayout
 * lines columns up by cell index, so the two builders must stay in step. All cells are plain
 * TextViews created in code on every call, not recycled.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.galdelia.android.evi.MainActivity;
import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.Category;
import de.galdelia.android.evi.model.Starter;

import java.util.List;

/**
 * List adapter which prepare each single list for each category
 */
public class ResultCategoryListAdapter extends AbstractListAdapter<Category> {

	public ResultCategoryListAdapter(Context context, List<Category> categoryResultList) {
		super(context, categoryResultList);

	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		Category category;
		TableRow tr_head;
		TableRow row;


		if (convertView == null) {
			convertView = inflater.inflate(R.layout.result_category_list_item, viewGroup, false);

			holder = new ViewHolder();
			convertView.setTag(holder);

			holder.categoryLabel= convertView.findViewById(R.id.categoryLabel);
			holder.categoryDescLabel = convertView.findViewById(R.id.categoryDescLabel);
			holder.resultTable = convertView.findViewById(R.id.result_table);
		} else {
			// A recycled row is filled anew, its table emptied of the earlier category's rows.
			holder = (ViewHolder) convertView.getTag();
			holder.resultTable.removeAllViews();
		}

		category = getItem(i);

		holder.categoryLabel.setText(category.getName());

		// A description "Junior" shows as "(Junior)"; string concatenation turns a null
		// description into "(null)".
		holder.categoryDescLabel.setText("(" + category.getDescription() + ")");

		// create header for table
		tr_head = generateHeader(convertView);
		// The header is added first, so it is always row 0 of the table, above the starters.
		holder.resultTable.addView(tr_head, new TableLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		// Starters appear in the list's order, with no sorting by rank here; an empty list leaves
		// only the header.
		List<Starter> starterList = category.getStarterList();
		for (Starter starter : starterList) {
			row = generateTableRow(starter);
			holder.resultTable.addView(row, new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		return convertView;
	}

    /**
     * Builds one table row for a starter. The two numeric cells are right-aligned with 20 px right
     * padding, and the five text cells are left-aligned with 10 px left padding, all in black.
     */
    private TableRow generateTableRow (Starter starter) {
        TableRow row = new TableRow(context);
        TextView rank = new TextView(context);
        TextView startNo = new TextView(context);
        TextView driverName = new TextView(context);
        TextView teamName = new TextView(context);
        TextView run1 = new TextView(context);
        TextView run2 = new TextView(context);
        TextView total = new TextView(context);

        // A null rank leaves the cell empty but still adds it, so the later cells keep their
        // columns.
        if (starter.getRank() != null) {
            try {
                rank.setText(Integer.toString(starter.getRank()));
            } catch (NumberFormatException e) {
                rank.setText(starter.getRank());
            }
        }

        rank.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rank.setPadding(0, 0, 20, 0);
        rank.setTextColor(Color.BLACK);
        row.addView(rank);

        // As with rank, the cell is added even without a start number, so it holds its column.
        if (starter.getStartNo() != null) {
            try {
                startNo.setText(Integer.toString(starter.getStartNo()));
            } catch (NumberFormatException e) {
                startNo.setText(starter.getStartNo());
            }
        }
        startNo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        startNo.setPadding(0, 0, 20, 0);
        startNo.setTextColor(Color.BLACK);
        row.addView(startNo);
        driverName.setText(starter.getDriverName());
        driverName.setGravity(Gravity.LEFT);
        driverName.setPadding(10, 0, 0, 0);
        driverName.setTextColor(Color.BLACK);
        row.addView(driverName);
        teamName.setText(starter.getTeamName());
        teamName.setGravity(Gravity.LEFT);
        teamName.setPadding(10, 0, 0, 0);
        teamName.setTextColor(Color.BLACK);
        row.addView(teamName);
        // The starter must carry at least two runs: index 0 fills the run 1 column and index 1 the
        // run 2 column; a shorter list throws IndexOutOfBoundsException.
        run1.setText(starter.getRuns().get(0));
        run1.setGravity(Gravity.LEFT);
        run1.setPadding(10, 0, 0, 0);
        run1.setTextColor(Color.BLACK);
        row.addView(run1);
        run2.setText(starter.getRuns().get(1));
        run2.setGravity(Gravity.LEFT);
        run2.setPadding(10, 0, 0, 0);
        run2.setTextColor(Color.BLACK);
        row.addView(run2);
        // The total is shown as given, not computed from the runs.
        total.setText(starter.getTotal());
        total.setGravity(Gravity.LEFT);
        total.setPadding(10, 0, 0, 0);
        total.setTextColor(Color.BLACK);
        row.addView(total);

        return row;
    }

    /**
     * Builds the header row: seven white labels on a gray background, each with 5 px padding on
     * both sides, whose texts come from MainActivity.getStringIdentifier by key.
     */
    private TableRow generateHeader (View convertView){
        TableRow tr_head = new TableRow(context);
        tr_head.setBackgroundColor(Color.GRAY);
        TextView labelRank = new TextView(context);
        // Keys follow the cell order of generateTableRow: rank, startNumber, driver, team, run1,
        // run2, total.
        labelRank.setText(MainActivity.getStringIdentifier(context, "rank"));
        labelRank.setTextColor(Color.WHITE);
        labelRank.setPadding(5, 0, 5, 0);
        labelRank.setGravity(Gravity.CENTER);
        tr_head.addView(labelRank);

        TextView labelStartNo = new TextView(context);
        labelStartNo.setText(MainActivity.getStringIdentifier(context, "startNumber"));
        labelStartNo.setTextColor(Color.WHITE);
        labelStartNo.setPadding(5, 0, 5, 0);
        tr_head.addView(labelStartNo);

        TextView labelDriverName = new TextView(context);
        labelDriverName.setText(MainActivity.getStringIdentifier(context, "driver"));
        labelDriverName.setTextColor(Color.WHITE);
        labelDriverName.setPadding(5, 0, 5, 0);
        labelDriverName.setGravity(Gravity.CENTER);
        tr_head.addView(labelDriverName);

        TextView labelTeamName = new TextView(context);
        labelTeamName.setText(MainActivity.getStringIdentifier(context, "team"));
        labelTeamName.setTextColor(Color.WHITE);
        labelTeamName.setPadding(5, 0, 5, 0);
        labelTeamName.setGravity(Gravity.CENTER);
        tr_head.addView(labelTeamName);

        TextView labelRun1Name = new TextView(context);
        labelRun1Name.setText(MainActivity.getStringIdentifier(context, "run1"));
        labelRun1Name.setTextColor(Color.WHITE);
        labelRun1Name.setPadding(5, 0, 5, 0);
        labelRun1Name.setGravity(Gravity.CENTER);
        tr_head.addView(labelRun1Name);

        TextView labelRun2Name = new TextView(context);
        labelRun2Name.setText(MainActivity.getStringIdentifier(context, "run2"));
        labelRun2Name.setTextColor(Color.WHITE);
        labelRun2Name.setPadding(5, 0, 5, 0);
        labelRun2Name.setGravity(Gravity.CENTER);
        tr_head.addView(labelRun2Name);

        TextView labelTotalName = new TextView(context);
        labelTotalName.setText(MainActivity.getStringIdentifier(context, "total"));
        labelTotalName.setTextColor(Color.WHITE);
        labelTotalName.setPadding(5, 0, 5, 0);
        labelTotalName.setGravity(Gravity.CENTER);
        tr_head.addView(labelTotalName);
        return tr_head;
    }


	/**
	 * Holds the title labels and the table, found once at inflation; the table's rows are rebuilt
	 * on every call.
	 */
	static class ViewHolder{
		TextView categoryLabel;
		TextView categoryDescLabel;
		TableLayout resultTable;
	}
}
