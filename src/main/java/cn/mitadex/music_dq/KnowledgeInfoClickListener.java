package cn.mitadex.music_dq;

import android.view.View;

class KnowledgeInfoClickListener implements View.OnClickListener {
    final KnowledgeActivityInfo outer;

    KnowledgeInfoClickListener(KnowledgeActivityInfo knowledgeActivityInfo) {
        this.outer = knowledgeActivityInfo;
    }

    @Override
    public void onClick(View paramView) {
        // A new task is created per click, since an AsyncTask instance can execute only once.
        new KnowledgeShareInfoTask(this.outer).execute(new String[]{""});
    }
}
