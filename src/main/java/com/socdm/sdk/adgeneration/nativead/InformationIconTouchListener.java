/*
 * Touch handler for an information icon that acts only on ACTION_DOWN and consumes every event. If
 * ADGInformationIconView.c is false for the icon view, it opens url at once as a new-task VIEW
 * intent. Otherwise it opens url only when the view from a already has width. With zero width, it
 * plays showAnimation, calls d with a's view and true and with b's view and false, and three
 * seconds later plays hideAnimation and calls d with b's view and true.
 */
package com.socdm.sdk.adgeneration.nativead;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.socdm.d.adgeneration.nativead.icon.ADGAnimation;

class InformationIconTouchListener implements View.OnTouchListener {

	final ADGInformationIconView iconView;
	final String url;
	final ADGAnimation showAnimation;
	final ADGAnimation hideAnimation;

	InformationIconTouchListener(
		final ADGInformationIconView iconView,
		final String url,
		final ADGAnimation showAnimation,
		final ADGAnimation hideAnimation
	) {
		this.iconView = iconView;
		this.url = url;
		this.showAnimation = showAnimation;
		this.hideAnimation = hideAnimation;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Masking with ACTION_MASK strips the pointer-index bits, so a down event from any pointer
		// matches here.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
			if (ADGInformationIconView.c(iconView)) {
				// Cancels any running show or hide animation on the view before its width is read.
				ADGInformationIconView.a(iconView).clearAnimation();
				if (ADGInformationIconView.a(iconView).getWidth() > 0) {
					final Uri link = Uri.parse(url);
					final Intent intent = new Intent(Intent.ACTION_VIEW, link);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is
					// not an Activity; without it, Android throws for a non-Activity context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						v.getContext().startActivity(intent);
					} catch(final ActivityNotFoundException e) {
						// When no activity handles url, only the stack trace is printed and the
						// touch is still consumed.
						e.printStackTrace();
					}
				} else {
					ADGInformationIconView.a(iconView).startAnimation(showAnimation);
					ADGInformationIconView.d(iconView, ADGInformationIconView.a(iconView), true);
					ADGInformationIconView.d(iconView, ADGInformationIconView.b(iconView), false);
					// Both posts go to the main looper; after 3000 ms the hide animation starts,
					// and the nested zero-delay post makes the call to d with b's view and true on
					// a later turn of the main loop.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							ADGInformationIconView.a(iconView).startAnimation(hideAnimation);
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									ADGInformationIconView.d(iconView, ADGInformationIconView.b(iconView), true);
								}
							}, 0l);
						}
					}, 3000l);
				}
			} else {
				final Uri link = Uri.parse(url);
				final Intent intent = new Intent(Intent.ACTION_VIEW, link);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);;
				try {
					v.getContext().startActivity(intent);
				} catch(final ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// Returning true consumes every touch event, including moves and ups that this method
		// ignores.
		return true;
	}

}
