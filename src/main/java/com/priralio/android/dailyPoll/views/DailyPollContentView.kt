/*
 * Builds a compound view by inflating the daily poll content layout into itself and gathering its
 * children into a DailyPollContentViewBinding during construction. Each child is looked up by ID
 * in the inflated tree. The first one not found stops construction with an exception that names
 * its resource. Callers reach the children through binding, keep the pre-poll balance in
 * balanceCents and may attach a DailyPollListener.
 */
package com.priralio.android.dailyPoll.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import androidx.viewbinding.ViewBindings
import com.priralio.android.databinding.DailyPollContentViewBinding

import com.priralio.android.R
import com.priralio.android.offerwall.views.CashoutBalanceProgressAnimationView
import com.priralio.android.shared.views.buttons.BigRoundedButton


/**
 * Uses the two-argument constructor that XML inflation calls, and always passes 0 as the default
 * style attribute.
 */
class DailyPollContentView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

  private var state = DEFAULT_VALUE
  var binding: DailyPollContentViewBinding
  /** The balance before this poll's earnings. */
  var balanceCents = 0
  var listener: DailyPollListener? = null

  init {
    // The "layout_inflater" string is the system service key for LayoutInflater.
    val inflater = context.getSystemService("layout_inflater") as LayoutInflater
    // Inflating with attachToRoot false and then calling addView gives the layout root
    // LayoutParams from this view before it is added as a child.
    val view = inflater.inflate(R.layout.daily_poll_content_view, this, false)
    addView(view)

    // Fails with the resource name of a required view that is missing
    fun missingView(id: Int): Nothing =
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    // A null lookup result falls through to missingView, but a view of the wrong class throws
    // ClassCastException instead.
    val button = ViewBindings.findChildViewById<View>(view, R.id.bt_dpcv) as BigRoundedButton?
      ?: missingView(R.id.bt_dpcv)
    val innerLayout = ViewBindings.findChildViewById<View>(view, R.id.cl2_dpcv) as ConstraintLayout?
      ?: missingView(R.id.cl2_dpcv)
    // The inflated root is the layout's top ConstraintLayout, so it fills both the root slot and
    // its own ID slot in the binding.
    val rootLayout = view as ConstraintLayout
    val firstCard = ViewBindings.findChildViewById<View>(view, R.id.cv1_dpcv) as CardView?
      ?: missingView(R.id.cv1_dpcv)
    val secondCard = ViewBindings.findChildViewById<View>(view, R.id.cv2_dpcv) as CardView?
      ?: missingView(R.id.cv2_dpcv)
    val image = ViewBindings.findChildViewById<View>(view, R.id.iv_dpcv) as ImageView?
      ?: missingView(R.id.iv_dpcv)
    val progress = ViewBindings.findChildViewById<View>(view, R.id.progress_dpcv) as CashoutBalanceProgressAnimationView?
      ?: missingView(R.id.progress_dpcv)
    val earningsText = ViewBindings.findChildViewById<View>(view, R.id.tv_earnings_dpcv) as TextView?
      ?: missingView(R.id.tv_earnings_dpcv)
    val newBalanceText = ViewBindings.findChildViewById<View>(view, R.id.tv_new_balance_dpcv) as TextView?
      ?: missingView(R.id.tv_new_balance_dpcv)
    val subtitleText = ViewBindings.findChildViewById<View>(view, R.id.tv_subtitle_dpcv) as TextView?
      ?: missingView(R.id.tv_subtitle_dpcv)
    val titleText = ViewBindings.findChildViewById<View>(view, R.id.tv_title_dpcv) as TextView?
      ?: missingView(R.id.tv_title_dpcv)

    binding = DailyPollContentViewBinding(
      rootLayout, button, innerLayout, rootLayout, firstCard, secondCard, image,
      progress, earningsText, newBalanceText, subtitleText, titleText
    )
  }

  interface DailyPollListener {
    fun dailyPollContentViewDidTapContinue(view: DailyPollContentView)
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }

}
