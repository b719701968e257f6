/*
 * Location message with nullable coordinates, address and ids, all held as strings.
 */
package com.ixtevo.emergencycall.bean

data class StompLocationInfoBodyBean(
    val lat: String?,
    val lng: String?,
    val address: String?,
    val userId: String?,
    val txId: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and the toString below ignore
     * it.
     */
    var from = ""

    override fun toString(): String {
        return "StompLocationInfoBodyBean(lat=$lat, lng=$lng, address=$address, userId=$userId, txId=$txId)"
    }
}
