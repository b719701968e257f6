/*
 * Shows a live map for one case: it tracks the device's own position and draws a driving route
 * from there to the most recent coordinate pushed for the case. The case id comes from the
 * launching intent. initData then asks the presenter for the police list, sets up the map and
 * route search, and sends a start-receiving message; onDestroy sends the matching stop message.
 * Coordinate events set mEndPoint and place a marker tagged with the sender id. Each own-location
 * fix sets mStartPoint and, once an end point exists, starts an asynchronous drive search whose
 * result is drawn in onDriveRouteSearched.
 */
package com.ixtevo.emergencycall.fuction.alarm

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.bean.PoliceInfo
import com.ixtevo.emergencycall.bean.StompLocationInfoBodyBean
import com.ixtevo.emergencycall.bean.StompMessageEntity
import com.ixtevo.emergencycall.databinding.ActivityChatMapBinding
import com.ixtevo.emergencycall.presenter.ChatMapPresenter
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.tools.map.DrivingRouteOverlay
import com.ixtevo.emergencycall.utils.ImageUtil
import com.ixtevo.webrtclibrary.Lg
import com.google.gson.Gson

class ChatMapActivity : BaseActivity(),
    AMap.OnMyLocationChangeListener, ChatMapPresenter.ChatMapView, RouteSearch.OnRouteSearchListener {
    val TAG = this::class.java.simpleName
    private val presenter=ChatMapPresenter(this)
    lateinit var binding: ActivityChatMapBinding
    lateinit var mMap: AMap
    private lateinit var routeSearch: RouteSearch
    private lateinit var mStartPoint:LatLonPoint
    private var mEndPoint: LatLonPoint? = null
    private var mSelectId:String =""
    var caseId=""
    private var mPoliceInfoList= mutableListOf<PoliceInfo>()
    private var telephone = "110"

    override fun setViewGroup(): ViewGroup {
        binding=ActivityChatMapBinding.inflate(layoutInflater)
        return binding.root

    }

    override fun initView() {
        // The "id" extra is required; without it this throws and the activity cannot open.
        caseId = intent.getStringExtra("id")!!
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivPhoto.setOnClickListener {
            // The case id is passed as both arguments to open the case's chat room.
            ChatActivity.startChatRoom(this@ChatMapActivity,caseId, caseId)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.getFireAlarmList(caseId)
        initMap(savedInstanceState)
        // Asks for coordinate pushes for this case; onDestroy sends the matching stop request with
        // the same case id.
        EventBusHelper.sendStompMsg(EventBusHelper.creatGetPointMessage("S_START_RECEIVE_COORDINATE" ,caseId))
    }

    private fun initMap(savedInstanceState: Bundle?) {
        val mapView = binding.chatRoomMap
        mapView.onCreate(savedInstanceState)
        mMap = mapView.map

        val style = MyLocationStyle() //初始化定位蓝点样式类
        // The interval is in milliseconds, so 10 * 1000 gives one location fix request every 10
        // seconds.
        style.interval( 10 * 1000.toLong())
        style.myLocationType(2) //定位模式
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_positions_mass))

        val uiSettings = mMap.uiSettings
        uiSettings.isCompassEnabled = true//指南针

        uiSettings.isRotateGesturesEnabled = false//旋转
        uiSettings.isTiltGesturesEnabled = false//仰视
        uiSettings.isScaleControlsEnabled = true//比例尺
        mMap.setMyLocationStyle(style)
        mMap.isMyLocationEnabled = true  //启动定位
        mMap.setOnMyLocationChangeListener(this)  //监听定位
        // 缩放级别
        mMap.moveCamera(CameraUpdateFactory.zoomTo(16F))

        //RouteSearch 类可以计算起点到终点或多个途经点的公交、驾车、步行和骑行路径规划方案。
        routeSearch = RouteSearch(this)
        //设置监听
        routeSearch.setRouteSearchListener(this)
    }

    override fun onResume() {
        super.onResume()
        binding.chatRoomMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.chatRoomMap.onPause()
    }

    /**
     * Builds the marker icon by turning an inflated layout into a bitmap. Before adding the new
     * marker it removes any marker carrying the same sender id, so each sender keeps at most one
     * marker on the map.
     */
    private fun addMarker(bodyBean: StompLocationInfoBodyBean) {
        Lg.i(TAG,"addMarker: ${bodyBean.from}")
        val view = LayoutInflater.from(this).inflate(R.layout.item_police_point_mark, null)
        val img = view.findViewById<ImageView>(R.id.iv_icon)

        img.setImageResource(
            R.mipmap.message_icon_car
        )

        clearNoneMarker(bodyBean.from)//清掉点还没覆盖物

        // The latest pushed coordinate becomes the route target; a null lat or lng throws here.
        mEndPoint = LatLonPoint(bodyBean.lat!!.toDouble(), bodyBean.lng!!.toDouble())
        Lg.i(TAG,"---mEndPoint==="+mEndPoint)
        val options = MarkerOptions().anchor(0.5f, 1f)
        options.position(LatLng(bodyBean.lat!!.toDouble(), bodyBean.lng!!.toDouble()))
            .icon(
                BitmapDescriptorFactory
                    .fromBitmap(ImageUtil.convertViewToBitmap(view)) //设置气泡图标
            )
            .draggable(true)
            .setFlat(true)
        // The sender id is stored on the marker so clearNoneMarker can find it on the next update.
        mMap.addMarker(options).setObject(bodyBean.from)
    }

    private fun setNamePolice() {

        //获取选中点位的警车名字
        for (policeInfo in mPoliceInfoList) {
            // If several entries match, the last one wins; with no match the name and telephone
            // keep their earlier values.
            if (policeInfo.userID == mSelectId) {
                binding.tvPoliceName.text = policeInfo.username
                telephone = policeInfo.telephone
            }
        }
    }

    /**
     * 清除坐标点位覆盖物
     */
    private fun clearNoneMarker(fromId:String) {
        val mapScreenMarkers = mMap.mapScreenMarkers
        for (marker in mapScreenMarkers) {
            // Markers without an attached object are skipped; the others are matched by the string
            // form of their object against the sender id.
            if (marker.getObject() != null  && (marker.getObject()).toString() == fromId) {
                marker.remove()
            }
        }
    }

    /**
     * 设置驾车规划路线
     */
    private fun setDriveRoute() {
        // No route is requested until at least one coordinate event has set an end point.
        if(mEndPoint!=null){
            val fromAndTo = RouteSearch.FromAndTo(mStartPoint, mEndPoint)
            // 第一个参数表示路径计算的起点和终点、第二个参数表示驾车模式、第三个参数表示途经点、第四个参数表示避让区域、第五个参数表示避让道路。
            val query = RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "")
            // The call is asynchronous; the result arrives in onDriveRouteSearched.
            routeSearch.calculateDriveRouteAsyn(query)
        }
    }
    override fun onMyLocationChange(location: Location) {
        // Every fix overwrites the start point, which setDriveRoute needs to be set before it
        // runs.
        mStartPoint=LatLonPoint(location.latitude,location.longitude)
        saveLocation(AMapLocation(location))
        // Each location fix sends a new route request, so the route is redrawn at the fix interval
        // once an end point is known.
        setDriveRoute()

    }

    /**
     * Only the first entry fills the name and station views and becomes the selected id; an empty
     * list leaves all state unchanged.
     */
    override fun reportFireSuccess(infos: List<PoliceInfo>) {
        if (infos.isNotEmpty()){
            mSelectId=infos[0].userID

            binding.tvPoliceName.text=infos[0].username
            binding.tvPoliceHomeName.text=infos[0].policeStation
            // The stored list is replaced, not appended to, so repeated results do not create
            // duplicates.
            mPoliceInfoList.clear()
            mPoliceInfoList.addAll(infos)
        }
    }

    override fun onEventMainThread(eventBusMessage: EventBusMessage) {
        super.onEventMainThread(eventBusMessage)
        // This code carries a coordinate update whose body is JSON for StompLocationInfoBodyBean.
        if(eventBusMessage.code==EventBusHelper.SEND_POLICE_ABOAT_CHANGE_LOCATION){
            val entity: StompMessageEntity = eventBusMessage.entity
            Lg.i(TAG,"--entity==="+entity)
            val bodyBean: StompLocationInfoBodyBean = Gson().fromJson(entity.body, StompLocationInfoBodyBean::class.java)
            // The sender is taken from the envelope rather than the body; a null sender throws.
            bodyBean.from = entity.from!!
            addMarker(bodyBean)
        }
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {

    }

    override fun onDriveRouteSearched(driveRouteResult: DriveRouteResult, errorCode: Int) {
        // 1000 is the search's success code; in that case only the first returned path is drawn.
        if (errorCode == 1000 && driveRouteResult.paths != null && driveRouteResult.paths.size != 0) {
            val drivePath = driveRouteResult.paths[0]
            val drivingRouteOverlay =
                DrivingRouteOverlay(this, mMap, drivePath, driveRouteResult.startPos, driveRouteResult.targetPos, null)
            // clear removes everything drawn on the map, including the sender markers placed by
            // addMarker, before the new route overlay is added.
            mMap.clear()
            drivingRouteOverlay.removeFromMap()
            drivingRouteOverlay.addToMap()
            return
        }
        // Reached for any error code or an empty path list.
        showShortToast("路径规划失败")
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {

    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {

    }
    override fun onDestroy() {
        super.onDestroy()
        binding.chatRoomMap.onDestroy()
        // Stops the coordinate pushes that initData started for this case.
        EventBusHelper.sendStompMsg(EventBusHelper.creatGetPointMessage("S_STOP_RECEIVE_COORDINATE" ,caseId))
    }


}
