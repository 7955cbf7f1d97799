// Stand-in for Umeng social SDK com.umeng.socialize.sensor.controller.UMShakeService (shake-to-share; nothing used).
package com.umeng.socialize.sensor.controller;

public interface UMShakeService {
}
