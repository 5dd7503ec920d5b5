/*
 * Opens YunKnowledgeActivityInfo for the left title of a ZqbAdapter row, passing isWeekly true,
 * the item's f_id as aid and its f_title as title, the same extra keys KnowledgeItemClickListener
 * sends for explicit songs.
 */
package cn.callevia.knowledge;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

class ZqbLeftItemClickListener implements View.OnClickListener {
   final ZqbAdapter adapter;
   private final JSONObject item;
   ZqbLeftItemClickListener(ZqbAdapter adapter, JSONObject item) {
      this.adapter = adapter;
      this.item = item;
   }

   public void onClick(View view) {
      Intent intent = new Intent();
      intent.putExtra("isWeekly", true);
      intent.putExtra("aid", this.item.optString("f_id"));
      intent.putExtra("title", this.item.optString("f_title"));
      intent.setClass(this.adapter.fragment.getActivity(), YunKnowledgeActivityInfo.class);
      this.adapter.fragment.startActivity(intent);
   }
}
