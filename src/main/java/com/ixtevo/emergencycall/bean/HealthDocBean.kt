/*
 * Carries one person's health record and implements Serializable. Its toString builds a short body
 * summary instead of listing the fields.
 */
package com.ixtevo.emergencycall.bean

import java.io.Serializable

data class HealthDocBean(
    var age: Int = 0,
    var allergicHistory:String = "",
    var bloodType: String = "",
    var bodyWeight: Double = 0.0,
    var caseHistory: String = "",
    var createTime: Long = 0,
    var gender: Int = 0,
    var id: String = "",
    var idCard: String = "",
    var medicine: String = "",
    var name: String = "",
    var nickname: String = "",
    var relation: String = "",
    var stature: Int = 0,
    var whetherItSMe: Int = 0, // 是否是我
     var isChecked: Boolean = false,
) : Serializable {

    /**
     * Joins height, weight and blood type, and leaves out any that are unset: stature 170, weight
     * 60.5 and blood type "A" give "170cm，60.5kg，A型血". Zero values and an empty blood type add
     * nothing, so a default record gives "".
     */
    override fun toString(): String {
        val statureStr = if (stature > 0) "${stature}cm，" else ""
        val bodyWeightStr = if (bodyWeight > 0) "${bodyWeight}kg，" else ""
        val bloodTypeStr = if (bloodType.isEmpty()) "" else "${bloodType}型血"
        return "$statureStr$bodyWeightStr$bloodTypeStr"
    }
}
