package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component;

import android.widget.Button;

import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.DaimonHTMLMCQuestionContentViewHolder;

public abstract class ShikakuQuestionContentViewHolder extends DaimonHTMLMCQuestionContentViewHolder {
    /**
     * Always throws instead of returning a button.
     */
    public static final Button getButton(ShikakuQuestionContentViewHolder holder) {
        throw null;
    }

    /**
     * Passes null as the activity with split off, so this holder has no activity.
     */
    protected ShikakuQuestionContentViewHolder() {
        super(null, false);
    }
}
