package jp.co.renmeto.quiz_kit.view.challenge.base.component.button;

import jp.co.renmeto.quiz_kit.R$raw;

/**
 * A button that feeds input, paired with an output button and owned by an answer board.
 */
public interface InputButton extends ButtonView {
	void setDataSoundPath(String str);

	void setOutputButton(OutputButton outputButton);

	AnswerBoardView getOwner();

	default int getInputSoundResourceID() {
		return R$raw.qk_challenge_user_io_button_input;
	}
}
