/*
 * Turns org.json objects from the server into Cao values. fromJson reads every key through an opt
 * getter, so a missing or mistyped key leaves 0 or an empty string instead of throwing.
 * listFromJson maps an array element by element through the same method.
 */
package com.zallemex.apps.cao.api.cao.model;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.api.user.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A cao (barrage) read from the same JSON as api.model.Barrage: text is "content", time is "ctime"
 * (seconds), layoutType is "veer" (the corner the avatar sits in), x and y are fractions of the
 * picture width.
 */
public class Cao extends Base {
    public int id;
    public User user;
    public String text;
    public long time;
    public float x;
    public float y;
    public int layoutType;

    /** A null object gives a Cao with default fields. */
    public static Cao fromJson(JSONObject json) {
        Cao cao = new Cao();
        if (json != null) {
            cao.id = json.optInt("id");
            cao.user = User.parse(json.optJSONObject("user"));
            cao.text = json.optString("content");
            cao.time = json.optLong("ctime");
            // optDouble with a default of 0 gives 0f when x is absent, and the double is narrowed
            // to float.
            cao.x = (float) json.optDouble("x", 0);
            cao.y = (float) json.optDouble("y", 0);
            cao.layoutType = json.optInt("veer");
        }
        return cao;
    }

    public static Cao parse(JSONObject json) {
        return fromJson(json);
    }

    public static ArrayList<Cao> listFromJson(JSONArray array) {
        ArrayList<Cao> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element comes back from optJSONObject as null and becomes a default
                // Cao, so the list always has one entry per array element.
                list.add(fromJson(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public static ArrayList<Cao> parseList(JSONArray array) {
        return listFromJson(array);
    }
}
