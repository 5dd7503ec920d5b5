package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Banner;

/**
 * Opens the tool that matches the clicked Banner's id: native screens for 3, 5, 6 and 7, and a web
 * page for 91 to 94.
 */
class MoreToolItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MoreToolActivity activity;
    private final ArrayList items;

    MoreToolItemClickListener(MoreToolActivity moretoolactivity, ArrayList arraylist)
    {
        activity = moretoolactivity;
        items = arraylist;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        // items is indexed by the row id l, not the position i, so row ids must equal list
        // positions.
        if(((Banner)items.get((int)l)).getId() == 3)
        {
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolActivityTZ.class);
        }
        if(((Banner)items.get((int)l)).getId() == 5)
        {
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolActivityXX.class);
        }
        if(((Banner)items.get((int)l)).getId() == 6)
        {
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolActivityFMQ.class);
        }
        if(((Banner)items.get((int)l)).getId() == 7)
        {
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolActivityYCQ.class);
        }
        // Ids 91 to 94 open ToolWebActivity with the banner's title and a fixed page URL.
        if(((Banner)items.get((int)l)).getId() == 91)
        {
            intent.putExtra("title", ((Banner)items.get((int)l)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/xin.htm");
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolWebActivity.class);
        }
        if(((Banner)items.get((int)l)).getId() == 92)
        {
            intent.putExtra("title", ((Banner)items.get((int)l)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/gai.htm");
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolWebActivity.class);
        }
        if(((Banner)items.get((int)l)).getId() == 93)
        {
            intent.putExtra("title", ((Banner)items.get((int)l)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/danbaizhi.htm");
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolWebActivity.class);
        }
        if(((Banner)items.get((int)l)).getId() == 94)
        {
            intent.putExtra("title", ((Banner)items.get((int)l)).getTitle());
            intent.putExtra("url", "http://app.api.example/tools/tie.htm");
            intent.setClass(activity.activity, cn.mitadex.music_dq.ToolWebActivity.class);
        }
        // Any other id has no screen: nothing is started.
        if(intent.getComponent() != null)
            activity.activity.startActivity(intent);
    }
}
