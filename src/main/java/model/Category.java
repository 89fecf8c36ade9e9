/*
 * An immutable category read from one object of the server's list. A field that is absent reads as
 * an empty string through optString.
 */
package model;

import org.json.JSONObject;

public class Category {

    /**
     * Gives the lower-case type strings "movie" and "series" through getValue.
     */
    public enum CategoryType {
        TYPE_MOVIE("movie"),
        TYPE_SERIES("series");

        private final String value;

        CategoryType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private final String id;
    private final String name;
    private final String type;

    public Category(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        type = json.optString("type");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
