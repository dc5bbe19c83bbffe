/*
 * Holds one result category with its id, name, description and starters.
 */
package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A result category with its starters.
 */
public class Category {
	private String id;
	private String name;
	private String description;
	/**
	 * This list starts empty, so the getter returns null only after setStarterList(null). The id
	 * has a setter but no getter.
	 */
	private List<Starter> starterList = new ArrayList<>();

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

	public List<Starter> getStarterList() {
		return starterList;
	}

	public void setStarterList(List<Starter> starterList) {
		this.starterList = starterList;
	}

}
