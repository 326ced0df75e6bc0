/*
 * Runnable that moves a close-button layout upward by the gap the landscape template reports for a
 * 300-wide ad. run sets a positive gap as a negative top margin and leaves the layout untouched
 * for zero or negative gaps.
 */
package com.socdm.sdk.adgeneration.interstitial.templates;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.interstitial.templates.layout.CloseButtonLayout;

class CloseButtonOffsetTask implements Runnable {

	final Landscape300x250Template template;
	final CloseButtonLayout closeButtonLayout;

	CloseButtonOffsetTask(
		final Landscape300x250Template template,
		final CloseButtonLayout closeButtonLayout
	) {
		this.template = template;
		this.closeButtonLayout = closeButtonLayout;
	}

	@Override
	public void run() {
		final int adWidth = 300;
		final int containerWidth = template.getGapForDisplay(adWidth);
		if (containerWidth <= 0) {
			return;
		}
		// Casts to LinearLayout.LayoutParams, so the button's params must be of that type or the
		// cast throws.
		final ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams)closeButtonLayout.getLayoutParams();
		lp.setMargins(0, -containerWidth, 0, 0);
		closeButtonLayout.setLayoutParams(lp);
	}

}
