/*
 * Shows a dialog with the FAQ list and a support button. Loading starts in onAttach through a view
 * model scoped to the activity. The view is built in onCreateView: the button's click handler, a
 * list adapter seeded with the current services value, and four observers tied to the view's
 * lifecycle. Each observer gets this fragment and its own number, 0 to 3.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.payiq.ekarta.R
import ru.cyvezo.transport.fragment.FaqFragmentViewModel
import ru.cyvezo.transport.fragment.FaqViewModel
import ru.cyvezo.transport.fragment.ServicesViewModel
import app.cards.FaqAdapter

class FaqFragment : HiltDialogFragmentBase() {
    private lateinit var supportButton: Button
    private lateinit var supportDivider: View
    private lateinit var faqList: RecyclerView
    /**
     * activityViewModels shares these instances with the host activity and any other fragment that
     * uses the same type, so they outlive this dialog.
     */
    private val servicesViewModel: ServicesViewModel by activityViewModels()
    /**
     * viewModels scopes this one to the fragment itself.
     */
    private val vm: FaqFragmentViewModel by viewModels()
    private lateinit var adapter: FaqAdapter
    private val faqViewModel: FaqViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // loadFaq runs again on each attach, before any view or observer exists.
        faqViewModel.loadFaq()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val fragmentView = inflater.inflate(R.layout.fragment_faq, container, false)
        supportButton = fragmentView.findViewById(R.id.buttonSupport)
        supportDivider = fragmentView.findViewById(R.id.buttonSupportDivider)
        supportButton.setOnClickListener(com.google.android.material.datepicker.e_2(this, 8))
        faqList = fragmentView.findViewById(R.id.faqList)
        // The services list is read only once, here. If it is null or not a List, the adapter gets
        // an empty list, and later changes never reach it.
        val phoneNumbers = servicesViewModel.services.value as? List<*> ?: emptyList<Any>()
        adapter = FaqAdapter(
            phoneNumbers
        )
        faqList.layoutManager = LinearLayoutManager(activity)
        faqList.adapter = adapter
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // rebuilt view does not add a second set.
        faqViewModel.query.observe(viewLifecycleOwner, FaqObserver(this, 0))
        faqViewModel.items.observe(viewLifecycleOwner, FaqObserver(this, 1))
        faqViewModel.loading.observe(
            viewLifecycleOwner,
            FaqObserver(this, 2)
        )
        vm.pageSize.observe(viewLifecycleOwner, FaqObserver(this, 3))
        setHasOptionsMenu(true)
        return fragmentView
    }
}
