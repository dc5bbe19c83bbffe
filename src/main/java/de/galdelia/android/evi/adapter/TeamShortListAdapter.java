/*
 * Binds each TeamShort to a row of team_list_item, showing the team's name, its description and
 * its logo. The logo view is hidden when there is no logo URL.
 */
package de.galdelia.android.evi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.galdelia.android.evi.R;
import de.galdelia.android.evi.model.TeamShort;

import java.util.List;

/**
 * List adapter which handles list with teams
 */
public class TeamShortListAdapter extends AbstractListAdapter<TeamShort> {

    public TeamShortListAdapter(Context ctx, List<TeamShort> teamList) {
        super(ctx, teamList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when the list offers none to recycle, and the list attaches
            // it itself.
            view = inflater.inflate(R.layout.team_list_item, viewGroup, false);
        }

        // A recycled row is filled anew.
        TextView name = view.findViewById(R.id.name);
        TextView desc = view.findViewById(R.id.desc);

        TeamShort item = getItem(i);
        name.setText(item.getTeamName());
        desc.setText(item.getDescription());
        // Each bind starts a new download for the row's image view, and only the newest download
        // fills the view.
        loadImage(view.findViewById(R.id.teamLogo), item.getLogoUrl());

        return view;
    }
}
