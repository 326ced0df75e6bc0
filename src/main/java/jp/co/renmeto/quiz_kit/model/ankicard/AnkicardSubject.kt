package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * The cards of one subject, category by category.
 */
class AnkicardSubject(
    val id: String,
    override val name: String,
    val categories: List<AnkicardCategory>,
) : AnkicardContainer {
    /**
     * Rebuilt on every read, in category order, from each category's fixed list.
     */
    override val items: List<Ankicard> get() = categories.flatMap { it.items }
}
