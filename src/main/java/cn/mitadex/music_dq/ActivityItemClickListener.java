/*
 * Click handler for the event list that opens a detail screen chosen by the item's getDate value.
 * Each route passes getAuthor as "title" and getSubtitle, as text, as "aid"; a value other than
 * "0" to "3" opens nothing.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Book;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityView view;
    private final ArrayList<Book> items;

    ActivityItemClickListener(ActivityView view, ArrayList<Book> items) {
        this.view = view;
        this.items = items;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The row id, cast to int, is the index into items, not position.
        String type = this.items.get((int) id).getDate();
        // "0" and "2" share one screen, and both set isWeekly to false.
        if (type.equals("0") || type.equals("2")) {
            intent.putExtra("title", this.items.get((int) id).getAuthor());
            intent.putExtra("aid", String.valueOf(this.items.get((int) id).getSubtitle()));
            intent.putExtra("isWeekly", false);
            intent.setClass(this.view.activity, KnowledgeActivityInfo.class);
            this.view.activity.startActivity(intent);
        } else if (type.equals("1")) {
            intent.putExtra("title", this.items.get((int) id).getAuthor());
            intent.putExtra("aid", String.valueOf(this.items.get((int) id).getSubtitle()));
            intent.setClass(this.view.activity, ActivityViewInfo.class);
            this.view.activity.startActivity(intent);
        } else if (type.equals("3")) {
            intent.putExtra("title", this.items.get((int) id).getAuthor());
            intent.putExtra("aid", String.valueOf(this.items.get((int) id).getSubtitle()));
            intent.setClass(this.view.activity, AdvActivity.class);
            this.view.activity.startActivity(intent);
        }
    }
}
