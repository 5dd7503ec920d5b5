/*
 * Holds the app's palette as packed opaque ARGB ints from Color.rgb and Color.parseColor. The
 * final constants never change, while the three current fields start equal to PRIMARY,
 * PRIMARY_LIGHT and ACCENT and are public and mutable, so any code can reassign the active theme
 * colors.
 */
package com.cymebex.download;

import android.graphics.Color;

public final class Colors {
	
	public static final int PRIMARY = Color.rgb(3, 119, 189);
	public static final int PRIMARY_LIGHT = Color.rgb(225, 242, 245);
	public static final int ACCENT = Color.rgb(9, 150, 233);
	public static final int BG_GRAY = Color.rgb(242, 242, 242);
	public static final int TEXT_DARK = Color.rgb(114, 114, 114);
	public static final int TEXT_HINT = Color.rgb(153, 153, 153);
	public static final int TEXT_NORMAL = Color.rgb(114, 114, 114);
	public static final int YELLOW = Color.rgb(253, 196, 16);
	public static final int TEAL = Color.rgb(0, 152, 186);
	public static final int DIVIDER = Color.rgb(213, 213, 213);
	public static final int LIGHT_DIVIDER = Color.rgb(229, 229, 229);
	public static final int LIGHT_BG = Color.parseColor("#F5F5F5");
	public static final int TEXT_MUTED = Color.rgb(123, 123, 123);
	
	public static int currentPrimary  = PRIMARY;
	public static int currentPrimaryLight = PRIMARY_LIGHT;
	public static int currentAccent = ACCENT;

}
