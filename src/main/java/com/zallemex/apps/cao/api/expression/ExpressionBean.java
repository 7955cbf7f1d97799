/*
 * Holds one expression pack read from JSON and marks it installed when
 * SharePreferenceUtil.getBoolean returns true for its package name, with false as the default.
 * fromJsonArray maps each array entry through fromJson using the same context, and equality and
 * hashing go by id alone.
 */
package com.zallemex.apps.cao.api.expression;

import android.content.Context;

import com.zallemex.apps.cao.api.Base;
import com.zallemex.apps.cao.util.SharePreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressionBean extends Base{

    public String id;
    public String packageName;
    public String type;
    public int version;
    public long size;
    public String description;
    public String icon;
    public String clickIcon1;
    public String clickIcon2;
    public String url;
    public String ctime;
    /**
     * Not read from the JSON; it comes from local state looked up by packageName.
     */
    public boolean installed;
    public ArrayList<String> tags;

    public ExpressionBean() {
        tags = new ArrayList<>();
    }

    public static ExpressionBean fromJson(JSONObject json, Context context) {
        ExpressionBean bean = new ExpressionBean();

        if (json != null) {
            bean.id = json.optString("id");
            bean.packageName = json.optString("package");
            bean.type = json.optString("type");
            bean.version = json.optInt("version");
            bean.size = json.optLong("size");
            bean.description = json.optString("description");
            bean.icon = json.optString("icon");
            bean.clickIcon1 = json.optString("clickicon1");
            bean.clickIcon2 = json.optString("clickicon2");
            bean.url = json.optString("url");
            bean.ctime = json.optString("ctime");
            // This must come after packageName is read, since that value is the lookup key.
            bean.installed = SharePreferenceUtil.getBoolean(context, bean.packageName, false);
        }

        return bean;
    }

    public static ArrayList<ExpressionBean> fromJsonArray(JSONArray jsonArray, Context context) {
        ArrayList<ExpressionBean> array = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                array.add(fromJson(jsonArray.optJSONObject(i), context));
            }
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExpressionBean that = (ExpressionBean) o;
        // Two beans with null ids count as equal, and ids "7" and "7" match even when the other
        // fields differ.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, otherwise the id string's hash is used.
        return id != null ? id.hashCode() : 0;
    }
}
