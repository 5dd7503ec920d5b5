/*
 * Pager adapter for the banner strip, backed by a JSON array of banner items. getView inflates or
 * reuses a page, attaches a click listener for that position, and starts an image load whose
 * listener later resizes the page. Looping positions are folded back onto the array by
 * toRealPosition, which the click and image code also use. setData replaces the array and count
 * together so the modulo stays in step with the data.
 */
package cn.callevia.knowledge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.taldabex.framework.library.widget.autoscrollviewpager.ImagePagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;

class KnowledgeBannerAdapter extends ImagePagerAdapter {

	Activity activity;
	JSONArray items;
	private int count;

	private boolean looping;
	int screenWidth;
	final KnowledgeFragment fragment;

	public KnowledgeBannerAdapter(KnowledgeFragment fragment,Activity activity, boolean looping,
			JSONArray items) {
		super(activity, looping, items);
		this.fragment=fragment;
		// The display width sets both the default banner height here and the loaded-image height
		// in BannerImageLoadListener.
		screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

		this.items = items;
		this.activity = activity;
		this.looping = looping;
		// The count is set here and in setData, and looping needs at least one item because
		// toRealPosition takes the position modulo count.
		this.count = items.length();
	}

	@Override
	public void setData(JSONArray items) {
		super.setData(items);
		this.items = items;
		this.count = items.length();
	}

	// Maps a pager position onto an index of items when the pager loops
	final  int toRealPosition(int position) {
		// Example: with 3 items, looping position 7 maps to index 1; without looping the position
		// is used as is.
		return looping ? position % count : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {

		BannerViewHolder holder = null;
		// A new page is given a default height of 3/8 of the screen width, e.g. 405 pixels on a
		// 1080-pixel screen, until its image arrives.
		if(view == null){
			holder = new BannerViewHolder(this);

			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.ad_image_pager_item, null);

			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.image.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					screenWidth * 3 / 8));
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.progress = (ProgressBar) view.findViewById(R.id.progress);
			// The holder is kept in the tag so the else branch can reuse its views.
			view.setTag(holder);
		}else
			holder = (BannerViewHolder) view.getTag();

		// The listener is replaced on every bind because a reused view can show a different
		// position.
		holder.image.setOnClickListener(new BannerClickListener(this, position));

		// A picture URL longer than one character is loaded; otherwise the page shows the default
		// drawable and no progress update runs.
		if(items.optJSONObject(toRealPosition(position)).optString("f_picurl").length()>1)
		ImageLoader.getInstance().displayImage(
				items.optJSONObject(toRealPosition(position)).optString("f_picurl"), holder.image,
				new BannerImageLoadListener(this, holder));
		else
			holder.image.setImageResource(R.drawable.defaultbg_badfood);
		return view;
	}

}
