/*
 * Lays out cards in a horizontally scrolling row, sizing them from the space the parent allows.
 * When the cards do not fit, it overlays dark fade bands at both edges. CarouselMenu picks one
 * width for every card and passes each index and item to the caller's content slot. It reads the
 * remembered list state during composition, so the fades follow the scroll position.
 */
package jp.co.renmeto.quiz_kit.view.menu.challengelist.variants.carousel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlin.math.max
import kotlin.math.min

/**
 * カルーセルメニュー：
 *  * [BoxWithConstraints] で親から利用可能なサイズを取得し、カード幅を決める
 *  * 全カードが収まらないときは横スクロールさせ、両端に黒のフェード帯を重ねる
 *
 * @param modifier BoxWithConstraints に適用された修飾子
 * @param items LazyRow で描画される項目のリスト
 * @param itemSpacing 隣接するカード間のスペース（左右の余白の基準にもなる）
 * @param content 各項目（インデックスと項目）をレンダリングする Composable
 */
@Composable
fun CarouselMenu(
    modifier: Modifier = Modifier,
    items: List<Any>,
    itemSpacing: Dp = 12.dp,
    content: @Composable (Int, Any) -> Unit,
) {
    val density = LocalDensity.current
    val listState = rememberLazyListState()
    BoxWithConstraints(modifier = modifier) {
        val cardHeight = maxHeight
        // はみ出す場合のカード幅（カード高さの 1.3 倍）
        val overflowWidth = 1.3f * cardHeight
        // There is one gap between each pair of cards and one at each end, so n cards need n + 1
        // gaps: 3 cards with 12dp spacing need 48dp.
        val totalSpacing = (items.size + 1) * itemSpacing
        // Example with a 100dp height and 3 cards: they need 3 × 130dp + 48dp = 438dp, so a 360dp
        // parent overflows and keeps 130dp cards, while a 500dp parent gives each card (500 − 48)
        // / 3 ≈ 150.7dp.
        val needsOverflow = density.run {
            (overflowWidth * items.size + totalSpacing).toPx() > maxWidth.toPx()
        }
        // 収まる場合は親幅を全カードで等分する
        val cardWidth = if (needsOverflow) overflowWidth
            else (maxWidth - totalSpacing) / items.size

        // The fade row is declared after the LazyRow, so it is drawn on top of the cards.
        Box {
            LazyRow(
                modifier = Modifier.fillMaxWidth().height(cardHeight),
                state = listState,
                contentPadding = PaddingValues(horizontal = itemSpacing - 1.dp),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            ) {
                itemsIndexed(items) { index, item ->
                    Box(modifier = Modifier.width(cardWidth).height(cardHeight)) {
                        content(index, item)
                    }
                }
            }

            if (needsOverflow) {
                // フェード帯の濃さが最大になるまでのスクロール量
                val fadeDistance = density.run { (cardWidth * 0.3f).toPx() }
                // Reading these values here makes the fades recompose while the list scrolls.
                val scrollOffset = listState.firstVisibleItemScrollOffset
                val layoutInfo = listState.layoutInfo
                val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
                // 最後に見えている項目が表示領域の右端からはみ出している量
                val remaining = if (lastItem != null) {
                    lastItem.offset + lastItem.size - layoutInfo.viewportEndOffset
                } else {
                    0
                }
                Row(modifier = Modifier.fillMaxSize()) {
                    // Example: a 78px fade distance and a 39px offset give 0.5, which draws black
                    // at 0.15 alpha.
                    BlackGradient(min(1f, max(0f, scrollOffset / fadeDistance)), toRight = true)
                    Spacer(modifier = Modifier.weight(1f))
                    // The band weakens as the last card comes into view and disappears once
                    // remaining is zero or negative.
                    BlackGradient(min(1f, max(0f, remaining / fadeDistance)), toRight = false)
                }
            }
        }
    }
}

/**
 * 片側だけ黒くなる横方向グラデーションの帯（幅 40dp）を描画する。
 *  * [alpha] は黒の濃さ（最大 0.3）を決める
 *  * [toRight] が true なら左端が黒、false なら右端が黒
 */
@Composable
private fun BlackGradient(alpha: Float, toRight: Boolean) {
    // The 0.3 factor caps the darkest stop at 30% black even when alpha is 1.
    val colors = if (toRight) {
        listOf(
            Color.Black.copy(alpha = alpha * 0.3f),
            Color.Transparent,
        )
    } else {
        listOf(
            Color.Transparent,
            Color.Black.copy(alpha = alpha * 0.3f),
        )
    }
    Box(
        modifier = Modifier
            .width(40.dp)
            .fillMaxHeight()
            .background(Brush.horizontalGradient(colors))
    )
}
