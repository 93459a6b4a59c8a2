/*
 * Custom ConstraintLayout that inflates the question_view layout into itself and exposes the
 * question text, its text appearance and an optional error line as properties whose setters write
 * straight into child views. setGravity rebuilds the content container's constraints: it resets
 * them, clones the outer layout's ConstraintSet, connects the container to the parent on the
 * requested sides, adds opposite sides in some cases, matches the question text's gravity, and
 * applies the set. Child lookups go through findCachedView, which keeps findViewById results in a
 * lazily created map until clearViewCache empties it.
 */
package com.priralio.android.ui.questions.ui

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat

import com.priralio.android.R
import com.priralio.android.util.resetConstraints

import java.util.HashMap

class QuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Keep
    enum class Gravity {
        TOP, BOTTOM, LEFT, RIGHT
    }

    @Keep
    enum class TextStyle { SMALL, LARGE }

    /**
     * Pins the content container to the given sides and aligns the question text to match.
     */
    fun setGravity(gravities: List<Gravity>) {
        findCachedView(R.id.questionViewContentContainer).apply {
            (this as ConstraintLayout).resetConstraints()
        }

        // Working copy of the outer layout's constraints; nothing changes on screen until applyTo
        // is called.
        val setConstraints = ConstraintSet()
        (findCachedView(R.id.constraintLayout) as ConstraintLayout).apply {
            setConstraints.clone(this)
        }

        // Each requested side is tied to the same side of the parent; a repeated entry just
        // reconnects the same side.
        gravities.forEach {
            setGravityConstraints(it, setConstraints)
        }

        if (gravities.size == 1 && !gravities.contains(Gravity.TOP) && !gravities.contains(Gravity.BOTTOM)) {
            if (!gravities.contains(Gravity.LEFT) && !gravities.contains(Gravity.RIGHT)) {
                setConstraints.applyTo(
                        findCachedView(R.id.constraintLayout) as ConstraintLayout
                )
                return
            }
            // A lone LEFT or RIGHT also pins top and bottom, centring the container vertically;
            // for example [LEFT] connects LEFT, TOP and BOTTOM and the text gets CENTER_VERTICAL
            // or LEFT.
            setGravityConstraints(Gravity.TOP, setConstraints)
            setGravityConstraints(Gravity.BOTTOM, setConstraints)
            (findCachedView(R.id.questionText) as AppCompatTextView).apply {
                this.gravity = android.view.Gravity.CENTER_VERTICAL or getTextGravityFlag(gravities.last())
            }
        } else if (gravities.size == 1 &&
            (gravities.contains(Gravity.TOP) || gravities.contains(Gravity.BOTTOM))
        ) {
            // A lone TOP or BOTTOM pins both horizontal sides instead; for example [BOTTOM] gives
            // the text CENTER_HORIZONTAL or BOTTOM.
            setGravityConstraints(Gravity.LEFT, setConstraints)
            setGravityConstraints(Gravity.RIGHT, setConstraints)
            (findCachedView(R.id.questionText) as AppCompatTextView).apply {
                this.gravity = android.view.Gravity.CENTER_HORIZONTAL or getTextGravityFlag(gravities.last())
            }
        } else if (gravities.isNotEmpty() && (gravities.contains(Gravity.LEFT) &&
                    !gravities.contains(Gravity.RIGHT)) ||
            (gravities.contains(Gravity.RIGHT) && !gravities.contains(Gravity.LEFT))
        ) {
            // Reached with two or more sides that include exactly one of LEFT and RIGHT; the
            // missing horizontal side is added, so [TOP, LEFT] pins TOP, LEFT and RIGHT and aligns
            // the text LEFT. An empty list, or one holding both LEFT and RIGHT, adds no sides and
            // leaves the text gravity as it was.
            val otherSide = List(1) {
                when (gravities.contains(Gravity.LEFT)) {
                    true -> Gravity.RIGHT
                    false -> Gravity.LEFT
                }
            }
            setGravityConstraints(otherSide[0], setConstraints)
            (findCachedView(R.id.questionText) as AppCompatTextView).apply {
                this.gravity = getTextGravityFlag(
                    if (gravities.contains(Gravity.LEFT)) Gravity.LEFT else Gravity.RIGHT
                )
            }
        }
        // Applied to the outer layout, the parent the container is constrained against.
        setConstraints.applyTo(findCachedView(R.id.constraintLayout) as ConstraintLayout)
    }

    var text: CharSequence = ""
        set(value) {
            field = value
            (findCachedView(R.id.questionText) as AppCompatTextView).text = value
        }

    var textStyle: TextStyle = TextStyle.SMALL
        set(value) {
            field = value
            applyTextStyle(value)
        }

    /**
     * Null hides the error line with GONE so it takes no space; any non-null value shows it.
     */
    var errorText: CharSequence? = null
        set(value) {
            field = value
            (findCachedView(R.id.questionErrorText) as AppCompatTextView).apply {
                text = value
                visibility = if (value != null) View.VISIBLE else View.GONE
            }
        }

    /**
     * Created on first lookup; a null result from findViewById is stored, but it reads as a miss,
     * so that id is looked up again next time.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks up a child view by id, caching the result.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Empties the map so later lookups call findViewById again.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    private fun applyTextStyle(style: TextStyle) {
        (findCachedView(R.id.questionText) as AppCompatTextView).apply {
            when (style) {
                TextStyle.SMALL -> TextViewCompat.setTextAppearance(
                    this,
                    R.style.EurekaQuestionSmallText
                )
                TextStyle.LARGE -> TextViewCompat.setTextAppearance(
                    this,
                    R.style.EurekaQuestionLargeText
                )
            }
        }
    }

    private fun setGravityConstraints(gravity: Gravity, constraintSet: ConstraintSet) {
        val side: Int = when (gravity) {
            Gravity.TOP -> ConstraintSet.TOP
            Gravity.BOTTOM -> ConstraintSet.BOTTOM
            Gravity.LEFT -> ConstraintSet.LEFT
            Gravity.RIGHT -> ConstraintSet.RIGHT
        }
        val targetId = ConstraintSet.PARENT_ID
        constraintSet.connect(
            (findCachedView(R.id.questionViewContentContainer) as ConstraintLayout).id,
            side,
            targetId,
            side
        )
    }

    private fun getTextGravityFlag(gravity: Gravity): Int {
        return when (gravity) {
            Gravity.TOP -> android.view.Gravity.TOP
            Gravity.BOTTOM -> android.view.Gravity.BOTTOM
            Gravity.LEFT -> android.view.Gravity.LEFT
            Gravity.RIGHT -> android.view.Gravity.RIGHT
        }
    }

    /**
     * Must stay below the property declarations, because initializers run in textual order and the
     * one for viewCache would otherwise reset the cache filled here.
     */
    init {
        inflate(context, R.layout.question_view, this)
        // The textStyle initializer does not run its setter, so the default SMALL appearance is
        // applied here.
        applyTextStyle(textStyle)
        (findCachedView(R.id.questionText) as AppCompatTextView).movementMethod = ScrollingMovementMethod()
    }
}
