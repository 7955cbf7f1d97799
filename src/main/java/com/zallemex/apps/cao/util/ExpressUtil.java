/*
 * Keeps local records for expression packs stored under the app's files directory.
 * saveExpressionInfo picks a pack's fixed details from a chain of name matches and writes them as
 * strings to a preferences store named after the pack plus "info". cacheExpressionOrder reads the
 * pack's order.json and rewrites a second store, named after the pack alone, that maps positions
 * to image paths. isExpressionDownloaded only checks that the pack's folder exists. Because the
 * two stores have different names, clearing the order store leaves the info entries untouched.
 */
package com.zallemex.apps.cao.util;

import android.content.Context;

import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressUtil {


    /**
     * Stores the info of a bundled expression pack in its preferences.
     */
    public static void saveExpressionInfo(Context ctx, String file) {
        // Every branch sets id, packname, version, type, description, icon and size, and in each
        // one packname equals the argument. No branch sets url or ctime, so the last two writes
        // store whatever a fresh Expression holds for them.
        Expression expressionInfo = new Expression();
        // Matching uses exact, case-sensitive String.equals; a name outside this chain leaves the
        // Expression as constructed.
        if ("槽印".equals(file)) {
            expressionInfo.id = "6";
            expressionInfo.packname = "槽印";
            expressionInfo.version = 6;
            expressionInfo.type = "text";
            expressionInfo.description = "便捷的文字吐槽印章，一键吐槽签到留名~";
            expressionInfo.icon = "http://images01.stickers.example/expression/%E6%A7%BD%E5%8D%B0/icon.png";
            expressionInfo.size = 138;
        } else if ("槽涂".equals(file)) {
            expressionInfo.id = "4";
            expressionInfo.packname = "槽涂";
            expressionInfo.version = 3;
            expressionInfo.type = "emoji";
            expressionInfo.description = "超齐全吐槽涂鸦工具箱，你值得拥有！";
            expressionInfo.icon = "http://images01.stickers.example/expression/%E6%A7%BD%E6%B6%82/icon.png";
            expressionInfo.size = 274;
        } else if ("A1_上帝之手".equals(file)) {
            expressionInfo.id = "8";
            expressionInfo.packname = "A1_上帝之手";
            expressionInfo.version = 2;
            expressionInfo.type = "emoji";
            expressionInfo.description = "A1_上帝之手";
            expressionInfo.size = 325;
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/A1_%E4%B8%8A%E5%B8%9D%E4%B9%8B%E6%89%8B.png";
        } else if ("A2_火腿君".equals(file)) {
            expressionInfo.id = "7";
            expressionInfo.packname = "A2_火腿君";
            expressionInfo.version = 2;
            expressionInfo.type = "emoji";
            expressionInfo.description = "A2_火腿君";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/A2_%E7%81%AB%E8%85%BF%E5%90%9B.png";
            expressionInfo.size = 1130;
        } else if ("F1_HandWriting".equals(file)) {
            expressionInfo.id = "13";
            expressionInfo.packname = "F1_HandWriting";
            expressionInfo.version = 3;
            expressionInfo.type = "emoji";
            expressionInfo.description = "F1_HandWriting";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/F1_HandWriting.png";
            expressionInfo.size = 139;
        } else if ("F2_Summer".equals(file)) {
            expressionInfo.id = "12";
            expressionInfo.packname = "F2_Summer";
            expressionInfo.version = 3;
            expressionInfo.type = "emoji";
            expressionInfo.description = "F2_Summer";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/F2_Summer.png";
            expressionInfo.size = 183;
        } else if ("Z1_Sticker".equals(file)) {
            expressionInfo.id = "11";
            expressionInfo.packname = "Z1_Sticker";
            expressionInfo.version = 2;
            expressionInfo.type = "emoji";
            expressionInfo.description = "Z1_Sticker";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/Z1_Sticker.png";
            expressionInfo.size = 695;
        } else if ("F3_坏梨".equals(file)) {
            expressionInfo.id = "6";
            expressionInfo.packname = "F3_坏梨";
            expressionInfo.version = 3;
            expressionInfo.type = "emoji";
            expressionInfo.description = "F3_坏梨";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/F3_%E5%9D%8F%E6%A2%A8.png";
            expressionInfo.size = 103;
        } else if ("A3_神气哥".equals(file)) {
            expressionInfo.id = "15";
            expressionInfo.packname = "A3_神气哥";
            expressionInfo.version = 1;
            expressionInfo.type = "emoji";
            expressionInfo.description = "神气哥！裤子提起来再说话！！节操随风飘散的逗比星人好帮手!";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/A3_%E7%A5%9E%E6%B0%94%E5%93%A5.png";
            expressionInfo.size = 334;
        } else if ("Z2_伸出圆手".equals(file)) {
            expressionInfo.id = "14";
            expressionInfo.packname = "Z2_伸出圆手";
            expressionInfo.version = 1;
            expressionInfo.type = "emoji";
            expressionInfo.description = "Z2_伸出圆手";
            expressionInfo.icon = "http://images01.stickers.example/caochang/sticker/Z2_%E4%BC%B8%E5%87%BA%E5%9C%86%E6%89%8B.png";
            expressionInfo.size = 99;
        }
        // The store name is the pack name plus "info", e.g. "F2_Summer" gives "F2_Summerinfo";
        // cacheExpressionOrder uses the bare name for its own store.
        String mName = expressionInfo.packname + "info";
        // Values go in as strings: + "" turns the numbers into text, so version 3 is stored as "3"
        // and size 183 as "183", and anything reading them must parse them back.
        SharedPreferencesFaceUtil.putString(mName, ctx, "id",
                expressionInfo.id + "");
        SharedPreferencesFaceUtil.putString(mName, ctx, "version",
                expressionInfo.version + "");
        SharedPreferencesFaceUtil.putString(mName, ctx, "type", expressionInfo.type + "");
        SharedPreferencesFaceUtil.putString(mName, ctx, "size", expressionInfo.size + "");
        SharedPreferencesFaceUtil.putString(mName, ctx, "description",
                expressionInfo.description);
        SharedPreferencesFaceUtil.putString(mName, ctx, "icon", expressionInfo.icon);
        SharedPreferencesFaceUtil.putString(mName, ctx, "url", expressionInfo.url);
        SharedPreferencesFaceUtil.putString(mName, ctx, "ctime", expressionInfo.ctime);
    }

    /***
     * 归档表情顺序到SP中
     *
     * @param ctx  Context
     * @param file 表情名称
     */
    public static void cacheExpressionOrder(Context ctx, String file) {
        // The pack unzips into its own folder under the files dir. isExpressionDownloaded builds
        // the directory the same way, and both must stay in step.
        String ordePath = ctx.getFilesDir() + File.separator + file
                + File.separator + "order.json";
        // If the buffer stays empty, new JSONObject throws on the empty text and the catch returns
        // with the store unchanged.
        StringBuffer order = new StringBuffer();
        FileUtil.readFile(order, ordePath);
        // Any exception in this block is swallowed, so a missing or malformed order.json makes the
        // call silently do nothing beyond the writes already done.
        try {
            JSONObject o = new JSONObject(order.toString());
            if (o != null) {
                // Without an "order" array nothing is cleared, and the previously cached order
                // stays in place.
                JSONArray array = o.optJSONArray("order");
                // Clearing before writing matters when the new list is shorter: a five-entry order
                // followed by a three-entry one would otherwise leave stale keys "3" and "4".
                if (array != null) {
                    // 完全覆盖老的键值
                    SharedPreferencesFaceUtil.getPreferences(file, ctx)
                            .edit().clear().commit();

                    for (int i = 0; i < array.length(); i++) {
                        // Entries are image names without extension. For example, order ["a","b"]
                        // in pack "P" maps key "0" to <filesDir>/P/a.png and key "1" to
                        // <filesDir>/P/b.png.
                        String name = array.getString(i) + ".png";
                        String path = ctx.getFilesDir() + File.separator + file
                                + File.separator + name;
                        // Keys are the positions in decimal with no gaps, so the store mirrors the
                        // array order; it is written under the same name passed to getPreferences
                        // above.
                        SharedPreferencesFaceUtil.putString(file, ctx, i + "", path);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 检测对应表情包是否已下载
     *
     * @param ctx  Context
     * @param file 表情包名
     */
    public static boolean isExpressionDownloaded(Context ctx, String file) {

        // exists() checks only the path, so an empty folder, or a plain file with the pack's name,
        // also counts as downloaded.
        String pathDir = ctx.getFilesDir() + File.separator + file;
        return new File(pathDir).exists();
    }
}
