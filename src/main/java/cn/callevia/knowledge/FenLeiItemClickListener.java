/*
 * Opens KnowledgeListActivity for the tapped category, passing the entry at the same position in
 * categoryIds as aid and its name as title; both arrays must line up index by index.
 */
package cn.callevia.knowledge;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FenLeiItemClickListener implements AdapterView.OnItemClickListener {
   final FenLeiFragment fragment;
   FenLeiItemClickListener(FenLeiFragment fragment) {
      this.fragment = fragment;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent();
      intent.putExtra("aid", this.fragment.categoryIds[position] + "");
      intent.putExtra("title", this.fragment.categories[position]);
      intent.setClass(this.fragment.getActivity(), KnowledgeListActivity.class);
      this.fragment.startActivity(intent);
   }
}
