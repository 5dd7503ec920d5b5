/*
 * Opens the screen for one slide in KnowledgeActivity, chosen by the Show's tag. "0" or "2" goes
 * to KnowledgeActivityInfo with isWeekly false, "1" goes to ActivityViewInfo, "3" goes to
 * AdvActivity, and any other tag does nothing. Each route passes the genre text as "title" and the
 * region value, as a string, as "aid".
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

import cn.taldabex.model.Show;

import java.util.ArrayList;

class KnowledgeItemClickListener implements View.OnClickListener {
    final KnowledgeActivity outer;
    private final ArrayList items;
    /**
     * The index into items is fixed at construction rather than read from the clicked view.
     */
    private final int position;

    KnowledgeItemClickListener(KnowledgeActivity knowledgeActivity, ArrayList items, int position) {
        outer = knowledgeActivity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View paramView) {
        Intent intent = new Intent();
        // The tag must not be null, since equals is called on it.
        String tag = ((Show) items.get(position)).getTag();
        if (!tag.equals("0") && !tag.equals("2")) {
            if (tag.equals("1")) {
                intent.putExtra("title", ((Show) items.get(position)).getGenre());
                intent.putExtra("aid", String.valueOf(((Show) items.get(position)).getRegion()));
                intent.setClass(outer.activity, ActivityViewInfo.class);
                outer.activity.startActivity(intent);
            } else if (tag.equals("3")) {
                intent.putExtra("title", ((Show) items.get(position)).getGenre());
                intent.putExtra("aid", String.valueOf(((Show) items.get(position)).getRegion()));
                intent.setClass(outer.activity, AdvActivity.class);
                outer.activity.startActivity(intent);
            }
        } else {
            intent.putExtra("title", ((Show) items.get(position)).getGenre());
            intent.putExtra("aid", String.valueOf(((Show) items.get(position)).getRegion()));
            intent.putExtra("isWeekly", false);
            intent.setClass(outer.activity, KnowledgeActivityInfo.class);
            outer.activity.startActivity(intent);
        }
    }
}
