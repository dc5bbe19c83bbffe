/*
 * Holds the short form of a team, whose name, description and logo URL TeamShortListAdapter shows
 * in a row.
 */
package de.galdelia.android.evi.model;

/**
 * Short information about a team.
 */
public class TeamShort {
	/**
	 * The id has a setter but no getter, so it cannot be read back from this class.
	 */
	private String id;
	private String teamName;
	private String description;
	private String logoUrl;

	public void setId(String id) {
		this.id = id;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

}
