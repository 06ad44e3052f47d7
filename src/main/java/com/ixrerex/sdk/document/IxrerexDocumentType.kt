/*
 * Lists the physical ID document kinds, each tied to a string resource for its display name.
 */
package com.ixrerex.sdk.document

import android.content.Context
import com.mocatec.pisto.R

/** The kinds of physical ID document. */
enum class IxrerexDocumentType(private val nameRes: Int) {
    PASSPORT(R.string.ixrerex_idtype_passport),
    DRIVING_LICENSE(R.string.ixrerex_idtype_driving_license),
    ID_CARD(R.string.ixrerex_idtype_id_card),
    VISA(R.string.ixrerex_idtype_visa);

    /**
     * Resolved through the given context, so the name follows that context's locale.
     */
    fun getLocalizedName(context: Context): String = context.getString(nameRes)

    companion object
}
