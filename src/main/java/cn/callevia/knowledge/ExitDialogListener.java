/*
 * Shuts the app down from a dialog button: stops PlayerService through its static instance, then
 * ends the whole process with System.exit(0).
 */
package cn.callevia.knowledge;

import android.content.DialogInterface;

import cn.mitadex.service.PlayerService;

class ExitDialogListener implements DialogInterface.OnClickListener {
   final AllKnowledgeActivity activity;
   ExitDialogListener(AllKnowledgeActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      PlayerService.instance.stopSelf();
      System.exit(0);
   }
}
