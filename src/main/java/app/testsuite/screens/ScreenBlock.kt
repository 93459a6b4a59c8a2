/*
 * The public invoke(Any?) routes on kind. Kinds 0 to 2 cast the value to a list scope and call
 * addItems, kinds 3 to 5 update state, and any other kind casts the value to Throwable for
 * invoke(Throwable). The three constructor slots hold values specific to each kind, and each is
 * cast where it is used, so a kind paired with the wrong values fails with ClassCastException.
 * Only kind 5 returns something other than Unit.
 */
package app.testsuite.screens

import androidx.lifecycle.q_2
import androidx.lifecycle.z_2

import app.api.GetAttributesResponse
import app.api.GetTopicsResponse
import app.api.ScreenerSurvey
import app.attributes.AttributeKeys
import app.attributes.AttributeListSections
import app.cashout.ui.ListItemContent
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.effects.LifecycleObserverDisposable
import app.items.RowContent
import app.lists.IndexedContentType
import app.lists.IndexedRowContent
import app.navigation.Navigator
import app.phone.CountryCode
import app.theme.FontSizeRange

import kotlin.jvm.internal.Ref

import l0.g1_2
import l0.n3_2

/**
 * Fused lambda: [kind] selects a lazy-list body (0..2), a state callback (3..5)
 * or a cancellation handler (6 and above).
 */
class ScreenBlock(
    val source: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each kind first emits one leading item, then passes o2 the row count, a per-index
     * content-type lookup and the row content built over the same list, so all three stay aligned.
     */
    fun addItems(scope: x.a0_2) {
        when (kind) {
            0 -> {
                val survey = source as ScreenerSurvey
                val callbacks = secondary as ScreenCallbacks
                x.a0_2.F(scope, t0.c_2(-1247560645, s.i1_2(4, survey, callbacks), true))
                // Copying the answer entries to a list lets rows be addressed by index, in the
                // map's iteration order.
                val entries = survey.answers.entries.toList()
                val model = tertiary as HelpViewModel
                val contentType = NoOpFunction.FIRST_INSTANCE
                val size = entries.size
                val typeByIndex = IndexedContentType(contentType, entries, 2)
                val itemContent = ListItemContent(entries, model, survey, callbacks, 2)
                val content = t0.c_2(-632812321, itemContent, true)
                (scope as x.h_2).o2(size, typeByIndex, content)
            }

            1 -> {
                val callbacks = secondary as ScreenCallbacks
                x.a0_2.F(scope, t0.c_2(-1160924389, q.e_2(callbacks, 10), true))
                val topics = (source as GetTopicsResponse).topics
                val model = tertiary as HelpViewModel
                val contentType = NoOpFunction.SECOND_INSTANCE
                val size = topics.size
                val typeByIndex = IndexedContentType(contentType, topics, 3)
                val itemContent = RowContent(topics, model, callbacks, 4)
                val content = t0.c_2(-632812321, itemContent, true)
                (scope as x.h_2).o2(size, typeByIndex, content)
            }

            else -> {
                // Any kind other than 0 or 1 lands here. Source must be a GetAttributesResponse,
                // secondary a Navigator and tertiary a state holder.
                x.a0_2.F(scope, AttributeListSections.HEADER)
                val attributes = (source as GetAttributesResponse).attributes
                val navigator = secondary as Navigator
                val state = tertiary as g1_2<*>
                val contentType = AttributeKeys.CONTENT_TYPE
                val size = attributes.size
                val typeByIndex = IndexedContentType(contentType, attributes, 5)
                val itemContent = IndexedRowContent(attributes, navigator, state, 1)
                val content = t0.c_2(-632812321, itemContent, true)
                (scope as x.h_2).o2(size, typeByIndex, content)
                // The footer is added after the rows, so it follows the last attribute.
                x.a0_2.F(scope, AttributeListSections.FOOTER)
            }
        }
    }

    /**
     * Neither branch reads the throwable. Behaviour depends only on kind and the captured values.
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(cause: Throwable) {
        when (kind) {
            6 -> {
                // Kind 6 does nothing when source is the wh.g_2.l value.
                if (source !== wh.g_2.l) {
                    val onUndelivered = (secondary as wh.e_2).b
                    unnamed.c_2.y(tertiary)
                    throw NullPointerException()
                }
            }

            else -> {
                // Here source must be a one-argument function and tertiary the context. Nothing
                // further happens when k_2.l returns null.
                val onUndelivered = source as (Any?) -> Any?
                val context = tertiary as ah.j_2
                val exception = kotlin.jvm.internal.k_2.l(onUndelivered, secondary, null)
                if (exception != null) {
                    oi.b_2.v1(context, exception)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The scope passes through unchanged, and addItems dispatches on kind again.
            0, 1, 2 -> addItems(value as x.a0_2)

            // Country picked: close the picker, clear the search and report the change.
            3 -> {
                // The ref is dereferenced at call time, so whichever state holder was last
                // assigned to its element receives the country.
                val country = value as CountryCode
                (secondary as g1_2<Boolean>).value = false
                (tertiary as g1_2<String>).value = ""
                ((source as Ref.ObjectRef<*>).element as g1_2<CountryCode>).value = country
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.SMSCountyCodeChanged,
                    mapOf("Country Code" to country.code, "Region" to country.region)
                )
            }

            // Shrinks the font one step per overflowing layout until it fits or hits the minimum.
            4 -> {
                val layoutResult = value as z1.a0_2
                val paragraph = layoutResult.b
                // Shrinking applies while paragraph.c is true or the low 32 bits of c, read as an
                // Int, are below paragraph.e. Any other layout marks the text ready.
                if (paragraph.c || (0xffffffffL and layoutResult.c).toInt() < paragraph.e) {
                    val readyToDraw = secondary as g1_2<Boolean>
                    // Once readyToDraw is true, later layouts skip shrinking and only set it to
                    // true again.
                    if (!readyToDraw.value) {
                        val fontSize = tertiary as g1_2<Float>
                        val current = (fontSize.value as Number).toFloat()
                        val range = source as FontSizeRange
                        // Example: with current 13, a step that gives 2 and a minimum that gives
                        // 12, reduced is 11. That is at or below 12, so the size clamps to 12 and
                        // the text becomes ready. From 20 it would drop to 18 and wait for the
                        // next layout.
                        val reduced = current - m2.n_2.c(range.step)
                        val minFontSize = range.minFontSize
                        if (reduced <= m2.n_2.c(minFontSize)) {
                            fontSize.value = m2.n_2.c(minFontSize)
                            readyToDraw.value = true
                            return Unit
                        }
                        // Above the minimum, the smaller size is stored and readyToDraw stays
                        // false, so the next layout pass checks again.
                        fontSize.value = reduced
                        return Unit
                    }
                }
                (secondary as g1_2<Boolean>).value = true
            }

            5 -> {
                val event = secondary as q_2
                val state = tertiary as n3_2<*>
                // The observer is added to source's lifecycle, and the same owner and observer are
                // handed to the returned disposable.
                val observer = k3.p_2(1, event, state)
                val owner = source as z_2
                owner.lifecycle.a(observer)
                return LifecycleObserverDisposable(owner, observer, 1)
            }

            else -> invoke(value as Throwable)
        }
        // Every kind except 5 returns Unit.
        return Unit
    }
}
