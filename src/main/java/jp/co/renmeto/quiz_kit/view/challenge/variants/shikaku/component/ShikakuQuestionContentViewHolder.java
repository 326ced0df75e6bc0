/*
 * Abstract base over DaimonHTMLMCQuestionContentViewHolder, adding a static helper that reads a
 * given holder's done button.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component;

import android.widget.Button;

import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder;

public abstract class ShikakuQuestionContentViewHolder extends DaimonHTMLMCQuestionContentViewHolder {
    /**
     * The holder's done (answer) button.
     */
    public static final Button getButton(ShikakuQuestionContentViewHolder holder) {
        return holder.getDoneButton();
    }

    protected ShikakuQuestionContentViewHolder() {
        // Passes no activity and a false flag to the parent constructor.
        super(null, false);
    }
}
