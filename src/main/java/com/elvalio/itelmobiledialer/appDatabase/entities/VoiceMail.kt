/*
 * Immutable voicemail record pairing a file name and URL with received and read Long times.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities

data class VoiceMail(
    val id: Int,
    val senderID: String,
    val recievedTime: Long,
    val fileName: String,
    val voicemailURL: String,
    val readTime: Long
)
