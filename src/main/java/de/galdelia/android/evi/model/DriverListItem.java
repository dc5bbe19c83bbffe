/*
 * Holds one row of a driver list: a numeric id, first and last name, team name, description, image
 * and category, each with a getter and a setter.
 */
package de.galdelia.android.evi.model;

/**
 * One row of an event's driver list.
 */
public class DriverListItem {
	/**
	 * As a Long the id is null until set, and unboxing an unset id to a long would throw.
	 */
	private Long id;
	private String firstname;
	private String lastname;
	/**
	 * Only the team's name is kept here, not a TeamShort as in DriverDetails.
	 */
	private String team;
	private String desc;
	private String image;
	private String category;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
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

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

}
