package tordatix.core.views

import tordatix.core.R

/**
 * Resource ids the views fall back on when the caller passes none.
 */
object HZ {
    object images {
        val img_view_placeholder = R.mipmap.img_view_placeholder
    }
}
