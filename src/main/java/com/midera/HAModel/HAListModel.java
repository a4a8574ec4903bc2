package com.midera.HAModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A model holding a list of item models, filled from a JSON array.
 */
public class HAListModel<T extends HAModel> extends HAModel {

    public ArrayList<T> modelItems = new ArrayList<T>();

    /**
     * Appends one item per JSON object of the array; a null array adds nothing.
     */
    public void parseModelItems(JSONArray array, Class<? extends T> cls) {
        if (array == null) {
            return;
        }
        // Entries that are not JSON objects are skipped.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            try {
                // cls needs an accessible no-argument constructor; an item that can't be built is
                // logged and skipped, and the rest still parse.
                T item = cls.newInstance();
                // Items that are not HAJsonParsers are added unparsed.
                if (item instanceof HAJsonParser) {
                    ((HAJsonParser) item).parseJson(object);
                }
                modelItems.add(item);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
