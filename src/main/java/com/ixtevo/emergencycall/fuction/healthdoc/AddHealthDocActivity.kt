/*
 * Shows a form for one health document. The form is empty for a new document, or filled from the
 * HealthDocBean passed in the "data" extra. Gender and blood type are picked from list dialogs and
 * kept in fields, while the other values stay in the edit texts until saving. save checks the
 * required fields and asks HealthDocPresenter to add or update. The presenter gets the values back
 * through getBoyMap and answers with a success callback or responseError.
 */
package com.ixtevo.emergencycall.fuction.healthdoc

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.base.Constant
import com.ixtevo.emergencycall.bean.HealthDocBean
import com.ixtevo.emergencycall.databinding.ActivityAddHealthDocBinding
import com.ixtevo.emergencycall.presenter.HealthDocPresenter
import com.ixtevo.emergencycall.view.CustomListDialog

/**
 * 添加/编辑健康档案
 */
class AddHealthDocActivity : BaseActivity(), HealthDocPresenter.AddHealthDocView {
    private lateinit var binding: ActivityAddHealthDocBinding
    /**
     * The presenter calls back through addView, which initView sets.
     */
    val presenter = HealthDocPresenter()
    private val sexs = listOf("男", "女")

    /**
     * The document to edit, from the "data" extra; null means a new document is added.
     */
    private var healthDocBean: HealthDocBean? = null
    /**
     * 0 means no gender is chosen. 1 and 2 are the dialog position plus one.
     */
    private var gender = 0
    /**
     * This stays empty until a blood type is chosen in the dialog or loaded from the document.
     */
    private var bloodType = ""

    override fun setViewGroup(): ViewGroup {
        binding = ActivityAddHealthDocBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        presenter.addView = this
        binding.addHealthDocTopBar.run {
            tvCenter.text = "添加健康档案"
            tvRight.text = "保存"
            tvRight.visibility = View.VISIBLE
            ivLeft.setOnClickListener {
                finish()
            }
            tvRight.setOnClickListener {
                save()
            }
        }
        // "本人" needs no relation, so its row is hidden.
        binding.addHealthActivitySelfRg.setOnCheckedChangeListener { _, checkedId ->
            binding.addHealthActivityRelationLl.visibility =
                if (checkedId == binding.addHealthActivityWasRb.id) View.GONE else View.VISIBLE
        }
        binding.addHealthActivitySexTv.setOnClickListener {
            CustomListDialog(object : CustomListDialog.ClickListener {
                override fun onClickListener(position: Int, dialog: Dialog) {
                    dialog.dismiss()
                    // 1 男 / 2 女
                    gender = position + 1
                    binding.addHealthActivitySexTv.text = sexs[position]
                }
            }, "性别", sexs).show(supportFragmentManager, "")
        }
        binding.addHealthActivityBloodLl.setOnClickListener {
            CustomListDialog(object : CustomListDialog.ClickListener {
                override fun onClickListener(position: Int, dialog: Dialog) {
                    dialog.dismiss()
                    // The dialog lists Constant.BLOODS itself, so the tapped position indexes the
                    // same array.
                    bloodType = Constant.BLOODS[position]
                    binding.addHealthActivityBloodTv.text = "${bloodType}型"
                }
            }, "血型", Constant.BLOODS.toList()).show(supportFragmentManager, "")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        healthDocBean = intent.getSerializableExtra("data") as HealthDocBean?
        val data = healthDocBean
        if (data == null) {
            // With no document passed in, the form is for a new document and defaults to 本人.
            binding.addHealthActivityWasRb.isChecked = true
            return
        }
        binding.addHealthDocTopBar.tvCenter.text = "编辑健康档案"
        if (data.whetherItSMe == 1) {
            binding.addHealthActivityWasRb.isChecked = true
        } else {
            binding.addHealthActivityNotRb.isChecked = true
        }
        binding.addHealthActivityRelationEt.setText(data.relation)
        binding.addHealthActivityNameEt.setText(data.name)
        binding.addHealthActivityNikenameEt.setText(data.nickname)
        binding.addHealthActivityIdEt.setText(data.idCard)
        gender = data.gender
        // Any other value, such as 0, leaves the gender text as it is in the layout.
        if (gender == 1 || gender == 2) {
            binding.addHealthActivitySexTv.text = sexs[gender - 1]
        }
        bloodType = data.bloodType
        if (bloodType.isNotEmpty()) {
            binding.addHealthActivityBloodTv.text = "${bloodType}型"
        }
        // Zero means unset, so the field stays empty.
        if (data.stature > 0) {
            binding.addHealthActivityHeightEt.setText(data.stature.toString())
        }
        if (data.bodyWeight > 0) {
            binding.addHealthActivityWeightEt.setText(data.bodyWeight.toString())
        }
        binding.addHealthActivityCaseHistoryEt.setText(data.caseHistory)
        binding.addHealthActivityMedicineEt.setText(data.medicine)
        binding.addHealthActivityAllergicHistoryEt.setText(data.allergicHistory)
    }

    private fun isMe(): Boolean = binding.addHealthActivityWasRb.isChecked

    /**
     * The card shows the name or else the nickname, and a relative by the relation, so those must
     * be filled in.
     */
    private fun save() {
        if (binding.addHealthActivityNameEt.text.toString().isEmpty()
            && binding.addHealthActivityNikenameEt.text.toString().isEmpty()
        ) {
            showShortToast("请输入姓名或昵称")
            return
        }
        // The relation is required only when the document is not for the user.
        if (!isMe() && binding.addHealthActivityRelationEt.text.toString().isEmpty()) {
            showShortToast("请输入与本人关系")
            return
        }
        // Whether a document was passed in decides between add and update.
        if (healthDocBean == null) {
            presenter.addHealthDoc()
        } else {
            presenter.updateHealthDoc()
        }
    }

    /**
     * Keys are those of HealthDocBean; id is sent only when editing.
     */
    override fun getBoyMap(): Map<String, Any> {
        // relation is sent empty when 本人 is checked, so any text typed before switching is
        // dropped. Empty or unparsable height and weight become 0 and 0.0. For example, "172"
        // gives 172 and "65.5" gives 65.5, but a height of "1.7" gives 0, because the height must
        // be a whole number.
        val map = mutableMapOf<String, Any>(
            "whetherItSMe" to if (isMe()) 1 else 0,
            "relation" to if (isMe()) "" else binding.addHealthActivityRelationEt.text.toString(),
            "name" to binding.addHealthActivityNameEt.text.toString(),
            "nickname" to binding.addHealthActivityNikenameEt.text.toString(),
            "idCard" to binding.addHealthActivityIdEt.text.toString(),
            "gender" to gender,
            "bloodType" to bloodType,
            "stature" to (binding.addHealthActivityHeightEt.text.toString().toIntOrNull() ?: 0),
            "bodyWeight" to (binding.addHealthActivityWeightEt.text.toString().toDoubleOrNull() ?: 0.0),
            "caseHistory" to binding.addHealthActivityCaseHistoryEt.text.toString(),
            "medicine" to binding.addHealthActivityMedicineEt.text.toString(),
            "allergicHistory" to binding.addHealthActivityAllergicHistoryEt.text.toString()
        )
        // Only an edit carries the id, so a new document is sent without one.
        healthDocBean?.let {
            map["id"] = it.id
        }
        return map
    }

    override fun addHealthDocSuccess() {
        showShortToast("保存成功")
        // RESULT_OK lets the caller tell a save apart from leaving with the back arrow, which
        // finishes without setting a result.
        setResult(RESULT_OK)
        finish()
    }

    override fun updateHealthDoc() {
        showShortToast("保存成功")
        setResult(RESULT_OK)
        finish()
    }

    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        // After the base handling, the error text is shown as a toast, and a null message becomes
        // an empty string.
        showShortToast(msg ?: "")
    }
}
