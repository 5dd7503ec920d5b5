/*
 * Opens a tool screen for a tapped list row. The row's Banner id picks either one of four tool
 * activities or ToolWebActivity, which gets a title and a fixed page address as extras. The Banner
 * is looked up in the items list passed in by MoreToolActivity.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Banner;

class MoreToolItemClickListener implements AdapterView.OnItemClickListener {
    final MoreToolActivity activity;
    private final ArrayList items;

    MoreToolItemClickListener(MoreToolActivity activity, ArrayList items)
    {
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The intent starts with no component; each matching branch sets one, and the final check
        // relies on that.
        Intent intent = new Intent();
        // items is indexed by the row id, not the position, so row ids must equal list
        // positions.
        if(((Banner)items.get((int)id)).getId() == 3)
        {
            // Ids 3, 5, 6 and 7 each map to one activity class; for example, a Banner with id 6
            // starts ToolActivityFMQ.
            intent.setClass(activity.activity, ToolActivityTZ.class);
        }
        if(((Banner)items.get((int)id)).getId() == 5)
        {
            intent.setClass(activity.activity, ToolActivityXX.class);
        }
        if(((Banner)items.get((int)id)).getId() == 6)
        {
            intent.setClass(activity.activity, ToolActivityFMQ.class);
        }
        if(((Banner)items.get((int)id)).getId() == 7)
        {
            intent.setClass(activity.activity, ToolActivityYCQ.class);
        }
        // Ids 91 to 94 all open ToolWebActivity and differ only in the page address. The title
        // extra comes from the Banner.
        if(((Banner)items.get((int)id)).getId() == 91)
        {
            intent.putExtra("title", ((Banner)items.get((int)id)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/xin.htm");
            intent.setClass(activity.activity, ToolWebActivity.class);
        }
        if(((Banner)items.get((int)id)).getId() == 92)
        {
            intent.putExtra("title", ((Banner)items.get((int)id)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/gai.htm");
            intent.setClass(activity.activity, ToolWebActivity.class);
        }
        if(((Banner)items.get((int)id)).getId() == 93)
        {
            intent.putExtra("title", ((Banner)items.get((int)id)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/danbaizhi.htm");
            intent.setClass(activity.activity, ToolWebActivity.class);
        }
        if(((Banner)items.get((int)id)).getId() == 94)
        {
            intent.putExtra("title", ((Banner)items.get((int)id)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/tie.htm");
            intent.setClass(activity.activity, ToolWebActivity.class);
        }
        // Any other id has no screen: nothing is started.
        if(intent.getComponent() != null)
            activity.activity.startActivity(intent);
    }
}
