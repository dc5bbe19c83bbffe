package de.galdelia.android.evi.model;

/**
 * One lane of the track.
 */
public class Lane {
	private String id;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
