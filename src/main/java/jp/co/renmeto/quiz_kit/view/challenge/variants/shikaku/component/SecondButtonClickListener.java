/*
 * Click listener that hands each clicked view to the static
 * ShikakuBokiShiwakeInputView.onSecondButtonClick handler, with null as the first argument.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.shikaku.component;

import android.view.View;

public final class SecondButtonClickListener implements View.OnClickListener {
    public SecondButtonClickListener(ShikakuBokiShiwakeDescriptionView shikakuBokiShiwakeDescriptionView) {
    }

    @Override
    public final void onClick(View it) {
        ShikakuBokiShiwakeInputView.onSecondButtonClick(null, it);
    }
}
