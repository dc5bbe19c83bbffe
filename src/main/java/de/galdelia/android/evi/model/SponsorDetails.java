/*
 * Holds the details of a sponsor: id, name, description, logo URL and website URL.
 */
package de.galdelia.android.evi.model;

/**
 * Details of a sponsor of an event.
 */
public class SponsorDetails {
	/**
	 * The id has a setter but no getter, so it cannot be read back from this class.
	 */
	private String id;
	private String name;
	private String description;
	private String logoUrl;
	private String websiteUrl;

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

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getWebsiteUrl() {
		return websiteUrl;
	}

	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}

}
