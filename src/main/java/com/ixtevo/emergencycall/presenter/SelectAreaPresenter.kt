/*
 * Loads the area hierarchy for the area-selection screen. It shows the loading dialog, asks a new
 * SelectAreaModel for the list and parses the first list element as an AreaInfoEntity.Country. The
 * country's children, its provinces, go to the SelectAreaView, and the value may be null.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.AreaInfoEntity
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.model.SelectAreaModel
import com.ixtevo.webrtclibrary.Lg

class SelectAreaPresenter(val selectAreaView: SelectAreaPresenter.SelectAreaView) : BasePresenter() {

    private val TAG = "SelectAreaPresenter"

    fun getAreaList() {
        selectAreaView.showLoadingDialog()
        // A new model is created on every call, so nothing is kept between requests.
        val selectAreaModel = SelectAreaModel()
        selectAreaModel.getAreaList(object : BaseCallback(selectAreaView) {
            override fun responseSuccess(baseJson: BaseJson) {
                Lg.i(TAG, "onResponse: $baseJson")
                // Only list[0] is read, so the response is expected to hold a single country at
                // the top of the list.
                val country = mGson.fromJson(baseJson.list[0], AreaInfoEntity.Country::class.java)
                val areaInfoEntityList = country.children
                selectAreaView.getAreaListSuccess(areaInfoEntityList)
            }
        })
    }

    interface SelectAreaView : BaseView {
        fun getAreaListSuccess(areaList: List<AreaInfoEntity.Province>?)
    }

}
