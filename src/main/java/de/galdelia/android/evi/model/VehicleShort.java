/*
 * Holds the short form of a vehicle, with a description and an image URL. The id can be set but
 * not read.
 */
package de.galdelia.android.evi.model;

/**
 * Short information about a vehicle.
 */
public class VehicleShort {
	private String id;
	private String description;
	private String imageUrl;

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
