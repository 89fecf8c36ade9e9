/*
 * A movie as the id and name of one server JSON object; missing fields become empty strings.
 */
package model;

import org.json.JSONObject;

public class Movie {

    private final String id;
    private final String name;

    public Movie(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
