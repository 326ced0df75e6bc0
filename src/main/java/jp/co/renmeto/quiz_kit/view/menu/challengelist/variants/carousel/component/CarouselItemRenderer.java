/*
 * Holds the values for one carousel item and, when invoked as a three-argument function, renders
 * it by passing them to AwardGageViewKt.boxWithConstraintsContent.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component;

import androidx.compose.foundation.layout.u_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class CarouselItemRenderer implements Function3 {

    public final int position;
    public final e_2 label;
    public final Integer badgeCount;
    public final int progress;
    public final boolean selected;
    public final Function0 onClick;
    public final int width;
    public final int height;
    public final int padding;

    public CarouselItemRenderer(
            int position,
            e_2 label,
            Integer badgeCount,
            int progress,
            boolean selected,
            Function0 onClick,
            int width, int height, int padding) {

        this.position = position;
        this.label = label;
        this.badgeCount = badgeCount;
        this.progress = progress;
        this.selected = selected;
        this.onClick = onClick;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * The three arguments arrive untyped through the raw Function3 and are cast to u_2, Composer
     * and Integer in that order, so a call with other types fails with ClassCastException. All
     * nine stored fields are forwarded unchanged ahead of them, and the callee's result is
     * returned as is.
     */
    @Override
    public final Object invoke(Object p, Object c, Object i) {

        return AwardGageViewKt.boxWithConstraintsContent(position,
                label,
                badgeCount,
                progress,
                selected,
                onClick,
                width, height, padding,
                (u_2) p,
                (Composer) c,
                (Integer) i
        );
    }
}
