/*
 * Shows a multi-select question as a vertical list with one header row followed by one row per
 * question option, and builds the answer from the rows that are checked. onViewCreated calls
 * setupRecycler, which installs an adapter built from the question's options. Each option row
 * carries that option's hashCode as its id, and getAnswer maps the checked rows back to options by
 * that id. A click on a row flips its isSelected through toggleOption, redraws the list and
 * reports the answer change. Views are found through an id-to-view cache that is filled lazily and
 * emptied in onDestroyView.
 */
package com.priralio.android.ui.questions.ui.input

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priralio.android.R
import com.priralio.android.ui.buttons.EurekaSelectionButton
import com.priralio.android.ui.questions.models.answers.MultiSelectAnswerInput
import com.priralio.android.ui.questions.models.questions.MultiSelectQuestionInput
import com.priralio.android.ui.questions.ui.BaseQuestionFragment
import com.priralio.android.util.AppComponentProvider
import com.priralio.android.util.SpacingItemDecoration

class MultiSelectInputQuestionFragment :
    BaseQuestionFragment<MultiSelectQuestionInput, MultiSelectAnswerInput>() {

    /**
     * Reads back the adapter that setupRecycler installed on the current view, so an access must
     * come after onViewCreated; before that the cast fails.
     */
    private val adapter: MultiSelectOptionsAdapter
        get() = (findCachedView(R.id.multiSelectRecyclerView) as RecyclerView).adapter as MultiSelectOptionsAdapter

    /**
     * Created on the first findCachedView call; its entries point into the current view hierarchy,
     * so onDestroyView empties it to keep a recreated view from being served old views.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getAnswer(): MultiSelectAnswerInput {
        val selected = adapter.getSelectedOptions()
        val options = question.options
        // Option items carry the hash code of the option they were built from as their id.
        return MultiSelectAnswerInput(selected.map { item -> options.first { it.hashCode() == item.id } })
    }

    /**
     * Selection state lives in the OptionItem objects themselves, so toggling mutates items in
     * place rather than replacing the list.
     */
    class MultiSelectOptionsAdapter(
        private val items: List<ListItem>,
        private val onOptionClick: (OptionItem) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        object ViewType {
            const val TYPE_HEADER = 1
            const val TYPE_OPTION = 2
        }

        open class ListItem(open val text: String)

        @Keep
        data class HeaderItem(override val text: String) : ListItem(text)

        @Keep
        data class OptionItem(
            val id: Int,
            override val text: String,
            var isSelected: Boolean = false,
        ) : ListItem(text)

        /**
         * Only HeaderItem maps to TYPE_HEADER; every other item, OptionItem or not, is given an
         * option row.
         */
        override fun getItemViewType(position: Int): Int =
            when (items[position]) {
                is HeaderItem -> ViewType.TYPE_HEADER
                else -> ViewType.TYPE_OPTION
            }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                ViewType.TYPE_HEADER -> {
                    val view = inflater.inflate(R.layout.multi_select_header_item, parent, false)
                    HeaderViewHolder(view)
                }

                else -> {
                    val view =
                        inflater.inflate(R.layout.multi_select_option_item, parent, false)
                    OptionViewHolder(view)
                }
            }
        }

        /**
         * The casts hold because getItemViewType chose the holder type from the same item at this
         * position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is OptionItem -> bindOption(holder as OptionViewHolder, item)
                is HeaderItem -> bindHeader(holder as HeaderViewHolder, item)
            }
        }

        private fun bindHeader(holder: HeaderViewHolder, item: HeaderItem) {
            holder.headerText.text = item.text
        }

        /**
         * A checked row gets the filled box tinted white and white text; an unchecked row gets the
         * empty box tinted grayE3 and gray56 text.
         */
        private fun bindOption(holder: OptionViewHolder, item: OptionItem) {
            val checkBox = holder.checkBox
            val checkBoxIcon: Drawable
            val checkBoxColor: Int

            if (item.isSelected) {
                checkBoxIcon = AppComponentProvider.getDrawable(
                    checkBox.context,
                    R.drawable.check_box_filled,
                )

                checkBoxColor = AppComponentProvider.getColor(
                    checkBox.context,
                    android.R.color.white,
                )
            } else {
                checkBoxIcon = AppComponentProvider.getDrawable(
                    checkBox.context,
                    R.drawable.check_box_not_filled,
                )

                checkBoxColor = AppComponentProvider.getColor(
                    checkBox.context,
                    R.color.grayE3,
                )
            }

            // mutate gives this row its own drawable state, so the tint does not carry over to
            // other views using the same resource.
            DrawableCompat.setTint(checkBoxIcon.mutate(), checkBoxColor)
            checkBox.setImageDrawable(checkBoxIcon)

            holder.optionText.setTextColor(
                ContextCompat.getColor(
                    holder.optionText.context,
                    if (item.isSelected) android.R.color.white
                    else R.color.gray56,
                ),
            )

            holder.optionText.text = item.text

            // Listeners are set again on every bind because holders are recycled, so each click
            // captures the item now shown in the row; both buttons send the same callback.
            holder.optionButton.setOnClickListener {
                onOptionClick(item)
            }

            holder.selectionButton.apply {
                displayAsSelected = item.isSelected

                setOnClickListener {
                    onOptionClick(item)
                }
            }
        }

        /**
         * Returns rows in list order, or an empty list when nothing is checked.
         */
        fun getSelectedOptions(): List<OptionItem> =
            items
                .filterIsInstance<OptionItem>()
                .filter(OptionItem::isSelected)

        /**
         * Matches by id rather than by object, so a copy of the item also works; first throws if
         * no row has that id, and every row is redrawn, not just the toggled one.
         */
        fun toggleOption(option: OptionItem) {
            items.filterIsInstance<OptionItem>().first { it.id == option.id }.apply {
                isSelected = !isSelected
                notifyDataSetChanged()
            }
        }

        class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headerText: TextView = itemView.findViewById(R.id.multiSelectHeaderItemText)
        }

        class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val selectionButton: EurekaSelectionButton =
                itemView.findViewById(R.id.multiSelectOptionParent)

            val optionButton: AppCompatButton = itemView.findViewById(R.id.multiSelectOptionButton)

            val optionText: TextView = itemView.findViewById(R.id.mutliSelectOptionText)

            val checkBox: ImageView = itemView.findViewById(R.id.multiSelectCheckBox)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        LayoutInflater
            .from(requireContext())
            .inflate(R.layout.fragment_multi_select_question, container, false)

    private fun setupRecycler() {
        (findCachedView(R.id.multiSelectRecyclerView) as RecyclerView).apply {
            val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // stackFromEnd fills the list from the bottom edge; the later scrollToPosition(0)
            // brings the header row into view when the rows do not all fit.
            manager.stackFromEnd = true

            layoutManager = manager

            adapter = createAdapter(question)

            // The spacing dimension is converted to whole pixels, dropping any fraction.
            addItemDecoration(
                SpacingItemDecoration(
                    context.resources
                        .getDimension(R.dimen.question_option_top_bottom_spacing)
                        .toInt(),
                ),
            )

            scrollToPosition(0)
        }
    }

    private fun createAdapter(input: MultiSelectQuestionInput): MultiSelectOptionsAdapter {
        // The header always sits at position 0, so with three options the list holds four items
        // and the options occupy positions 1 to 3 in input order.
        val items = arrayListOf<MultiSelectOptionsAdapter.ListItem>(
            MultiSelectOptionsAdapter.HeaderItem(
                (findCachedView(R.id.multiSelectRecyclerView) as RecyclerView).context
                    .getString(R.string.select_all_that_apply),
            ),
        )

        // Each row starts from the option's own isSelected, so an earlier selection shows again
        // when the list is rebuilt.
        val options = input.options.map {
            MultiSelectOptionsAdapter.OptionItem(
                it.hashCode(),
                it.text,
                it.isSelected,
            )
        }

        items.addAll(options)

        // The click handler toggles through the adapter property; by the time a row can be
        // clicked, setupRecycler has already set this instance on the RecyclerView.
        return MultiSelectOptionsAdapter(items) { option ->
            adapter.toggleOption(option)
            // After each toggle the base class is told the answer changed.
            notifyAnswerChanged(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
    }

    companion object {
        /**
         * The question travels as a Parcelable in the arguments under arg_input, which the system
         * keeps when it recreates the fragment.
         */
        fun newInstance(input: MultiSelectQuestionInput) = MultiSelectInputQuestionFragment().apply {
            arguments = Bundle().apply {
                putParcelable("arg_input", input)
            }
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A miss looks the id up in the current root view and stores the result, even a null one; a
     * stored null still counts as a miss, so the next call searches again, and with no view at all
     * the method returns null without touching the cache.
     */
    override fun findCachedView(id: Int): View? {
        val cachedMap = viewCache ?: HashMap<Int, View?>().also { viewCache = it }

        var view = cachedMap[id]

        if (view == null) {
            val root = this@MultiSelectInputQuestionFragment.view ?: return null

            view = root.findViewById<View>(id)

            cachedMap[id] = view
        }

        return view
    }

    override fun onPause() {
        super.onPause()

        // requireActivity throws if the fragment is not attached at this point.
        AppComponentProvider.inject(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Runs after super so the cached views are dropped once the view hierarchy is gone.
        clearViewCache()
    }
}
