package jp.co.renmeto.quiz_kit.view.challenge.base.component.button;

import android.graphics.Rect;

import jp.co.renmeto.quiz_kit.R$raw;

public interface ButtonView {
	String getButtonTitle();

	void setButtonTitle(String str);

	int computeSize(int i, int i2);

	Rect getRect();

	void setRectAndLayout(Rect rect);

	/**
	 * Defaults to the same raw sound as button input, so cancel and input sound alike unless
	 * overridden.
	 */
	default int getCancelSoundResourceID() {
		return R$raw.qk_challenge_user_io_button_input;
	}
}
