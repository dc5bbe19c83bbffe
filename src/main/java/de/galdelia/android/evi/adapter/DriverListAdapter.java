package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.DriverListItem;

import java.util.List;

/**
 * List adapter which handles list with driver details
 */
public class DriverListAdapter extends AbstractListAdapter<DriverListItem> {

    public DriverListAdapter(Context ctx, List<DriverListItem> driverList) {
        super(ctx, driverList);
    }

    /**
     * The holder is tagged before its fields are set. This is fine because the tag refers to the
     * same object.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.driver_list_item, viewGroup, false);
            view.setTag(holder);
            holder.name = view.findViewById(R.id.name);
            holder.team = view.findViewById(R.id.teamName);
            holder.desc = view.findViewById(R.id.desc);
            holder.driverImage = view.findViewById(R.id.driverImage);
            holder.category = view.findViewById(R.id.categoryName);
        } else {
            // A recycled row is filled anew, and what it hid for an earlier driver shows again.
            holder = (ViewHolder) view.getTag();
        }

        DriverListItem item = getItem(i);
        // The placeholder is used only when both name parts are null; a single part shows alone.
        if (item.getFirstname() == null && item.getLastname() == null) {
            holder.name.setText("unbekannt");
        } else {
            holder.name.setText(((item.getFirstname() != null ? item.getFirstname() + " " : "")
                    + (item.getLastname() != null ? item.getLastname() : "")).trim());
        }

        if (item.getTeam() != null) {
            holder.team.setText(item.getTeam());
            view.findViewById(R.id.teamView).setVisibility(View.VISIBLE);
        } else {
            // Hides the whole team GridLayout, label included, not only the value.
            GridLayout teamLabelView = view.findViewById(R.id.teamView);
            teamLabelView.setVisibility(View.GONE);
        }

        holder.desc.setText(item.getDesc());

        // The image loads asynchronously into this row's ImageView, so the row is returned
        // before the image arrives. A missing image is GONE, so it takes no space in the row.
        loadImage(holder.driverImage, item.getImage());

        if (item.getCategory() != null) {
            holder.category.setText(item.getCategory());
            view.findViewById(R.id.categoryView).setVisibility(View.VISIBLE);
        } else {
            GridLayout categoryLabelView = view.findViewById(R.id.categoryView);
            categoryLabelView.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView name;
        TextView team;
        TextView desc;
        TextView category;
        ImageView driverImage;
    }
}
