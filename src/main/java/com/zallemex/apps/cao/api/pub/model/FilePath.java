/*
 * Builds FilePath objects holding file and path strings from JSON, singly or from an array in its
 * order.
 */
package com.zallemex.apps.cao.api.pub.model;

import com.zallemex.framework.model.DataBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文件路径实体类
 */
public class FilePath extends DataBase{

    public String file;
    public String path;

    public static FilePath fromJson(JSONObject json) {
        FilePath img = new FilePath();
        // A null json still yields a FilePath, with both fields left null.
        if (json != null) {
            img.file = json.optString("file");
            img.path = json.optString("path");
        }
        return img;
    }

    public static ArrayList<FilePath> listFromJson(JSONArray array) {
        ArrayList<FilePath> filePaths = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Non-object elements give null here, so they become FilePaths with null fields
                // instead of being skipped; a null array yields an empty list.
                filePaths.add(FilePath.fromJson(array.optJSONObject(i)));
            }
        }
        return filePaths;
    }
}
