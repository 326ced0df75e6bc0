/*
 * Passes the activity, ad view and click locker unchanged to AdCellBase and adds nothing of its
 * own.
 */
package study.cell

import android.app.Activity
import android.view.View
import jp.co.renmeto.quiz_kit.view.study.ClickLocker

class AdCell(activity: Activity, adView: View, clickLocker: ClickLocker) :
        AdCellBase(activity, adView, clickLocker)
