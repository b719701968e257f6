/*
 * Shows a paged list of alarm history records. initData and swipe-to-refresh ask the presenter for
 * page 1, and scrolling to the end asks for the next page; the presenter answers through
 * getHistorySuccess or an error callback. mPage is the shared state: it decides whether results
 * replace or extend the adapter data and whether load-more ends. It is also stepped back on
 * failure so the same page is asked for again. Tapping a row opens the detail screen with that
 * row's caseId.
 */
package com.ixtevo.emergencycall.fuction.alarm

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.bean.AlarmDetailEntity
import com.ixtevo.emergencycall.bean.AlarmHistoryBean
import com.ixtevo.emergencycall.databinding.ActivityAlarmHistoryBinding
import com.ixtevo.emergencycall.presenter.AlarmHistoryPresenter

class AlarmHistoryActivity : BaseActivity(), AlarmHistoryPresenter.AlarmHistoryView,
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    lateinit var binding: ActivityAlarmHistoryBinding
    private val TAG = "AlarmHistoryActivity"
    val presenter = AlarmHistoryPresenter(this)
    val adapter = AlarmHistoryAdapter()
    private var mPage = 1
    override fun setViewGroup(): ViewGroup {
        binding = ActivityAlarmHistoryBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        val tvCenter = binding.alarmHistoryTopBar.tvCenter
        tvCenter.text = "呼救历史"
        binding.alarmHistoryTopBar.ivLeft.setOnClickListener { finish() }
        binding.alarmHistorySwipeRefreshLayout.setOnRefreshListener(this)
        binding.alarmHistoryRv.layoutManager = LinearLayoutManager(this)
        binding.alarmHistoryRv.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener(this)
        // The caseId is read from the adapter data at the tapped position.
        adapter.setOnItemClickListener { _, _, position ->
            HistoryDetailActivity.to(this@AlarmHistoryActivity, adapter.data[position].caseId)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        getRecordList()
    }

    private fun getRecordList() {
        presenter.getAlarmHistory(mPage)
    }

    override fun onRefresh() {
        // Restarting at page 1 makes getHistorySuccess replace the list instead of appending to
        // it.
        mPage = 1
        getRecordList()
    }

    override fun onLoadMore() {
        // Advanced before the request; the error callbacks step it back if the request fails.
        mPage++
        getRecordList()
    }

    /**
     * Page 1 replaces the data and later pages append. Load-more ends when mPage reaches
     * totalPages: with totalPages 3, loading page 3 calls loadMoreEnd(false), while a result with
     * one page calls loadMoreEnd(true).
     */
    override fun getHistorySuccess(list: List<AlarmHistoryBean>, totalPages: Int) {
        stopRefreshOrLoad()
        if (mPage == 1) {
            adapter.setNewInstance(list as MutableList<AlarmHistoryBean>?)
        } else {
            adapter.addData(list)
        }
        if (mPage == totalPages) {
            adapter.loadMoreModule.loadMoreEnd(mPage == 1)
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * 停止加载数据
     */
    private fun stopRefreshOrLoad() {
        if (binding.alarmHistorySwipeRefreshLayout.isRefreshing) {
            binding.alarmHistorySwipeRefreshLayout.isRefreshing = false
        }
        // Leaves a running load-more in the failed state; on success, getHistorySuccess sets the
        // complete or end state right after this.
        if (adapter.loadMoreModule.isLoading) {
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun requestFailure(t: Throwable?) {
        super.requestFailure(t)
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again. A failed refresh or first load stays on page 1.
        if (mPage > 1) mPage--
        stopRefreshOrLoad()
    }

    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        // Same page rollback as requestFailure, followed by a toast of the server message.
        if (mPage > 1) mPage--
        showShortToast(msg)
        stopRefreshOrLoad()
    }

    override fun getAlarmSuccess(entity: AlarmDetailEntity) {

    }

    /**
     * Binds each record's time, address and alarm type into its row; LoadMoreModule provides the
     * loadMoreModule that the activity drives.
     */
    class AlarmHistoryAdapter :
        BaseQuickAdapter<AlarmHistoryBean, BaseViewHolder>(R.layout.item_alarm_hisory),
        LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: AlarmHistoryBean) {
            holder.setText(R.id.item_report_history_case_time_tv, item.alarmTime)
                .setText(R.id.item_report_history_case_location_tv, item.address)
                .setText(R.id.item_report_history_case_name_tv, item.alarmType)
        }
    }
}
