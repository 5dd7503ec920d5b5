/*
 * Holds a banner page's image and progress views so a recycled page can reuse them through its
 * tag.
 */
package cn.callevia.knowledge;

import android.widget.ImageView;
import android.widget.ProgressBar;

class BannerViewHolder
{
	ImageView image;
	ProgressBar progress;
	final KnowledgeBannerAdapter adapter;
	
	BannerViewHolder(KnowledgeBannerAdapter adapter)
	{
		this.adapter = adapter;
	}	
}
