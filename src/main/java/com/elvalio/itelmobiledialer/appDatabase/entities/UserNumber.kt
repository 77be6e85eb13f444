/*
 * Mutable phone-number entry in which every field, including isVerified and action, can be
 * reassigned.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities

data class UserNumber(
    var number: String,
    var label: String,
    var isVerified: Int,
    var contactID: Long,
    var countryCode: String,
    var action: Int
)
