/*
 * Sends contact create, edit and delete requests through one ContactModel and reports each success
 * to a ContactEditView. The view is a lateinit field set through setView. setView must run before
 * any request, or reading the view throws UninitializedPropertyAccessException. Failures go to
 * BaseCallback, which is given the view.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.model.ContactModel

class ContactEditPresenter : BasePresenter() {

    /**
     * A single model serves the presenter for its whole life, and getMContactEditModel returns it.
     */
    private val mContactEditModel: ContactModel = ContactModel()
    lateinit var mContactEditView: ContactEditView

    fun getMContactEditModel(): ContactModel {
        return mContactEditModel
    }

    fun setView(contactEditView: ContactEditView) {
        this.mContactEditView = contactEditView
    }

    /**
     * 创建联系人
     */
    fun createContact(name: String, number: String, relation: String) {
        // LinkedHashMap keeps the keys in insertion order: name, contactNumber, relation.
        val params = LinkedHashMap<String, String>()
        params["name"] = name
        params["contactNumber"] = number
        params["relation"] = relation

        mContactEditModel.createContact(params, object : BaseCallback(mContactEditView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                mContactEditView.createContactSuccess()
            }
        })
    }

    /**
     * 编辑联系人
     */
    fun editContact(name: String, number: String, relation: String, id: String) {
        val params = LinkedHashMap<String, String>()
        params["name"] = name
        params["contactNumber"] = number
        params["relation"] = relation
        // Edit sends the same fields as create, plus the id of the contact to change.
        params["id"] = id

        mContactEditModel.editContact(params, object : BaseCallback(mContactEditView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                // Edit success reuses createContactSuccess, because the view has no separate edit
                // callback.
                mContactEditView.createContactSuccess()
            }
        })
    }

    /**
     * 删除联系人
     */
    fun deleteContact(id: String) {
        // Delete sends only the id, with no parameter map.
        mContactEditModel.deleteContact(id, object : BaseCallback(mContactEditView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                mContactEditView.deleteContactSuccess()
            }
        })
    }

    /**
     * 联系人编辑页实现的接口
     */
    interface ContactEditView : BaseView {

        fun createContactSuccess()

        fun deleteContactSuccess()
    }

}
