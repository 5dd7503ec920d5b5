/*
 * Share button of the article page; each tap starts a KnowledgeShareInfoTask that fetches the
 * share text for the current article.
 */
package cn.mitadex.music_dq;

import android.view.View;

class KnowledgeInfoShareClickListener implements View.OnClickListener {
    final KnowledgeActivityInfo outer;

    KnowledgeInfoShareClickListener(KnowledgeActivityInfo knowledgeActivityInfo) {
        this.outer = knowledgeActivityInfo;
    }

    @Override
    public void onClick(View view) {
        // A new task is created per click, since an AsyncTask instance can execute only once.
        new KnowledgeShareInfoTask(this.outer).execute(new String[]{""});
    }
}
