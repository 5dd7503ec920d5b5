/*
 * Builds one row for each Banner in the tool list, showing the banner's title, its url text and a
 * poster image. A banner with an image address has that image loaded through
 * AppUtils.displayImage, passing the row's progress bar. A banner with an empty image string gets
 * a bundled drawable chosen by its id, and its progress bar is hidden.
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

public class ToolItemAdapter extends ArrayAdapter<Banner> {
    // 引用外部类
    final ToolActivity toolActivity;
    
    int selectedPosition = 0;
    private Activity context;

    public ToolItemAdapter(ToolActivity toolActivity, Activity context, List<Banner> items, ListView listView) {
        // Resource id 0 is passed because getView inflates its own layout rather than relying on
        // ArrayAdapter's default row.
        super(context, 0, items);
        this.toolActivity = toolActivity;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated with a null parent on each call, and convertView is not used.
        View view = inflater.inflate(R.layout.item_tool, null);

        TextView titleView = (TextView) view.findViewById(R.id.titleView);
        TextView urlView = (TextView) view.findViewById(R.id.urlView);

        ImageView image = (ImageView) view.findViewById(R.id.poster);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        Banner banner = getItem(position);

        titleView.setText(banner.getTitle());
        urlView.setText(banner.getUrl());

        String url = banner.getImage();
        // An empty image string marks a banner with a local picture. getImage must not return
        // null, or length() throws.
        if (url.length() != 0) {
            AppUtils.displayImage(url, image, progressBar);
        } else {
            // Ids 91 to 94 map to tool1 to tool4, so id 93 shows tool3. Any other id without an
            // image shows food.
            if (banner.getId() == 91) image.setImageResource(R.drawable.tool1);
            else if (banner.getId() == 92) image.setImageResource(R.drawable.tool2);
            else if (banner.getId() == 93) image.setImageResource(R.drawable.tool3);
            else if (banner.getId() == 94) image.setImageResource(R.drawable.tool4);
            else image.setImageResource(R.drawable.food);

            // Hidden on this path because no image load will run to update it.
            progressBar.setVisibility(View.GONE);
        }
        return view;
    }
}
