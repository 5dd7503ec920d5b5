/*
 * Decides MIUI from a system property read by reflection, and falls back to the device maker.
 */
package cn.taldabex.library;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Device checks.
 */
public class DeviceUtil {

	/** True on Xiaomi's MIUI: the system property ro.miui.ui.version.name is set, or the maker is Xiaomi. */
	public static boolean isMiui() {
		try {
			// SystemProperties is not public API, so it is looked up by name; invoking with null
			// calls its static get.
			Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
			String version = (String) get.invoke(null, "ro.miui.ui.version.name");
			if (version != null && version.length() != 0) {
				return true;
			}
		} catch (Exception e) {
			// Any failure here is only logged, and the maker check still runs.
			e.printStackTrace();
		}
		// The literal comes first, so a null MANUFACTURER gives false.
		return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
