/*
 * A concrete ad menu cell built from an activity, which takes all of its behavior from AdMenuItem
 * unchanged.
 */
package study.cell

import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class ActivityAdMenuItem(activity: Activity, adView: View, clickLocker: ClickLocker) :
    AdMenuItem(activity, adView, clickLocker)
