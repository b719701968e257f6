/*
 * Presenter for health records that passes add, update, list, detail and delete requests to a
 * HealthDocModel created on first use, then reports each successful reply to one of three view
 * slots. Add and update read their form map from addView. List results go to listView. Detail and
 * delete report to detailView, so the matching slot must be set before its method is called.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.HealthDocBean
import com.ixtevo.emergencycall.model.HealthDocModel
import com.google.gson.reflect.TypeToken

/**
 * @Description: 健康档案相关
 */


class HealthDocPresenter : BasePresenter() {

    /**
     * addHealthDoc and updateHealthDoc dereference this with !!, so it must be non-null before
     * either runs.
     */
    var addView: AddHealthDocView? = null
    var listView: HealthDocListView? = null
    var detailView: HealthDocDetailView? = null
    /**
     * Created by whichever request method runs first and reused by all later calls.
     */
    var mode: HealthDocModel? = null

    interface AddHealthDocView : BaseView {
        //获取界面参数
        fun getBoyMap(): Map<String, Any>

        //添加成功
        fun addHealthDocSuccess()

        //修改成功
        fun updateHealthDoc()
    }


    interface HealthDocDetailView : BaseView {
        fun getHealthDocDetailSuccess(data: HealthDocBean)
        fun deleteHealthDocSuccess()
    }

    interface HealthDocListView : BaseView {
        fun getHealthDocListSuccess(data: MutableList<HealthDocBean>)
    }


    fun addHealthDoc() {
        if (mode == null) {
            mode = HealthDocModel()
        }
        mode?.addHealthDoc(addView!!.getBoyMap(), object : BaseCallback(addView) {
            override fun responseSuccess(baseJson: BaseJson) {
                addView?.addHealthDocSuccess()
            }
        })
    }


    /**
     * Sends the same form map as addHealthDoc; only the model call and the success callback
     * differ.
     */
    fun updateHealthDoc() {
        if (mode == null) {
            mode = HealthDocModel()
        }
        mode?.updateHealthDoc(addView!!.getBoyMap(), object : BaseCallback(addView) {
            override fun responseSuccess(baseJson: BaseJson) {
                addView?.updateHealthDoc()
            }
        })
    }

    fun getHealthDocList() {
        if (mode == null) {
            mode = HealthDocModel()
        }
        mode?.getHealthDocList(object : BaseCallback(listView) {
            override fun responseSuccess(baseJson: BaseJson) {
                // Starts empty, so a reply without a list still reaches the view as an empty list
                // rather than null.
                var arrList = mutableListOf<HealthDocBean>()
                if (baseJson.list != null) {
                    // The list is turned back into a JSON string and parsed by Gson into
                    // HealthDocBean items.
                    arrList = mGson.fromJson(
                        baseJson.list.toString(),
                        object : TypeToken<MutableList<HealthDocBean>>() {}.type
                    )
                }
                listView?.getHealthDocListSuccess(arrList)
            }
        })
    }

    fun getHealthDocDetail(id: String) {
        if (mode == null) {
            mode = HealthDocModel()
        }
        mode?.getHealthDocDetail(id, object : BaseCallback(detailView) {
            override fun responseSuccess(baseJson: BaseJson) {
                val obj = baseJson.obj
                // When the reply has no obj, detailView gets no callback at all.
                if (obj != null) {
                    val data = mGson.fromJson(obj.toString(), HealthDocBean::class.java)
                    detailView?.getHealthDocDetailSuccess(data)
                }
            }
        })
    }

    fun deleteHealthDoc(id: String) {
        if (mode == null) {
            mode = HealthDocModel()
        }
        mode?.deleteHealthDoc(id, object : BaseCallback(detailView) {
            override fun responseSuccess(baseJson: BaseJson) {
                detailView?.deleteHealthDocSuccess()
            }
        })
    }
}
