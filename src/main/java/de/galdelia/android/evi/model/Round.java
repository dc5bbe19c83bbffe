package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One run of the starting grid with its starters.
 */
public class Round {
	private String id;
	private List<Starter> starters = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Starter> getStarters() {
		return starters;
	}

}
