/*
 * Exit handler for KnowledgeActivity dialogs: stops PlayerService through its static instance,
 * which must be non-null here, then terminates the process.
 */
package cn.mitadex.music_dq;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

class KnowledgeExitListener implements DialogInterface.OnClickListener {
    final KnowledgeActivity outer;

    KnowledgeExitListener(KnowledgeActivity knowledgeActivity) {
        this.outer = knowledgeActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int i) {
        PlayerService.instance.stopSelf();
        System.exit(0);
    }
}
