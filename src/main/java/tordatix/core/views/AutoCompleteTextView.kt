/*
 * Draws a search-style text field with a list of suggestions under it, for any suggestion type.
 * The caller owns the text: it passes `value` in and gets each edit back through `onValueChanged`,
 * so the shown text changes only when the caller sends the new value back. A clear button shows
 * only while the field has focus and `clearVisible` is true. Every keyboard action key calls
 * `onActionClick`. The suggestions appear in a scroll-capped list whose rows report the tapped
 * item.
 */
package tordatix.core.views

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import tordatix.core.R
import tordatix.core.themes.AppTheme

// Consumes the leftover vertical scroll so it is not passed on to the parent.
var nestedScrollConnection: NestedScrollConnection = object : NestedScrollConnection {
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Returning the whole remaining vertical amount marks it as used, so a parent scroller
        // never gets it. Horizontal is passed on. For example, available (5, 30) returns (0, 30),
        // which leaves the 5 px horizontal for the parent. This object is a single top-level value
        // shared by every list that uses it.
        return available.copy(x = 0F)
    }
}

/**
 * No `itemContent` is passed, so both rows draw the default "Prediction Item" text, not the two
 * strings.
 */
@Preview
@Composable
fun PreviewText() {
    AppTheme {
        AutoCompleteTextView<String>(
            modifier = Modifier,
            value = "",
            label = "label",
            onValueChanged = {},
            predictions = listOf("Prediction 1", "Prediction 2")
        )
    }
}

/**
 * `predictions` can be any type because `itemContent` decides how each item is drawn, inside the
 * clickable row.
 */
@Composable
fun <T> AutoCompleteTextView(
    modifier: Modifier,
    value: String,
    label: String,
    onValueChanged: (query: String) -> Unit = {},
    predictions: List<T>,
    clearVisible: Boolean = true,
    keyBoardAction: ImeAction = ImeAction.Search,
    onActionClick: () -> Unit = {},
    onClearClick: () -> Unit = {},
    onItemClick: (value: T) -> Unit = {},
    itemContent: @Composable RowScope.(T) -> Unit = {
        Text(text = "Prediction Item")
    },
) {
    // Starts false and changes only in `onFocusChanged`, so the clear icon stays hidden until the
    // field first gets focus.
    var showClearButton by remember { mutableStateOf(false) }

    // Remembered so the same requester stays attached across recompositions. The `onValueChange`
    // handler uses it to ask for focus again on every edit.
    val focusRequester = remember { FocusRequester() }

    // Holding this state here keeps the list's scroll position when the suggestions recompose.
    val lazyListState = rememberLazyListState()

    Column {
        OutlinedTextField(value = value, onValueChange = { query ->
            onValueChanged(query)
            focusRequester.requestFocus()
        }, modifier = modifier
            .onFocusChanged { focusState ->
                showClearButton =
                    if (clearVisible) focusState.isFocused else false
            }
            .focusRequester(focusRequester), label = {
            Text(label)
        }, trailingIcon = {
            if (showClearButton) {
                // The button only calls `onClearClick`. It does not empty the field itself, so the
                // caller must set `value` to empty.
                IconButton(icon = painterResource(R.mipmap.ic_close),
                    title = stringResource(R.string.clear),
                    onClick = {
                        onClearClick()
                    })
            }
        }, keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text, imeAction = keyBoardAction
        ), keyboardActions = KeyboardActions(
            onSearch = {
                onActionClick()
            },
            onPrevious = {
                onActionClick()
            },
            onGo = {
                onActionClick()
            },
            onDone = {
                onActionClick()
            },
            onSend = {
                onActionClick()
            },
            onNext = {
                onActionClick()
            }
        ), singleLine = true, shape = RoundedCornerShape(10.dp), colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedIndicatorColor = MaterialTheme.colorScheme.primaryContainer,
            unfocusedIndicatorColor = MaterialTheme.colorScheme.secondaryContainer,
        )
        )

        // With an empty list no box or border is drawn at all.
        if (predictions.isNotEmpty()) {

            // The `modifier` given to the text field is used here too, so any size or padding it
            // sets applies to both. The height limit is 48 dp × 4 = 192 dp, and longer lists
            // scroll inside it.
            LazyColumn(
                modifier = modifier
                    .nestedScroll(nestedScrollConnection)
                    .heightIn(max = 48.dp * 4)
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.primaryContainer,
                        RoundedCornerShape(5.dp)
                    ),
                state = lazyListState,
            ) {
                itemsIndexed(predictions) { index, item ->
                    Row(
                        modifier = Modifier.clickable {
                            // The tap reports the item itself, not its text. Any change to the
                            // field is left to the caller.
                            onItemClick(item)
                        }
                    ) {
                        // Runs in the row's `RowScope`, so the caller can use row modifiers such
                        // as `weight`.
                        itemContent(item)
                    }
                }
            }

        }
    }


}
