/*
 * Fragment that lists weekly items: onCreateView inflates the list and a progress bar, then starts
 * WeeklyLoadTask when the network is available, or shows a toast otherwise. initAdapter builds a
 * ZqbAdapter from this fragment and attaches it to the list, so it can run only after onCreateView
 * has set listView. weeklyList and loadingView are package-private, so the task and adapter can
 * reach them through the fragment.
 */
package cn.callevia.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONArray;

public class ZQBFragment extends Fragment {

	private View rootView;
	ProgressBar loadingView;
	private ListView listView;
	JSONArray weeklyList;

	private void loadData() {
		new WeeklyLoadTask(this).execute("");
	}

	private ZqbAdapter adapter;

	public void initAdapter() {
		adapter = new ZqbAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_zqb_content, container,
				false);
		loadingView = (ProgressBar) rootView.findViewById(R.id.progress);
		listView = (ListView) rootView.findViewById(R.id.j_listView);
		listView.setDividerHeight(0);

		// Offline, no load starts and nothing retries later; the toast is the only feedback.
		if (AllKnowledgeActivity.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			Toast.makeText(getActivity(), "请先检查您的网络", Toast.LENGTH_LONG).show();
		}

		return rootView;
	}
}
