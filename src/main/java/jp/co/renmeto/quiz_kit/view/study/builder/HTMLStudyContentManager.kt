/*
 * Builds a study-content entry that shows a bundled HTML page. A companion factory parses a
 * semicolon-separated definition into a display name and an asset file path. openStudyContent then
 * reads that file from the app assets and fills the banner-ad placeholder. It starts HTMLActivity
 * with the page text, the asset base URL, the title and the file path as intent extras. Both list
 * renderers use the same HTML cell background.
 */
package jp.co.renmeto.quiz_kit.view.study.builder

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.BufferedReader
import java.io.InputStreamReader
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.entity.study.Quiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.model.entity.study.StudyObject
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.view.common.activity.HTMLActivity
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.view.TextImageCellRenderer

class HTMLStudyContentManager(name: String, val filePath: String) :
    StudyContentManager(name) {
    companion object {
        /**
         * Requires exactly three fields: the first is ignored here, the second becomes name and
         * the third becomes filePath, both trimmed. For example "X; Intro ; a.html" gives name
         * "Intro" and file "a.html"; two or four fields throw IllegalArgumentException.
         */
        fun makeHTMLStudyContentManagerFrom(argumentString: String): HTMLStudyContentManager {
            val list = argumentString.split(";")
            if (list.size != 3) {
                throw IllegalArgumentException(
                argumentString + " should be like GlossaryHTML;用語集;kiseidairi.html")
            }
            return HTMLStudyContentManager(list[1].trim(), list[2].trim())
        }
    }

    override fun createChallengeListCellRenderer(): QKViewModelCellRenderer {
        return TextImageCellRenderer(
            R.drawable.qk_challenge_list_html_study_content_cell_background)
    }

    override fun createDrillChallengeListCellRenderer(): QKViewModelCellRenderer {
        return TextImageCellRenderer(
            R.drawable.qk_challenge_list_html_study_content_cell_background)
    }


    override fun getImageResId(): Int {
        return R.drawable.qk_challenge_list_html_study_content
    }

    override fun openStudyContent(quizCategory: QuizCategory, activity: Activity) {
        val intent = Intent(activity, HTMLActivity::class.java)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)

        // The asset path is the file path under data_html/, passed through
        // LocaleEnFeature.getLocaledName before it is opened. A missing asset makes the open call
        // throw, and no activity starts.
        var html = loadHtmlFromAssets(activity, LocaleEnFeature.getLocaledName(activity, "data_html/$filePath"))

        html = replaceAdTagOfHTml(html)
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", name)
        intent.putExtra("jp.co.renmeto.quiz_kit.url", "file:///android_asset/data_html/")
        intent.putExtra("jp.co.renmeto.quiz_kit.text", html)
        intent.putExtra("jp.co.renmeto.quiz_kit.text.screen_name_param", filePath)
        activity.startActivity(intent)
    }

    private fun loadHtmlFromAssets(context: Context, fileName: String): String {
        val inputStream = context.assets.open(fileName)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val stringBuilder = StringBuilder()
        var line: String? = ""
        // readLine strips line endings, so the returned HTML has all its lines joined without
        // newlines.
        while (bufferedReader.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }
        bufferedReader.close()
        return stringBuilder.toString()
    }

    // Swaps the ad placeholder for the banner tag, or removes it when the ad spot is disabled.
    private fun replaceAdTagOfHTml(html: String): String {
        // Every occurrence of the placeholder gets the same tag string, built once per call.
        return html.replace(
            "#{HTMLStudyContentBannerAdTag}",
            if (AppRegistry.adManager.HTMLStudyContentBannerAdSpot.enabled)
                AppRegistry.adManager.HTMLStudyContentBannerAdSpot.createHTMLTagForWebView()
            else ""
        )
    }

}
