/*
 * Pairs a nullable number with a nullable group.
 */
package com.elvalio.itelmobiledialer.appDatabase.entities

data class HiddenChatMember(
    var number: String?,
    var group: String?
) {
    /**
     * Declared in the body, so the generated equals, hashCode and copy ignore id.
     */
    var id: Int = 0
}
