/*
 * Binds the fragment's categories array to a list, one list_small_item row per entry showing its
 * text. Rows are recycled through a FenLeiViewHolder kept in the view tag, so the label lookup
 * happens only when a row is first inflated.
 */
package cn.callevia.knowledge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class FenLeiAdapter extends BaseAdapter {
   final FenLeiFragment fragment;
   FenLeiAdapter(FenLeiFragment fragment) {
      this.fragment = fragment;
   }

   public int getCount() {
      return this.fragment.categories.length;
   }

   /**
    * Returns no item; clicks work from the position instead, see FenLeiItemClickListener.
    */
   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      FenLeiViewHolder holder;
      if(convertView == null) {
         convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.list_small_item, parent, false);
         holder = new FenLeiViewHolder(fragment);
         holder.titleView = (TextView)convertView.findViewById(R.id.label);
         convertView.setTag(holder);
      } else {
         holder = (FenLeiViewHolder)convertView.getTag();
      }

      holder.titleView.setText(this.fragment.categories[position]);
      return convertView;
   }
}
