/*
 * Builds two Material 3 top app bars with the same secondary-container colours and bold 20 sp
 * title. They differ only in the navigation slot: an optional back button or a drawer menu button.
 * Callers supply the trailing actions and click callbacks, and neither composable keeps state.
 */
package tordatix.core.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tordatix.core.R

/**
 * This does not call itself, because its own parameters are a String title with no navigationIcon
 * or colors.
 */
@Composable
fun TopAppBar(
    title: String,
    showGoBack: Boolean = true,
    actions: @Composable RowScope.() -> Unit = {},
    onGoBack: () -> Unit = {}
) {
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
    )

    // Resolves to the Material 3 TopAppBar, since title here is a composable lambda.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.padding(5.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        },
        navigationIcon = {
            if (showGoBack) {
                // When showGoBack is false, the navigation slot stays empty and onGoBack can never
                // fire.
                ActionButton(
                    icon = painterResource(id = R.mipmap.ic_back),
                    title = stringResource(R.string.go_back_alert_title),
                    onClick = { onGoBack() },
                )
            }
        },
        actions = actions,
        colors = topAppBarColors,
    )
}

@Composable
fun DrawerTopAppBar(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    onDrawerIconClick: () -> Unit = {}
) {
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        titleContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
    )

    // Always shows the menu button, and its label comes from Compose UI's own string resources
    // rather than the app's.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.padding(5.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
        },
        navigationIcon = {
            ActionButton(
                icon = painterResource(id = R.mipmap.ic_menu),
                title = stringResource(androidx.compose.ui.R.string.navigation_menu),
                onClick = { onDrawerIconClick() },
            )
        },
        actions = actions,
        colors = topAppBarColors,
    )
}
