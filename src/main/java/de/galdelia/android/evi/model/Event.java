/*
 * Holds one event: its id, name, date, begin, end, description, logo URL and the names of its
 * enabled functions.
 */
package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One event with its header data and the functions it offers.
 */
public class Event {
	/**
	 * A Long, null until set. MainActivity passes the id on with String.valueOf, which turns an
	 * unset id into the text "null".
	 */
	private Long id;
	private String name;
	private String date;
	private String begin;
	private String end;
	private String desc;
	private String logoUrl;
	/**
	 * This list has no setter, so callers add to the returned list in place. It starts empty and
	 * is never null.
	 */
	private List<String> enabledFunctions = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBegin() {
		return begin;
	}

	public void setBegin(String begin) {
		this.begin = begin;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public List<String> getEnabledFunctions() {
		return enabledFunctions;
	}

}
