/*
 * Runs a network diagnostic and uploads the report. A click writes device and DHCP details into
 * the result view. It then starts a worker thread that runs a curl header request and a series of
 * pings, posting each output line and progress update back to the UI thread. When the last command
 * finishes, the button label goes back to its idle text and uploadResult saves the collected text
 * to a cache file and sends it through ApiNetTest. The button label also guards against a second
 * run: while a test is in progress it shows a percentage, so clicks are ignored.
 */
package com.zallemex.apps.cao.biz.test;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zallemex.apps.cao.R;
import com.zallemex.apps.cao.api.pub.ApiNetTest;
import com.zallemex.apps.cao.biz.base.CaoSwipeBackActivity;
import com.zallemex.framework.api.ApiBase;
import com.zallemex.framework.api.ApiListener;
import com.zallemex.framework.util.CommandUtil;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NetTestActivity extends CaoSwipeBackActivity {
    @InjectView(R.id.result)
    TextView resultView;
    @InjectView(R.id.btn_test_net)
    TextView testView;
    @InjectView(R.id.progress)
    ProgressBar progressBar;

    public static void start(Context con) {
        con.startActivity(new Intent(con, NetTestActivity.class));
    }

    @Override
    public Fragment createFragment() {
        return null;
    }

    @Override
    public Object getPageTitle() {
        return "网络测试";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before resultView is used on the next line.
        ButterKnife.inject(this);
        // Lets the long command output scroll inside the text view.
        resultView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick(R.id.btn_test_net)
    void test() {
        // Only the idle label starts a run; once the label changes to a percentage below, further
        // clicks do nothing until the last step resets it.
        if (testView.getText().equals("开始检测")) {
            resultView.setText("");
            resultView.append("Phone Model:" + Util.getPhoneModel() + "\n");
            resultView.append("System Version:" + Util.getSystemVersion() + "\n");
            resultView.append("SDK Version:" + Util.getSdkVersion() + "\n");
            resultView.append("App Version:" + "2.1.0.2" + "\n");
            WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                DhcpInfo dhcp = wm.getDhcpInfo();
                // DHCP addresses arrive as packed ints; ipToString turns them into dotted form.
                resultView.append("DNS1: " + ipToString(dhcp.dns1) + "\n");
                resultView.append("DNS2: " + ipToString(dhcp.dns2) + "\n");
                resultView.append("IP Address: " + ipToString(dhcp.ipAddress) + "\n");
            }

            testView.setText("已完成5%");
            progressBar.setProgress(5);
            // The commands block, so they run off the UI thread.
            new Thread(testRunner).start();
        }
    }

    private void appendCommandOutput(final TextView view, String command) {
        // Blocks until the command finishes, then each output line is posted to the UI thread
        // separately, in order.
        List<String> result = CommandUtil.execCommand(command);
        for (int i = 0; i < result.size(); i++) {
            // Copied into a final local so each posted Runnable appends its own line.
            final String line = result.get(i);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.append(line + "\n");
                }
            });

        }
    }

    public static String ipToString(int ip) {
        // Takes the lowest byte first. Example: 0x0100A8C0 gives 192.168.0.1. Masking after the
        // arithmetic shift keeps the top byte in 0..255 when the int is negative.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    /**
     * Steps run one after another on the worker thread, and each progress update is posted after
     * its command's output lines.
     */
    Runnable testRunner = new Runnable() {
        @Override
        public void run() {
            appendCommandOutput(resultView, "curl -I http://images01.picsite.example/check.png");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(15);
                    testView.setText("已完成15%");
                }
            });
            appendCommandOutput(resultView, "ping -c 5 api.app.picsite.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(30);
                    testView.setText("已完成30%");
                }
            });
            appendCommandOutput(resultView, "ping -c 5 images01.picsite.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(60);
                    testView.setText("已完成60%");
                }
            });
            appendCommandOutput(resultView, "ping -c 5 images02.picsite.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(80);
                    testView.setText("已完成80%");
                }
            });
            appendCommandOutput(resultView, "ping -c 5 images03.picsite.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(90);
                    testView.setText("已完成90%");
                }
            });
            appendCommandOutput(resultView, "ping -c 5 share.app.sharehub.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    // Restoring the idle label re-enables the test button check.
                    testView.setText("开始检测");
                    // Runs on the UI thread so reading resultView's text is allowed.
                    uploadResult();
                }
            });
        }
    };

    final void uploadResult() {
        try {
            // The report goes to the app cache directory under a fixed name, so each run reuses
            // the same file.
            String path = getCacheDir() + File.separator + "nettestresult.txt";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtil.writeFile(file, resultView.getText().toString(), false);
            // Sends the saved file; only success gives feedback, through a toast.
            new ApiNetTest(file).postRequest(activity, null, false, false, new ApiListener() {
                @Override
                public void onSuccess(ApiBase request) {
                    ToastUtil.show(activity, "上传成功");
                }

                @Override
                public void onFailure(ApiBase request) {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
