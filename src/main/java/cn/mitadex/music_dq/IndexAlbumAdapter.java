/*
 * Builds the cells of IndexActivity's album grid from Playback items. Each cell shows the item's
 * artist text as its name and loads an image from the item's genre string, falling back to a
 * placeholder when that string is empty. Cell size comes from the outer activity's gridView width
 * so that three square cells fill a row.
 */
package cn.mitadex.music_dq;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.taldabex.library.AppUtils;
import cn.taldabex.model.Playback;

import java.util.List;

public class IndexAlbumAdapter extends ArrayAdapter<Playback> {
    private Activity activity;
    final IndexActivity outer;
    int selectedIndex = 0;

    public IndexAlbumAdapter(IndexActivity indexActivity, Activity activity, List<Playback> albums, GridView gridView) {
        super(activity, 0, albums);
        this.outer = indexActivity;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.index_item2, null);
        TextView nameView = (TextView) view.findViewById(R.id.albumName);
        ImageView imageView = (ImageView) view.findViewById(R.id.localImage);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Playback album = getItem(position);
        nameView.setText(album.getArtist());
        // This string must not be null, since length() is called on it directly.
        String imageUrl = album.getGenre();
        // An empty image URL shows the placeholder and hides the spinner instead of loading.
        if (imageUrl.length() != 0) {
            AppUtils.displayImage(imageUrl, imageView, progressBar);
        } else {
            imageView.setImageResource(R.drawable.no_image);
            progressBar.setVisibility(View.GONE);
        }
        // Each cell is a square a third of the grid's current width, so a 720 px grid gives
        // 240×240 cells. Before the grid has been laid out, getWidth is 0 and so are the cells.
        int gridWidth = this.outer.gridView.getWidth();
        view.setLayoutParams(new AbsListView.LayoutParams(gridWidth / 3, gridWidth / 3));
        return view;
    }
}
