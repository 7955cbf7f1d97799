/*
 * Launch screen: it runs the splash screen's setup, then starts push registration and an update
 * check, and prints the data URI that opened it, which is null for a plain launch.
 */
package com.zallemex.apps.cao;

import android.content.Intent;
import android.os.Bundle;

import com.zallemex.apps.cao.biz.splash.SplashActivity;
import com.zallemex.apps.cao.receiver.PushReceiver;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends SplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushReceiver.init(this);
        UmengUpdateAgent.update(this);
        Intent intent = this.getIntent();
        String data = intent.getDataString();
        System.out.println("data = "+data);
    }
}
