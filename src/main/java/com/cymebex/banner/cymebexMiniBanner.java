/*
 * A text-and-icon version of the rotating banner: it cycles AdItem descriptions and icons through
 * two MiniBannerItemView children of mViewSwitcher with a push-left animation. Unlike the large
 * banner, it tracks which child is visible itself with mIsFirstViewShow and calls
 * mViewSwitcher.showNext directly after binding. It refills its list through fetchRewardInfo with
 * a MiniBannerDataCallback, stopping the banner first. Background and text colours can be changed
 * at runtime and apply to the switcher and to both item views.
 */
package com.cymebex.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cymebex.download.AdItem;
import com.cymebex.download.Animations;
import com.cymebex.download.AppManager;
import com.cymebex.download.BaseBanner;
import com.cymebex.download.Colors;
import com.cymebex.download.DrawableLoader;
import com.cymebex.download.SdkImageLoader;
import com.cymebex.download.MiniBannerClickListener;
import com.cymebex.download.MiniBannerDataCallback;
import com.cymebex.download.MiniBannerItemView;
import com.cymebex.download.ProviderManager;
import com.cymebex.web.cymebexWebAcitivity;

import java.util.ArrayList;
import java.util.List;

public class cymebexMiniBanner extends BaseBanner {
	
    /**
     * Static, so every instance shares it; each init reloads it from the current provider theme,
     * and the icon loaded last is the placeholder all instances use.
     */
    private static Drawable mDefaultIcon ;

    private boolean mIsFirstViewShow; // Need this flag to decide which banner
                                      // view was invisible.

    private final int MIN_LIMIT_TIME = 1 * 60 * 1000;

    public List mBannerList = null;
    
    public int mBackgroundColor = Colors.TEXT_MUTED; 

    public int mCurrentIndex;

    public MiniBannerItemView mFirstBannerView;

    private MiniBannerItemView mSecondBannerView;
       
	public cymebexMiniBanner(Context context) {
        super(context);
        init(context);
    }

    public cymebexMiniBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The default icon is put in place before SdkImageLoader loads ad.icon into the same
     * ImageView, so the previous ad's icon is replaced at once.
     */
    public final void bindData(final MiniBannerItemView miniBannerItemView, final AdItem ad) {

    	miniBannerItemView.getTextView().setText(ad.description);
    	miniBannerItemView.getIconView().setImageDrawable(mDefaultIcon);   
    	miniBannerItemView.link=ad.detailUrl;
    	SdkImageLoader.getInstance().loadImage(ad.icon,miniBannerItemView.getIconView());
    }

    private MiniBannerItemView getNextBannerView() {
        // While the first view is showing, the second is hidden, and the reverse; this stays
        // correct only if every showNext on the switcher is paired with a flip of
        // mIsFirstViewShow.
        return mIsFirstViewShow ? mSecondBannerView : mFirstBannerView;
    }

    private void init(Context context) {
        mDefaultIcon = DrawableLoader.loadDrawable(context,ProviderManager.getProviderCenter().getTheme()
                , "mini_default_icon.png");
        mFirstBannerView = new MiniBannerItemView(context);
        mSecondBannerView = new MiniBannerItemView(context);
        
        mViewSwitcher.addView(mFirstBannerView);
        mViewSwitcher.addView(mSecondBannerView);

        // A fixed push-left pair; this class has no way to choose another animation.
        mViewSwitcher.setInAnimation(Animations.enterFromRight());
        mViewSwitcher.setOutAnimation(Animations.exitToLeft());

        mIsFirstViewShow = true;

        setClickable(true);
        setOnClickListener(new MiniBannerClickListener(this));
    }

    /**
     * True only at size - 1; a list with one ad is always at its last item, so every showNext goes
     * through replayAdList.
     */
    private boolean isTheLastAd() {
		return mCurrentIndex == mBannerList.size() - 1;
	} 
	
	private void playNext() {
		mCurrentIndex++;
		// The ad is bound into the hidden view before showNext, so the incoming view already holds
		// the new ad.
		bindData(getNextBannerView(), (AdItem) mBannerList.get(mCurrentIndex));
		mViewSwitcher.showNext();
		// Flipped after every showNext so getNextBannerView keeps returning the hidden view.
		mIsFirstViewShow = !mIsFirstViewShow;
	}
	
	
    /**
     * Remove all already installed app
     * @param bannerList
     */
    
    public final void removeInstalledAd(List bannerList) {
        ArrayList removeList = new ArrayList();
        
        // Matches are collected first and removed after the loop so the list is not changed during
        // the for-each; unlike the large banner, kept ads are not preloaded here.
        for (final AdItem ad : (List<AdItem>) bannerList) {
            if (AppManager.getInstance().isInstalled(getContext(), ad.appKey)) {
                removeList.add(ad);
            } 
        }
        bannerList.removeAll(removeList);
    }
    
	
	private void replayAdList() {
		// The same one-minute rule as the large banner: with mDuration 5000, a pass finishing at
		// index 13 gives 65000 and requests new data, while one finishing at index 12 gives 60000
		// and replays from index 0.
		if (mCurrentIndex * mDuration > MIN_LIMIT_TIME) {
			requestData();
			mCurrentIndex = 0;
		} else {
			mCurrentIndex = 0;
			bindData(getNextBannerView(), (AdItem) mBannerList.get(mCurrentIndex));
			// The replay path flips the flag as well, keeping getNextBannerView aligned with the
			// switcher.
			mViewSwitcher.showNext();
			mIsFirstViewShow = !mIsFirstViewShow;
		}
	}
	
    private void requestData() {
        // Rotation is stopped before the reward info is fetched; MiniBannerDataCallback receives
        // this banner.
        stopBanner();
        ProviderManager.getOffersProvider().fetchRewardInfo(getContext(),new MiniBannerDataCallback(this));
    }

	/**
	 * Start detail page of ads.
	 * @param url
	 */
	public final void startDetailActivity(String url) {      
        
        // A null or empty URL is ignored.
        if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getContext(), cymebexWebAcitivity.class);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        }
	}

    @Override
    protected void onResize() {
        // These views are null until init runs after BaseBanner's constructor, so the checks guard
        // any earlier resize.
        if (mFirstBannerView != null) {
            mFirstBannerView.updateWidth();
        }

        if (mSecondBannerView != null) {
            mSecondBannerView.updateWidth();
        }
    }
	
	@Override
	public void setBackgroundColor(int color) {
		// The colour goes to the switcher, not to this view itself, and is remembered in
		// mBackgroundColor.
		mBackgroundColor = color;
		mViewSwitcher.setBackgroundColor(color);
	}
	
    public void setTextColor(int color) {
        // The colour is applied to both views, so it stays the same after each switch.
        mFirstBannerView.getTextView().setTextColor(color);
        mSecondBannerView.getTextView().setTextColor(color);
    }

    @Override
    protected void showNext() {
        // A null or empty list fetches data; otherwise the banner wraps at the last ad or advances
        // by one.
        if (mBannerList != null && !mBannerList.isEmpty()) {
            if (isTheLastAd()) {
				replayAdList();
			} else {
				playNext();
			}
        } else {
            requestData();
        }

    }

}
