/*
 * Holds one category of the starting grid with its id, name, description and runs.
 */
package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the starting grid with its runs.
 */
public class GridCategory {
	private String id;
	private String name;
	private String description;
	/**
	 * This list starts empty and has no setter, so runs are added to the returned list. The id has
	 * a setter but no getter.
	 */
	private List<Round> runs = new ArrayList<>();

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<Round> getRuns() {
		return runs;
	}

}
