/*
 * Serves as one of three Compose callbacks, chosen by kind: 0 wraps a lazy-list item composable
 * and decides whether to skip it, 1 resolves a typeface for an AndroidParagraphIntrinsics
 * receiver, and any other kind draws one onboarding pager page with an IntroColors receiver. Each
 * branch casts the receiver and the arguments without checking, so they must match the kind. The
 * page branch rebuilds five slides on each call and picks the one at the page index. It then emits
 * a column holding the image, a centered row with an optional icon and the title, and the
 * description, and its start and end calls must stay balanced.
 */
package app.onboarding

import android.graphics.Typeface
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.config.RewardConfig
import app.intro.IntroColors
import app.intro.OnboardingSlide
import app.theme.AppState
import app.theme.AppTypography
import app.theme.Branding
import app.theme.DefaultSlideImages
import app.ui.AppText
import app.ui.formatCoins
import app.widgets.ResIcon
import kotlin.jvm.internal.Lambda

// Shared body of three four-argument lambdas; kind selects which one runs on the captured receiver.
class OnboardingPageLambda(
    val receiver: Any,
    val kind: Int
) : Lambda<Any?>(4), (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The four arguments mean different things in each branch, and arguments shaped for
        // another kind fail with a ClassCastException.
        when (kind) {
            0 -> {
                // Lazy list item wrapping a single composable
                val scope = p1 as LazyItemScope
                (p2 as Number).toInt()
                val composer = p3 as Composer
                // Bit 0 forces recomposition, and bits 1 to 3 describe the scope: 2 means
                // unchanged, 4 means changed, and 0 means the caller did not know.
                var flags = (p4 as Number).toInt()
                if ((flags and 0xe) == 0) {
                    // Fills in the unknown scope bits by comparing the scope with the value stored
                    // in the slot table.
                    flags = flags or if (composer.changed(scope)) 4 else 2
                }
                // Example: incoming flags 128 with an unchanged scope become 130, and 130 masked
                // with 0x28b stays 130, so the item skips if the composer allows it. A changed
                // scope gives 132, which masks to 128, so the content runs.
                if ((flags and 0x28b) == 130 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                @Suppress("UNCHECKED_CAST")
                (receiver as (LazyItemScope, Composer, Int) -> Unit).invoke(scope, composer, flags and 0xe)
                return Unit
            }
            1 -> {
                // Resolves a typeface and tracks results that may still change
                val fontFamily = p1 as FontFamily?
                val fontWeight = p2 as FontWeight
                val fontStyle = p3 as FontStyle
                val fontSynthesis = p4 as FontSynthesis
                val intrinsics = receiver as AndroidParagraphIntrinsics
                // A result that is not Immutable may still change after this call, so it is
                // recorded rather than returned directly.
                val result = intrinsics.fontFamilyResolver.resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
                return if (result !is TypefaceResult.Immutable) {
                    // Pushes a new node in front of the existing list, so resolvedTypefaces grows
                    // by one node for each mutable result, newest first.
                    val head = TypefaceDirtyTrackerLinkedList(result, intrinsics.resolvedTypefaces)
                    intrinsics.resolvedTypefaces = head
                    head.typeface
                } else {
                    // Immutable results are cast to an Android Typeface and returned, and nothing
                    // is added to the list.
                    result.value as Typeface
                }
            }
            else -> {
                // The scope is only cast and the trailing flags are read but ignored, so this page
                // never skips recomposition.
                p1 as PagerScope
                val page = (p2 as Number).toInt()
                val composer = p3 as Composer
                (p4 as Number).toInt()
                // Slides are rebuilt on every call. The image source falls back to
                // DefaultSlideImages whenever Branding.images is null, and that check runs
                // separately for each slide. The welcome slide has no icon.
                val welcome = OnboardingSlide(
                    "Welcome",
                    "The #1 most loved app for earning cash.\n\nMembers have happily earned over \$24 million to date!",
                    null,
                    (Branding.images ?: DefaultSlideImages()).welcomeImage()
                )
                val session = AppState.session
                session.verify()
                val surveys = OnboardingSlide(
                    "Surveys",
                    "Get paid for sharing your opinion with researchers to help shape the future. The average Nimbus member earns over \$15 per month taking surveys!",
                    2131231156,
                    (Branding.images ?: DefaultSlideImages()).surveysImage()
                )
                session.verify()
                val games = OnboardingSlide(
                    "Games & Offers",
                    "Earn by playing games, installing apps, and subscribing to services.\n\nThe most savvy Nimbus members love earning with Tasks because these tend to have very high earning potential.",
                    2131231163,
                    (Branding.images ?: DefaultSlideImages()).gamesImage()
                )
                session.verify()
                // The reward is read from RewardConfig.current() on each call, so the text follows
                // the current config.
                val checkInsText =
                    "Nimbus has teamed up with your favorite stores to help you make easy money!\n\nCheck Ins are location based promotions that instantly pay " +
                        formatCoins(RewardConfig.current().checkInReward) + "."
                val checkIns = OnboardingSlide(
                    "Check Ins",
                    checkInsText,
                    2131230840,
                    (Branding.images ?: DefaultSlideImages()).checkInsImage()
                )
                // The cashout threshold is fixed at 500 and goes through the same formatCoins
                // formatting as the reward.
                val cashoutText = "Cashout to PayPal or hundreds of giftcards after reaching a " + formatCoins(500) +
                    " balance."
                val cashoutIcon = (Branding.images ?: DefaultSlideImages()).cashoutIcon()
                val images = Branding.images ?: DefaultSlideImages()
                val slides = listOf(
                    welcome,
                    surveys,
                    games,
                    checkIns,
                    OnboardingSlide("Instant Cashout", cashoutText, cashoutIcon, images.cashoutImage())
                )
                // Any page outside 0 to 4 emits nothing and still returns Unit.
                if (page >= 0 && page < slides.size) {
                    val slide = slides[page]
                    // The receiver is cast only for in-range pages, so a wrong receiver type fails
                    // only when a slide is drawn.
                    val colors = receiver as IntroColors

                    // Column
                    composer.startReplaceableGroup(-483455358)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    // The key hash and the composition locals are captured before the node starts,
                    // so they belong to this position in the tree.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val columnMaterializer = modifierMaterializerOf(Modifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    // When inserting, a new layout node is built from the factory; on
                    // recomposition the existing node in the slot table is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Updater.set writes the measure policy and the locals when the node is
                    // created, and afterwards only when they differ from the node's previous
                    // values.
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is kept as a remembered value, so it is reapplied to the node
                    // only on insertion or when it changes.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    // Applies the column's modifier, here the bare Modifier, before any child is
                    // emitted.
                    columnMaterializer(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    ResIcon(slide.image, null, Modifier.fillMaxWidth(1f), null, composer, 384, 10)

                    // Row
                    val rowModifier = Modifier.fillMaxWidth(1f).padding(top = 18.dp)
                    // The row repeats the column's node sequence with its own modifier, centering
                    // its children both ways, 18 dp below the image.
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = rowMeasurePolicy(Arrangement.Center, Alignment.CenterVertically, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterializer = modifierMaterializerOf(rowModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setKeyHash)
                    }
                    rowMaterializer(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    val icon = slide.icon
                    // The optional icon has its own group, so adding or removing it does not shift
                    // the slots of the title after it.
                    composer.startReplaceableGroup(1501887070)
                    if (icon != null) {
                        // The icon is stored as a number and converted to Int; the welcome slide
                        // has none, so its title stands alone in the row.
                        ResIcon(icon.toInt(), null, Modifier.size(24.dp), colors.iconTint, composer, 3456, 2)
                    }
                    composer.endReplaceableGroup()
                    AppText(
                        slide.title,
                        colors.titleColor,
                        AppTypography.title,
                        null,
                        0,
                        0,
                        Modifier.padding(start = 12.dp),
                        false,
                        false,
                        composer,
                        1573296,
                        440
                    )
                    // Closes the row's content group, node and two outer groups in reverse order
                    // of opening; a missing or extra end would misplace every later sibling in the
                    // slot table.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()

                    // The description sits in the column below the row, centered across the full
                    // width with 30 dp side padding and 12 dp vertical padding.
                    AppText(
                        slide.description,
                        colors.bodyColor,
                        AppTypography.body,
                        TextAlign.Center,
                        Int.MAX_VALUE,
                        0,
                        Modifier.fillMaxWidth(1f).padding(horizontal = 30.dp, vertical = 12.dp),
                        false,
                        false,
                        composer,
                        1597872,
                        416
                    )
                    // Closes the column's content group, node and outer groups, balancing the
                    // starts made before the image.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                return Unit
            }
        }
    }
}
