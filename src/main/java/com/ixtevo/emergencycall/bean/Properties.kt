/*
 * Immutable set of five string values, nested inside Service.
 */
package com.ixtevo.emergencycall.bean

data class Properties (
    val icon: String,
    val moduleId: String,
    val phone: String,
    val sort: String,
    val type: String
)
