/*
 * Shows a list of knowledge categories with no dividers. The list's adapter and its item-click
 * listener both get this fragment.
 */
package cn.callevia.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class FenLeiFragment extends Fragment {
	private ListView listView;

	/**
	 * Parallel to categoryIds: the name at index i pairs with the id at index i, so both arrays
	 * must keep the same length and order.
	 */
	String categories[] = { "胎儿发育", "早孕反应", "孕期检查", "流产早产", "养育百科","胎教", "孕期疾病", "孕期保健", "饮食营养", "母婴用品", };
	/**
	 * Example: "胎教" at index 5 pairs with id 27.
	 */
	int categoryIds[] = { 15, 16, 17, 18, 19, 27, 28, 29, 30, 32 };

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View rootview = layoutInflater.inflate(R.layout.fragment_fenlei, viewGroup, false);
		listView = (ListView) rootview.findViewById(R.id.fenlei_listview);
		listView.setDividerHeight(0);
		listView.setAdapter(new FenLeiAdapter(this));
		listView.setOnItemClickListener(new FenLeiItemClickListener(this));
		return rootview;
	}
}
