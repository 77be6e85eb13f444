/*
 * Immutable working-time slot with Long start and end times and an Int is24x7.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities

data class WorkingTime(
    val workingTimeId: Int,
    val slot: String,
    val timeZone: String,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val is24x7: Int,
    val offset: Int
) {
    /**
     * Declared in the body, so equals and copy ignore it, unlike workingTimeId.
     */
    var id: Int = 0
}
