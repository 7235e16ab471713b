/*
 * Adds a scrollbar overlay to a scrollable Compose element. The scrollbar modifier reads a
 * ScrollState and draws a rounded bar after the content, with the bar's opacity animated toward a
 * target alpha. The two wrapper modifiers unpack a ScrollBarConfig, fill in the default alpha and
 * timing, and then chain scrollbar before the matching scroll modifier. Because of that order, the
 * drawing layer sits outside the scroll. Its size is the visible viewport, and the bar is not
 * moved along with the content.
 */
package tordatix.core.views

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.max

/**
 * The default alpha and tween are worked out from isScrollInProgress when the modifier is built.
 * Visible is 0.8 after a 150 ms fade-in. Hidden is 0 after a 500 ms fade-out that starts 1500 ms
 * later.
 */
fun Modifier.scrollbar(
    state: ScrollState,
    direction: Orientation,
    indicatorThickness: Dp = 8.dp,
    indicatorColor: Color = Color.LightGray,
    showAlways: Boolean = false,
    alpha: Float = if (showAlways || state.isScrollInProgress) {
        .8f
    } else {
        0f
    },
    alphaAnimationSpec: AnimationSpec<Float> = tween(
        durationMillis = if (showAlways || state.isScrollInProgress) 150 else 500,
        delayMillis = if (showAlways || state.isScrollInProgress) 0 else 1500
    ),
    padding: PaddingValues = PaddingValues(0.dp),
): Modifier = composed {
    // The alpha is animated rather than applied directly, so that the bar fades in and out
    // smoothly between recompositions.
    val scrollbarAlpha by animateFloatAsState(
        targetValue = alpha,
        animationSpec = alphaAnimationSpec,
        label = "scrollbar"
    )
    drawWithContent {
        // The content is drawn first so that the bar is painted on top of it.
        drawContent()
        // This stays true while the fade-out animation still has alpha above zero, so the bar does
        // not disappear abruptly.
        val showScrollBar = state.isScrollInProgress || scrollbarAlpha > 0.0f
        val scrollbarPadding = with(this) {
            listOf(
                padding.calculateTopPadding().toPx(),
                padding.calculateBottomPadding().toPx(),
                padding.calculateStartPadding(layoutDirection).toPx(),
                padding.calculateEndPadding(layoutDirection).toPx()
            )
        }
        // The destructuring order here must match the list: top, bottom, start, end.
        val (topPadding, bottomPadding, startPadding, endPadding) = scrollbarPadding

        val currentScrollState = state.value
        val viewPortLength = if (direction == Orientation.Vertical) size.height else size.width
        val viewPortCrossAxisLength =
            if (direction == Orientation.Vertical) size.width else size.height
        // Content length is the viewport plus maxValue. The small floor keeps the divisors below
        // above zero when the viewport is empty.
        val contentLength = max(viewPortLength + state.maxValue.toFloat(), 0.001f)
        // For example, with a 1000 px viewport and maxValue of 1000, content is 2000. The bar is
        // then 500 px long, minus the padding along the scroll axis.
        val scrollBarLength =
            (viewPortLength.div(contentLength) * viewPortLength) -
                    if (direction == Orientation.Vertical) {
                        (topPadding + bottomPadding)
                    } else {
                        (startPadding + endPadding)
                    }

        val indicatorThicknessPx = indicatorThickness.toPx()

        // This maps the scroll position into viewport pixels. Continuing the example, a scroll
        // value of 500 gives an offset of 250.
        val scrollOffsetViewPort = (viewPortLength * currentScrollState) / (contentLength)
        val scrollbarPositionWithoutInsets: Offset
        val scrollbarSizeWithoutInsets: Size
        if (direction == Orientation.Vertical) {
            scrollbarSizeWithoutInsets = Size(width = indicatorThicknessPx, height = scrollBarLength)
            // In left-to-right layouts the vertical bar hugs the end edge, inset by endPadding.
            // Otherwise it sits at startPadding.
            val xPos = if (layoutDirection == LayoutDirection.Ltr) {
                viewPortCrossAxisLength - indicatorThicknessPx - endPadding
            } else {
                startPadding
            }
            scrollbarPositionWithoutInsets = Offset(x = xPos, y = scrollOffsetViewPort + topPadding)
        } else {
            scrollbarSizeWithoutInsets =
                Size(width = scrollBarLength, height = indicatorThicknessPx)
            val xPos = if (layoutDirection == LayoutDirection.Ltr) {
                scrollOffsetViewPort + startPadding
            } else {
                // In right-to-left layouts the horizontal bar is mirrored. With the example
                // numbers and no padding, it starts at 1000 - 250 - 500 = 250.
                viewPortLength - scrollOffsetViewPort - scrollBarLength - endPadding
            }
            // The horizontal bar always sits along the bottom edge, inset by bottomPadding.
            scrollbarPositionWithoutInsets = Offset(x = xPos, y = viewPortCrossAxisLength - indicatorThicknessPx - bottomPadding)
        }
        // Using half the thickness as the radius gives fully rounded ends.
        val cornerRadius = CornerRadius(indicatorThicknessPx / 2, indicatorThicknessPx / 2)
        // When maxValue is 0 the content fits and no bar is drawn. showAlways skips the visibility
        // check, but the drawn opacity still comes from scrollbarAlpha.
        if ((showAlways || showScrollBar) && state.maxValue != 0) {
            // Draw scrollbar
            drawRoundRect(
                color = indicatorColor,
                topLeft = scrollbarPositionWithoutInsets,
                size = scrollbarSizeWithoutInsets,
                cornerRadius = cornerRadius,
                alpha = scrollbarAlpha
            )
        }
    }
}


fun Modifier.verticalScrollWithScrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    scrollbarConfig: ScrollBarConfig = ScrollBarConfig(),
): Modifier {
    val direction = Orientation.Vertical
    val indicatorThickness = scrollbarConfig.indicatorThickness
    val indicatorColor = scrollbarConfig.indicatorColor
    val showAlways = scrollbarConfig.showAlways
    // A null config alpha falls back to the same rule that scrollbar uses by default.
    val alpha = scrollbarConfig.alpha ?: if (showAlways || state.isScrollInProgress) {
        .8f
    } else {
        0f
    }
    val alphaAnimationSpec = scrollbarConfig.alphaAnimationSpec ?: tween(
        durationMillis = if (showAlways || state.isScrollInProgress) 150 else 500,
        delayMillis = if (showAlways || state.isScrollInProgress) 0 else 1500
    )
    val padding = scrollbarConfig.padding

    // Scrollbar has to come before verticalScroll so that it draws in fixed viewport coordinates.
    return scrollbar(state, direction, indicatorThickness, indicatorColor, showAlways, alpha, alphaAnimationSpec, padding)
        .verticalScroll(state, enabled, flingBehavior, reverseScrolling)
}
fun Modifier.horizontalScrollWithScrollbar(
    state: ScrollState,
    enabled: Boolean = true,
    flingBehavior: FlingBehavior? = null,
    reverseScrolling: Boolean = false,
    scrollbarConfig: ScrollBarConfig = ScrollBarConfig(),
): Modifier {
    val direction = Orientation.Horizontal
    val indicatorThickness = scrollbarConfig.indicatorThickness
    val indicatorColor = scrollbarConfig.indicatorColor
    val showAlways = scrollbarConfig.showAlways
    val alpha = scrollbarConfig.alpha ?: if (showAlways || state.isScrollInProgress) {
        .8f
    } else {
        0f
    }
    val alphaAnimationSpec = scrollbarConfig.alphaAnimationSpec ?: tween(
        durationMillis = if (showAlways || state.isScrollInProgress) 150 else 500,
        delayMillis = if (showAlways || state.isScrollInProgress) 0 else 1500
    )
    val padding = scrollbarConfig.padding

    // As in the vertical version, the scrollbar goes outside horizontalScroll so that the bar does
    // not scroll along with the content.
    return scrollbar(state, direction, indicatorThickness, indicatorColor, showAlways, alpha, alphaAnimationSpec, padding)
        .horizontalScroll(state, enabled, flingBehavior, reverseScrolling)

}

/**
 * Settings of the scrollbar drawn by [verticalScrollWithScrollbar] and
 * [horizontalScrollWithScrollbar]; a null alpha or alphaAnimationSpec keeps the default of
 * [scrollbar].
 */
data class ScrollBarConfig(
    val indicatorThickness: Dp = 8.dp,
    val indicatorColor: Color = Color.LightGray,
    val showAlways: Boolean = false,
    val alpha: Float? = null,
    val alphaAnimationSpec: AnimationSpec<Float>? = null,
    val padding: PaddingValues = PaddingValues(0.dp),
)
