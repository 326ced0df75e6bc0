package menu

/**
 * Marks a menu cell that is drawn highlighted: its name is capped at two lines and recoloured.
 */
interface HighlightedViewModel
