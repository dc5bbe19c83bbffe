package de.galdelia.android.evi.util;

import de.galdelia.android.evi.model.Lane;
import de.galdelia.android.evi.model.Starter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mapper class for json.
 * 
 */
public class JsonMapper {

  /**
   * Maps json object to the {@link Starter} class.
   * 
   * @param starterObject json object to map
   * @return mapped {@link Starter} object
   * @throws JSONException if there is a json exception
   */
  public static Starter mapStarter(JSONObject starterObject) throws JSONException {

    Starter starter = new Starter();

    if (starterObject.has("rank")) {
      // A non-numeric value throws NumberFormatException, which is not a JSONException. getString
      // also accepts a JSON number.
      starter.setRank(Integer.valueOf(starterObject.getString("rank")));
    }

    if (starterObject.has("startno")) {
      starter.setStartNo(Integer.valueOf(starterObject.getString("startno")));
    }

    if (starterObject.has("teamname")) {
      starter.setTeamName(starterObject.getString("teamname"));
    }

    if (starterObject.has("drivername")) {
      starter.setDriverName(starterObject.getString("drivername"));
    }

    // Both runs are always appended in order, with "---" for a missing one, so index 0 is run 1
    // and index 1 is run 2.
    if (starterObject.has("run1")) {
      starter.getRuns().add(starterObject.getString("run1"));
    } else {
      starter.getRuns().add("---");
    }

    if (starterObject.has("run2")) {
      starter.getRuns().add(starterObject.getString("run2"));
    } else {
      starter.getRuns().add("---");
    }

    if (starterObject.has("total")) {
      starter.setTotal(starterObject.getString("total"));
    }
    // The lane carries only its id here.
    if (starterObject.has("laneId")) {
      Lane lane = new Lane();
      lane.setId(starterObject.getString("laneId"));
      starter.setLane(lane);
    }

    return starter;
  }

}
