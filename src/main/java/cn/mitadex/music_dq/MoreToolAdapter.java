/*
 * List adapter that turns each Banner into a tool row. Each row shows the banner's title, its url
 * text as the description line, and an icon. When the image string is non-empty, a remote image is
 * loaded with a progress spinner; otherwise a bundled icon is chosen by id and the spinner is
 * hidden.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.library.AppUtils;
import cn.taldabex.model.Banner;

public class MoreToolAdapter extends ArrayAdapter<Banner> {
    final MoreToolActivity activity;
    int selected = 0;
    private Activity context;

    public MoreToolAdapter(MoreToolActivity activity, Activity context, List<Banner> resource, ListView listView) {
        super(context, 0, resource);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a new row on every call instead of reusing convertView, so no icon or spinner
        // state from an earlier row carries over.
        View rowView = inflater.inflate(R.layout.more_tool_item, null);
        TextView textView = (TextView) rowView.findViewById(R.id.more_tools_item_title);
        TextView descView = (TextView) rowView.findViewById(R.id.more_tools_item_memo);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.more_tools_item_image);
        final ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.more_tools_item_loading);
        Banner banner = getItem(position);
        textView.setText(banner.getTitle());
        descView.setText(banner.getUrl());
        String image = banner.getImage();
        // The image must not be null, because length() would throw. An empty string marks a tool
        // with no remote image.
        if (image.length() != 0) {
            AppUtils.displayImage(image, imageView, progressBar);
        } else {
            // built-in tools have no remote image, pick a bundled icon by id
            if (banner.getId() == 91) {
                imageView.setImageResource(R.drawable.tool_age);
            } else if (banner.getId() == 92) {
                imageView.setImageResource(R.drawable.tool_cost);
            } else if (banner.getId() == 93) {
                imageView.setImageResource(R.drawable.tool_hcg);
            }  else if (banner.getId() == 94) {
                imageView.setImageResource(R.drawable.tool_reality);
            } else {
                imageView.setImageResource(R.drawable.ic_def_app);
            }
            // No download runs for a bundled icon, so the spinner is hidden at once instead of
            // spinning forever.
            progressBar.setVisibility(View.GONE);
        }
        return rowView;
    }
}
