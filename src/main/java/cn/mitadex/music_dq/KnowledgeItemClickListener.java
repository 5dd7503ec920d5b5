package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;

import cn.taldabex.model.Show;

import java.util.ArrayList;

/**
 * Click handler for one slide, bound to a fixed index into items.
 */
class KnowledgeItemClickListener implements View.OnClickListener {
    final KnowledgeActivity outer;
    private final ArrayList items;
    private final int position;

    KnowledgeItemClickListener(KnowledgeActivity knowledgeActivity, ArrayList arraylist, int i) {
        outer = knowledgeActivity;
        items = arraylist;
        position = i;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        // Tag routing: "0" and "2" open KnowledgeActivityInfo with isWeekly false, "1" opens
        // ActivityViewInfo, and "3" opens AdvActivity. Any other tag starts nothing.
        String str = ((Show) items.get(position)).getTag();
        if (!str.equals("0") && !str.equals("2")) {
            if (str.equals("1")) {
                // Every route passes the genre as "title" and the region as "aid" text.
                localIntent.putExtra("title", ((Show) items.get(position)).getGenre());
                localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Show) items.get(position)).getRegion())).toString());
                localIntent.setClass(outer.activity, ActivityViewInfo.class);
                outer.activity.startActivity(localIntent);
            } else if (str.equals("3")) {
                localIntent.putExtra("title", ((Show) items.get(position)).getGenre());
                localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Show) items.get(position)).getRegion())).toString());
                localIntent.setClass(outer.activity, AdvActivity.class);
                outer.activity.startActivity(localIntent);
            }
        } else {
            localIntent.putExtra("title", ((Show) items.get(position)).getGenre());
            localIntent.putExtra("aid", new StringBuilder(String.valueOf(((Show) items.get(position)).getRegion())).toString());
            localIntent.putExtra("isWeekly", false);
            localIntent.setClass(outer.activity, KnowledgeActivityInfo.class);
            outer.activity.startActivity(localIntent);
        }
    }
}
