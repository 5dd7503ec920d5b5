/*
 * Click handler for the wish list. The row id, cast to int, indexes items, and the chosen
 * Chapter's getIndex, as text, becomes the "aid" extra for WishInfoActivity.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Chapter;

class WishItemClickListener implements AdapterView.OnItemClickListener {
    final WishView view;
    private final ArrayList<Chapter> items;

    WishItemClickListener(WishView view, ArrayList<Chapter> items) {
        this.view = view;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("aid", String.valueOf(items.get((int) id).getIndex()));
        intent.setClass(this.view.activity, WishInfoActivity.class);
        this.view.activity.startActivity(intent);
    }
}
