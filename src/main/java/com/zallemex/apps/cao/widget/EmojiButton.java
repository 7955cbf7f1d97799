/*
 * Shows a download, update or remove control for one sticker pack and carries out the matching
 * action. A click first passes the double-click and login checks. It then either only removes the
 * pack, or removes it and fetches it again. Downloading writes the zip into the app files
 * directory, unpacks it, records each unpacked file and the pack metadata in per-pack
 * SharedPreferences, switches to the complete state and broadcasts. Removing clears the directory,
 * those preferences, the database entry and the flag, then broadcasts. setExpression must be
 * called first, since delete and download do nothing while the expression is null; setPackType
 * chooses the list and broadcast actions used.
 */
package com.zallemex.apps.cao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.model.Expression;
import com.zallemex.apps.cao.biz.login.LoginActivity;
import com.zallemex.apps.cao.util.DBUtil;
import com.zallemex.apps.cao.util.SharePreferenceUtil;
import com.zallemex.apps.cao.util.Util;
import com.zallemex.framework.activity.BaseActivity;
import com.zallemex.framework.util.BroadcastUtil;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.HttpUtil;
import com.zallemex.framework.util.L;
import com.zallemex.framework.util.SharedPreferencesFaceUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.zip.XZip;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmojiButton extends RelativeLayout {
    Context context;
    /**
     * Values passed to setState; the click handler only tells STATE_DELETE apart from the other
     * three, all of which remove the pack and download it again.
     */
    public static final int STATE_DOWNLOAD=0;
    public static final int STATE_COMPLETE=1;
    public static final int STATE_UPDATE=2;
    public static final int STATE_DELETE=3;
    FrameLayout downerButton;
    private ProgressBar progressBar;
    private TextView downStatus;
    private ImageView downerPic;
    public TextView emojiSize;
    Expression expression;
    /**
     * Current mode as last set by setState, starting at STATE_DOWNLOAD; the click handler reads it
     * to choose between remove-only and remove-then-download.
     */
    int state=0;
    /**
     * Entry name of the order.json found during an unzip; it starts empty and keeps the value from
     * an earlier download if a later pack has no such entry.
     */
    String orderFile="";
    /**
     * Either "face" or another pack kind such as "paster"; it names the preference list a pack is
     * registered in and picks the broadcast actions on download and removal.
     */
    String packType = "face";

    public EmojiButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EmojiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        // Inflating with this view as root attaches the layout's children, so the findViewById
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_emoji_button, this);
        downerButton = (FrameLayout) findViewById(R.id.downer_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        downStatus = (TextView) findViewById(R.id.down_status);
        downerPic = (ImageView) findViewById(R.id.downer_pic);
        emojiSize = (TextView) findViewById(R.id.emoji_size);

        downerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that arrives too soon, so one tap does not start two removals
                // or downloads.
                if (Util.isFastDoubleClick()) {
                    return;
                }

                if (!Util.isLoggedIn(context)) {
                    // The cast requires the view to have been created with a BaseActivity context;
                    // nothing else happens until the user is logged in.
                    LoginActivity.startLoginWithJump((BaseActivity) context,false);
                    return;
                }

                if (state == STATE_DELETE) {
                    delete();
                } else {
                    // Removing first means a re-download or update starts from an empty pack
                    // directory and cleared preferences, so old files and index entries do not mix
                    // with the new ones.
                    delete();
                     download();
                }
            }
        });
    }

    /**
     * Applies the look and enabled flag for a mode; STATE_DELETE changes only the label, keeping
     * the background and icon set by the previous mode.
     */
    public void setState(int state) {
        this.state = state;
        if (state == STATE_DOWNLOAD) {
            downerButton.setBackgroundResource(R.drawable.btn_emoji_down);
            downStatus.setVisibility(View.INVISIBLE);
            downerPic.setVisibility(View.VISIBLE);
            downerButton.setEnabled(true);
            downerButton.setClickable(true);
        } else if (state == STATE_COMPLETE) {
            downerButton.setBackgroundResource(R.drawable.btn_emoji_complete);
            downStatus.setVisibility(View.VISIBLE);
            downStatus.setText("已下载");
            downerPic.setVisibility(View.INVISIBLE);
            // Disabled so a finished pack cannot be fetched again until the state moves away from
            // complete.
            downerButton.setEnabled(false);
        } else if (state == STATE_UPDATE) {
            downerButton.setBackgroundResource(R.drawable.btn_emoji_update);
            downStatus.setVisibility(View.VISIBLE);
            downStatus.setText("  更新  ");
            downerPic.setVisibility(View.INVISIBLE);
            downerButton.setEnabled(true);
        } else if (state == STATE_DELETE) {
            downStatus.setVisibility(View.VISIBLE);
            downStatus.setText("  移除  ");
            downerButton.setEnabled(true);
        }
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public FrameLayout getDownerButton() {
        return downerButton;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    /**
     * Removes every local trace of the current pack in a fixed order: files, its own image-index
     * preferences, its entry in the packType list, the database record, the downloaded flag, the
     * preference xml files, and finally a broadcast with the expression attached.
     */
    final void delete() {
        if (expression != null) {
			/*删除文件夹及其内容*/
            String filePath = context.getFilesDir() + "" + File.separator + expression.packname;
            // Packs with these names are removed through deleteBuiltInDirectory; every other pack
            // goes through deleteDirectory.
            if ("槽涂".equals(expression.packname) ||
                    "槽印".equals(expression.packname) ||
                    "A2_火腿君".equals(expression.packname) ||
                    "F1_HandWriting".equals(expression.packname) ||
                    "F2_Summer".equals(expression.packname) ||
                    "F3_坏梨".equals(expression.packname) ||
                    "Z1_Sticker".equals(expression.packname) ||
                    "A3_神气哥".equals(expression.packname) ||
                    "Z2_伸出圆手".equals(expression.packname))
            {
                FileUtil.deleteBuiltInDirectory(filePath);
            }
            else
            {
                FileUtil.deleteDirectory(filePath);
            }
			/*清空SharedPreference*/
            SharedPreferencesFaceUtil.getPreferences(expression.packname, context).edit().clear().commit();
            SharedPreferencesFaceUtil.getPreferences(packType, context).edit().remove(expression.packname).commit();
            DBUtil.remove(context, expression.packname);
            SharePreferenceUtil.setFlag(context, expression.packname, false);//删除图片标志
			/*删除SharedPreference xml文档以及简介 */
            File f1 = new File("/data/data/com.zallemex.apps.cao/shared_prefs", expression.packname + ".xml");
            File f2 = new File("/data/data/com.zallemex.apps.cao/shared_prefs", expression.packname + "info.xml");
            File f3 = new File("/data/data/com.zallemex.apps.cao/shared_prefs", expression.packname + "bg.xml");
            if (f1.exists()) {
                f1.delete();
            }
            if (f3.exists()) {
                f3.delete();
            }
            if (f2.exists()) {
                f2.delete();
            }

			/*发广播*/
            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            // The removed Expression travels as a parcelable under "bean" so receivers can tell
            // which pack was removed.
            bundle.putParcelable("bean", expression);
            intent.putExtras(bundle);

            // "face" packs send action_delete_complete; every other pack type sends
            // action_paster_delete_complete.
            if (packType.equals("face")) {
                intent.setAction("action_delete_complete");
            } else {
                intent.setAction("action_paster_delete_complete");
            }
            BroadcastUtil.sendBroadcast(context, intent);
        }
    }

    final void download() {
        if (expression != null) {
            // The progress bar replaces the button until the request succeeds or fails; both
            // callbacks bring the button back.
            progressBar.setVisibility(View.VISIBLE);
            downerButton.setVisibility(View.GONE);
			/*网络下载解析*/
            downloadPack(expression.packname, expression.url, downStatus, progressBar, emojiSize);
        }
    }

    /**
     * Fetches path as raw bytes; on success the bytes are saved as packName.zip and unpacked into
     * the files directory, and the unzip listener drives the per-file records and the final state
     * change. When called from download, the three view arguments are this button's own views.
     */
    public void downloadPack(final String packName, String path, final TextView statusText, final ProgressBar progress, final TextView emojiSize) {
        HttpUtil.get(path, null, new BinaryHttpResponseHandler() {
            public String[] fileNames;

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(int statusCode, Header[] arg1, byte[] binaryData) {
                // The label and button come back as soon as the bytes arrive, before unzipping
                // starts.
                statusText.setText("已下载");
                progress.setVisibility(View.GONE);
                downerButton.setVisibility(View.VISIBLE);
                try {
					/*写入到本地*/
                    String zipname = context.getFilesDir() + "/" + packName + ".zip";
                    String writeName = packName + ".zip";
                    File zipFile = new File(zipname);
                    // Recreating the file drops a zip left by an earlier download of the same
                    // pack.
                    if (zipFile.exists())
                        zipFile.delete();
                    zipFile.createNewFile();
                    FileUtil.writeFile(context, writeName, binaryData);
					/*解压到context.getFilesDir()文件夹下*/
                    String zipname2 = context.getFilesDir() + "/" + packName + ".zip";
                    // Extracts into the root of the files directory, reading the zip from the same
                    // path built above; the callbacks below receive each entry name as it is
                    // written.
                    XZip.unZip(zipname2, context.getFilesDir().toString(), new XZip.UnZipCallBackListener() {
                        @Override
                        public void onUnzipStart(long size) {
                            L.debug("开始解压");
                        }

                        @Override
                        public void onUnzipFile(int index, String fileName) {
                            // Remembers which entry is order.json so onUnzipFinish can rebuild the
                            // index from it.
                            if (fileName.contains("order.json")) {
                                orderFile = fileName;
                            }
                            if (fileName.contains("link.png")) {
                                // The link.png and click.png images are recorded under the
                                // packName + "bg" preferences, which delete later removes as the
                                // bg.xml file.
                                SharedPreferencesFaceUtil.putString(packName + "bg", context, "link", fileName);
                            }
                            if (fileName.contains("click.png")) {
                                SharedPreferencesFaceUtil.putString(packName + "bg", context, "click", fileName);
                            }
                            // Every entry, including order.json and the background images, is
                            // stored in the pack preferences under the key String.valueOf(index).
                            // loadOrderJson replaces these entries when it finds an order array.
                            SharedPreferencesFaceUtil.putString(packName, context, String.valueOf(index), fileName);
                        }

                        @Override
                        public void onUnzipError(int errCode, String errMsg) {
                            L.debug("解压异常:" + errCode + " " + errMsg);
                            ToastUtil.show(context, "异常:" + errMsg);
                        }

                        @Override
                        public void onUnzipFinish() {
                            L.debug("解压结束:" + packName);
                            // Marks the pack as downloaded and registers it under packType before
                            // the state change and the broadcast.
                            SharePreferenceUtil.setFlag(context, packName, true);
                            SharedPreferencesFaceUtil.putString(packType, context, packName, packName);
                            if (packType.equals("paster")) {
                                // Paster packs are also recorded in the database, matching the
                                // DBUtil.remove call in delete.
                                DBUtil.putString(context, packName, packName);
                            }
                            saveExpressionInfo(expression);
                            downerButton.setClickable(false);
                            setState(STATE_COMPLETE);
                            // Rewrites the pack's index from order.json; the broadcast that
                            // follows carries no extras, unlike the removal broadcast.
                            loadOrderJson(orderFile, packName);
                            Intent intent = new Intent();
                            if (packType.equals("face")) {
                                intent.setAction("action_down_complete");
                            } else {
                                intent.setAction("action_paster_down_complete");
                            }

                            BroadcastUtil.sendBroadcast(context, intent);
                            ToastUtil.show(context, "下载完成");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Converts bytes to megabytes rounded to two decimals; for example, 1572864 bytes
                // gives 1.5.
                float nowSize = Math.round((float) ((bytesWritten * 1.0) / 1024 / 1024) * 100) / 100f;
                float allSize = Math.round((float) ((totalSize * 1.0) / 1024 / 1024) * 100) / 100f;
                if (nowSize == allSize) {
                }
                // Integer percentage for the bar; for example, 512000 of 2048000 bytes gives 25.
                progress.setProgress(bytesWritten * 100 / totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // On failure the button returns with its state unchanged, so the user can tap
                // again.
                downerButton.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                L.error("下载失败!");
            }
        });
    }

    /**
     * 将表情包信息写入到 packname + "info" 的 SharedPreference
     *
     * @param name
     */
    final void saveExpressionInfo(Expression name) {
        // The preference name comes from the parameter's packname, while the stored values are
        // read from the expression field; download passes that same field, so both refer to one
        // pack. Numbers are stored as strings by appending "".
        String sp = name.packname + "info";
        SharedPreferencesFaceUtil.putString(sp, context, "id", expression.id + "");
        SharedPreferencesFaceUtil.putString(sp, context, "version", expression.version + "");
        SharedPreferencesFaceUtil.putString(sp, context, "type", expression.type + "");
        SharedPreferencesFaceUtil.putString(sp, context, "size", expression.size + "");
        SharedPreferencesFaceUtil.putString(sp, context, "description", expression.description);
        SharedPreferencesFaceUtil.putString(sp, context, "icon", expression.icon);
        SharedPreferencesFaceUtil.putString(sp, context, "url", expression.url);
        SharedPreferencesFaceUtil.putString(sp, context, "ctime", expression.ctime);
    }

    /**
     * Reads an xml file and stores the text of each emoji element in the savePackname preferences;
     * if the file is missing it returns with nothing written.
     */
    public void loadEmojiXml(String path, String savePackname) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            File xmlF = new File(path);
            FileInputStream in = null;
            if (xmlF.exists()) {
                in = new FileInputStream(xmlF);
            } else {
                return;
            }
            parser.setInput(in, "utf-8");
            int eventType = parser.getEventType();
            // index advances on every parser event, not only on emoji tags, so the stored keys
            // follow event positions and can skip numbers.
            int index = 0;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("emoji")) {
                            // nextText leaves the parser on the element's end tag, so the
                            // following next call continues after it.
                            String emoji = parser.nextText();
                            SharedPreferencesFaceUtil.putString(savePackname, context, "" + index, emoji);
                        }
                        break;
                }
                eventType = parser.next();
                index++;
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the pack's index with the order listed in order.json. Each name in the "order"
     * array gets ".png" appended and is stored as a full path under its array position.
     */
    public void loadOrderJson(String path, String packname) {

        StringBuffer orderContent = new StringBuffer();
        FileUtil.readToBuffer(orderContent, path);

        try {
            // If the content is not a JSON object, the constructor throws and the empty catch
            // below leaves the index written during unzip in place.
            JSONObject object = new JSONObject(orderContent.toString());
            if (object != null) {
                JSONArray arrays = object.optJSONArray("order");

                if (arrays != null) {
                    // Clearing happens only once an order array is present, so a file without one
                    // keeps the unzip index.
                    SharedPreferencesFaceUtil.getPreferences(packname, context).edit().clear().commit();

                    for (int i = 0; i < arrays.length(); i++) {
                        String imagePath = arrays.getString(i)+".png";
                        // For example, if the first array entry is "smile" in pack P, key "0" gets
                        // filesDir/P/smile.png.
                        String key = context.getFilesDir() + File.separator + packname + File.separator + imagePath;
                        SharedPreferencesFaceUtil.putString(packname, context, i + "", key);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

}
