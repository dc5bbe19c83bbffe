/*
 * Renders one ticker row per starter with driver name, team name, start number and total time,
 * optionally on a background color set through setColor. Missing fields and null list entries are
 * set INVISIBLE rather than GONE, so each view keeps its space and the row keeps its layout.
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
 * List adapter which handles list with starters for the ticker.
 */
public class TickerStarterListAdapter extends AbstractListAdapter<Starter> {

	/**
	 * Applied only when a row is first inflated, so setColor must be called before the list
	 * creates its rows. Rows already built keep their earlier background, and null leaves the
	 * layout's own.
	 */
	private Integer color;

	public TickerStarterListAdapter(Context context, List<Starter> starterList) {
		super(context, starterList);
	}

    /**
     * Gets color
     *
     * @return value of color
     */
    public Integer getColor() {
        return color;
    }

    /**
     * Sets new color
     *
     * @param color New value of color
     */
    public void setColor(Integer color) {
        this.color = color;
    }

    @Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		Starter starter;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ticker_grid_list_item, viewGroup, false);

			holder = new ViewHolder();
			convertView.setTag(holder);

            // set background color of row if one is given
            if (color != null) {
                convertView.setBackgroundColor(color);
            }

            holder.tickerRunDriverName = convertView.findViewById(R.id.tickerRunDriverName);
            holder.tickerRunTeamName = convertView.findViewById(R.id.tickerRunTeamName);
            holder.tickerRunStartNumber = convertView.findViewById(R.id.tickerRunStartNumber);
            holder.tickerRunStartNumberLabel = convertView.findViewById(R.id.tickerRunStartNumberLabel);
            holder.tickerRunTime = convertView.findViewById(R.id.tickerRunTime);
		} else {
			// A recycled row is filled anew, and what it hid for an earlier starter shows again.
			holder = (ViewHolder) convertView.getTag();
		}

        starter = getItem(i);

        // A null entry is allowed in the list and yields a blank row of full height instead of an
        // error.
        if (starter != null) {
            if (starter.getDriverName() != null) {
                holder.tickerRunDriverName.setText(starter.getDriverName());
                holder.tickerRunDriverName.setVisibility(View.VISIBLE);
            } else {
                holder.tickerRunDriverName.setVisibility(View.INVISIBLE);

            }
            if (starter.getTeamName() != null) {
                holder.tickerRunTeamName.setText(starter.getTeamName());
                holder.tickerRunTeamName.setVisibility(View.VISIBLE);
            } else {
                holder.tickerRunTeamName.setVisibility(View.INVISIBLE);

            }
            // The label beside the number is hidden and shown together with it, so a row never
            // shows the label alone.
            if (starter.getStartNo() != null) {
                // For example, start number 12 becomes "12".
                holder.tickerRunStartNumber.setText(getStartnumber(starter.getStartNo()));
                holder.tickerRunStartNumberLabel.setVisibility(View.VISIBLE);
                holder.tickerRunStartNumber.setVisibility(View.VISIBLE);
            } else {
                holder.tickerRunStartNumberLabel.setVisibility(View.INVISIBLE);
                holder.tickerRunStartNumber.setVisibility(View.INVISIBLE);
            }
            // The total text is shown as given, with no formatting of the time.
            if (starter.getTotal() != null) {
                holder.tickerRunTime.setText(starter.getTotal());
                holder.tickerRunTime.setVisibility(View.VISIBLE);
            } else {
                holder.tickerRunTime.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tickerRunDriverName.setVisibility(View.INVISIBLE);
            holder.tickerRunTeamName.setVisibility(View.INVISIBLE);
            holder.tickerRunStartNumber.setVisibility(View.INVISIBLE);
            holder.tickerRunStartNumberLabel.setVisibility(View.INVISIBLE);
            holder.tickerRunTime.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}

    /**
     * Converts to text so setText gets a String, not an int it would take as a resource id; null
     * maps to null, though the only caller passes a non-null value.
     */
    private String getStartnumber (Integer number) {
        return number == null ? null : number.toString();
    }

	/**
	 * Holds the five views found once at inflation, so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		TextView tickerRunStartNumberLabel;
        TextView tickerRunDriverName;
		TextView tickerRunTeamName;
        TextView tickerRunStartNumber;
        TextView tickerRunTime;
	}
}
