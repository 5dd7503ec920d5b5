/*
 * Cancels the dialog it is attached to whenever clicked, whichever button triggered it, and does
 * nothing else.
 */
package cn.callevia.knowledge;

import android.content.DialogInterface;

class KnowledgeCancelListener implements DialogInterface.OnClickListener {
   final KnowledgeFragment fragment;
   KnowledgeCancelListener(KnowledgeFragment fragment) {
      this.fragment = fragment;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
