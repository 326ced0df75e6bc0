/*
 * Shows a category's progress as a gauge cell with a trophy button. On each bind, bindView
 * compares the question count with the cleared count. While they differ, it shows an "answered /
 * total" label and a gray trophy. Once they are equal, it hides the label, spins a trophy circle,
 * tints and pads the icon, and pulses the button. The trophy button and performAction both lead to
 * the supplied action callback.
 */
package ixvaza

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.common.VirtualTextImageQuiz
import jp.co.renmeto.quiz_kit.model.entity.study.QuizCategory
import jp.co.renmeto.quiz_kit.view.common.component.GageView
import jp.co.renmeto.quiz_kit.view.common.component.TrophyCircleView
import jp.co.renmeto.quiz_kit.view.study.ClickLocker
import jp.co.renmeto.quiz_kit.view.study.viewmodel.QKViewModelCellRenderer
import study.cell.CellViewModel

class AwardGageViewModel(
    private val quizCategory: QuizCategory,
    private val action: () -> Unit,
    clickLocker: ClickLocker
) : CellViewModel(clickLocker) {

    private val virtualQuiz = VirtualTextImageQuiz(quizCategory, "", 0)

    private class CellRenderer(
        private val quizCategory: QuizCategory,
        private val action: () -> Unit
    ) : QKViewModelCellRenderer {

        // Turns one full circle counter-clockwise (360 to 0 degrees) around the view's center
        // every 15 seconds, at constant speed, without end. Both animations are created once per
        // renderer, so every view it binds shares the same instances.
        private val rotateAnimation = RotateAnimation(
            360F,
            0F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        ).apply {
            interpolator = LinearInterpolator()
            duration = 15000L
            repeatCount = ObjectAnimator.INFINITE
        }

        // Scales toward 95% around the center. CycleInterpolator(0.1F) runs only a tenth of a sine
        // cycle per 200 ms pass and ends at sin(0.2π) ≈ 0.59, so each pass reaches about 1 − 0.05
        // × 0.59 ≈ 97%. The pass then reverses and repeats after a 700 ms start offset.
        private val scaleAnimation = ScaleAnimation(
            1F,
            0.95F,
            1F,
            0.95F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        ).apply {
            interpolator = CycleInterpolator(0.1F)
            duration = 200L
            startOffset = 700L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = Animation.REVERSE
        }

        override fun newView(parent: ViewGroup, inflater: LayoutInflater): View {
            return inflater.inflate(R.layout.qk_challenge_award_gage, parent, false).apply {
                // Keeps the ViewHolder in the view's tag so bindView can reach the child views
                // without new lookups. bindView casts that tag, so it only accepts views made
                // here.
                tag = ViewHolder(this)
            }
        }

        override fun bindView(v: View, viewModel: CellViewModel, position: Int) {
            val holder = v.tag as ViewHolder
            val questionCount = quizCategory.questionsCount
            val answeredCount = quizCategory.clearedQuestionsCount
            // For example, 7 cleared of 10 gives false and the label "7 / 10". A category with 0
            // questions and 0 cleared counts as cleared, since 0 == 0.
            val isCleared = questionCount == answeredCount

            holder.gageView.update(questionCount, answeredCount)
            holder.textView.let { textView ->
                textView.text = "$answeredCount / $questionCount"
                textView.setTextColor(Color.BLACK)
                textView.alpha = 0.25F
                // INVISIBLE rather than GONE keeps the label's space in the layout once cleared.
                textView.visibility = if (isCleared) View.INVISIBLE else View.VISIBLE
            }
            holder.trophyCircleView.let { trophyCircleView ->
                trophyCircleView.visibility = if (isCleared) View.VISIBLE else View.INVISIBLE
                if (isCleared) {
                    trophyCircleView.startAnimation(rotateAnimation)
                }
            }
            holder.trophyIconView.let { trophyIconView ->
                trophyIconView.imageTintList = ColorStateList.valueOf(
                    v.context.getColor(
                        if (isCleared) {
                            R.color.qk_challenge_list_v2_gage_max_color
                        } else {
                            R.color.qk_challenge_list_v2_gage_gray_color
                        }
                    )
                )
                // Padding is set only in the cleared state, shrinking the icon within its bounds;
                // the uncleared branch leaves padding as it is.
                if (isCleared) {
                    val padding =
                        v.context.resources.getDimension(R.dimen.qk_padding_l).toInt()
                    trophyIconView.setPadding(padding, padding, padding, padding)
                }
            }
            holder.trophyButtonView.let { trophyButtonView ->
                trophyButtonView.setOnClickListener {
                    action()
                }
                if (isCleared) {
                    trophyButtonView.startAnimation(scaleAnimation)
                }
            }
        }

        private class ViewHolder(view: View) {
            val trophyButtonView: View = view.findViewById(R.id.trophyButtonView)
            val trophyIconView: ImageView = view.findViewById(R.id.trophyIconView)
            val trophyCircleView: TrophyCircleView = view.findViewById(R.id.trophyCircleView)
            val gageView: GageView = view.findViewById(R.id.gageView)
            val textView: TextView = view.findViewById(R.id.text_view)
        }
    }

    override fun createRenderer(): QKViewModelCellRenderer {
        return CellRenderer(quizCategory, action)
    }

    override val studyObject: VirtualTextImageQuiz
        get() = virtualQuiz

    override fun performAction(activity: FragmentActivity) {
        // A cleared category does nothing here; any other runs the same callback as the trophy
        // button.
        if (quizCategory.questionsCount == quizCategory.clearedQuestionsCount) {
            // noop
        } else {
            action()
        }
    }
}
