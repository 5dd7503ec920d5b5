/*
 * Lays out weeklyList as a two-column list of weekly titles. Each row shows the objects at
 * 2*position and 2*position+1, adds a section heading above certain rows, and gives each title a
 * listener that opens that week's page. Rows are recycled through ZqbViewHolder, so every
 * visibility, text and listener is set again on each bind.
 */
package cn.callevia.knowledge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

public class ZqbAdapter extends BaseAdapter {
   final ZQBFragment fragment;
   public ZqbAdapter(ZQBFragment fragment) {

      this.fragment = fragment;
   }

   // Two items per row, rounded up
   public int getCount() {
      // weeklyList must be set before the list asks for its count. Example: 5 items give 5/2 + 5%2
      // = 2 + 1 = 3 rows.
      int length = this.fragment.weeklyList.length();
      return length / 2 + length % 2;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      ZqbViewHolder holder;
      if(convertView == null) {
         convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.list_item_zb, null);
         holder = new ZqbViewHolder(fragment);
         holder.sectionTitle = (TextView)convertView.findViewById(R.id.section_title);
         holder.leftTitle = (TextView)convertView.findViewById(R.id.left_title);
         holder.rightTitle = (TextView)convertView.findViewById(R.id.right_title);
         holder.sectionIcon = (ImageView)convertView.findViewById(R.id.section_icon);
         convertView.setTag(holder);
      } else {
         holder = (ZqbViewHolder)convertView.getTag();
      }

      JSONObject left = this.fragment.weeklyList.optJSONObject(position * 2);
      JSONObject right = this.fragment.weeklyList.optJSONObject(position * 2 + 1);
      // Headings start at rows 0, 6 and 14, that is items 0, 12 and 28; every other row hides both
      // heading views, because a recycled row may still show one.
      if(position == 0) {
         holder.sectionTitle.setText("孕早期注意事项");
         holder.sectionTitle.setVisibility(View.VISIBLE);
         holder.sectionIcon.setVisibility(View.VISIBLE);
      } else if(position == 6) {
         holder.sectionTitle.setText("孕中期注意事项");
         holder.sectionTitle.setVisibility(View.VISIBLE);
         holder.sectionIcon.setVisibility(View.VISIBLE);
      } else if(position == 14) {
         holder.sectionTitle.setText("孕晚期注意事项");
         holder.sectionTitle.setVisibility(View.VISIBLE);
         holder.sectionIcon.setVisibility(View.VISIBLE);
      } else {
         holder.sectionTitle.setVisibility(View.GONE);
         holder.sectionIcon.setVisibility(View.GONE);
      }

      holder.leftTitle.setText(left.optString("f_title"));
      // With an odd count the last row has no right item: optJSONObject returns null, so the right
      // title is blanked and its stale listener cleared.
      holder.rightTitle.setText(right != null ? right.optString("f_title") : "");
      holder.leftTitle.setOnClickListener(new ZqbLeftItemClickListener(this, left));
      holder.rightTitle.setOnClickListener(right != null ? new ZqbRightItemClickListener(this, right) : null);
      return convertView;
   }
}
