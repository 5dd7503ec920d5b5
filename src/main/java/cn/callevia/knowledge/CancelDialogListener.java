/*
 * Cancels the dialog it is attached to on any button press, regardless of which button was
 * pressed.
 */
package cn.callevia.knowledge;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
   final AllKnowledgeActivity activity;
   CancelDialogListener(AllKnowledgeActivity activity) {
      this.activity = activity;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
