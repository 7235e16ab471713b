/*
 * Draws the app's form inputs in Compose: an outlined text field that keeps its own saved copy of
 * the text, an outlined box that holds a caller-chosen image, a title laid over its border and a
 * drop-down, and the image used for the mask toggle. InputView holds two pieces of saveable state,
 * the text and a masked flag. The flag is read both when choosing the visual transformation and,
 * through passwordVisibilityIcon, when picking the toggle image, so one click changes both. Typed
 * text is written to the saved state first and then handed to onValueChanged, while a non-empty
 * error drives both the red outline and a warning row. DropDownInput only lays out its parts and
 * forwards its items and slot lambdas to DropDownView; the private previews render each variant in
 * dark and light mode inside AppTheme.
 */
package tordatix.core.views

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tordatix.core.R
import tordatix.core.themes.AppTheme
import tordatix.core.themes.horizontalGradient
import tordatix.core.themes.verticalGradient

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun InputViewPreview() {
    AppTheme {
        // The positional arguments map to important, title, inputType and description; with
        // important false no asterisk is drawn and the text starts empty.
        InputView(false, "Title", KeyboardType.Text, "descr")
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun DropDownInputPreview() {
    AppTheme {
        // The title comes from a string resource, the first slot draws a check icon plus fixed
        // text inside the RowScope, and the second slot renders each item as plain text.
        DropDownInput(R.mipmap.ic_security, stringResource(R.string.security),
            listOf("item1", "item2"),
            {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    modifier = Modifier.size(24.dp),
                    contentDescription = stringResource(id = R.string.security)
                )
                Text("text")
            },
            { text ->
                Text(text)
            })
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun IconInputViewPreview() {
    AppTheme {
        // Only the icon differs from the first preview, so here the leading image slot is filled.
        InputView(
            false,
            "Title",
            KeyboardType.Text,
            "descr",
            icon = R.mipmap.ic_account_filled,
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun PasswordInputViewPreview() {
    AppTheme {
        // KeyboardType.Password makes the field start masked and adds the toggle button as the
        // trailing icon.
        InputView(
            false,
            "Title",
            KeyboardType.Password,
            "descr",
            icon = R.mipmap.ic_account_filled,
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun ErrorInputViewPreview() {
    AppTheme {
        // A non-empty error both turns on isError and adds the warning row under the field.
        InputView(
            false, "Title", KeyboardType.Text, "descr",
            error = "some weird happen"
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun ErrorInputWithVisibilityViewPreview() {
    AppTheme {
        InputView(
            false, "Title", KeyboardType.Text, "descr", icon = R.mipmap.ic_account_filled,
            error = "some weird happen"
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "DefaultPreviewDark")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "DefaultPreviewLight")
@Composable
private fun VisibilityViewPreview() {
    AppTheme {
        Row {
            // Plain remember is enough here because nothing toggles; false and true show the two
            // images side by side.
            passwordVisibilityIcon(remember { mutableStateOf(false) })
            passwordVisibilityIcon(remember { mutableStateOf(true) })
        }
    }
}

/**
 * Text field with an optional required-marker, leading icon, mask toggle and error line; the Next
 * IME action moves focus down to the next field and then calls onNextAction.
 */
@Composable
fun InputView(
    important: Boolean = false,
    title: String = "",
    inputType: KeyboardType = KeyboardType.Text,
    description: String = "",
    value: String = "",
    error: String = "",
    icon: Int? = null,
    onNextAction: () -> Unit = {},
    onValueChanged: (String) -> Unit = {},
) {
    // true while the input is masked; password types start masked
    val showPassword = rememberSaveable {
        mutableStateOf(
            inputType == KeyboardType.NumberPassword || inputType == KeyboardType.Password
        )
    }
    // Seeded from value only on the first composition and then kept across recreation; later
    // changes to the value argument do not replace what the field shows.
    val valueIntern = rememberSaveable { mutableStateOf(value) }
    // Read once per composition so the Next action below can move focus out of this field.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 5.dp)
    ) {
        // The internal state is written before onValueChanged runs, so the field shows the new
        // text whatever the caller does with it; imeAction is fixed at Next for every keyboard
        // type, and all three container colors are transparent, so only the outline marks the
        // field in the focused, unfocused and error states.
        OutlinedTextField(
            value = valueIntern.value,
            onValueChange = {
                valueIntern.value = it
                onValueChanged(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),

            label = {
                Row {
                    // The asterisk appears only for important fields, tinted with the theme's
                    // error color, and its description comes from R.string.needed.
                    if (important) {
                        Image(
                            painter = painterResource(R.mipmap.ic_asterisk),
                            contentDescription = stringResource(
                                R.string.needed
                            ),
                            modifier = Modifier.size(10.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.error)
                        )
                    }
                    Text(
                        text = title,
                        modifier = Modifier
                            .horizontalGradient()
                            .padding(5.dp),
                        fontSize = 14.sp
                    )
                }
            },
            placeholder = {
                Text(text = description)
            },
            leadingIcon = {
                if (icon != null) {
                    // Drawn only when the caller passes a drawable id; the title doubles as its
                    // content description.
                    Image(
                        painter = painterResource(
                            icon
                        ),
                        contentDescription = title,
                        modifier = Modifier
                            .verticalGradient()
                            .size(24.dp)
                    )
                }
            },
            trailingIcon = {
                if (inputType == KeyboardType.NumberPassword || inputType == KeyboardType.Password) {
                    // Shown only for Password and NumberPassword. Flipping the flag changes the
                    // visual transformation below and the image inside the button, since both read
                    // the same state.
                    IconButton(onClick = { showPassword.value = !showPassword.value }) {
                        passwordVisibilityIcon(showPassword)
                    }
                }
            },
            supportingText = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // An empty error means no row at all, matching isError below, which also keys
                    // on isNotEmpty.
                    if (error.isNotEmpty()) {
                        // Aligned to the end of the column, so the warning sits at the right-hand
                        // side under the field.
                        Row(
                            modifier = Modifier.align(Alignment.End),
                        ) {
                            Image(
                                painter = painterResource(R.mipmap.ic_high_importance),
                                contentDescription = error,
                                modifier = Modifier
                                    .size(15.dp)
                                    .align(Alignment.CenterVertically),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.error)
                            )
                            // weight(1f) lets a long message take the width left beside the 15 dp
                            // icon instead of pushing the icon out of the row.
                            Text(
                                text = error,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .padding(start = 5.dp)
                                    .weight(1f),
                                color = MaterialTheme.colorScheme.error,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            },
            isError = error.isNotEmpty(),
            visualTransformation = if (showPassword.value) {
                // Reached while the flag is true, that is for the two password types until the
                // toggle is pressed; typing 1234 then shows four mask characters while the stored
                // value stays 1234.
                PasswordVisualTransformation()
            } else {
                // Every other keyboard type starts here and stays here, since its flag starts
                // false and it gets no toggle button.
                VisualTransformation.None
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = inputType,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                    onNextAction()
                }
            ),
            shape = RoundedCornerShape(10.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                errorContainerColor = Color.Transparent,
                focusedIndicatorColor = MaterialTheme.colorScheme.primaryContainer,
                unfocusedIndicatorColor = MaterialTheme.colorScheme.secondaryContainer,
            )
        )
    }
}

/**
 * An outlined drop-down box with a leading image and a title laid over its top border. The Box
 * stacks its two Surfaces in order, so the title Surface is drawn above the bordered one.
 */
@Composable
fun <T> DropDownInput(
    icon: Int = R.mipmap.img_view_placeholder,
    title: String = "",
    items: List<T> = ArrayList(),
    selectedItemsView: @Composable RowScope.() -> Unit,
    itemsView: @Composable (T) -> Unit,
    onClick: (T) -> Unit = {},
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp)
    ) {
        // The 10 dp top padding moves the border down, so the title Surface, which has no top
        // padding, straddles that border line.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.background,
            border = BorderStroke(
                1.dp,
                MaterialTheme.colorScheme.secondaryContainer
            )
        ) {
            Column {
                Row(modifier = Modifier.wrapContentWidth()) {

                    // Without an icon of the caller's the placeholder image shows.
                    Image(
                        painter = painterResource(
                            icon
                        ),
                        contentDescription = title,
                        modifier = Modifier
                            .verticalGradient()
                            .padding(start = 15.dp, top = 20.dp, end = 10.dp)
                            .size(24.dp)
                    )

                    // weight(1f) from the enclosing Row gives DropDownView all the width left
                    // after the 24 dp image and its 25 dp of start and end padding; items, both
                    // slot lambdas and onClick pass through unchanged.
                    DropDownView(
                        Modifier.weight(1f),
                        painterResource(R.mipmap.ic_drop_down),
                        items,
                        selectedItemsView,
                        itemsView,
                        onClick
                    )
                }
            }
        }
        // Filled with the same background color as the bordered box, so it covers the strip of
        // border behind the title; the 15 dp start offset lines it up with the image's start
        // padding.
        Surface(
            modifier = Modifier.padding(start = 15.dp),
            color = MaterialTheme.colorScheme.background
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .horizontalGradient(),
                fontSize = 14.sp
            )
        }


    }
}

/**
 * The icon inside the mask toggle: "show" while the input is masked, "hide" while it is readable.
 */
@Composable
fun passwordVisibilityIcon(masked: MutableState<Boolean>) {
    // The same masked value picks both the drawable and the content description, so the image and
    // its description always change together.
    Image(
        painter = painterResource(if (masked.value) R.mipmap.ic_visibility else R.mipmap.ic_visibility_off),
        contentDescription = stringResource(if (masked.value) R.string.password_show else R.string.password_hide),
        modifier = Modifier
            .verticalGradient()
            .size(24.dp)
    )
}
