/*
 * Holds process-wide screen measurements in a singleton and offers helpers built on them: dp and
 * px conversion, scaling from a 320 by 640 dp design base, text drawing on a Canvas, resource
 * lookup by name, and choosing how marked-up text is shown. initScreenMetrics fills every cached
 * field from the context's display metrics and resources. Until it runs, density and the scale
 * factors stay at 1, the cached pixel sizes stay at 0 and reading the screen type throws. The text
 * helpers read app settings from AppRegistry, and the HTML paths share one newline-to-break
 * rewrite.
 */
package jp.co.renmeto.quiz_kit.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import util.AppFlags
import jp.co.renmeto.quiz_kit.AppRegistry
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.challenge.variants.htmlmc.component.HtmlMcStyles

import util.HelpDialogPrefs

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * ScreenMetrics
 *
 * 画面の密度（density）と解像度（px）をもとに、論理サイズ（dp）と
 * 物理ピクセル（px）の変換、設計基準サイズからの倍率換算、
 * テキスト描画、リソース ID 取得などのヘルパー群を提供します。
 *
 * 主要な計算元は以下：
 * - density（dpToPx / pxToDp）
 * - scaleWidthPx / scaleHeightPx（倍率換算）
 *
 * 典型的な利用例：
 * ```
 * val px = ScreenMetrics.dpToPx(16)
 * val rect = ScreenMetrics.createRect(0, 0, 360, 180)
 * ```
 *
 * - 各 density ベースの値は dp→px 変換を統一する
 * - scale 系値は設計キャンバス基準から実寸へ倍率変換する
 */
object ScreenMetrics {
    private var scaleWidth = 1.0f
    private var scaleHeight = 1.0f
    /**
     * Set only by initScreenMetrics; as a lateinit property, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var SCREEN_TYPE: ScreenType

    /**
     * The JVM getter is renamed because its default name, getScreenType, would clash with the
     * getScreenType() function below.
     */
    @get:JvmName("screenTypeValue")
    val screenType: ScreenType
        get() = SCREEN_TYPE

    fun getScreenType(): ScreenType = SCREEN_TYPE

    fun getScaleWidth(): Float = scaleWidth

    fun getScaleHeight(): Float = scaleHeight

    /**
     * Truncates toward zero, so at density 3 a value of 100 px gives 33 dp, not 33.3.
     */
    fun pxToDp(px: Int): Int = (px / this.density).toInt()

    fun getScaleWidthDensity(): Float = scaleWidthDensity

    fun getScaleHeightDensity(): Float = scaleHeightDensity

    private var density = 1.0f

    fun getDensity(): Float = density

    private var isDensity133 = false
    private var isSmallScreen = false
    private var scaleWidthDensity = 1.0f
    private var scaleHeightDensity = 1.0f
    private var shortSide = 0
    private var longSide = 0
    private var widthDp = 0
    private var heightDp = 0

    // 1dp, 2dp などの px 換算値のキャッシュ
    private var scaled1 = 0
    /**
     * Each scaledN holds dpToPx(N), computed once in initScreenMetrics; before that call they read
     * 0.
     */
    private var scaled2 = 0
    private var scaled3 = 0
    private var scaled4 = 0
    private var scaled6 = 0
    private var scaled8 = 0
    fun getScaled10(): Int = scaled10
    private var scaled10 = 0
    private var scaled12 = 0
    private var scaled20 = 0

    // padding キャッシュ
    private var paddingSS: Int = 0    // 極小（qk_padding_ss）
    private var paddingS: Int = 0     // 小（qk_padding_s）
    private var paddingM: Int = 0     // 中（qk_padding_m）
    private var paddingL: Int = 0     // 大（qk_padding_l）

    // マテリアルデザイン用マージンキャッシュ
    private var materialMargin: Int = 0    // qk_material_margin

    fun getScaled2(): Int = scaled2

    fun getScaled3(): Int = scaled3

    /**
     * Example: a 1080 by 1920 screen at density 3 is 360 by 640 dp, giving scaleWidthDensity 3.375
     * and scaleHeightDensity 3.0, so scaleWidthPx(100) is 337 and scaleHeightPx(100) is 300, with
     * the fraction dropped.
     */
    fun scaleWidthPx(px: Int): Int = (px * scaleWidthDensity).toInt()
    fun scaleHeightPx(px: Int): Int = (px * scaleHeightDensity).toInt()

    /**
     * A new Rect spanning 0,0 to 360,540 is built on each read, so a caller may change it without
     * affecting later reads.
     */
    val designRect: Rect
        get() = createRect(0, 0, 360, 540)

    fun dpToPx(dp: Int): Int {
        return (dp * this.density).toInt()
    }

    /**
     * Rounds up instead of truncating: at density 1.5, 3 dp is 4.5 px, which dpToPx gives as 4 and
     * this gives as 5.
     */
    fun dpToPxCeil(dp: Int): Int {
        return ceil(dp * this.density).toInt()
    }

    /**
     * Rect takes edges, not a size, so width and height are added to the origin; createRect(10,
     * 20, 100, 50) spans 10,20 to 110,70.
     */
    fun createRect(x: Int, y: Int, width: Int, height: Int): Rect {
        return Rect(x, y, x + width, y + height)
    }

    /**
     * Shrinks the value to four fifths on small screens, multiplying before dividing to keep
     * integer precision, so 100 becomes 80 and 7 becomes 5; on other screens the value comes back
     * unchanged.
     */
    fun adjustForSmallScreen(value: Int): Int {
        if (isSmallScreen) {
            return (value * 4) / 5
        }
        return value
    }

    /**
     * BitmapFactory returns null when the resource cannot be decoded, hence the nullable result.
     */
    fun decodeBitmap(context: Context, imageId: Int): Bitmap? {
        return BitmapFactory.decodeResource(context.resources, imageId)
    }

    fun getShortSide(): Int {
        return shortSide
    }

    fun getLongSide(): Int {
        return longSide
    }

    fun isSmallScreen(): Boolean {
        return isSmallScreen
    }

    /**
     * Looks the name up after HelpDialogPrefs.toResourceName converts it. getIdentifier returns 0
     * for a missing resource, and then fallbackId is returned unless it is also 0, in which case a
     * NotFoundException naming the type, name and package is thrown. This means a fallback of 0
     * cannot stand for no resource.
     */
    private fun getResourceId(context: Context, type: String, name: String, fallbackId: Int): Int {
        val identifier = context.getResources().getIdentifier(HelpDialogPrefs.toResourceName(name), type, context.getPackageName())
        if (identifier == 0) {
            if (fallbackId == 0) {
                throw Resources.NotFoundException(String.format("resource of (%s)/(%s) in %s is not found ", type, name, context.getPackageName()))
            }
            return fallbackId
        }
        return identifier
    }

    /**
     * Like getRawId, getStringId and getColorId below, this passes a fallback of 0 and so throws
     * when the name matches nothing.
     */
    fun getDrawableId(context: Context, fieldName: String): Int {
        return getResourceId(context, "drawable", fieldName, 0)
    }

    fun getDrawableIdOrDefault(context: Context, fieldName: String, defaultValue: Int): Int {
        return getResourceId(context, "drawable", fieldName, defaultValue)
    }

    fun getRawId(context: Context, fieldName: String): Int {
        return getResourceId(context, "raw", fieldName, 0)
    }

    fun getStringId(context: Context, fieldName: String): Int {
        return getResourceId(context, "string", fieldName, 0)
    }

    fun getColorId(context: Context, fieldName: String): Int {
        return getResourceId(context, "color", fieldName, 0)
    }

    /**
     * Unlike getDrawableId, this does not throw: a missing drawable comes back as 0.
     */
    fun getDrawableIdentifier(context: Context, fieldName: String): Int {
        return context.getResources().getIdentifier(HelpDialogPrefs.toResourceName(fieldName), "drawable", context.getPackageName())
    }

    /**
     * True when a raw resource with the converted name exists; a missing one gives false instead
     * of an exception.
     */
    fun hasRawResource(context: Context, fieldName: String): Boolean {
        return context.getResources().getIdentifier(HelpDialogPrefs.toResourceName(fieldName), "raw", context.getPackageName()) != 0
    }

    fun drawText(canvas: Canvas, text: String, rect: Rect, paint: Paint) {
        drawWrappedText(canvas, text, rect, paint, 1)
    }

    /**
     * Blank text draws nothing. When the text is wider than rect and more than one line is
     * allowed, it is split once at the first space, and each part is drawn by drawText on one
     * line, in the top and bottom halves of rect. Any maxLines above 1 therefore gives at most two
     * lines.
     */
    fun drawWrappedText(canvas: Canvas, text: String, rect: Rect, paint: Paint, maxLines: Int) {
        if (text.isBlank()) return
        val fontMetrics = paint.fontMetrics
        val textWidth = paint.measureText(text)

        if (textWidth > rect.width() && maxLines > 1) {
            // The limit of 2 keeps later spaces in the second part, so "a b c" gives "a" and "b
            // c". Text with no space yields one part and falls through to a single line, even when
            // it is wider than rect.
            val parts = text.split(" ".toRegex(), 2).toList()
            if (parts.size == 2) {
                // 1 行に収まらない場合は最初の空白で分け、上下に分けて表示
                drawText(
                    canvas, parts[0],
                    Rect(
                        rect.left, rect.top,
                        rect.right, rect.top + rect.height() / 2
                    ), paint
                )
                drawText(
                    canvas, parts[1],
                    Rect(
                        rect.left, rect.top + rect.height() / 2,
                        rect.right, rect.bottom
                    ), paint
                )
                return
            }
        }

        // 中央揃え
        val centerY = rect.centerY() - (fontMetrics.ascent + fontMetrics.top + fontMetrics.descent + fontMetrics.bottom) * 0.95f / 4
        // With a left-aligned paint, starting half the measured width left of centre centres the
        // text horizontally.
        canvas.drawText(text, rect.centerX() - textWidth / 2, centerY, paint)
    }

    /**
     * When appHTMLEnabled is false, any markup is shown as literal text.
     */
    fun setHtmlText(textView: TextView, text: String) {
        if (AppRegistry.app.appHTMLEnabled) {
            setRichText(textView, text)
        } else {
            textView.text = text
        }
    }

    /**
     * When the view already has a typeface, its style, such as bold, is carried over to the app
     * typeface; a null app typeface leaves the view unchanged.
     */
    fun applyTypeface(textView: TextView) {
        val typeface = AppRegistry.app.appTypeFace
        if (typeface != null) {
            if (textView.typeface != null) {
                textView.setTypeface(typeface, textView.typeface.style)
                return
            }
            textView.setTypeface(typeface)
        }
    }

    fun setRichText(textView: TextView, text: String) {
        if (ScreenMetrics.hasHtmlTags(text)) {
            // Raw line breaks mean nothing in HTML, so CRLF and LF are rewritten to <br /> before
            // conversion; the alternation tries \r\n first, so a CRLF pair becomes one break.
            val message = text.replace("\\r\\n|\\n".toRegex(), "<br />")

            textView.text = HtmlMcStyles.toSpanned(message)
        } else {
            textView.text = text
        }
    }

    /**
     * A plain substring test for a fixed set of opening tags, where "<font" has no closing bracket
     * so that tags with attributes match. Other markup, such as "<p>", returns false and is shown
     * as plain text by the callers.
     */
    fun hasHtmlTags(string: String): Boolean {
        return string.contains("<u>") ||
                string.contains("<font") ||
                string.contains("<b>") ||
                string.contains("<sup>") ||
                string.contains("<i>") ||
                string.contains("<small>") ||
                string.contains("<big>") ||
                string.contains("<ruby>")
    }

    // <ruby> を含む文字列は WebView で表示する
    fun hasRubyTag(string: String): Boolean {
        return string.contains("<ruby>")
    }

    /**
     * Chooses one of three displays, showing one view and hiding the other. Text with <ruby> goes
     * to the WebView, other recognised markup becomes spanned text in textView, and anything else
     * is set as plain text. Since "<ruby>" is also in hasHtmlTags, ruby text always takes the
     * first branch.
     */
    fun setTextOrWebContent(textView: TextView, webView: WebView?, text: String, shouldCenter: Boolean) {
        val shouldUseWeb = ScreenMetrics.hasHtmlTags(text)
        if (shouldUseWeb) {
            if (ScreenMetrics.hasRubyTag(text)) {
                val fixedValue = text.replace("\\r\\n|\\n".toRegex(), "<br />")
                val content: String
                // When centring, the fragment is wrapped in a full page whose flex body centres it
                // both ways; the font size converts textView's pixel size to CSS pixels, so 48 px
                // at density 3 becomes 16px.
                if (shouldCenter) {
                    val pageStyle =
                        """
                        <!DOCTYPE html>
                        <html>
                        <head>
                            <meta charset="UTF-8">
                            <style>
                                html, body {
                                    height: 100%;
                                    margin: 0;
                                    padding: 0;
                                }
                                body {
                                    font-size: ${textView.textSize / this.getDensity()}px;
                                    display: flex;
                                    justify-content: center;
                                    align-items: center;
                                    text-align: center;
                                }
                            </style>
                        </head>
                        <body><div>$fixedValue</div></body>
                        </html>
                    """.trimIndent()
                    content = pageStyle
                } else {
                    content = fixedValue
                }
                webView?.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)

                // Every branch sets both visibilities, so when the same pair of views is reused
                // for different text, only the view chosen for the current text stays shown.
                textView.visibility = View.GONE
                webView?.visibility = View.VISIBLE
            } else {
                textView.text = HtmlMcStyles.toSpanned(text.replace("\\r\\n|\\n".toRegex(), "<br />"))

                textView.visibility = View.VISIBLE
                webView?.visibility = View.GONE
            }
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
            webView?.visibility = View.GONE
        }
    }

    /**
     * Must run before the other members are used, since it sets every cached value. The sides are
     * taken with min and max, so the results do not depend on orientation. Example: a 1080 by 1920
     * screen at density 3 gives widthDp 360, heightDp 640, scaleWidth 360/320 = 1.125 and
     * scaleHeight 640/640 = 1.0.
     */
    fun initScreenMetrics(context: Context) {
        // The string resource's value is mapped to a ScreenType; any value other than the three
        // qualifier names falls back to NORMAL.
        val type = context.getString(R.string.qk_values_distribution_check_string_with_h700dp)
        ScreenMetrics.SCREEN_TYPE = ScreenType.screenTypeFromTypeName(type)
        val dm = context.getResources().getDisplayMetrics()
        this.density = dm.density
        // Truncation after multiplying by 100 makes any density from 1.33 up to just below 1.34
        // count as 133.
        this.isDensity133 = ((100 * this.density).toInt() == 133)
        this.shortSide = min(dm.widthPixels, dm.heightPixels)
        this.longSide = max(dm.widthPixels, dm.heightPixels)

        this.widthDp = (this.shortSide / this.density).toInt()
        this.heightDp = (this.longSide / this.density).toInt()
        this.scaleWidth = (this.shortSide / this.density) / 320
        this.scaleHeight = (this.longSide / this.density) / 640

        // 設計基準からの倍率に density を掛けて px 単位の倍率にする
        this.scaleWidthDensity = this.scaleWidth * this.density
        this.scaleHeightDensity = this.scaleHeight * this.density
        // Small means a short side of at most 320 dp, for example a 480 by 800 screen at density
        // 1.5, or that compact mode is reported by AppFlags.
        this.isSmallScreen = (this.widthDp <= 320) || AppFlags.isCompactMode(context)

        // よく使う dp 値の px 換算値をキャッシュ
        this.scaled1 = this.dpToPx(1)
        this.scaled2 = this.dpToPx(2)
        this.scaled3 = this.dpToPx(3)
        this.scaled4 = this.dpToPx(4)
        this.scaled6 = this.dpToPx(6)
        this.scaled8 = this.dpToPx(8)
        this.scaled10 = this.dpToPx(10)
        this.scaled12 = this.dpToPx(12)
        this.scaled20 = this.dpToPx(20)

        // padding キャッシュ
        this.paddingSS = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_ss)
        this.paddingS = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_s)
        this.paddingM = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_m)
        this.paddingL = context.getResources().getDimensionPixelSize(R.dimen.qk_padding_l)

        // マテリアルデザイン用マージンキャッシュ
        this.materialMargin = context.getResources().getDimensionPixelSize(R.dimen.qk_material_margin)
    }
}
