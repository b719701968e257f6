/*
 * Shows the stored emergency contacts as rows and leads the user to add a new one or edit an
 * existing one. Each time the screen resumes, it asks the presenter for the list. The answer comes
 * back through queryContactListSuccess, which rebuilds the rows from scratch, and errors come back
 * through responseError as a toast. setViewGroup must assign binding before initView touches its
 * views.
 */
package com.ixtevo.emergencycall.fuction.setup

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.bean.ContactItemEntity
import com.ixtevo.emergencycall.databinding.ActivityContactSetupBinding
import com.ixtevo.emergencycall.presenter.ContactSetupPresenter

class ContactSetupActivity : BaseActivity(), ContactSetupPresenter.ContactSetupView {
    private lateinit var binding: ActivityContactSetupBinding

    private val TAG = "ContactSetupActivity"
    /**
     * Built with this activity as its view, so results arrive through the ContactSetupView
     * callbacks below.
     */
    private val mContactSetupPresenter = ContactSetupPresenter(this)
    override fun setViewGroup(): ViewGroup {
        binding = ActivityContactSetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.contactSetupTopBar.tvCenter.text = "紧急联系人"
        binding.contactSetupTopBar.ivLeft.setOnClickListener { finish() }
        binding.contactSetupAddNewLl.setOnClickListener {
            startActivity(Intent(this, ContactEditActivity::class.java))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume, not once at start, means that returning from
        // ContactEditActivity shows the added or changed contact.
        mContactSetupPresenter.queryContactList()
    }

    override fun queryContactListSuccess(contactList: List<ContactItemEntity>) {
        // Clearing first keeps repeated resumes from stacking duplicate rows, and an empty list
        // leaves the container empty.
        binding.contactSetupListLl.removeAllViews()
        for (entity in contactList) {
            addContactItem(entity)
        }
    }

    private fun addContactItem(itemEntity: ContactItemEntity) {
        val view = layoutInflater.inflate(R.layout.contact_item_ll, null)
        val tv = view.findViewById<TextView>(R.id.contact_item_content_tv)
        // For number 123, name A and relation B, the row reads "123  A(B)", with two spaces after
        // the number.
        tv.text = "${itemEntity.contactNumber}  ${itemEntity.name}(${itemEntity.relation})"
        view.setOnClickListener {
            // The id goes along with the shown fields so that the edit screen works on this
            // existing contact rather than creating one.
            ContactEditActivity.editContact(
                this,
                itemEntity.name,
                itemEntity.contactNumber,
                itemEntity.relation,
                itemEntity.id
            )
        }
        binding.contactSetupListLl.addView(view)
    }

    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        showShortToast(msg)
    }
}
