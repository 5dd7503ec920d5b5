/*
 * Per-row cache for the music list: one row's name and check views plus the track id last bound to
 * that row.
 */
package cn.callevia.knowledge;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final MoreCheckImg owner;
	ViewHolder(MoreCheckImg owner) {
		this.owner = owner;
	}
	TextView nameView;
	ImageView checkView;
	int id;
}
