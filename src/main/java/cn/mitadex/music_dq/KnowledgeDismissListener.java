/*
 * Dialog button handler for KnowledgeActivity that simply cancels its dialog, with no other effect
 * on the activity.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class KnowledgeDismissListener implements DialogInterface.OnClickListener {
    final KnowledgeActivity outer;

    KnowledgeDismissListener(KnowledgeActivity knowledgeActivity) {
        this.outer = knowledgeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
