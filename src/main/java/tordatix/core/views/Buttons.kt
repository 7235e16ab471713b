/*
 * Defines composable button wrappers and a divider that share one look: a themed icon beside an
 * optional title, with click handling passed in as a lambda and gradient or tint styling from the
 * theme helpers. The variants that take a modifier wrap the imported material3 TextButton and
 * IconButton. They add padding, a one-dp gradient border for the outlined kinds, and theme
 * gradient modifiers on their content. Each overload without a modifier only forwards to its full
 * form with a plain Modifier, so styling changes belong in the full forms. The title also serves
 * as the image's content description.
 */
package tordatix.core.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tordatix.core.R
import tordatix.core.themes.disabledIconTint
import tordatix.core.themes.horizontalGradient
import tordatix.core.themes.horizontalGradientBrush
import tordatix.core.themes.iconTint
import tordatix.core.themes.verticalGradient

/**
 * Builds a clickable Row instead of a material button, so the whole row, icon and title together,
 * takes the tap, and there is no enabled flag.
 */
@Composable
fun TextButton(
    icon: Painter = painterResource(R.mipmap.img_view_placeholder),
    title: String = "",
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Size before padding gives a 40dp box whose drawn image is 30dp, since 5dp comes off each
        // side; the theme's iconTint colors it.
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier
                .size(40.dp)
                .padding(5.dp)
                .align(Alignment.CenterVertically),
            colorFilter = iconTint()
        )
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 5.dp)
        )
    }
}

@Composable
fun ColoredTextButton(
    modifier: Modifier,
    icon: Painter = painterResource(R.mipmap.img_view_placeholder),
    title: String = "",
    onClick: () -> Unit = {}
) {
    // This call, with a modifier and a trailing content lambda, fits no local TextButton
    // signature, so it resolves to the imported material3 TextButton; the caller's modifier keeps
    // its own chain and gets 5dp padding appended.
    TextButton(
        onClick = { onClick() },
        modifier = modifier.padding(5.dp)
    ) {
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier
                .verticalGradient()
                .size(25.dp)
        )
        Text(
            text = title,
            modifier = Modifier
                .horizontalGradient()
                .padding(start = 5.dp)
        )
    }
}

@Composable
fun ColoredTextButton(icon: Painter = painterResource(R.mipmap.img_view_placeholder), title: String = "", onClick: () -> Unit = {}) {
    ColoredTextButton(modifier = Modifier, onClick = onClick, icon = icon, title = title)
}

@Composable
fun OutlinedTextButton(
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(R.mipmap.img_view_placeholder),
    title: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Padding comes before the border, so the 1dp gradient border is drawn 5dp inside the caller's
    // bounds; RoundedCornerShape(10) rounds each corner by 10 percent of the shape's size.
    TextButton(
        onClick = { onClick() },
        modifier = modifier
            .padding(5.dp)
            .border(1.dp, horizontalGradientBrush(), RoundedCornerShape(10)),
        enabled = enabled
    ) {
        // The enabled flag reaches only the material button, which ignores clicks when it is
        // false; the icon and title keep their gradient styling either way.
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier
                .verticalGradient()
                .size(25.dp)
        )
        Text(
            text = title,
            modifier = Modifier
                .horizontalGradient()
                .padding(start = 5.dp)
        )
    }
}

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(R.mipmap.img_view_placeholder),
    title: String = "",
    iconSize: Dp = 48.dp,
    onClick: () -> Unit = {}
) {
    // Resolves to the imported material3 IconButton, because a local overload cannot take a
    // trailing content lambda alongside a named onClick.
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
    ) {
        // With the default 48dp, size then padding leaves a 38dp drawn icon inside a 48dp box.
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier.verticalGradient().size(iconSize).padding(5.dp)
        )
    }
}

@Composable
fun IconButton(icon: Painter = painterResource(R.mipmap.img_view_placeholder), title: String = "", onClick: () -> Unit = {}) {
    IconButton(modifier = Modifier, onClick = onClick, icon = icon, title = title, iconSize = 48.dp)
}

@Composable
fun OutlinedIconButton(
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(R.mipmap.img_view_placeholder),
    title: String = "",
    onClick: () -> Unit = {}
) {
    // Fixes the button at 48dp, then insets 5dp, so the border outlines a 38dp square; the image
    // sets no size of its own and is bounded by that area.
    IconButton(
        onClick = { onClick() },
        modifier = modifier
            .size(48.dp)
            .padding(5.dp)
            .border(1.dp, horizontalGradientBrush(), RoundedCornerShape(10)),
    ) {
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier
                .verticalGradient()
        )
    }
}

@Composable
fun OutlinedIconButton(icon: Painter = painterResource(R.mipmap.img_view_placeholder), title: String = "", onClick: () -> Unit = {}) {
    OutlinedIconButton(modifier = Modifier, onClick = onClick, icon = icon, title = title)
}

@Composable
fun OutlinedTextButton(icon: Painter = painterResource(R.mipmap.img_view_placeholder), title: String = "", enabled: Boolean = true, onClick: () -> Unit = {}) {
    OutlinedTextButton(modifier = Modifier, onClick = onClick, icon = icon, title = title, enabled = enabled)
}

@Composable
fun ActionButton(icon: Painter = painterResource(R.mipmap.img_view_placeholder), title: String = "", onClick: () -> Unit = {}) {
    // Passing enabled by name selects the four-parameter overload below, with the button always
    // enabled.
    ActionButton(onClick = onClick, icon = icon, title = title, enabled = true)
}

@Composable
fun ActionButton(icon: Painter = painterResource(R.mipmap.img_view_placeholder), title: String = "", enabled: Boolean = true, onClick: () -> Unit = {}) {
    // Unlike the other icon buttons, this one applies no gradient. It tints the 48dp image with
    // iconTint, or with disabledIconTint when enabled is false, and the material IconButton
    // ignores taps while disabled.
    IconButton(
        onClick = { onClick() }, modifier = Modifier
            .padding(5.dp),
        enabled = enabled
    ) {
        Image(
            painter = icon,
            contentDescription = title,
            modifier = Modifier.size(48.dp),
            colorFilter = if (enabled) {
                iconTint()
            } else {
                disabledIconTint()
            }
        )
    }
}

@Composable
fun HorizontalLine() {
    // Draws a full-width 1dp gray rule; with no content, its height comes only from the fixed
    // height modifier.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Color.Gray)
            .padding(horizontal = 5.dp)
    )
}
