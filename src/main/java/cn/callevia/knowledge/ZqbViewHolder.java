/*
 * Caches the four views of a list_item_zb row, so ZqbAdapter can rebind recycled rows without
 * repeated lookups.
 */
package cn.callevia.knowledge;

import android.widget.ImageView;
import android.widget.TextView;

class ZqbViewHolder {
   TextView leftTitle;
   TextView rightTitle;
   TextView sectionTitle;
   ImageView sectionIcon;
   final ZQBFragment fragment;
   ZqbViewHolder(ZQBFragment fragment) {
      this.fragment = fragment;
   }
}
