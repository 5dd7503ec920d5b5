/*
 * Dialog button handler for KnowledgeActivity whose only action is cancelling the dialog that
 * received the click.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

class KnowledgeCancelListener implements DialogInterface.OnClickListener {
    final KnowledgeActivity outer;

    KnowledgeCancelListener(KnowledgeActivity knowledgeActivity) {
        this.outer = knowledgeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
