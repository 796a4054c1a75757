// Stand-in for the analytics SDK (not served by any registry): startup data.
package com.yandex.metrica.impl.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.yandex.metrica.impl.utils.TimeUtils;
import java.util.Map;

public class c {
	public enum a { ALL, IDENTIFIERS }

	private static final String UUID = "uuid", DEVICE_ID = "device_id", REPORT_URL = "report_url", UPDATE_TIME = "t";
	private final SharedPreferences preferences;
	private String uuid, deviceId, reportUrl;
	private long updateTime;
	private d state;

	public c(Context context, com.yandex.metrica.impl.preferences.c prefs, String packageName) {
		preferences = prefs.a;
		uuid = preferences.getString(UUID, null);
		deviceId = preferences.getString(DEVICE_ID, null);
		reportUrl = preferences.getString(REPORT_URL, null);
		updateTime = preferences.getLong(UPDATE_TIME, 0);
		state = preferences.contains(UPDATE_TIME) ? d.STORED : d.EMPTY;
	}

	public boolean a(a what) {
		return uuid != null && deviceId != null && (what == a.IDENTIFIERS || reportUrl != null);
	}

	public void a(Bundle bundle) {
		uuid = bundle.getString(UUID, uuid);
		deviceId = bundle.getString(DEVICE_ID, deviceId);
		reportUrl = bundle.getString(REPORT_URL, reportUrl);
		updateTime = TimeUtils.currentDeviceTimeSec();
		state = d.PARSED;
	}

	public void a(Map<String, String> map) {
		b(map);
		map.put(REPORT_URL, reportUrl);
	}

	public void b(Map<String, String> map) {
		map.put(UUID, uuid);
		map.put(DEVICE_ID, deviceId);
	}

	public String c() {
		return uuid;
	}

	public String d() {
		return deviceId;
	}

	public d e() {
		return state;
	}

	public boolean b() {
		return TimeUtils.currentDeviceTimeSec() - updateTime > 86400L;
	}

	public void a() {
		preferences.edit().putString(UUID, uuid).putString(DEVICE_ID, deviceId).putString(REPORT_URL, reportUrl).putLong(UPDATE_TIME, updateTime).commit();
		state = d.STORED;
	}
}
