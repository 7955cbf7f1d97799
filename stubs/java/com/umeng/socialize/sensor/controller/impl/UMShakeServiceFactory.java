// Stand-in for Umeng social SDK com.umeng.socialize.sensor.controller.impl.UMShakeServiceFactory.
package com.umeng.socialize.sensor.controller.impl;

import com.umeng.socialize.sensor.controller.UMShakeService;

public class UMShakeServiceFactory {
    public static UMShakeService getShakeService(String descriptor) {
        return new UMShakeService() {
        };
    }
}
