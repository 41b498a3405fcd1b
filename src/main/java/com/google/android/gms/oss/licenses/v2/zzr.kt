/*
 * Renders one row of a lazy list by index, choosing the layout from kind: kind 0 casts the item to
 * zzv and extra to zzbd, and any other kind casts the item to WifiInfo and extra to a List. Each
 * row gets a remembered click handler, plus a divider unless it is the last row, so callers must
 * pass an extra whose type matches kind.
 */
package com.google.android.gms.oss.licenses.v2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed

import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiInfo
import com.pelrivan.android.flightFeederConfigWizard.ui.theme.LightGrey
import com.pelrivan.android.flightFeederConfigWizard.wifiselection.WifiItem
import com.google.android.gms.internal.oss_licenses.zzv

// Lazy list row content: kind 0 renders a license entry, any other kind a Wi-Fi network entry.
class zzr(val items: List<*>, val onClick: (Any?) -> Unit, val extra: Any?, val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        if (kind == 0) {
            val license = items[index] as zzv
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The zzp handler is cached per onClick and index, and dropUnlessResumed ignores
                // taps that arrive while the lifecycle owner is not resumed, such as during a
                // screen transition.
                val click = remember(onClick, index) { zzp(onClick, index) }
                Text(
                    license.zza, modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = dropUnlessResumed(block = click))
                        .padding(16.dp),
                    style = MaterialTheme.typography.bodyLarge
                )
                // The last row is found from the list in extra rather than from items: with three
                // entries lastIndex is 2, so rows 0 and 1 get a divider and row 2 does not.
                if (index < (extra as zzbd).zza.lastIndex)
                    HorizontalDivider()
            }
        } else {
            val info = items[index] as WifiInfo
            // The lambda passes the WifiInfo itself rather than the index, and it is rebuilt only
            // when onClick or that entry changes.
            val click = remember(onClick, info) { { onClick(info) } }
            WifiItem(
                info,
                modifier = Modifier.clickable(onClick = click)
            )
            if (index < (extra as List<*>).lastIndex)
                HorizontalDivider(thickness = 1.dp, color = LightGrey)
        }
    }
}
