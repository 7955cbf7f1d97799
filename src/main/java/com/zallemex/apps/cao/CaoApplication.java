/*
 * Sets up the app process: it turns off the app's own and the image loader's debug logs, builds a
 * device identity, and starts the chat library. Chat starts only when the current process name
 * equals the application id, so any other process the app runs in skips it. getProcessName finds
 * that name by matching this pid against the running process list. getDeviceInfo returns JSON with
 * "mac" and "device_id", or null if any step throws.
 */
package com.zallemex.apps.cao;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.zallemex.framework.BaseApplication;
import com.zallemex.framework.util.L;

import java.util.Iterator;
import java.util.List;

public class CaoApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is switched off before getDeviceInfo runs, so its L.debug output is not written.
        L.setEnabled(false);
        getDeviceInfo(this);
        // initChat runs after super.onCreate(), so the base application is set up before the chat
        // library starts.
        initChat();
        com.nostra13.universalimageloader.utils.L.writeDebugLogs(false);
    }

    /**
     * 初始化即时通讯
     */
    public void initChat() {
        // 获取当前进程 id
        int pid = android.os.Process.myPid();
        // 获取当前进程名
        String processName = getProcessName(pid);

        // 仅在主进程中初始化
        if (processName != null && processName.equalsIgnoreCase("com.zallemex.apps.cao")) {
            EMChat.getInstance().init(this);

            // 获取到EMChatOptions对象
            EMChatOptions options = EMChatManager.getInstance().getChatOptions();
            // Friend invitations are not accepted on their own, and read acks are required while
            // delivery acks are not.
            options.setAcceptInvitationAlways(false);
            // 设置收到消息是否有新消息通知
            options.setNotificationEnable(true);
            // 设置收到消息是否有声音提示
            options.setNoticeBySound(true);
            // 设置收到消息是否震动
            options.setNoticedByVibrate(false);
            options.setRequireDeliveryAck(false);
            options.setRequireAck(true);
        }
    }

    /**
     * 根据进程 pid 获取进程名
     */
    private String getProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<RunningAppProcessInfo> i = l.iterator();
        PackageManager pm = this.getPackageManager();
        // Each entry is checked on its own: an exception on one entry is swallowed and the loop
        // goes on to the next.
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    CharSequence c = pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
                            PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }

        // Null when no running process has this pid, and initChat then skips chat setup.
        return processName;
    }

    public static String getDeviceInfo(Context context) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            // The id falls back in order: telephony device id, then the Wi-Fi MAC, then
            // ANDROID_ID, each used only when the one before is null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            L.debug("device", json.toString());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
