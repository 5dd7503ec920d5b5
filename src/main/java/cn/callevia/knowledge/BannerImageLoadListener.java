/*
 * Image-loader callbacks for one banner page. When loading finishes they resize the page's image
 * to the screen width at the picture's aspect ratio and hide its progress bar. Cancellation only
 * hides the bar, and start and failure do nothing.
 */
package cn.callevia.knowledge;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageLoadListener implements ImageLoadingListener
{

	private final BannerViewHolder holder;
	
	final KnowledgeBannerAdapter adapter;

	BannerImageLoadListener(KnowledgeBannerAdapter adapter, BannerViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		// A cancelled load leaves the image at the default height set in getView.
		if(holder.progress != null) {
			holder.progress.setVisibility(ProgressBar.GONE);
        }
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		// Scale the height to the screen width, keeping the image's aspect ratio
		int height = (int)((holder.image.getDrawable().getMinimumHeight() / (double)holder.image.getDrawable().getMinimumWidth()) * adapter.screenWidth);
		// A zero height, such as from a drawable whose minimum height is 0, returns early and
		// keeps the default size with the progress bar still showing.
		if (height == 0) return;
		
		// Example: a 600x300 drawable on a 1080-pixel screen gives 0.5 * 1080 = 540 pixels of
		// height.
		holder.image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
		
		holder.progress.setVisibility(ProgressBar.GONE);
	}
}
