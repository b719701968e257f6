/*
 * Models an administrative area tree of nested Serializable classes: Country holds provinces,
 * Province holds cities, City holds areas, and Area is the bottom level with no children. Every
 * field is nullable and starts null, so readers must handle missing values.
 */
package com.ixtevo.emergencycall.bean

import java.io.Serializable

/**
 * Serves only as a namespace for the four level classes and has no members of its own.
 */
class AreaInfoEntity {
    class Country : Serializable {
        var name: String? = null//国家
        var leaf: String? = null
        var adcode: String? = null
        var citycode: String? = null
        var children: List<Province>? = null//子节点 省级信息列表
    }

    class Province : Serializable {
        var name: String? = null//具体省名称
        var leaf: String? = null
        var adcode: String? = null
        var citycode: String? = null
        var initial: String? = null
        var children: List<City>? = null //子节点 市级信息列表
    }

    class City : Serializable {
        var name: String? = null//具体市名称
        var leaf: String? = null
        var adcode: String? = null
        var citycode: String? = null
        var children: List<Area>? = null //子节点 区级信息列表
    }

    class Area : Serializable {
        var name: String? = null//具体区名称
        var leaf: String? = null
        var adcode: String? = null
        var citycode: String? = null
    }
}
