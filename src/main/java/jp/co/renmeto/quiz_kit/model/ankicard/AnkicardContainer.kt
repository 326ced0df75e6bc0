package jp.co.renmeto.quiz_kit.model.ankicard

/**
 * A named set of cards that the sorting screen can filter by: the whole model, a subject or a
 * category.
 */
interface AnkicardContainer {
    val name: String
    /**
     * Cards in order. The model and subject rebuild the list on each read.
     */
    val items: List<Ankicard>
}
