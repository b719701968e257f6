/*
 * Fetches the contact list through ContactModel and passes it to a ContactSetupView as a typed
 * list. The view is given at construction and is also handed to BaseCallback, which deals with
 * failed requests.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.ContactItemEntity
import com.ixtevo.emergencycall.model.ContactModel
import com.ixtevo.webrtclibrary.Lg
import com.google.gson.reflect.TypeToken

class ContactSetupPresenter(val contactSetupView: ContactSetupView) : BasePresenter() {

    private val TAG = "ContactSetupPresenter"

    /**
     * A public model created with the presenter and used by queryContactList.
     */
    val mContactModel = ContactModel()

    /**
     * 获取联系人列表
     */
    fun queryContactList() {
        mContactModel.queryContactList(object : BaseCallback(contactSetupView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                // TypeToken keeps the element type that generic erasure would drop; the list is
                // re-serialized with toString and parsed again. A reply without a list ("null")
                // gives an empty list.
                val contactListType = object : TypeToken<List<ContactItemEntity>>() {}.type
                val contactList = mGson.fromJson<List<ContactItemEntity>>(baseJson?.list.toString(), contactListType) ?: listOf()
                Lg.i(TAG, "---queryContactList===${contactList.size}")
                // Both branches call queryContactListSuccess, so on each successful reply the view
                // gets a list, which is empty when nothing came back.
                if (contactList.isEmpty()) {
                    contactSetupView.queryContactListSuccess(listOf())
                } else {
                    contactSetupView.queryContactListSuccess(contactList)
                }
            }
        })
    }

    /**
     * 联系人页面实现的接口
     */
    interface ContactSetupView : BaseView {

        fun queryContactListSuccess(contactList: List<ContactItemEntity>)

    }
}
