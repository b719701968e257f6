/*
 * Lets the user create, edit or delete an emergency contact, with ContactEditPresenter making the
 * requests and calling back through the ContactEditView methods. An intent from editContact
 * carries an existing contact, and when no name extra arrives the screen works in create mode.
 * Saving reads and checks the three text fields, then calls createContact or editContact depending
 * on that mode. The name and phone fields can also be filled from the device address book once
 * READ_CONTACTS is granted.
 */
package com.ixtevo.emergencycall.fuction.setup

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityContactEditBinding
import com.ixtevo.emergencycall.presenter.ContactEditPresenter
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.Tools
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

class ContactEditActivity : BaseActivity(), ContactEditPresenter.ContactEditView {
    lateinit var binding: ActivityContactEditBinding

    /**
     * Set once in initData and read in saveContactInfo to choose between createContact and
     * editContact.
     */
    var isCreate = false
    private val TAG = "ContactEditActivity"


    companion object {
        /**
         * The extra keys "name", "phone", "relation" and "id" must match those read in initData,
         * and an empty name makes the screen start in create mode.
         */
        fun editContact(context: Context, name: String, phone: String?, relation: String, id: String) {
            val intent = Intent(context, ContactEditActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("phone", phone)
            intent.putExtra("relation", relation)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun setViewGroup(): ViewGroup {
        binding = ActivityContactEditBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.contactEditTopBar.tvCenter.text = "紧急联系人"

        binding.contactEditTopBar.ivLeft.setOnClickListener {
            finish()
        }

        binding.contactEditTopBar.tvRight.text = "保存"
        binding.contactEditTopBar.tvRight.visibility = View.VISIBLE
        binding.contactEditTopBar.tvRight.setOnClickListener {
            checkContactInfo()
        }

        binding.contactEditPhoneIv.setOnClickListener {
            XXPermissions.with(this)
                    .permission(Permission.READ_CONTACTS)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // Request code 3 is the value onActivityResult checks to recognise the
                            // picker's result.
                            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 3)
                        }

                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                            // Only a permanent denial offers the settings dialog; an ordinary
                            // denial leaves the screen unchanged.
                            if (never) {
                                showInteractionDialog(getString(R.string.permission_contact_tip), false, "设置", "暂不", DialogInterface.OnClickListener { dialogInterface, which ->
                                    dialogInterface.dismiss()
                                    XXPermissions.startPermissionActivity(this@ContactEditActivity, permissions)
                                }, DialogInterface.OnClickListener { dialogInterface, _ ->
                                    dialogInterface.dismiss()
                                })
                            }
                        }
                    })
        }

        binding.contactEditDeleteTv.setOnClickListener {
            // An empty mId means the contact came from create mode and has no id to delete.
            if (mId.isEmpty()) {
                showShortToast("当前联系人尚未保存")
            } else {
                showInteractionDialog("是否删除当前联系人", DialogInterface.OnClickListener { dialogInterface, which ->
                    dialogInterface?.dismiss()
                    mContactEditPresenter.deleteContact(mId)
                })
            }
        }
    }

    /**
     * Created with the activity, and linked to this view only when initData calls setView.
     */
    val mContactEditPresenter = ContactEditPresenter()

    /**
     * These hold the values sent to the presenter, and checkContactInfo overwrites the first three
     * from the text fields before each save.
     */
    var mNumber = ""
    var mName = ""
    var mRelation = ""
    var mId = ""

    override fun initData(savedInstanceState: Bundle?) {
        mContactEditPresenter.setView(this)

        val name = intent.getStringExtra("name")
        // A missing or empty name selects create mode, and the other extras are then not read.
        if (name.isNullOrEmpty()) {
            isCreate = true
        } else {
            isCreate = false

            mName = intent.getStringExtra("name").toString()
            mNumber = intent.getStringExtra("phone").toString()
            mRelation = intent.getStringExtra("relation").toString()
            mId = intent.getStringExtra("id").toString()
        }

        // In create mode these fields are set to empty strings.
        binding.contactEditNameEt.setText(mName)
        binding.contactEditPhoneEt.setText(mNumber)
        binding.contactEditRelationEt.setText(mRelation)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Lg.i(TAG, "resultCode:$resultCode---requestCode:$requestCode---data:$data")
        // Cancelled picks and other request codes fall through without changes.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            if (data == null) return
            //处理返回的data,获取选择的联系人信息

            val phoneContacts = Tools.getPhoneContacts(this, data.data) ?: run {
                showShortToast("联系人内容不全")
                return
            }
            val name = phoneContacts[0]
            val phone = phoneContacts[1]

            // Separators are stripped, so "138-0013 8000" becomes "13800138000".
            val number = phone.replace("-", "").replace(" ", "")

            Lg.i(TAG, "---name===$name")
            Lg.i(TAG, "---phone===$number")

            // Only the text fields change here; mName and mNumber are read from them when the user
            // saves.
            binding.contactEditNameEt.setText(name)
            binding.contactEditPhoneEt.setText(number)
        }
    }

    private fun saveContactInfo() {
        if (isCreate) {
            mContactEditPresenter.createContact(mName, mNumber, mRelation)
        } else {
            mContactEditPresenter.editContact(mName, mNumber, mRelation, mId)
        }
    }

    /**
     * Checks phone, then name, then relation, and the first empty one stops with a toast; text is
     * not trimmed, so spaces alone pass.
     */
    fun checkContactInfo() {
        //校验输入的数据
        mNumber = binding.contactEditPhoneEt.text.toString()
        if (mNumber.isEmpty()) {
            showShortToast("请输入联系电话")
            return
        }
        mName = binding.contactEditNameEt.text.toString()
        if (mName.isEmpty()) {
            showShortToast("请输入姓名或昵称")
            return
        }
        mRelation = binding.contactEditRelationEt.text.toString()
        if (mRelation.isEmpty()) {
            showShortToast("请输入与本人关系")
            return
        }

        saveContactInfo()
    }

    /**
     * Closes the screen after the toast, so the form is not left open after a save.
     */
    override fun createContactSuccess() {
        showShortToast("保存成功")
        finish()
    }

    /**
     * Closes the screen because the deleted contact can no longer be edited.
     */
    override fun deleteContactSuccess() {
        showShortToast("删除成功")
        finish()
    }
}
