/*
 * Renders one sponsor per row with its name, an optional description, optional website text and a
 * logo handed to the base class's loadImage. Views are looked up once per inflated row and reused
 * through the ViewHolder tag.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.SponsorDetails;

import java.util.List;

/**
 * List adapter which handles list with sponsors
 */
public class SponsorDetailsListAdapter extends AbstractListAdapter <SponsorDetails>{

    public SponsorDetailsListAdapter(Context ctx, List<SponsorDetails> sponsorList) {
        super(ctx, sponsorList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.sponsordetails_list_item, viewGroup, false);
            view.setTag(holder);

            holder.name = view.findViewById(R.id.name);
            holder.desc = view.findViewById(R.id.desc);
            holder.website = view.findViewById(R.id.website);
            holder.logo = view.findViewById(R.id.sponsorLogo);
        } else {
            // A recycled row is filled anew, and what it hid for an earlier sponsor shows again.
            holder = (ViewHolder) view.getTag();
        }

        SponsorDetails item = getItem(i);

        holder.name.setText(item.getName());

        // A null description or website is set GONE, so the row closes the gap; the website
        // appears as plain text taken from the URL string.
        if (item.getDescription() != null) {
            holder.desc.setText(item.getDescription());
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        if (item.getWebsiteUrl() != null) {
            holder.website.setText(item.getWebsiteUrl());
            holder.website.setVisibility(View.VISIBLE);
        } else {
            holder.website.setVisibility(View.GONE);
        }

        // The logo URL is handed to loadImage without a null check.
        loadImage(holder.logo, item.getLogoUrl());

        return view;
    }

    /**
     * Holds the four views found once at inflation, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView name;
        TextView desc;
        TextView website;
        ImageView logo;
    }
}
