/*
 * Button handler for KnowledgeActivityInfo dialogs that only cancels the dialog it was clicked in.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class KnowledgeInfoCancelListener implements DialogInterface.OnClickListener {
    final KnowledgeActivityInfo outer;

    KnowledgeInfoCancelListener(KnowledgeActivityInfo knowledgeActivityInfo) {
        this.outer = knowledgeActivityInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
