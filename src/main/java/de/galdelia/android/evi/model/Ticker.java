package de.galdelia.android.evi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the live ticker: its date, the last runs, the current run and the next runs.
 */
public class Ticker {
	private String date;
	private List<Run> lastRuns = new ArrayList<>();
	private Run currentRun;
	private List<Run> nextRuns = new ArrayList<>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<Run> getLastRuns() {
		return lastRuns;
	}

	public Run getCurrentRun() {
		return currentRun;
	}

	public void setCurrentRun(Run currentRun) {
		this.currentRun = currentRun;
	}

	public List<Run> getNextRuns() {
		return nextRuns;
	}

}
