/*
 * Rotates a list of BannerInfo ads through two BannerItemView children of the inherited
 * mViewSwitcher. BaseBanner drives it through showNext and onResize. showNext binds the next ad
 * into the switcher's hidden view and wraps around at the end of the list. It fetches new offers
 * through BannerDataCallback when the list is null or empty, or when the last index of a finished
 * pass times mDuration exceeds one minute. A tap on the banner goes to BigBannerClickListener,
 * each item's close button goes to one shared CloseClickListener, and startDetailActivity opens an
 * ad's link in cymebexWebAcitivity.
 */
package com.cymebex.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;

import com.cymebex.download.AppManager;
import com.cymebex.download.Animations;
import com.cymebex.download.BaseBanner;
import com.cymebex.download.BigBannerClickListener;
import com.cymebex.download.BannerDataCallback;
import com.cymebex.download.BannerImageCallback;
import com.cymebex.download.BannerInfo;
import com.cymebex.download.BannerItemView;
import com.cymebex.download.CloseClickListener;
import com.cymebex.download.SdkImageLoader;
import com.cymebex.download.ProviderManager;
import com.cymebex.web.cymebexWebAcitivity;

import java.util.ArrayList;
import java.util.List;

public class cymebexBanner extends BaseBanner {
	
	private String TAG = "adBanner";
	
    /**
     * 60,000, which is one minute in milliseconds; replayAdList compares it with mCurrentIndex
     * times mDuration.
     */
    private final int MIN_LIMIT_TIME = 1 * 60 * 1000;
    
    /**
     * A raw list of BannerInfo items, so every read casts the element; when it is null or empty,
     * showNext requests data instead of rotating.
     */
    public ArrayList mBannerList = null;
    
    public int mCurrentIndex;

    private BannerItemView mFirstBannerView;

    private BannerItemView mSecondBannerView;    
                   
    public boolean mIsFirstViewShow;

    
    /**
     * The public constructor for new keyword
     * @param context
     */
    public cymebexBanner(Context context) {
		// Passing null attrs routes through the two-argument constructor, so init runs once on
		// either path.
		this(context, null);
	}

	/**
	 * The constructor for xml layout
	 * @param context
	 * @param attrs
	 */
    public cymebexBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
    }

    
	/**
	 * Bind an ad to the given banner view.
	 */	
	private void bindData(final BannerItemView bannerView,final BannerInfo bannerInfo) {
		// The link is stored on the view before loadImage starts, and BannerImageCallback receives
		// both this banner and the view being filled.
		bannerView.link=bannerInfo.detailUrl;
		bannerView.loadImage(bannerInfo.banner, new BannerImageCallback(this, bannerView));		
	}
	
    /**
     * Get next bannerItemView;
     * @return
     */
	private BannerItemView getNextBannerView() {
		// The switcher reports its hidden child, so the view bound here is never the one currently
		// shown.
		return (BannerItemView) mViewSwitcher.getNextView();
	}
	
    /**
     * The initialize method for this class
     */
	private void init() {
		setClickable(true);		
		setOnClickListener(new BigBannerClickListener(this));
		
		mIsFirstViewShow = true;

		mFirstBannerView = new BannerItemView(getContext());
		mSecondBannerView = new BannerItemView(getContext());

		// One listener instance serves both item views, so closing from either one reaches this
		// same banner.
		CloseClickListener closeListener = new CloseClickListener(this);

		mFirstBannerView.setCloseListener(closeListener);
		mSecondBannerView.setCloseListener(closeListener);
		
		mViewSwitcher.addView(mFirstBannerView);
		mViewSwitcher.addView(mSecondBannerView);		
		
		setAnimationType(AnimationType.ANIMATION_PUSHLEFT);
	}
	
	/**
	 * With three ads, index 2 is the last; showNext then goes to replayAdList instead of
	 * incrementing past the end.
	 */
	private boolean isTheLastAd() {
		return mCurrentIndex == mBannerList.size() - 1;
	} 

	/**
	 * The index advances first, then the ad at the new index is bound into the hidden view.
	 */
	private void playNext() {
		mCurrentIndex++;
		bindData(getNextBannerView(), (BannerInfo) mBannerList.get(mCurrentIndex));
	}
    
    /**
     * Remove all already installed app
     * @param bannerList
     */
    
    public final void removeInstalledAd(List bannerList) {
        // Installed items are collected and removed after the loop, because removing from the list
        // inside the for-each would throw ConcurrentModificationException.
        ArrayList removeList = new ArrayList();
        
        for (final BannerInfo bannerInfo : (List<BannerInfo>) bannerList) {
            if (AppManager.getInstance().isInstalled(getContext(), bannerInfo.appKey)) {
                removeList.add(bannerInfo);
            } else {
                // Ads that stay start loading their banner image now, ahead of bindData.
                SdkImageLoader.getInstance().loadImage(bannerInfo.banner,true, null);
            }
        }
        bannerList.removeAll(removeList);
    }
	
	
    private void replayAdList() {
		// Example with mDuration 5000: a pass ending at index 12 gives 60000, which is not over
		// the limit, so the list replays from 0; a pass ending at index 13 gives 65000, so fresh
		// offers are requested. The index is reset in both branches.
		if (mCurrentIndex * mDuration > MIN_LIMIT_TIME) {
			requestData();
			mCurrentIndex = 0;
		} else {
			mCurrentIndex = 0;
			bindData(getNextBannerView(), (BannerInfo) mBannerList.get(mCurrentIndex));
		}
    }
	
	
    private void requestData() {
        // Rotation is paused before the fetch; BannerDataCallback gets this banner so it can hand
        // the result back.
        pauseBanner(); 
        ProviderManager.getOffersProvider().fetchOffers(getContext(),new BannerDataCallback(this));
    }

	/**
	 * Start detail page of ads.
	 * @param url
	 */
	public final void startDetailActivity(String url) {      
        
        // TextUtils.isEmpty treats null and "" alike, so a missing link opens nothing.
        if(!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getContext(), cymebexWebAcitivity.class);
            intent.putExtra("url", url);
            getContext().startActivity(intent);
        }
	}
	

	@Override
	protected void onResize() {
		// These views are null until init runs, which happens after BaseBanner's constructor, so
		// the checks cover any resize before then.
		if (mFirstBannerView != null) {
			mFirstBannerView.updateWidth();
		}

		if (mSecondBannerView != null) {
			mSecondBannerView.updateWidth();
		}
	}

    /**
     * The method set animation type for this banner.
     */
	public void setAnimationType(AnimationType animationType) {
		AnimationSet inAnimation = null, outAnimation = null;

		switch (animationType) {
		case ANIMATION_PUSHLEFT:
			inAnimation = Animations.enterFromRight();
			outAnimation = Animations.exitToLeft();

			break;
		case ANIMATION_PUSHUP:
			inAnimation = Animations.slideUpIn();
			outAnimation = Animations.slideDownOut();
			break;
		case ANIMATION_FADE:
			inAnimation = Animations.fadeIn(getContext());
			outAnimation = Animations.fadeOut(getContext());			
			break;
		case ANIMATION_HYPERSPACE:
			// This reads mFirstBannerView's size, so this case only works once init has created
			// the views, as it has by the time init calls this method.
			inAnimation = Animations.rotateIn(mFirstBannerView.getItemWidth(), mFirstBannerView.getItemHeight());
			outAnimation = Animations.rotateOut(mFirstBannerView.getItemWidth(), mFirstBannerView.getItemHeight());
			break;
		default:
			break;
		}

		// If no case set both animations, the switcher keeps the animations it already had.
		if (inAnimation != null && outAnimation != null) {
			mViewSwitcher.setInAnimation(inAnimation);
			mViewSwitcher.setOutAnimation(outAnimation);
		}
	}

	@Override
	protected void showNext() {
		// A null or empty list triggers a fetch. Otherwise the last ad wraps around through
		// replayAdList, and any other ad advances by one.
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

	/**
	 * The transition animations of the banner.
	 */
	public enum AnimationType {
	    ANIMATION_PUSHLEFT,
	    ANIMATION_PUSHUP,
	    ANIMATION_FADE,
	    ANIMATION_HYPERSPACE;
	}

}
