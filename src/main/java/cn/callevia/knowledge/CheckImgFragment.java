/*
 * Shows one image loaded from the "path" argument, with a progress bar. The fragment with page 0
 * loads as soon as its view exists. Every other page waits until setUserVisibleHint reports it
 * visible, so pages built ahead of time in a pager do no loading until they are shown.
 */
package cn.callevia.knowledge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.taldabex.library.AppUtils;

/***
 * 查看大图Fragment
 * 
 */
public class CheckImgFragment extends Fragment {
	private String path;
	private ImageView imageView;
	private ProgressBar progressBar;
	private int page;

	// 加载图片
	private void loadImage() {
		// AppUtils is given the progress bar along with the target view.
		AppUtils.displayImage(path, imageView, progressBar);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View rootView = layoutInflater.inflate(R.layout.fragment_check_img, viewGroup, false);
		imageView = (ImageView) rootView.findViewById(R.id.image);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
		Bundle bundle = getArguments();
		// The arguments must carry "path" and "page". getArguments is used without a null check.
		path = bundle.getString("path");
		page = bundle.getInt("page");
		if (page == 0) {
			loadImage();
		}
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// path is null until onCreateView has read the arguments, so a visibility change that
		// comes earlier is ignored. Each later change to visible loads the image again.
		if (isVisibleToUser && path != null && page != 0) {
			loadImage();
		}
	}

}
