/*
 * Scores bookkeeping answers and renders both sides as HTML for review. The entry factory compares
 * the user's debit and credit items with the answer as order-free lists. The select-box factory
 * compares each choice with the answer at the same position. Either way the result is MARU only
 * when every part matches. The object stores two HTML strings: the user's input with mismatches
 * marked, and the answer. Entry rows come from createShiwakeTableHTML, while the select-box path
 * rewrites the table found in the question description.
 */
package jp.co.renmeto.quiz_kit.model.question

/**
 * Passes an empty raw input to UserAnswer, so the user's input survives only inside
 * htmlTableUserInput.
 */
class ShikakuBokiShiwakeQuestionUserAnswer(
    question: Question,
    answerKind: AnswerKind,
    val htmlTableUserInput: String,
    val htmlTableAnswer: String
) : UserAnswer(question, answerKind, "") {
    /**
     * One row half, expected in "left:right" form; shouldHighlighted gives both of its cells a
     * pink background.
     */
    data class HTMLItem(
        val item: String,
        val shouldHighlighted: Boolean
    )

    /**
     * The expected value and the user's choice at the same select position, with the verdict from
     * comparing them.
     */
    data class TenkiItemResult(
        val answer: String,
        val userInput: String,
        val result: AnswerKind
    )

    companion object {
        /**
         * Finds the first tag starting with openTagStartString and the next closeTagString after
         * it, and rewrites only the text between them. Text outside the pair is dropped. For
         * example, "a<table x>B</table>z" gives "<table x>" + transformer("B") + "</table>". If
         * any index is missing, html comes back unchanged.
         */
        private fun convertInnerHtmlFrom(
            html: String,
            openTagStartString: String,
            closeTagString: String,
            transformer: (String) -> String
        ): String {
            var returnValue = html

            val openStartIndex = html.indexOf(openTagStartString)

            if (openStartIndex != -1) {
                val openEndIndex = html.indexOf(">", openStartIndex)
                if (openEndIndex != -1) {
                    val closeTagStartIndex = html.indexOf(closeTagString, openEndIndex)
                    if (closeTagStartIndex != -1) {
                        // The opening tag is kept whole, attributes included, up to its first '>'.
                        val openTagString = html.substring(openStartIndex, openEndIndex + 1)
                        val innerHtml = html.substring(openEndIndex + 1, closeTagStartIndex)

                        returnValue = openTagString + transformer(innerHtml) + closeTagString
                    }
                }
            }

            return returnValue
        }

        private fun createShiwakeTableHTML(kariItems: List<HTMLItem>, kashiItems: List<HTMLItem>): String {
            var html = ""
            // One row per index of the longer list: 2 debit and 3 credit items give rows 0, 1 and
            // 2.
            val range = 0 until kariItems.size.coerceAtLeast(kashiItems.size)
            html += range.map {
                // A missing item becomes ":", which splits into two empty strings, so the shorter
                // side gets blank cells.
                val kariItem = if (it < kariItems.size) kariItems[it].item else ":"
                // Each item needs a colon, because index [1] is read below.
                val kariSplit = kariItem.split(":")
                val kariItemShouldHighlighted = if (it < kariItems.size) kariItems[it].shouldHighlighted else false
                val kariStyle = if (kariItemShouldHighlighted) {
                    "style='background-color:#F8BBD0'"
                } else {
                    ""
                }

                val kashiItem = if (it < kashiItems.size) kashiItems[it].item else ":"
                val kashiSplit = kashiItem.split(":")
                val kashiItemShouldHighlighted = if (it < kashiItems.size) kashiItems[it].shouldHighlighted else false
                val kashiStyle = if (kashiItemShouldHighlighted) {
                    "style='background-color:#F8BBD0'"
                } else {
                    ""
                }

                "" +
                        // 借方
                        "${kariStyle}>${kariSplit[0]}" +
                        "${kariStyle}>${kariSplit[1]}" +

                        // 貸方
                        "${kashiStyle}>${kashiSplit[0]}" +
                        "${kashiStyle}>${kashiSplit[1]}"
            }.joinToString("")

            html += "</table>"

            return html
        }

        /**
         * Returns whether the two lists hold the same items with the same counts, ignoring order,
         * plus display items in the user's order. For user ["B","A"] and answer ["A","C"], the
         * sorted lists differ and only "B" is highlighted. Highlighting checks presence only, so
         * user ["A","A"] against ["A","B"] fails with nothing highlighted.
         */
        private fun judgeItemAndCreateHTMLItems(userItems: List<String>, answerItems: List<String>): Pair<Boolean, List<HTMLItem>> {
            val userSortedItems = userItems.sorted()
            val answerSortedItems = answerItems.sorted()

            val areSameAnswer = userSortedItems == answerSortedItems
            val htmlItems = userItems.map { itemUnit ->
                HTMLItem(
                    item = itemUnit,
                    shouldHighlighted = answerItems.indexOf(itemUnit) == -1
                )
            }

            return Pair(areSameAnswer, htmlItems)
        }

        fun createShiwakeBokiShiwakeQuestionUserAnswer(question: Question, kariItems: Array<String>, kashiItems: Array<String>) : ShikakuBokiShiwakeQuestionUserAnswer {
            // Index 0 of the split answer is the debit group and index 1 is the credit group, so
            // plainAnswer must yield at least two groups. Each group is sorted for comparison
            // only.
            val individialItems = question.plainAnswer.split(*charArrayOf()).map { itemUnit -> itemUnit.split(*charArrayOf()).sorted() }

            // 借方
            val answerKariItems = individialItems[0]

            // 貸方
            val answerKashiItems = individialItems[1].toMutableList().filter { item -> item != ":" }

            val (isKariItemsCorrectAnswer, userKariHTMLItems) = judgeItemAndCreateHTMLItems(kariItems.toList(), answerKariItems)
            // Credit answer items that are a bare ":" are removed before comparing, but the user's
            // credit items are not filtered.
            val (isKashiItemsCorrectAnswer, userKashiHTMLItems) = judgeItemAndCreateHTMLItems(kashiItems.toList(), answerKashiItems)

            // Split again without sorting, so the answer table keeps the written order and any ":"
            // entries, which render as blank rows.
            val answerIndividualItems = question.plainAnswer.split(*charArrayOf()).map { itemUnit -> itemUnit.split(*charArrayOf()) }
            val answerKariHTMLItems = answerIndividualItems[0].map { itemUnit -> HTMLItem(item = itemUnit, shouldHighlighted = false) }
            val answerKashiHTMLItems = answerIndividualItems[1].map { itemUnit -> HTMLItem(item = itemUnit, shouldHighlighted = false) }

            // Both sides must match for MARU, and a wrong side yields BATSU.
            val answerKind = if (isKariItemsCorrectAnswer and isKashiItemsCorrectAnswer) {
                AnswerKind.MARU
            } else {
                AnswerKind.BATSU
            }

            return ShikakuBokiShiwakeQuestionUserAnswer(
                question = question,
                answerKind = answerKind,
                htmlTableUserInput = createShiwakeTableHTML(userKariHTMLItems, userKashiHTMLItems),
                htmlTableAnswer = createShiwakeTableHTML(answerKariHTMLItems, answerKashiHTMLItems)
            )
        }

        fun makeShikakuBokiTenkiQuestionUserAnswer(question: Question, items: Array<String>): ShikakuBokiShiwakeQuestionUserAnswer {
            val answerItems: List<String> = question.answer.split(*charArrayOf())
            // Each select box pairs with one answer by position, so the counts must be equal.
            if (answerItems.size != items.size) {
                throw IllegalStateException("ShiwakeBokiTenkiQuestion では、セレクトボックスの数は答えの数と一致している必要があります。at $question")
            }

            val itemResults = mutableListOf<TenkiItemResult>()
            answerItems.forEachIndexed { index, answer ->
                if (index >= items.size) {
                    return@forEachIndexed
                }

                val userInput = items[index]

                // Exact string equality decides each item, so case and whitespace differences
                // count as wrong.
                itemResults.add(
                    TenkiItemResult(
                        answer = answer,
                        userInput = userInput,
                        result = if (answer == userInput) {
                            AnswerKind.MARU
                        } else {
                            AnswerKind.BATSU
                        }
                    )
                )
            }

            // No answer items at all counts as correct.
            val answerKind = if (itemResults.isEmpty()) {
                AnswerKind.MARU
            } else {
                if (itemResults.all { it.result == AnswerKind.MARU }) {
                    AnswerKind.MARU
                } else {
                    AnswerKind.BATSU
                }
            }

            // Both tables come from the same results and differ only in forUserInput.
            val htmlTableUserInput = makeShiwakeBokiTenkiResultHTMLTable(
                question = question,
                itemResults = itemResults,
                forUserInput = true
            )

            val htmlTableAnswer = makeShiwakeBokiTenkiResultHTMLTable(
                question = question,
                itemResults = itemResults,
                forUserInput = false
            )

            return ShikakuBokiShiwakeQuestionUserAnswer(
                question = question,
                answerKind = answerKind,
                htmlTableUserInput = htmlTableUserInput,
                htmlTableAnswer = htmlTableAnswer
            )
        }

        /**
         * Rebuilds the first table in the description, replacing each select element in order of
         * appearance with the user's choice or with the answer.
         */
        fun makeShiwakeBokiTenkiResultHTMLTable(question: Question, itemResults: List<TenkiItemResult>, forUserInput: Boolean): String {
            val tableHTML = convertInnerHtmlFrom(
                html = question.description,
                openTagStartString = "<table",
                closeTagString = "</table>"
            ) { innerHtml ->
                var index = -1
                // The lazy pattern matches each "<select>…</select>" separately, even across line
                // breaks. A select tag with attributes is not matched. index counts matches from
                // 0.
                val newInnerHtml = innerHtml.replace(Regex("<select>([\\s\\S]*?)</select>")) { matchResult ->
                    index += 1
                    if (matchResult.groupValues.size == 2) {
                        // itemResults needs at least as many entries as there are select elements
                        // in the table.
                        val itemResult = itemResults[index]
                        if (forUserInput) {
                            // Whitespace-only input is shown as an empty cell.
                            val userInput = if (itemResult.userInput.isBlank()) {
                                ""
                            } else {
                                itemResult.userInput
                            }
                            // Wrong or empty choices get the shikaku_shiwakeboki_wrong class so
                            // they can be styled.
                            if (itemResult.result != AnswerKind.MARU) {
                                "<span class='shikaku_shiwakeboki_wrong'>${userInput}</span>"
                            } else {
                                userInput
                            }
                        } else {
                            // The answer table shows the expected value whatever the user chose.
                            itemResult.answer
                        }
                    } else {
                        // bypass
                        matchResult.value
                    }
                }
                newInnerHtml
            }

            return tableHTML
        }
    }
}
