/*
 * Opens a recommended app's link when its row is tapped, looking up the Channel by row position in
 * the list given at construction.
 */
package cn.mitadex.music_dq;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import cn.taldabex.model.Channel;

/**
 * A tap on a recommended app opens its page or download link (Channel.getDesc) in the browser.
 */
class AppItemClickListener implements AdapterView.OnItemClickListener {
    final MoreAPPActivity activity;
    /**
     * A raw list; every element must be a Channel, and its order must match the rows.
     */
    private final ArrayList items;

    AppItemClickListener(MoreAPPActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String link = ((Channel) items.get(position)).getDesc();
        if (link != null && link.length() != 0) {
            // ACTION_VIEW lets the system choose the handler for the URI; a scheme that no app
            // handles throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
