/*
 * Opens the screen for a tapped tool by looking up its Banner in the given list and matching the
 * banner's id. Ids 3, 5, 6 and 7 open their own calculator activities. Ids 91 to 94 open
 * ToolWebActivity with the banner's title and a fixed page address as extras. The row id is used
 * as the index, so tools must hold the same banners in the same order as the list shows them.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Banner;

/**
 * 工具列表项点击监听器
 */
class ToolItemClickListener implements AdapterView.OnItemClickListener {

    final ToolActivity toolActivity;
    /**
     * A raw ArrayList, so each element is cast to Banner where it is read.
     */
    private final ArrayList tools;

    ToolItemClickListener(ToolActivity toolActivity, ArrayList tools) {
        this.toolActivity = toolActivity;
        this.tools = tools;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // The row id is cast to int and used as the index. With an ArrayAdapter such as
        // ToolItemAdapter, the id equals the position, so row 2 reads tools.get(2).
        if (((Banner) tools.get((int) id)).getId() == 3) {
            intent.setClass(toolActivity.activity, ToolActivityTZ.class);
        }

        // Each check is a separate if. Because the ids differ, at most one check matches and sets
        // the target class.
        if (((Banner) tools.get((int) id)).getId() == 5) {
            intent.setClass(toolActivity.activity, ToolActivityXX.class);
        }

        if (((Banner) tools.get((int) id)).getId() == 6) {
            intent.setClass(toolActivity.activity, ToolActivityFMQ.class);
        }

        if (((Banner) tools.get((int) id)).getId() == 7) {
            intent.setClass(toolActivity.activity, ToolActivityYCQ.class);
        }

        if (((Banner) tools.get((int) id)).getId() == 91) {
            // The title extra carries the banner's own title. The url extra is a fixed page for
            // that tool.
            intent.putExtra("title", ((Banner) tools.get((int) id)).getTitle());
            intent.putExtra("url", "http://app.api.vendor.example/tools/xin.htm");
            intent.setClass(toolActivity.activity, ToolWebActivity.class);
        }

        if (((Banner) tools.get((int) id)).getId() == 92) {
            intent.putExtra("title", ((Banner) tools.get((int) id)).getTitle());
            intent.putExtra("url", "http://app.api.vendor.example/tools/gai.htm");
            intent.setClass(toolActivity.activity, ToolWebActivity.class);
        }

        if (((Banner) tools.get((int) id)).getId() == 93) {
            intent.putExtra("title", ((Banner) tools.get((int) id)).getTitle());
            intent.putExtra("url", "http://app.api.vendor.example/tools/danbaizhi.htm");
            intent.setClass(toolActivity.activity, ToolWebActivity.class);
        }

        if (((Banner) tools.get((int) id)).getId() == 94) {
            intent.putExtra("title", ((Banner) tools.get((int) id)).getTitle());
            intent.putExtra("url", "http://app.api.vendor.example/tools/tie.htm");
            intent.setClass(toolActivity.activity, ToolWebActivity.class);
        }
        // Any other id has no screen: nothing is started.
        if (intent.getComponent() != null) {
            toolActivity.activity.startActivity(intent);
        }
    }
}
