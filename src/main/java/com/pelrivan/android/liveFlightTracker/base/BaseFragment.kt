/*
 * Base for fragments driven by a view model's state stream. onCreateView inflates the subclass's
 * binding. onViewCreated then calls initView once and renders each state emitted while the view is
 * at least started, so subclasses only supply the binding, the view setup and render.
 */
package com.pelrivan.android.liveFlightTracker.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.pelrivan.android.liveFlightTracker.util.autoCleaned
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseFragment<VB : ViewBinding, STATE : State, VM : BaseViewModel<STATE>> : Fragment() {

    private var _binding: VB by autoCleaned()
    val binding: VB
        get() = _binding

    abstract val viewModel: VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Subclasses must return a VB. The erased cast does not check this, so a wrong type fails
        // later, where binding is used.
        @Suppress("UNCHECKED_CAST")
        _binding = getViewBinding(inflater, container) as VB
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // Collection is tied to the view lifecycle: it stops below STARTED, restarts when the view
        // starts again and is cancelled when the view is destroyed.
        viewModel
            .state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { render(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Inflate and return Fragment's View Binding.
     */
    abstract fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding

    /**
     * Initialize View.
     */
    abstract fun initView()

    /**
     * Render Fragment's View Model State.
     */
    abstract fun render(state: STATE)


}
