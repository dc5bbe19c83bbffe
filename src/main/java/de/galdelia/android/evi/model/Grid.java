package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting grid of an event: its lanes and categories.
 */
public class Grid {
	private List<Lane> lanes = new ArrayList<>();
	private List<GridCategory> categories = new ArrayList<>();

	public List<Lane> getLanes() {
		return lanes;
	}

	public List<GridCategory> getCategories() {
		return categories;
	}

}
