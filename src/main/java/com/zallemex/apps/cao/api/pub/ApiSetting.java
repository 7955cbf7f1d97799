/*
 * Reads base configuration: splash, expression and sticker update values and the system user are
 * kept on the instance, while barrage settings are written into static DanmuParams fields. Because
 * those writes are static, any later reader of DanmuParams sees the values from the most recent
 * response that carried barrageConfig.
 */
package com.zallemex.apps.cao.api.pub;

import com.zallemex.apps.cao.api.ApiCao;
import com.zallemex.apps.cao.constants.DanmuParams;

import org.json.JSONObject;

/**
 * 获取一些基础的配置
 */
public class ApiSetting extends ApiCao {

	public String splash;
	public String expressionUpdate;
	public String stickerUpdate;
	public String systemUser;

	@Override
	protected String getEndpoint() {
		return "public/setting";
	}

	@Override
	protected void parseResponse(JSONObject json) {
		// optString yields an empty string for absent keys, so these fields are not null after
		// parsing.
		splash = json.optString("splash");
		expressionUpdate = json.optString("expression_update");
		stickerUpdate = json.optString("sticker_update");
        JSONObject barrageConf = json.optJSONObject("barrageConfig");
        // Without barrageConfig every DanmuParams value keeps what it held before, not the
        // defaults below; the defaults apply only to keys missing inside a present config.
        if (barrageConf != null) {
            DanmuParams.type = barrageConf.optInt("dm_firstbatch_on", 0);
            DanmuParams.ANIMATION_MODE = barrageConf.optInt("dm_firstbatch_animate_on", 0);
            DanmuParams.DANMU_COUNT = barrageConf.optInt("dm_firstbatch_count", 10);
            // optDouble returns a double, hence the float casts; a missing
            // dm_firstbatch_scaleoriginal gives 0.6.
            DanmuParams.POP_SCALE_FROM = (float)barrageConf.optDouble("dm_firstbatch_scaleoriginal", 0.6f);
            DanmuParams.POP_OVERSHOOT_TENSION = (float)barrageConf.optDouble("dm_firstbatch_overshoot", 2);
            DanmuParams.POP_DURATION = (float)barrageConf.optDouble("dm_firstbatch_time_appear", 0.2f);
            DanmuParams.POP_FADE_OUT_DURATION = (float)barrageConf.optDouble("dm_firstbatch_time_disappear", 0.2f);
            DanmuParams.POP_STAY_DURATION = (float)barrageConf.optDouble("dm_firstbatch_time_visualable", 0.8f);


            DanmuParams.SHOW_ALPHA_FROM = (float)barrageConf.optDouble("dm_alpha", 0);
            DanmuParams.SHOW_FADE_IN_DURATION = (float)barrageConf.optDouble("dm_time_appear", 0.7f);
            DanmuParams.SHOW_STAY_DURATION = (float)barrageConf.optDouble("dm_time_visualable", 4);
            DanmuParams.SHOW_FADE_OUT_DURATION = (float)barrageConf.optDouble("dm_time_disappear", 1.5f);
            // A missing or non-numeric dm_pagesize falls back to 30.
            DanmuParams.PAGE_SIZE = barrageConf.optInt("dm_pagesize", 30);
            DanmuParams.DANMU_INTERVAL = (float)barrageConf.optDouble("dm_time_interval", 0.8);
            DanmuParams.TEXT_BG_ALPHA = (float)barrageConf.optDouble("dm_textbgalpha", 0.7);
        }
        systemUser = json.optString("systemuser");
	}
}
