/*
 * Single-method callback that receives a MotionEvent and returns a boolean decision.
 */
package cn.callevia.knowledge;

import android.view.MotionEvent;

public interface OnInterceptTouchListener {
   boolean intercept(MotionEvent event);
}
