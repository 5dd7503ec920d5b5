package cn.mitadex.music_dq;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

import cn.taldabex.library.AppUtils;

class ProductClickListener implements View.OnClickListener {
    private final JSONObject product;
    final AlbumInfoActivity activity;

    ProductClickListener(AlbumInfoActivity albumInfoActivity, JSONObject prod) {
        activity = albumInfoActivity;
        product = prod;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openByType(
                (Activity) activity.activity,
                product.optString("f_from"),
                product.optString("f_art_id"),
                (JSONObject) null
        );
    }
}
