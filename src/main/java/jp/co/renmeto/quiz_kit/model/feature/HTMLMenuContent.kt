package jp.co.renmeto.quiz_kit.model.feature

import android.content.Context
import android.content.Intent
import util.AppFlags
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity

/**
 * Content in HTMLMainMenu
 *
 * @property id id
 * @property studyObjectIds IDs of studyobject it belongs to
 * @property name Name of the content
 * @property url URL to open
 */
class HTMLMenuContent(
    val id: String,
    val studyObjectIds: List<String>,
    val name: String,
    private val url: String,
    private val screenNameParam: String,
) {
    /**
     * Constructor
     *
     * @param csvArray Array of content configured in manual_list.csv
     */
    constructor(csvArray: Array<String>) : this(
        id = csvArray[0],
        studyObjectIds = csvArray[1].split(','),
        name = csvArray[2],
        url = "file:///android_asset/data_html/${csvArray[3]}",
        screenNameParam = csvArray[3],
    )

    /**
     * Show the content in HTMLActivity
     */
    fun open(context: Context?) {
        // With a null context nothing happens and no activity is started.
        if (context != null) {
            val intent = Intent(context, HTMLActivity::class.java)
            intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)
            intent.putExtra("jp.co.renmeto.quiz_kit.url", url)
            intent.putExtra(
                "jp.co.renmeto.quiz_kit.text.screen_name_param",
                screenNameParam
            )
            AppFlags.shared.startIntent(context, intent)
        }
    }
}
