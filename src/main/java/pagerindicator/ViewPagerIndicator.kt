/*
 * Draws dots for a ViewPager's pages. setViewPager reads the page count and current page once, and
 * a page-change listener then keeps the current page up to date and redraws. The colours can be
 * changed at any time, and each change redraws.
 */
package pagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager の頁数だけ点を並べ、いまの頁の点を別の色で描く。
 */
class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var colorNormal = 0xFFCCCCCC.toInt()
    private var colorCurrent = 0xFF333333.toInt()
    private var pageCount = 0
    private var currentPage = 0

    fun setColorNormalDefault(color: Int) {
        colorNormal = color
        invalidate()
    }

    fun setColorCurrentDefault(color: Int) {
        colorCurrent = color
        invalidate()
    }

    fun setViewPager(viewPager: ViewPager) {
        // The count is read only here, so pages added to the adapter later are not drawn; with no
        // adapter the count is zero and no dots are drawn.
        pageCount = viewPager.adapter?.count ?: 0
        currentPage = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentPage = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        // Sizes come from the view height: the radius is a quarter of it and centres are three
        // radii apart. Example: height 40 with 3 pages gives radius 10 and gap 30, so the row of
        // centres is 60 wide and starts at (width - 60) / 2.
        val radius = height / 4f
        val gap = radius * 3
        val totalWidth = gap * (pageCount - 1)
        var x = (width - totalWidth) / 2f
        val y = height / 2f
        for (i in 0 until pageCount) {
            paint.color = if (i == currentPage) colorCurrent else colorNormal
            canvas.drawCircle(x, y, radius, paint)
            x += gap
        }
    }
}
