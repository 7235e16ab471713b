/*
 * Enumerates six themes, each carrying a string resource ID in a mutable property.
 */
package tordatix.core.themes

import tordatix.core.R

enum class Themes(var resourceString: Int) {
    DEFAULT(R.string.theme_default),
    BLUE(R.string.theme_blue),
    GREEN(R.string.theme_green),
    ORANGE(R.string.theme_orange),
    RED(R.string.theme_red),
    VIOLET(R.string.theme_violet),
}
