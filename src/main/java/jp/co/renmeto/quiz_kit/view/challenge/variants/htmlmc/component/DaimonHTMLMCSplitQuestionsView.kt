/*
 * Shows a challenge's questions one per page: a thin divider, a ViewPager holding one QuestionView
 * per question, and a page indicator, stacked vertically. loadChallenge builds all question views,
 * keeps them attached and binds the adapter and indicator; it has to run before
 * notifyHeightChanged, which indexes questionViews by the current page. Each QuestionView reports
 * back through the listener methods, which count finished questions, advance pages and push new
 * heights to the QuestionsHandler. collectUserAnswers gathers answers from every page on the main
 * thread.
 */
package jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component

import androidx.core.content.ContextCompat
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import pagerindicator.ViewPagerIndicator
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.ScreenMetrics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class DaimonHTMLMCSplitQuestionsView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
    var javascriptGenerator: HtmlMcQuestionData,
    val questionsViewHandler: QuestionsHandler
) : LinearLayout(context, attrs, defStyle), QuestionView.QuestionViewListener {

    private var questionViews = listOf<QuestionView>()
    /**
     * Counts onQuestionFinished calls since the last loadChallenge and is compared with
     * questionViews.size; a repeated call from the same view counts again.
     */
    private var answeredCount: Int = 0
    private val divider: View
    private val pager: ViewPager
    private val indicator: ViewPagerIndicator

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2))
        divider = View(context)
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_thick_menu_background))
        pager = ViewPager(context)
        indicator = ViewPagerIndicator(context, attrs)
        indicator.setColorNormalDefault(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
        indicator.setColorCurrentDefault(ContextCompat.getColor(context, R.color.qk_theme_tint))
        indicator.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2))

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                notifyHeightChanged()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Divider and indicator have fixed scaled heights and weight 0, while the pager gets
        // height 0 with weight 1 so it fills whatever is left.
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.getScaled2(), 0F))
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1F))
        addView(indicator, LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.getScaled10(), 0F))
    }

    /**
     * Example with 3 questions: finishing page 0 makes the count 1 and moves to page 1 after 300
     * ms; finishing the third question makes the count 3 and reports onAllAnswered instead of
     * scrolling.
     */
    override fun onQuestionFinished(questionView: QuestionView) {
        answeredCount++
        if (answeredCount == questionViews.size) {
            questionsViewHandler.onAllAnswered(this)
        } else if (questionView.at < questionViews.size - 1) {
            Handler(Looper.getMainLooper()).postDelayed({
                goToNextQuestion(questionView)
            }, 300L)
        }
    }

    @Synchronized
    override fun onAnswerStateChanged(questionView: QuestionView, isAnswered: Boolean) {
        // Only the first page's answer triggers a height update here; other pages update the
        // height through onPageSelected.
        if (isAnswered && questionView.at == 0) {
            notifyHeightChanged()
        }
    }

    /**
     * Failed or null results are skipped, so the returned Result is always a success and may hold
     * fewer answers than there are questions.
     */
    suspend fun collectUserAnswers(): Result<ArrayList<UserAnswer>> = withContext(Dispatchers.Main) {
        val answers = ArrayList<UserAnswer>()
        questionViews.map {
            async {
                val result = it.getUserAnswers()
                if (result.isSuccess) {
                    result.getOrNull()?.let {
                        answers.addAll(it)
                    }
                }
            }
        }.awaitAll()
        return@withContext Result.success(answers)
    }

    private fun goToNextQuestion(questionView: QuestionView) {
        scrollToPage(questionView.at + 1)
    }

    fun notifyHeightChanged() {
        // Adds the same scaled amount used as the indicator's height to the current question's
        // height; throws if questionViews is empty.
        val height = questionViews[pager.currentItem].questonViewHeight + ScreenMetrics.getScaled10()
        questionsViewHandler.onHeightChanged(this, height)
    }

    fun loadChallenge(challenge: Challenge) {
        answeredCount = 0
        val questions = challenge.collectAllQuestions()
        // Every view is created and prepared up front, and the adapter reuses these same instances
        // instead of inflating pages.
        questionViews = questions.mapIndexed { index, q -> QuestionView(context, null, 0, javascriptGenerator, q, index, this).apply { prepare() } }
        // Keep every question page alive so answers can be collected from all of them
        pager.offscreenPageLimit = if (questions.size >= 2) questions.size - 1 else 1
        // The indicator is bound after the adapter is set, so it sees the new page count.
        pager.adapter = QuestionPagerAdapter(questionViews)
        indicator.setViewPager(pager)
    }

    fun scrollToPage(position: Int) {
        pager.setCurrentItem(position, true)
    }

    /**
     * Serves the prebuilt question views: instantiateItem attaches the view for a position and
     * returns it as the page key, so isViewFromObject can compare by identity.
     */
    private class QuestionPagerAdapter(private val quetsionViews: List<QuestionView>) : PagerAdapter() {

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int = quetsionViews.size

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            collection.addView(quetsionViews[position])
            return quetsionViews[position]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
    }

    /**
     * Callbacks the host uses to react to all questions being answered and to resize this view.
     */
    interface QuestionsHandler {
        fun onAllAnswered(view: DaimonHTMLMCSplitQuestionsView)
        fun onHeightChanged(view: DaimonHTMLMCSplitQuestionsView, height: Int)
    }
}
