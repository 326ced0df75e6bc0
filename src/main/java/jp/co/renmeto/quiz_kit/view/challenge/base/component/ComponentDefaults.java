/*
 * Singleton subclass of BaseMenuItem exposing the shared constant MAX_ITEMS, fixed at 8.
 */
package jp.co.renmeto.quiz_kit.view.challenge.base.component;

public final class ComponentDefaults extends BaseMenuItem {
    public static final ComponentDefaults instance = new ComponentDefaults();
    public static final int MAX_ITEMS;

    static {
        MAX_ITEMS = 8;
    }

    /**
     * Private, so the static instance is the only one.
     */
    private ComponentDefaults() {
    }
}
