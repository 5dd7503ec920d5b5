/*
 * Shows a list of Song records as text rows and wires each row to a KnowledgeItemClickListener for
 * its own item. Items flagged explicit get a bracketed prefix before their album text.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.taldabex.model.Song;

public class KnowledgeListAdapter extends ArrayAdapter {
   final KnowledgeFragment fragment;
   int index = 0;
   private Activity activity;

   public KnowledgeListAdapter(KnowledgeFragment fragment, Activity activity, List items, ListView listView) {
      // Resource id 0 is never inflated because getView is overridden.
      super(activity, 0, items);
      this.fragment = fragment;
      this.activity = activity;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call and convertView is not reused, so each row always
      // carries a fresh listener for its current item.
      View itemView = ((LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_small_item, null);
      TextView label = (TextView)itemView.findViewById(R.id.label);
      Song item = (Song)this.getItem(position);
      if(item.isExplicit()) {
         label.setText("【怀孕周期】" + item.getAlbum());
      } else {
         label.setText(item.getAlbum());
      }

      itemView.setOnClickListener(new KnowledgeItemClickListener(this, item));
      return itemView;
   }
}
