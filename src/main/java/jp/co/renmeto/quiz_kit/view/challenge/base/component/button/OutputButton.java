package jp.co.renmeto.quiz_kit.view.challenge.base.component.button;

/**
 * A button showing a chosen input; linked back to its input button.
 */
public interface OutputButton extends ButtonView {
	InputButton getInputButton();

	void setInputButton(InputButton inputButton);

	boolean isEnabled();

	void setSelected(boolean z);

	void setInputEnabled(boolean z);

	void show();
}
