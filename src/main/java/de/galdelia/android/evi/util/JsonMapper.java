package de.galdelia.android.evi.util;

import de.galdelia.android.evi.model.Event;
import de.galdelia.android.evi.model.Lane;
import de.galdelia.android.evi.model.Starter;

import org.json.JSONArray;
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
      // getString also accepts a JSON number. A value that is empty or not a number, such as the
      // rank of an unranked starter, leaves the rank unset.
      try {
        starter.setRank(Integer.valueOf(starterObject.getString("rank")));
      } catch (NumberFormatException e) {
        starter.setRank(null);
      }
    }

    if (starterObject.has("startno")) {
      try {
        starter.setStartNo(Integer.valueOf(starterObject.getString("startno")));
      } catch (NumberFormatException e) {
        starter.setStartNo(null);
      }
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

  /**
   * Maps json object to the {@link Event} class. Every key is optional. "id" is read as text and
   * then parsed, so it must hold digits whether it is sent as a number or as a string.
   */
  public static Event mapEvent(JSONObject json) throws JSONException {
    Event event = new Event();
    if (json.has("id")) {
      event.setId(Long.valueOf(json.getString("id")));
    }
    if (json.has("name")) {
      event.setName(json.getString("name"));
    }
    if (json.has("date")) {
      event.setDate(json.getString("date"));
    }
    if (json.has("begin")) {
      event.setBegin(json.getString("begin"));
    }
    if (json.has("end")) {
      event.setEnd(json.getString("end"));
    }
    if (json.has("desc")) {
      event.setDesc(json.getString("desc"));
    }
    if (json.has("logo")) {
      event.setLogoUrl(json.getString("logo"));
    }
    // The entries are the keys checked by the init*Button methods: drivers, teams,
    // sponsors, grid, ticker and results.
    if (json.has("func")) {
      JSONArray functions = json.getJSONArray("func");
      for (int i = 0; i < functions.length(); i++) {
        event.getEnabledFunctions().add(functions.getString(i));
      }
    }

    return event;
  }

}
