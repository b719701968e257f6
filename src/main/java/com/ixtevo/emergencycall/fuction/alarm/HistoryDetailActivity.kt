/*
 * Shows one alarm case, picked by the caseId extra, with its details and a map of the device's own
 * location, and keeps the details current. The first query is sent in initData, and each answer or
 * failure passes through queryEnded. queryEnded schedules the next query 10 s later via mHandler
 * and mQueryRunnable, so polling runs as a chain of query, answer, wait. Pull-to-refresh sends an
 * extra query whose end resets that timer. onDestroy removes the pending runnable and destroys the
 * map view.
 */
package com.ixtevo.emergencycall.fuction.alarm

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MyLocationStyle
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.bean.AlarmDetailEntity
import com.ixtevo.emergencycall.bean.AlarmHistoryBean
import com.ixtevo.emergencycall.databinding.ActivityDetailReportBinding
import com.ixtevo.emergencycall.presenter.AlarmHistoryPresenter
import com.ixtevo.webrtclibrary.Lg

class HistoryDetailActivity : BaseActivity(), AlarmHistoryPresenter.AlarmHistoryView,
    SwipeRefreshLayout.OnRefreshListener, AMap.OnMyLocationChangeListener {
    lateinit var binding: ActivityDetailReportBinding
    lateinit var mAMap: AMap

    private var mEntity: AlarmDetailEntity? = null
    val TAG = this::class.java.simpleName
    /**
     * Delay between polls in milliseconds, as Handler.postDelayed takes it: 10000 ms is 10 s.
     */
    val QUERY_STEP = 10000L
    var presenter = AlarmHistoryPresenter(this)
    var mCaseId = ""
    override fun setViewGroup(): ViewGroup {
        binding = ActivityDetailReportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The !! throws if the extra is absent; the to helper always supplies it.
        mCaseId = intent.getStringExtra("caseId")!!
        binding.alarmDetailTopBar.run {
            tvCenter.text = "报警详情"
            ivLeft.setOnClickListener {
                onBackPressed()
            }
        }
        initMap()
        binding.alarmDetailRefresh.setOnRefreshListener(this)
    }

    fun initMap() {
        mAMap = binding.amapView.map
        // The map view needs its onCreate call forwarded before it can draw; null means no saved
        // state is restored.
        binding.amapView.onCreate(null)
        mAMap.setOnMyLocationChangeListener {

        }
        MyLocationStyle().run {
            // Location updates come every 2000 ms; the anchor puts the icon's bottom centre on the
            // position, so a pin-shaped icon points at it.
            interval(2000L)
            myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_positions_mass))
            anchor(0.5f, 1.0f)
            myLocationType(1)
            mAMap.setMyLocationStyle(this)
            mAMap.setMyLocationEnabled(true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.getAlarmDetail(mCaseId)
        // Closed when the query ends, answered or failed (queryEnded).
        showLoadDialog()
    }

    override fun onMyLocationChange(location: Location?) {
        Lg.i(TAG, "---onMyLocationChange===$location")
    }

    /**
     * A swipe sends a query outside the polling chain; its end still goes through queryEnded,
     * which stops the spinner.
     */
    override fun onRefresh() {
        presenter.getAlarmDetail(mCaseId)
    }

    override fun getAlarmSuccess(entity: AlarmDetailEntity) {
        queryEnded()
        Lg.i(TAG, "---getAlarmSuccess===$entity")
        setInfo(entity)

    }

    fun setInfo(entity: AlarmDetailEntity) {
        binding.run {
            tvAlarmType.text = entity.alarmType
            tvTime.text = entity.alarmTime
            tvSite.text = entity.address
            reportHandleStateTv.text = entity.state
            alarmDetailHandleNoticeTv.text = entity.notice

            setPoliceInfo(entity)
            setProcessList(entity)
        }
        // Kept only after every view has been filled from the entity.
        mEntity = entity
    }

    fun setPoliceInfo(entity: AlarmDetailEntity){
    }
    fun setProcessList(entity: AlarmDetailEntity){

    }


    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacks(mQueryRunnable)
        binding.amapView.onDestroy()
    }

    /*重复查询*/
    val mHandler = Handler()
    /**
     * Reposts itself before querying, so the chain continues even if this query never answers;
     * when it does answer, queryEnded drops that repost and schedules a fresh one 10 s from then.
     */
    val mQueryRunnable: Runnable = object : Runnable {
        override fun run() {
            mHandler.postDelayed(this, QUERY_STEP)
            presenter.getAlarmDetail(mCaseId)
        }
    }

    companion object {
        fun to(context: Context, caseId: String) {
            // Starts the screen for one case; the caseId extra is what initView reads.
            context.startActivity(Intent(context, HistoryDetailActivity::class.java).putExtra("caseId",caseId))
        }
    }

    override fun getHistorySuccess(list: List<AlarmHistoryBean>, totalPages: Int) {
    }

    /**
     * On a network or other failure the base handling runs first, then polling continues as it
     * does after a success.
     */
    override fun requestFailure(e: Throwable?) {
        super.requestFailure(e)
        queryEnded()
    }

    override fun responseError(code: Int, msg: String) {
        // A server-side error shows its message, and polling still goes on.
        showShortToast(msg)
        queryEnded()
    }

    /**
     * A query's end, answered or failed: the loading circle and the refresh spinner close, and the
     * next query comes in 10 s. Any pending query is cancelled before rescheduling, so a
     * pull-to-refresh restarts the 10 s timer instead of starting a second polling loop.
     */
    private fun queryEnded() {
        dismissLoaddialog()
        mHandler.removeCallbacks(mQueryRunnable)
        mHandler.postDelayed(mQueryRunnable, QUERY_STEP)
        binding.alarmDetailRefresh.setRefreshing(false)
    }
}
