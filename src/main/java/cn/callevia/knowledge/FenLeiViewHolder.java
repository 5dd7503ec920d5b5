/*
 * Caches the label TextView of a category row for FenLeiAdapter's recycled views.
 */
package cn.callevia.knowledge;

import android.widget.TextView;

class FenLeiViewHolder {
   TextView titleView;
   final FenLeiFragment fragment;
   FenLeiViewHolder(FenLeiFragment fragment) {
      this.fragment = fragment;
   }
}
