package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * The cards of one quiz category; they are made with the category they belong to.
 */
class AnkicardCategory(
    val id: String,
    override val name: String,
    makeItems: (AnkicardCategory) -> List<Ankicard>,
) : AnkicardContainer {
    /**
     * this is passed while the constructor runs, so makeItems must not read items.
     */
    override val items: List<Ankicard> = makeItems(this)
}
