package helpview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 使い方（ヘルプ）を見せるビューの土台。ダイアログに載せて使う。中身はレイアウトから読み込む。
 */
open class BaseHelpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle)
