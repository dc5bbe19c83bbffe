package de.galdelia.android.evi.model;

/**
 * Contains first and second lane information for a run item.
 */
public class Run {
	/**
	 * Either lane's starter stays null until its setter is called; nothing here enforces both.
	 */
	private Starter lane1Starter;
	private Starter lane2Starter;
	
	public Starter getLane1Starter() {
		return lane1Starter;
	}

	public void setLane1Starter(Starter lane1Starter) {
		this.lane1Starter = lane1Starter;
	}

	public Starter getLane2Starter() {
		return lane2Starter;
	}

	public void setLane2Starter(Starter lane2Starter) {
		this.lane2Starter = lane2Starter;
	}

}
