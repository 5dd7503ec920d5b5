/*
 * Opens the ad shown on the article page through AppUtils.openByType, using its source type and
 * article id. The ad JSON is fixed when the listener is built.
 */
package cn.mitadex.music_dq;

import android.view.View;

import cn.taldabex.library.AppUtils;

import org.json.JSONObject;

class KnowledgeInfoAdClickListener implements View.OnClickListener {
    final KnowledgeActivityInfo outer;
    /**
     * The ad object captured at construction; only its f_from and f_art_id are read.
     */
    private final JSONObject ad;

    KnowledgeInfoAdClickListener(KnowledgeActivityInfo knowledgeActivityInfo, JSONObject ad) {
        outer = knowledgeActivityInfo;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        // Opens by "f_from" and "f_art_id", and missing keys give "". null is passed as the data
        // object.
        AppUtils.openByType(outer.activity, ad.optString("f_from"),
                this.ad.optString("f_art_id"), null);
    }
}
