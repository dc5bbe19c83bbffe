/*
 * Binds each Event to a row of event_list_item, showing its name, date and logo. The logo view is
 * hidden when the event has no logo URL.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.Event;

import java.util.List;

/**
 * List adapter which handles list with events
 */
public class EventListAdapter extends AbstractListAdapter<Event> {

    public EventListAdapter(Context ctx, List<Event> eventList) {
        super(ctx, eventList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when the list offers none to recycle. Passing false for
        // attachToRoot lets the list add the row itself.
        if (view == null) {
            view = inflater.inflate(R.layout.event_list_item, viewGroup, false);
        }

        // A recycled row is filled anew.
        TextView name = view.findViewById(R.id.nameText);
        TextView date = view.findViewById(R.id.dateText);

        Event item = getItem(i);
        name.setText(item.getName());
        date.setText(item.getDate());
        // Each bind starts a download. The tag check in DownloadImageTask stops an older download
        // from filling a recycled row.
        loadImage(view.findViewById(R.id.eventLogoView), item.getLogoUrl());

        return view;
    }
}
