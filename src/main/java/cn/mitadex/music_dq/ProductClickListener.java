/*
 * Opens the product a view was bound to. On each click it reads f_from and f_art_id from the
 * captured JSONObject and passes them to AppUtils.openByType.
 */
package cn.mitadex.music_dq;

import android.view.View;

import org.json.JSONObject;

import cn.taldabex.library.AppUtils;

class ProductClickListener implements View.OnClickListener {
    private final JSONObject product;
    final AlbumInfoActivity activity;

    ProductClickListener(AlbumInfoActivity albumInfoActivity, JSONObject product) {
        activity = albumInfoActivity;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openByType(
                activity.activity,
                product.optString("f_from"),
                product.optString("f_art_id"),
                null
        );
    }
}
