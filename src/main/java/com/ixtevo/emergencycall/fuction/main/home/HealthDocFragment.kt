/*
 * Lists the user's health records and opens either the add screen or a record's detail. initData
 * registers this fragment as the presenter's list view. Every onResume asks the presenter for the
 * list again, so a record added in AddHealthDocActivity appears on return. getHealthDocListSuccess
 * then either hides the list when it is empty or hands the data to the adapter. Each card's
 * background and the color sent to the detail screen under "data" both come from the colors array
 * indexed by position modulo 3.
 */
package com.ixtevo.emergencycall.fuction.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseFragment
import com.ixtevo.emergencycall.bean.HealthDocBean
import com.ixtevo.emergencycall.databinding.FragmentHealthDocBinding
import com.ixtevo.emergencycall.fuction.healthdoc.AddHealthDocActivity
import com.ixtevo.emergencycall.fuction.healthdoc.HealthDocDetailActivity
import com.ixtevo.emergencycall.presenter.HealthDocPresenter

class HealthDocFragment : BaseFragment(), HealthDocPresenter.HealthDocListView {
    private val TAG = "HealthDocFragment"
    /**
     * Set to null in onDestroyView. Presenter callbacks that arrive afterwards reach it through ?.
     * and do nothing.
     */
    private var binding: FragmentHealthDocBinding? = null
    private val healthDocListAdapter = HealthDocListAdapter()
    val presenter = HealthDocPresenter()
    /**
     * Color resource ids that cycle by row: positions 0, 1 and 2 are pink, blue and yellow, and
     * position 3 is pink again.
     */
    val colors: Array<Int> = arrayOf(
        R.color.pink_card_background,
        R.color.blue_card_background,
        R.color.yellow_card_background
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHealthDocBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * 获取列表数据成功
     * @param data 列表数据
     */
    override fun getHealthDocListSuccess(data: MutableList<HealthDocBean>) {
        // An empty result only hides the RecyclerView and does not touch the adapter. A non-empty
        // result replaces the adapter's whole data list.
        if (data.isEmpty()) {
            binding?.healthDocFragmentRv?.visibility = View.GONE
        } else {
            binding?.healthDocFragmentRv?.visibility = View.VISIBLE
            healthDocListAdapter.setNewInstance(data)
        }
    }

    override fun responseError(code: Int, msg: String?) {
        showShortToast(msg)
    }

    override fun initData() {
        // The presenter must know its view before onResume triggers the first request.
        presenter.listView = this
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the fragment, including after the add or detail screens
        // close, so the list is fetched again.
        presenter.getHealthDocList()
    }

    override fun initView(v: View?) {
        binding?.let {
            binding!!.healthDocFragmentTopBar.ivLeft.visibility = View.INVISIBLE
            binding!!.healthDocFragmentTopBar.tvLeft.visibility = View.INVISIBLE
            binding!!.healthDocFragmentTopBar.tvCenter.text = "健康档案"

            binding!!.healthDocFragmentTopBar.ivRight.setImageResource(R.mipmap.health_btn_add)
            binding!!.healthDocFragmentTopBar.ivRight.visibility = View.VISIBLE
            binding!!.healthDocFragmentTopBar.tvRight.text = "添加"
            binding!!.healthDocFragmentTopBar.tvRight.visibility = View.VISIBLE
            binding!!.healthDocFragmentTopBar.ivRight.setOnClickListener {
                startActivity(Intent(activity, AddHealthDocActivity::class.java))
            }

        }
        binding?.healthDocFragmentRv?.let {
            binding!!.healthDocFragmentRv.layoutManager = LinearLayoutManager(activity)
            binding!!.healthDocFragmentRv.adapter = healthDocListAdapter
        }
        // pos indexes the adapter's data. For example, pos 4 sends that record's id and colors[1],
        // the blue resource id, which matches the card's blue background in convert.
        healthDocListAdapter.setOnItemClickListener { adapter, view, pos ->
            startActivity(
                Intent(activity, HealthDocDetailActivity::class.java)
                    .putExtra("id", healthDocListAdapter.data[pos].id)
                    .putExtra("data", colors[pos % 3])
            )
        }
    }

    override fun requestFailure(t: Throwable?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * 健康档案列表适配器
     */
    inner class HealthDocListAdapter :
        BaseQuickAdapter<HealthDocBean, BaseViewHolder>(R.layout.item_health_doc, null) {

        override fun convert(helper: BaseViewHolder, item: HealthDocBean) {
            // Gender 1 gives "男，" and the male head, and gender 2 gives "女，" and the female head.
            // Any other value gives an empty prefix and headRes 0.
            val genderStr: String
            var headRes = 0
            if (item.gender == 1) {
                genderStr = "男，"
                headRes = R.mipmap.health_icon_head
            } else if (item.gender == 2) {
                genderStr = "女，"
                headRes = R.mipmap.health_icon_friend_woman
            } else {
                genderStr = ""
            }
            // whetherItSMe == 1 marks the user's own record, which shows "我自己" in place of the
            // relation.
            helper.setText(
                R.id.item_health_doc_name_tv,
                if (item.whetherItSMe == 1) "我自己" else item.relation
            )
            // For example, gender 2 with age 30 gives "女，30岁", and an unknown gender gives "30岁".
            helper.setText(R.id.item_health_doc_age_tv, genderStr + item.age + "岁")
            // 0 clears the head a recycled row had from its earlier record.
            helper.setBackgroundResource(R.id.item_health_doc_head_iv, headRes)
            // The row is hidden when the case history is null or empty, and its text is written
            // only when the history is present.
            helper.setGone(R.id.item_health_doc_case_history_tv, item.caseHistory.isNullOrEmpty())
            if (!item.caseHistory.isNullOrEmpty()) {
                helper.setText(R.id.item_health_doc_case_history_tv, "病史：" + item.caseHistory)
            }
            // layoutPosition % 3 picks the same entry the click handler sends to the detail
            // screen.
            helper.getView<CardView>(R.id.item_health_doc_card_view).setCardBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    colors[helper.layoutPosition % 3]
                )
            )
        }

    }
}
