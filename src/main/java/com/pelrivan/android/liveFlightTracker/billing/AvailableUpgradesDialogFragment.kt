/*
 * Shows the billing client's subscription products as a list dialog. Each product becomes a map of
 * display strings plus its product id, bound to item_subscription rows by a SimpleAdapter. Tapping
 * a row starts the billing flow for that id, and Cancel dismisses the dialog.
 */
package com.pelrivan.android.liveFlightTracker.billing

import android.app.Dialog
import android.os.Bundle
import android.widget.SimpleAdapter
import androidx.appcompat.app.AlertDialog
import com.pelrivan.android.liveFlightTracker.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.Period

/***************************************************************
 * DIALOG FOR DISPLAYING AVAILABLE UPGRADES FOR PURCHASE
 **************************************************************/

@AndroidEntryPoint
class AvailableUpgradesDialogFragment : Hilt_AvailableUpgradesDialogFragment() {

    /**
     * Must be assigned before onCreateDialog runs, since that method reads it straight away.
     */
    lateinit var billingClient: MyBillingClient

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val items = billingClient.getSubSkusWithDetails().map { details ->
            val name = details.value.name
            val description = details.value.description
            val price =
                details.value.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
            // Reads the billing period of the first pricing phase of the first offer as ISO-8601
            // text; parse throws if that text is missing or malformed.
            val period = Period.parse(
                details.value.subscriptionOfferDetails?.firstOrNull()
                    ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod
            )
            // Years are checked first, so P1Y6M shows the year string. P3M gives the months string
            // with 3, P1W parses to 7 days, and P2Y matches no branch and shows an empty string.
            val periodString = when {
                period.years == 1 -> getString(R.string.year)
                period.months > 1 -> getString(R.string.months, period.months)
                period.months == 1 -> getString(R.string.month)
                period.days > 1 -> getString(R.string.days, period.days)
                period.days == 1 -> getString(R.string.day)
                else -> ""
            }
            val id = details.value.productId

            // The id entry is shown in no view, but it is read back when a row is tapped.
            mapOf(
                "name" to name,
                "description" to description,
                "price" to price,
                "period" to periodString,
                "id" to id
            )
        }

        val simpleAdapter = SimpleAdapter(
            requireContext(),
            items,
            R.layout.item_subscription,
            arrayOf("name", "description", "price", "period"),
            intArrayOf(R.id.title, R.id.description, R.id.price, R.id.period)
        )

        // Rows keep the order of items, so the tapped position indexes the same map that holds
        // that product's id.
        return AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.dialog_title_upgrades))
            .setAdapter(simpleAdapter) { _, position ->

                billingClient.launchBillingFlowForSku(requireActivity(), items[position]["id"] as String)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .create().also { dialog ->
                dialog.listView.apply {
                    // Converts 8 dp to pixels, for example 16 px at density 2.0.
                    dividerHeight = (resources.displayMetrics.density * 8).toInt()
                    setDrawSelectorOnTop(true)
                }
            }

    }

}
