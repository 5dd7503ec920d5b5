package cn.callevia.knowledge;

import android.content.Intent;
import android.view.View;

import cn.taldabex.library.AppUtils;
import cn.taldabex.model.Song;

/**
 * Opens a weekly page as the week table does; other items by type, passing their label and artist
 * and no extra JSON.
 */
class KnowledgeItemClickListener implements View.OnClickListener {
   final KnowledgeListAdapter adapter;
   private final Song item;
   KnowledgeItemClickListener(KnowledgeListAdapter adapter, Song item) {
      this.adapter = adapter;
      this.item = item;
   }

   public void onClick(View view) {
      if(item.isExplicit()) {
         adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), YunKnowledgeActivityInfo.class)
               .putExtra("isWeekly", true).putExtra("aid", item.getArtist()).putExtra("title", item.getAlbum()));
         return;
      }
      AppUtils.openByType(adapter.fragment.getActivity(), item.getLabel(), item.getArtist(), null);
   }
}
