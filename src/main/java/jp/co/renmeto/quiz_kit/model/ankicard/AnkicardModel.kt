package jp.co.renmeto.quiz_kit.model.ankicard

import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository

/**
 * All flash cards of the app, subject by subject. save writes every card's status to the user
 * data; reset puts every card back to UNCHALLENGED (save to keep it).
 */
class AnkicardModel(
    val id: String,
    override val name: String,
    val subjects: List<AnkicardSubject>,
    private val userData: UserDataRepository?,
) : AnkicardContainer {
    /**
     * Rebuilt on every read, in subject and category order, so reset and save see the same cards.
     */
    override val items: List<Ankicard> get() = subjects.flatMap { it.items }

    fun reset() {
        items.forEach { it.status = AnkicardStatus.UNCHALLENGED }
    }

    fun save() {
        // With no repository, as in the null model, nothing is written.
        userData?.saveAnkicard(items)
    }

    companion object {
        /** The model of an app without flash cards: no cards, nothing saved. */
        fun getNullAnkicardModel(): AnkicardModel = AnkicardModel("", "", listOf(), null)
    }
}
