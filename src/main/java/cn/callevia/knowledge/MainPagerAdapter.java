/*
 * Supplies the three pages of the main ViewPager: KnowledgeFragment at 0, FenLeiFragment at 1 and
 * ZQBFragment at 2. Each fragment is created once with the adapter, and the same instance is
 * returned on every request.
 */
package cn.callevia.knowledge;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

//页面切换
class MainPagerAdapter extends FragmentPagerAdapter {
   private FenLeiFragment fenLeiFragment = new FenLeiFragment();
   private KnowledgeFragment knowledgeFragment = new KnowledgeFragment();
   private ZQBFragment zqbFragment = new ZQBFragment();
   final AllKnowledgeActivity activity;
   public MainPagerAdapter(AllKnowledgeActivity activity, FragmentManager manager) {
      super(manager);
      this.activity = activity;
   }

   /**
    * Must match the switch below; any other position would yield null.
    */
   public int getCount() {
      return 3;
   }

   public Fragment getItem(int position) {
      Fragment fragment = null;
      switch(position) {
         case 0:
            fragment = this.knowledgeFragment;
            break;
         case 1:
            fragment = this.fenLeiFragment;
            break;
         case 2:
            fragment = this.zqbFragment;
            break;
      }

      return fragment;
   }
}
