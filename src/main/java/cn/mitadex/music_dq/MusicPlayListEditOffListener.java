package cn.mitadex.music_dq;

import android.view.View;

class MusicPlayListEditOffListener implements View.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListEditOffListener(final MusicPlayListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        // editing=false ends edit mode: MusicPlayListAdapter hides each row's remove button and
        // shows its second line.
        activity.editing = false;
        activity.doneButton.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
        activity.editButton.setVisibility(View.VISIBLE);
        activity.refreshList();
    }
}
