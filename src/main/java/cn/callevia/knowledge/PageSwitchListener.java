/*
 * Moves AllKnowledgeActivity's viewPager to the page index fixed at construction; indexes 0 to 2
 * match MainPagerAdapter's pages.
 */
package cn.callevia.knowledge;

import android.view.View;

public class PageSwitchListener implements View.OnClickListener {
   final AllKnowledgeActivity activity;
   private int pageIndex;
   public PageSwitchListener(AllKnowledgeActivity activity, int pageIndex) {
      this.pageIndex = 0;
      this.activity = activity;
      this.pageIndex = pageIndex;
   }

   public void onClick(View view) {
      this.activity.viewPager.setCurrentItem(this.pageIndex);
   }
}
