package cn.mitadex.music_dq;

import android.view.View;

class MusicPlayListEditOnListener implements View.OnClickListener {
    final MusicPlayListActivity activity;

    MusicPlayListEditOnListener(final MusicPlayListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View p1) {
        // editing=true is edit mode: MusicPlayListAdapter shows each row's remove button and hides
        // its second line.
        activity.editing = true;
        activity.doneButton.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.GONE);
        activity.editButton.setVisibility(View.GONE);
        activity.refreshList();
    }
}
