package cn.mitadex.music_dq;

import android.view.View;

class MusicPlayListEditOnListener implements View.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListEditOnListener(final MusicPlayListActivity p1) {
        super();
        this.activity = p1;
    }

    public void onClick(final View p1) {
        // loaded=true is edit mode: MusicPlayListAdapter shows each row's remove button and hides
        // its second line.
        activity.loaded = true;
        activity.topButton.setVisibility(View.VISIBLE);
        activity.primaryButton.setVisibility(View.GONE);
        activity.secondButton.setVisibility(View.GONE);
        activity.refreshList();
    }
}
