/*
 * Shows one health card, picked by the id extra, and lets the user edit or delete it. initData
 * requests the card from HealthDocPresenter, which reports back through detailView, set in
 * initView. getHealthDocDetailSuccess fills the views and keeps the bean for editing. Editing
 * opens AddHealthDocActivity for a result and reloads the card when it returns RESULT_OK; deleting
 * asks for confirmation and closes the screen once the presenter reports success.
 */
package com.ixtevo.emergencycall.fuction.healthdoc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.bean.HealthDocBean
import com.ixtevo.emergencycall.databinding.ActivityHealthDocDetailBinding
import com.ixtevo.emergencycall.presenter.HealthDocPresenter

import android.content.DialogInterface

class HealthDocDetailActivity : BaseActivity() , HealthDocPresenter.HealthDocDetailView {
    private lateinit var binding: ActivityHealthDocDetailBinding
    val presenter =  HealthDocPresenter()
    var id : String = ""
    /**
     * Tags the edit request so that onActivityResult reloads only for that one.
     */
    private var REQUEST_CODE = 111
    private var healthDocBean: HealthDocBean? = null
    override fun setViewGroup(): ViewGroup {
        binding = ActivityHealthDocDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        presenter.detailView = this
        binding.healthDocDetailTopBar.run {
            ivRight.visibility = View.VISIBLE
            tvCenter.text = "健康卡详情"
            tvRight.text = "编辑"
            tvRight.visibility = View.VISIBLE
            ivLeft.setOnClickListener {
                finish()
            }
            tvRight.setOnClickListener {
                toAddActivity()
            }
        }
        binding.healthDocDetailDeleteBtn.setOnClickListener {
            // Nothing is deleted until the user confirms in the dialog.
            showInteractionDialog("确定删除健康卡",object :DialogInterface.OnClickListener{
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    presenter.deleteHealthDoc(id)
                }
            })
        }
    }

    private fun toAddActivity(){
        // Needs getHealthDocDetailSuccess to have set healthDocBean first; until then there is
        // nothing to edit.
        val data = healthDocBean ?: return
        startActivityForResult(Intent(this,AddHealthDocActivity::class.java).putExtra("data",data),REQUEST_CODE)
    }
    override fun initData(savedInstanceState: Bundle?) {
        id = intent.getStringExtra("id")!!
        // The "data" extra here is a color resource id for the card background; without it the
        // pink_background color is used.
        binding.healthDocDetailCardView.setCardBackgroundColor(ContextCompat.getColor(this@HealthDocDetailActivity,intent.getIntExtra("data", R.color.pink_background)))
        presenter.getHealthDocDetail(id)
    }

    override fun getHealthDocDetailSuccess(data: HealthDocBean) {
        healthDocBean = data
        // An empty or null name falls back to the nickname.
        binding.healthDocDetailNameTv.text = if (data.name.isNullOrEmpty()) data.nickname else data.name
        if (data.whetherItSMe == 1) {
            binding.healthDocDetailRelationTv.text = "（本人）"
        } else {
            // With no relation given the label is left as it is, so a reload keeps any text set
            // earlier.
            if (!data.relation .isNullOrEmpty()) {
                binding.healthDocDetailRelationTv.text = "（${data.relation}）"
            }
        }
        var sex:String
        // Only gender 1 shows the male icon and label; any other value gets the female ones.
        if (data.gender == 1) {
            binding.healthDocDetailHeadIv.setImageResource(R.mipmap.health_icon_head)
            sex = "男，"
        } else {
            binding.healthDocDetailHeadIv.setImageResource(R.mipmap.health_icon_friend_woman)
            sex = "女，"
        }

        // For example, gender 1 and age 30 give "男，30岁".
        binding.healthDocDetailAgeTv.text = "$sex${data.age}岁"

        binding.healthDocDetailInfoTv.text = data.toString()
        // Empty or null history, medicines and allergies each show "无" instead of a blank field.
        binding.healthDocDetailCaseHistoryTv.text = if (data.caseHistory.isNullOrEmpty()) "无" else data.caseHistory
        binding.healthDocDetailMedicationsTv.text = if (data.medicine.isNullOrEmpty()) "无" else data.medicine
        binding.healthDocDetailAllergicHistoryTv.text = if (data.allergicHistory.isNullOrEmpty()) "无" else data.allergicHistory

    }

    override fun deleteHealthDocSuccess() {
        finish()
    }

    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        showShortToast(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a finished edit with RESULT_OK reloads; a cancelled edit leaves the shown card
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            presenter.getHealthDocDetail(id)
        }
    }

}
