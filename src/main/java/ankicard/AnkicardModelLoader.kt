package ankicard

import android.content.Context
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.ankicard.Ankicard
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardCategory
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardModel
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardStatus
import jp.co.renmeto.quiz_kit.model.ankicard.AnkicardSubject
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.infrastructure.repository.UserDataRepository
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import util.CsvLoader

/**
 * Builds the flash cards from the quiz data: the subjects of raw `<app id>`, their categories
 * (raw `<subject id>`) and one card per question (raw `<category id>_questions`): the question
 * text shown, its answer hidden, its image if any. Saved statuses come from the user data.
 */
class AnkicardModelLoader(
    private val context: Context,
    private val appID: String,
    private val userData: UserDataRepository,
) {
    /**
     * Saved statuses keyed by card id. A card with no saved status starts as UNCHALLENGED.
     */
    fun load(): AnkicardModel {
        val statuses = userData.loadAnkicardData().associate { it.id to it.status }
        // In each subject row, column 0 is the subject id, which also names the file of its
        // categories, and column 1 is its name.
        val subjects = rows(appID).map { subjectRow ->
            val subjectID = subjectRow.column(0)
            val categories = rows(subjectID).map { categoryRow ->
                val categoryID = categoryRow.column(0)
                // The cards are built by a function that is handed this category, so each card can
                // point back to the category that holds it.
                AnkicardCategory(categoryID, plain(categoryRow.column(1))) { category ->
                    rows(categoryID + QUESTIONS_SUFFIX).mapIndexed { index, row ->
                        val id = categoryID + "/" + row.column(0)
                        // Column 2 is the shown question and column 6 the hidden answer. Column 4
                        // is the image name; when it is blank, imageResID is 0.
                        Ankicard(
                            id = id,
                            number = index + 1,
                            category = category,
                            descriptionParts = listOf(
                                Ankicard.DescriptionPart(Ankicard.DescriptionPartType.Text, plain(row.column(2))),
                                Ankicard.DescriptionPart(Ankicard.DescriptionPartType.Hidden, plain(row.column(6))),
                            ),
                            imageResID = if (row.column(4).isBlank()) 0 else ScreenMetrics.getDrawableIdentifier(context, row.column(4)),
                            status = statuses[id] ?: AnkicardStatus.UNCHALLENGED,
                        )
                    }
                }
            }
            AnkicardSubject(subjectID, plain(subjectRow.column(1)), categories)
        }
        return AnkicardModel(appID, context.getString(R.string.qk_feature_ankicard_menu_name), subjects, userData)
    }

    /** The rows of a data file, none when the app has no such file. */
    private fun rows(name: String): List<Array<String>> {
        // The file name is first localised. A file that has no raw resource gives no rows instead
        // of failing, so its subject or category has no entries.
        val localedName = LocaleEnFeature.getLocaledName(context, name)
        if (!ScreenMetrics.hasRawResource(context, localedName)) return listOf()
        return CsvLoader.load(context, ScreenMetrics.getRawId(context, localedName)) { row, _ -> row }
    }

    /**
     * Missing trailing columns read as "", so short rows never throw.
     */
    private fun Array<String>.column(index: Int): String = getOrElse(index) { "" }

    /** The text without HTML: line breaks kept, other tags dropped. */
    private fun plain(text: String): String = text.replace("<br />", "\n").replace(Regex("<[^>]*>"), "")

    companion object {
        const val QUESTIONS_SUFFIX = "_questions"
    }
}
