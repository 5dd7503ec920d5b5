/*
 * Builds reusable view animations, each in an AnimationSet created with shareInterpolator false so
 * every child keeps its own interpolator. Entrances pair a movement or 3D turn with a 0-to-1 alpha
 * fade of equal duration, and exits pair theirs with a 1-to-0 fade, so both parts finish together.
 * Every call returns a new set, so starting one on a view does not affect another.
 */
package com.cymebex.download;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class Animations {

	/**
	 * The values given to Rotate3dAnimation are half the arguments, so a caller passing 480 and
	 * 800 gets 240 and 400; the turn runs from 90 to 0 degrees alongside a 1200 ms fade-in.
	 */
	public static AnimationSet rotateIn(int centerX, int centerY) {
		AnimationSet animationSet = new AnimationSet(false);
		Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(90, 0, centerX / 2, centerY / 2, 0, false);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setFillAfter(false);
		animationSet.addAnimation(rotateAnimation);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1200);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	public static AnimationSet enterFromRight() {
		AnimationSet animationSet = new AnimationSet(false);
		// RELATIVE_TO_PARENT 1.0 starts the view one full parent width to the right, and the
		// absolute zeros end it at its laid-out place, over 2000 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAnimation.setDuration(2000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(2000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

	public static AnimationSet fadeIn(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		// Duration and interpolator come from the platform fade_in resource, not from this class.
		Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		animationSet.addAnimation(animation);
		return animationSet;
	}

	public static AnimationSet exitToLeft() {
		AnimationSet animationSet = new AnimationSet(false);
		// The view moves from its own position to one parent width to the left while fading out
		// over 2000 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
		translateAnimation.setDuration(2000);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(2000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}
	
	public static AnimationSet rotateOut(int centerX, int centerY) {
		AnimationSet animationSet = new AnimationSet(false);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(1500);
		alphaAnimation.setFillAfter(false);
		animationSet.addAnimation(alphaAnimation);

		// The arguments are halved as in rotateIn; the turn runs from 0 to -90 degrees over 1500
		// ms, matching the fade.
		Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(0, -90, centerX / 2, centerY / 2, 0, false);
		rotateAnimation.setDuration(1500);
		animationSet.addAnimation(rotateAnimation);
		return animationSet;
	}
	
	public static AnimationSet fadeOut(Context context) {
		AnimationSet animationSet = new AnimationSet(false);
		Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
		animationSet.addAnimation(animation);
		return animationSet;
	}
	
	public static AnimationSet slideUpIn() {
		AnimationSet animationSet = new AnimationSet(false);
		// Offsets are absolute pixels: the view starts 100 px below its position and rises to it
		// over 1000 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 100, 0);
		translateAnimation.setDuration(1000);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1000);

		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}
	
	public static AnimationSet slideDownOut() {
		AnimationSet animationSet = new AnimationSet(false);
		// The y delta goes from 0 to -100 px, so the view moves 100 px upward while it fades out.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -100);
		translateAnimation.setDuration(1000);

		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation);
		return animationSet;
	}

}
