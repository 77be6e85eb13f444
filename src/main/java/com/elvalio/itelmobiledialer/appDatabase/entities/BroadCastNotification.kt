/*
 * Immutable broadcast notification record, except seen and is_deleted, which are mutable Ints
 * starting at zero.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities

data class BroadCastNotification(
    val id: Int,
    val parentId: String?,
    val accountId: String?,
    val description: String,
    val time: Long,
    val subject: String,
    var seen: Int = 0,
    var is_deleted: Int = 0
)
