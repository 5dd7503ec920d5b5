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

    public IndexAlbumAdapter(IndexActivity indexActivity, Activity act, List<Playback> objects, GridView localGridView) {
        super(act, 0, objects);
        this.outer = indexActivity;
        this.activity = act;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // A fresh row is inflated on every call; paramView is not reused.
        View localView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.index_item2, null);
        TextView localTextView = (TextView) localView.findViewById(R.id.albumName);
        ImageView localImageView = (ImageView) localView.findViewById(R.id.localImage);
        ProgressBar localProgressBar = (ProgressBar) localView.findViewById(R.id.progressBar);
        Playback music = (Playback) getItem(paramInt);
        localTextView.setText(music.getArtist());
        String str = music.getGenre();
        // An empty image URL shows the placeholder and hides the spinner instead of loading.
        if (str.length() != 0) {
            AppUtils.displayImage(str, localImageView, localProgressBar);
        } else {
            localImageView.setImageResource(R.drawable.no_image);
            localProgressBar.setVisibility(View.GONE);
        }
        // Cells are square at a third of the grid width, so a 720 px grid gives 240 × 240 cells.
        // Before layout, getWidth() returns 0, giving 0 × 0 cells.
        int i = this.outer.gridView.getWidth();
        localView.setLayoutParams(new AbsListView.LayoutParams(i / 3, i / 3));
        return localView;
    }
}
