/*
 * Opens an index-page ad on tap through AppUtils.openByType. It uses the ad's f_from and f_art_id
 * and also hands over the whole ad object captured at construction.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.library.AppUtils;

import org.json.JSONObject;

class IndexAdClickListener implements View.OnClickListener {
    final IndexActivity outer;
    /**
     * The ad JSON supplied by IndexActivity; the same object is passed on as the extra data.
     */
    private final JSONObject data;

    IndexAdClickListener(IndexActivity indexActivity, JSONObject data) {
        this.outer = indexActivity;
        this.data = data;
    }

    @Override
    public void onClick(View paramView) {
        // optString returns "" for a missing key, so absent type or id fields pass empty strings,
        // not null.
        AppUtils.openByType(this.outer.activity, this.data.optString("f_from"), this.data.optString("f_art_id"), this.data);
    }
}
