/*
 * Holds the short form of a sponsor, whose name and logo URL SponsorListAdapter shows. The id can
 * be set but not read.
 */
package de.galdelia.android.evi.model;

/**
 * Short information about a sponsor.
 */
public class SponsorShort {
	private String id;
	private String name;
	private String logoUrl;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

}
