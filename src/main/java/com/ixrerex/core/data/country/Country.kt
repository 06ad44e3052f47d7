package com.ixrerex.core.data.country

import java.util.Locale

/** A country by its ISO 3 code; [name] is in the device's language where [localize] is set, else in English. */
class Country(val code: String, localize: Boolean) {
    val name: String = Locale.getISOCountries()
        .map { Locale("", it) }
        .firstOrNull { it.isO3Country == code.uppercase() }
        ?.getDisplayCountry(if (localize) Locale.getDefault() else Locale.ENGLISH)
        ?: code
}
