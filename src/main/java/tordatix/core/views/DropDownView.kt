/*
 * Shows a generic drop-down selector: a row with caller-drawn content for the current selection,
 * followed by an icon, above a menu with one entry per item. Tapping the icon sets a remembered
 * expanded flag that the menu reads. Picking an entry passes the item to onClick and clears the
 * flag, and so does dismissing the menu.
 */
package tordatix.core.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tordatix.core.R
import tordatix.core.themes.verticalGradient

@Composable
fun <T> DropDownView(
    modifier: Modifier = Modifier,
    icon: Painter = painterResource(id = R.mipmap.ic_drop_down),
    items: List<T> = arrayListOf(),
    selectedItemsView: @Composable RowScope.() -> Unit,
    itemsView: @Composable (item: T) -> Unit,
    onClick: ((item: T) -> Unit)? = {},
) {
    // The open state lives only inside this composable, so callers cannot open or close the menu
    // from outside, and it starts closed each time the view enters composition.
    val expanded = remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Aligned to the column's end, so the selection content and icon sit at the trailing edge.
        Row(
            modifier = Modifier.padding(8.dp).align(Alignment.End),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            selectedItemsView()
            // Keyed on the state holder, which never changes, so the same lambda is reused across
            // recompositions.
            val onOpen = remember(expanded) { { expanded.value = true } }
            // The only click handler this code attaches is on the icon, so the menu opens only
            // from here.
            Image(
                painter = icon,
                contentDescription = "drop down arrow",
                modifier = Modifier
                    .verticalGradient()
                    .size(48.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(
                        onClick = onOpen
                    )
            )
        }
        // Reading expanded.value here means each write to the flag recomposes and shows or hides
        // the menu.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = remember(expanded) { { expanded.value = false } },
            modifier = Modifier.wrapContentHeight()
        ) {
            // With an empty list (the default) the menu opens with no entries, and a null onClick
            // means picking an item only closes the menu.
            items.forEach { item ->
                DropdownMenuItem(
                    text = { itemsView(item) },
                    onClick = {
                        onClick?.invoke(item)
                        // Close the menu once an item has been picked
                        expanded.value = false
                    },
                    modifier = Modifier.align(Alignment.End).height(48.dp)
                )
            }
        }
    }
}
