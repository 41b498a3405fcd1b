/*
 * Draws the screen body inside the scaffold padding and picks the content from a license-loading
 * state. When hasLicenses is false, a fixed message is shown and the state is never read.
 * Otherwise uiState.value selects a list, a spinner or an error text. The list rows are handed to
 * zzr with kind 0, and the zzbd state is passed as extra so zzr can tell which row is last.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.pelrivan.android.liveFlightTracker.R

class zzs(val hasLicenses: Boolean, val onItemClick: (Any?) -> Unit, uiState: MutableState<zzbf>) {
    /**
     * Kept as read-only State, and reading its value during composition subscribes this content,
     * so a new value set on the MutableState elsewhere triggers recomposition here.
     */
    val uiState: State<zzbf> = uiState

    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(modifier = Modifier
            .padding(innerPadding)
            .fillMaxSize(),
            contentAlignment = Alignment.TopStart) {
            if (!hasLicenses) {
                Text(
                    stringResource(R.string.no_licenses_available),
                    modifier = Modifier.align(Alignment.Center)
                )
            } else {
                when (val state = uiState.value) {
                    is zzbd -> {
                        // Keyed on the state and the click callback, so the LazyColumn content
                        // lambda is reused across recompositions until a new zzbd or a new
                        // callback arrives.
                        val builder = remember<LazyListScope.() -> Unit>(state, onItemClick) {
                            {
                                items(state.zza.size) { index -> zzr(state.zza, onItemClick, state, 0)(this, index) }
                            }
                        }
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            content = builder
                        )
                    }

                    is zzbe -> {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                        )
                    }

                    is zzbc -> {
                        // zzbc carries its own message in zza, which is drawn centered in the
                        // theme's error color.
                        Text(
                            state.zza,
                            modifier = Modifier.align(Alignment.Center),
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }
            }
        }
    }
}
