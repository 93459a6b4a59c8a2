package theme

import androidx.compose.ui.graphics.Color
import app.core2.ColorTokens
import app.core2.ProtoEnumMap
import com.priralio.android.R

/** The dimmed screen behind the reward card. */
val Backdrop = Color(ColorTokens.dimmedBlack.toULong())

/** The brand's icons. */
class DefaultIconProvider {
    /** The brand's logo; its art is not in the tree, so the coin icon stands in. */
    fun logo(): Int = R.drawable.icn_coin_3
}

/** The icon set in use; null means [DefaultIconProvider]. */
var iconProvider: DefaultIconProvider? = null

/** Analytics of the free bonus (a subsidized survey reward). */
object BonusEvents {
    fun logShown() = ProtoEnumMap.getSharedOptions().track("Free Bonus Shown")
}
