/*
 * Binds each SponsorShort to a row of sponsor_list_item, showing its name and its logo. The logo
 * view is hidden when there is no logo URL.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.SponsorShort;

import java.util.List;

/**
 * List adapter which handles the short list of a driver's sponsors
 */
public class SponsorListAdapter extends AbstractListAdapter<SponsorShort> {

    public SponsorListAdapter(Context ctx, List<SponsorShort> sponsorList) {
        super(ctx, sponsorList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when the list offers none to recycle, and the list attaches it
        // itself.
        if (view == null) {
            view = inflater.inflate(R.layout.sponsor_list_item, viewGroup, false);
        }

        // A recycled row is filled anew.
        TextView name = view.findViewById(R.id.name);

        SponsorShort item = getItem(i);
        name.setText(item.getName());
        // A null logo URL hides the view, and any other value is resolved against the base address
        // before the download starts.
        loadImage(view.findViewById(R.id.sponsorLogo), item.getLogoUrl());

        return view;
    }
}
