/*
 * Holds the details of one driver: names, sex, category, description and image, together with a
 * short team, a short vehicle and a list of short sponsors.
 */
package de.galdelia.android.evi.model;

import java.util.List;

/**
 * Details of one driver of an event, with team, vehicle and sponsors.
 */
public class DriverDetails {
	/**
	 * The id and sex are write-only here, with setters but no getters.
	 */
	private String id;
	private String firstname;
	private String lastname;
	private String sex;
	private TeamShort team;
	private VehicleShort vehicle;
	/**
	 * Unlike the lists in the other model classes, this one has no default, so it stays null until
	 * setSponsors is called. Team and vehicle also stay null when they are not set.
	 */
	private List<SponsorShort> sponsors;
	private String description;
	private String imageUrl;
	private String category;

	public void setId(String id) {
		this.id = id;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public TeamShort getTeam() {
		return team;
	}

	public void setTeam(TeamShort team) {
		this.team = team;
	}

	public VehicleShort getVehicle() {
		return vehicle;
	}

	public void setVehicle(VehicleShort vehicle) {
		this.vehicle = vehicle;
	}

	public List<SponsorShort> getSponsors() {
		return sponsors;
	}

	public void setSponsors(List<SponsorShort> sponsors) {
		this.sponsors = sponsors;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
