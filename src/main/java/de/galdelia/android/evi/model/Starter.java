/*
 * Holds one starter's rank, start number, team and driver names, run times, total and lane.
 */
package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One starter of a run, with rank, start number, names, run times and lane.
 */
public class Starter {
	/**
	 * As Integers, rank and start number are null until they are set.
	 */
	private Integer rank;
	private Integer startNo;
	private String teamName;
	private String driverName;
	/**
	 * This list starts empty and has no setter, so run times are added to the returned list as
	 * strings.
	 */
	private List<String> runs = new ArrayList<>();
	private String total;
	/**
	 * The lane has a setter but no getter.
	 */
	private Lane lane;

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getStartNo() {
		return startNo;
	}

	public void setStartNo(Integer startNo) {
		this.startNo = startNo;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public List<String> getRuns() {
		return runs;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setLane(Lane lane) {
		this.lane = lane;
	}

}
