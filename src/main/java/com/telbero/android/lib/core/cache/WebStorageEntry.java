package com.telbero.android.lib.core.cache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web storage entry: its value as JSON text (a one-item array), how long it is valid (seconds
 * from now, 0 for ever) and, when read back, the serial of the request and its age in seconds.
 */
public class WebStorageEntry {

    public String value;
    public long validUntil;
    public String serial;
    public String age;

    /**
     * Used for writing. serial and age stay null.
     */
    public WebStorageEntry(String value, long validUntil) {
        this.value = value;
        this.validUntil = validUntil;
    }

    /**
     * Used for reading back. validUntil stays 0.
     */
    public WebStorageEntry(String value, String serial, String age) {
        this.value = value;
        this.serial = serial;
        this.age = age;
    }

    /**
     * @return the parameters of the webStorageResponse event: serial, the stored value (null if
     * none) and its age
     */
    public JSONArray toResponse() {
        JSONArray params = new JSONArray();
        params.put(serial);
        Object storedValue = JSONObject.NULL;
        if (value != null) {
            try {
                // The value is stored as a one-item array so that any JSON type survives, and
                // "[42]" gives 42. Text that is not an array, and an empty "[]", throw here and
                // are sent as plain text.
                storedValue = new JSONArray(value).get(0);
            } catch (JSONException e) {
                storedValue = value;
            }
        }
        params.put(storedValue);
        // A missing age is sent as JSON null, so the array always has three items.
        params.put(age != null ? age : JSONObject.NULL);
        return params;
    }
}
