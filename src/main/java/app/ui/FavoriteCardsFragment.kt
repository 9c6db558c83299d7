/*
 * Shows the favorite cards in a reorderable RecyclerView, or a text in its place when there are
 * none. The activity-scoped FavoriteCardsViewModel is switched to its favorite filter on attach.
 * onCreateView then builds the list adapter, its ItemTouchHelper and FavoriteCardDialogs, and
 * observes cardError for the card list and cardResult for an error dialog. Drags started from the
 * list come back through startDrag to the ItemTouchHelper, so onCreateView must have run before
 * any drag.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.FavoriteCardsAdapter
import app.touch.CardItemTouchCallback
import app.touch.DragStartListener
import dagger.hilt.android.AndroidEntryPoint
import net.payiq.ekarta.R
import ru.cyvezo.transport.activity.NewMainActivity
import ru.cyvezo.transport.fragment.FavoriteCardsViewModel

@AndroidEntryPoint
class FavoriteCardsFragment : Fragment(), DragStartListener {
    /**
     * The view model is shared with the host activity, so the filter set in onAttach applies to
     * every other user of the same instance.
     */
    val viewModel: FavoriteCardsViewModel by activityViewModels()
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: FavoriteCardsAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Set in onCreateView; emptyListText reads it, so both throw
     * UninitializedPropertyAccessException before the view exists.
     */
    private lateinit var noFavoriteText: TextView

    /** The text shown instead of the list while it is empty. */
    val emptyListText: TextView get() = noFavoriteText
    lateinit var favoritesPagerAdapter: FavoriteCardDialogs

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.setFavoriteFilter(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The host must be NewMainActivity, or the cast throws ClassCastException; its content
        // height is handed to the dialogs.
        favoritesPagerAdapter = FavoriteCardDialogs(
            childFragmentManager,
            (activity as NewMainActivity).getContentHeight(),
            viewModel,
            requireContext()
        )

        val view = inflater.inflate(R.layout.fragment_favorite_list, container, false)
        noFavoriteText = view.findViewById(R.id.noFavoriteText)


        adapter = FavoriteCardsAdapter(this).apply {
            // Every move sends the full ordered number list; a swipe to the start asks to remove the
            // card, a tap or a swipe to the end edits it.
            onOrderChanged = FavoriteCardClickHandler(this@FavoriteCardsFragment, 0)
            onDragMoved = FavoriteCardClickHandler(this@FavoriteCardsFragment, 1)
            onItemRemoved = FavoriteCardClickHandler(this@FavoriteCardsFragment, 2)
        }

        recyclerView = view.findViewById(R.id.favoriteList)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        val callback = CardItemTouchCallback(adapter, requireContext())
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added afresh on each onCreateView.
        viewModel.cardResult.observe(viewLifecycleOwner) { error ->

            if (error != null && adapter.itemCount <= 0) {
                // A dialog appears only when a non-null value arrives while the list holds no
                // items; with one or more cards shown nothing is displayed.
                val error: AlertDialog? = activity?.let {
                    AlertDialog.Builder(it)
                        .setMessage(resources.getString(R.string.card_scan_error_text))
                        .setNeutralButton(resources.getString(R.string.ok), null).create()
                }

                error?.apply {
                    setCancelable(false)
                    show()
                    // Button colors are set after show(), because AlertDialog creates its buttons
                    // only when shown and getButton returns null before that.
                    getButton(AlertDialog.BUTTON_NEUTRAL).apply {
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                    }
                }
            }
        }

        // Each emitted list refreshes both adapters; an empty list hides the RecyclerView and
        // shows noFavoriteText instead.
        viewModel.cardError.observe(viewLifecycleOwner){ cards ->
            val hasCards = cards.isNotEmpty()

            favoritesPagerAdapter.notifyDataSetChanged()
            adapter.submitCards(cards)

            recyclerView.isVisible = hasCards
            noFavoriteText.isVisible = !hasCards
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { }

        // Without this flag the fragment is not offered onOptionsItemSelected.
        setHasOptionsMenu(true)
        return view
    }

    /** Up goes back to the settings, as back does. */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        // The parent must be a ProfileFragment, or the cast throws; the result still comes from
        // super, which for Fragment returns false.
        if (item.itemId == android.R.id.home) (requireParentFragment() as app.screens.ProfileFragment).handleBack()
        return super.onOptionsItemSelected(item)
    }

    override fun startDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }
}
