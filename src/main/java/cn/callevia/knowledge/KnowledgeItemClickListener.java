package cn.callevia.knowledge;

import android.view.View;

import org.json.JSONObject;

import cn.taldabex.library.AppUtils;
import cn.taldabex.model.Song;

/**
 * Opens the item by type, passing its label and artist and no extra JSON.
 */
class KnowledgeItemClickListener implements View.OnClickListener {
   final KnowledgeListAdapter adapter;
   private final Song item;
   KnowledgeItemClickListener(KnowledgeListAdapter adapter, Song item) {
      this.adapter = adapter;
      this.item = item;
   }

   public void onClick(View view) {
      AppUtils.openByType(adapter.fragment.getActivity(), item.getLabel(), item.getArtist(), (JSONObject)null);
   }
}
