package cn.mitadex.music_dq;

import android.view.View;

class MusicPlayListEditOffListener implements View.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListEditOffListener(final MusicPlayListActivity p1) {
        super();
        this.activity = p1;
    }

    public void onClick(final View p1) {
        // loaded=false ends edit mode: MusicPlayListAdapter hides each row's remove button and
        // shows its second line.
        activity.loaded = false;
        activity.topButton.setVisibility(View.GONE);
        activity.primaryButton.setVisibility(View.VISIBLE);
        activity.secondButton.setVisibility(View.VISIBLE);
        activity.refreshList();
    }
}
