package study.cell

import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

/**
 * A cell that shows an ad view made outside; a tap starts nothing.
 */
abstract class AdCellBase(activity: Activity, adView: View, clickLocker: ClickLocker) :
    AdMenuItem(activity, adView, clickLocker)
