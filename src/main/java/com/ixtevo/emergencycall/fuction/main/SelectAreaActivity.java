/*
 * Drives the area picker with two presenters: SelectAreaPresenter supplies the province tree shown
 * through SelectAreaAdapter, and HomePresenter is asked for the home functions of the chosen
 * adcode. The adapter's rank tracks the level on screen, while selectSite stacks the position
 * tapped at each level, so the click handler can walk the tree back to the chosen province, city
 * and district. A tap on the located area or on a final item stores the adcode and three names in
 * fields. The CHECK_HOST_SUCCESS event later passes those fields to PublicUtils.changeSite and a
 * broadcast before the screen closes, and back pops one level until rank 0.
 */
package com.ixtevo.emergencycall.fuction.main;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.ixtevo.emergencycall.EmergencyApplication;
import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.adapter.SelectAreaAdapter;
import com.ixtevo.emergencycall.base.BaseActivity;
import com.ixtevo.emergencycall.bean.AreaInfoEntity;
import com.ixtevo.emergencycall.databinding.ActivitySelectAreaListBinding;
import com.ixtevo.emergencycall.presenter.HomePresenter;
import com.ixtevo.emergencycall.presenter.HomeView;
import com.ixtevo.emergencycall.presenter.SelectAreaPresenter;
import com.ixtevo.emergencycall.tools.SwipeRefresh.OnRecyclerItemClickListener;
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper;
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage;
import com.ixtevo.webrtclibrary.Lg;
import com.ixtevo.emergencycall.utils.PublicUtils;
import com.ixtevo.emergencycall.utils.SpHelper;
import com.ixtevo.emergencycall.utils.StrUtils;
import com.ixtevo.webrtclibrary.MediaInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Area picker that drills down province, city, district. Either the located area or the picked one
 * is passed to HomePresenter, and the choice is broadcast once CHECK_HOST_SUCCESS arrives.
 */
public class SelectAreaActivity extends BaseActivity implements SelectAreaPresenter.SelectAreaView, HomeView {
    private static final String TAG = "SelectAreaActivity";
    private ActivitySelectAreaListBinding binding;
    /**
     * The same list instance is handed to the adapter, so disposeProvinceList refills it in place
     * and only needs notifyDataSetChanged.
     */
    private List<AreaInfoEntity.Province> mProvinceList;
    private SelectAreaAdapter mSelectAreaAdapter;
    private SelectAreaPresenter mSelectAreaPresenter;
    private HomePresenter mHomePresenter;
    /**
     * These four fields hold the pending choice from the last tap until the CHECK_HOST_SUCCESS
     * event arrives; each new tap overwrites them.
     */
    private String mAdCode;
    private String mProvice;
    private String mCity;
    private String mAarea;


    @Override
    protected ViewGroup setViewGroup() {
        binding = ActivitySelectAreaListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {

        binding.selectAreaTopBar.ivLeft.setOnClickListener((v) -> {
            onBackPressed();
        });
        // Without a location fix the located row keeps its layout text and gets no click listener.
        // With a fix the three names are joined with no separator, e.g. province "A", city "B" and
        // district "C" show as "ABC".
        AMapLocation mapLocation = EmergencyApplication.Companion.getMapLocation();
        if (mapLocation != null) {
            Lg.i(TAG, "---getProvince===" + mapLocation.getProvince());
            Lg.i(TAG, "---getCity===" + mapLocation.getCity());
            Lg.i(TAG, "---getDistrict===" + mapLocation.getDistrict());
            StringBuilder locationCitystr = new StringBuilder();
            locationCitystr.append(mapLocation.getProvince())
                    .append(mapLocation.getCity())
                    .append(mapLocation.getDistrict());
            binding.tvLocationCity.setText(locationCitystr.toString());
            binding.llSelectLocation.setOnClickListener((v) -> {
                // The values come from the location captured when the screen was built, not from
                // any newer fix.
                mAdCode = mapLocation.getAdCode();
                mProvice = mapLocation.getProvince();
                mCity = mapLocation.getCity();
                mAarea = mapLocation.getDistrict();
                queryAlarmHost(mAdCode);
            });

        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.selectAreaTopBar.tvCenter.setText("地区选择");
        mProvinceList = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSelectAreaAdapter = new SelectAreaAdapter(this, R.layout.item_select_area, mProvinceList);
        binding.recyclerView.setAdapter(mSelectAreaAdapter);
        mSelectAreaPresenter = new SelectAreaPresenter(this);
        mSelectAreaPresenter.getAreaList();
        mHomePresenter = new HomePresenter(this);
        binding.recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(binding.recyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // selectSite holds one position per level: index 0 is the province, index 1 the
                // city and index 2 the district.
                int position = vh.getAdapterPosition();
                selectSite.add(position);
                // A final item reads all three stack entries, so the stack must be three deep at
                // this point.
                if (mSelectAreaAdapter.isOver(position)) {
                    String adcode = mSelectAreaAdapter.getAreaList().get(position).getAdcode();
                    AreaInfoEntity.Province province = mProvinceList.get(selectSite.get(0));
                    AreaInfoEntity.City city = province.getChildren().get(selectSite.get(1));
                    AreaInfoEntity.Area area = city.getChildren().get(selectSite.get(2));
                    mAdCode = adcode;
                    mProvice = province.getName();
                    mCity = city.getName();
                    mAarea = area.getName();
                    // The leaf is no level of its own: it is popped again, so that after a failed
                    // lookup another district of this list can be tapped.
                    selectSite.remove(selectSite.size() - 1);
                    mSelectAreaAdapter.setRank(2);
                    queryAlarmHost(mAdCode);
                }
                // An empty list after the tap means the tapped item has no children. At rank 1 the
                // province stands for the whole choice, and its name fills province, city and
                // area. At rank 2 the city's name fills both city and area; e.g. rank 2 with
                // selectSite [5, 3] picks mProvinceList entry 5 and entry 3 of the adapter's city
                // list.
                if (mSelectAreaAdapter.getItemCount() == 0) {
                    if (mSelectAreaAdapter.getRank() == 1) {
                        AreaInfoEntity.Province province = mProvinceList.get(selectSite.get(0));
                        mAdCode = province.getAdcode();
                        mProvice = province.getName();
                        mCity = province.getName();
                        mAarea = province.getName();
                        queryAlarmHost(mAdCode);
                    } else if (mSelectAreaAdapter.getRank() == 2) {
                        AreaInfoEntity.Province province = mProvinceList.get(selectSite.get(0));
                        AreaInfoEntity.City city = mSelectAreaAdapter.getCityList().get(selectSite.get(1));
                        mAdCode = city.getAdcode();
                        mProvice = province.getName();
                        mCity = city.getName();
                        mAarea = city.getName();
                        queryAlarmHost(mAdCode);
                    }
                }

            }
        });
    }

    /**
     * The parameter shadows the field of the same name and must be non-null, because equals is
     * called on it. Matching the located adcode records source type 1 and clears any saved choice,
     * and any other adcode records type 2. With no location fix the source type is left unchanged.
     */
    private void queryAlarmHost(String mAdCode) {
        if (EmergencyApplication.Companion.getMapLocation() != null) {
            if (mAdCode.equals(EmergencyApplication.Companion.getMapLocation().getAdCode())) {
                // 当前地址
                SpHelper.getInstance().setLocationSourceType(1);
                SpHelper.getInstance().clearChooseLocation();
            } else {
                // 选择地址
                SpHelper.getInstance().setLocationSourceType(2);
            }

        }
        // Callers set the four fields before calling here, because the CHECK_HOST_SUCCESS handler
        // reads them afterwards.
        mHomePresenter.getHomeFunction(mAdCode);
    }

    /**
     * Pushed on each item tap, and popped by onBackPressed and right after a final item is
     * handled.
     */
    private List<Integer> selectSite = new ArrayList<Integer>();


    @Subscribe
    @Override
    public void onEventMainThread(EventBusMessage msgEvent) {
        int code = msgEvent.getCode();
        // Only CHECK_HOST_SUCCESS is handled. It reads the fields as they stand when the event
        // arrives, so a tap made before then changes what gets saved.
        if (code == EventBusHelper.CHECK_HOST_SUCCESS) {
            Lg.i(TAG, "---刷新成功===");
            onClickSelectLocation(mAdCode, mProvice, mCity, mAarea);
        }

    }

    private void onClickSelectLocation(String mAdCode, String mProvice, String mCity, String mAarea) {
        // The parameters shadow the fields. PublicUtils.changeSite runs first, then the broadcast
        // is posted, and finish closes the picker last.
        PublicUtils.changeSite(this, mAdCode,
                mProvice,
                mCity,
                mAarea);
        // Posts UPDATA_ALL_MODO_SERVICE with the adcode. Both str2 and str5 carry the district name.
        EventBusMessage message = new EventBusMessage(EventBusMessage.UPDATA_ALL_MODO_SERVICE, mAdCode);
        message.setStr2(mAarea);
        message.setStr3(mProvice);
        message.setStr4(mCity);
        message.setStr5(mAarea);
        EventBus.getDefault().post(message);
        finish();
    }

    /**
     * Null or empty input leaves the current list untouched. The initial is the first character of
     * StrUtils.getSpells of the name, and it is set only on the first item of each run of equal
     * initials. E.g. spellings starting A, A, B set it on items 0 and 2, while item 1 keeps what
     * it had. The input entries are changed in place before being copied in.
     */
    private void disposeProvinceList(List<AreaInfoEntity.Province> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        String lastInitial = "";
        for (int i = 0; i < list.size(); i++) {
            String initial = StrUtils.getSpells(list.get(i).getName()).substring(0, 1);
            Lg.i(TAG, "---frontPro.getSpells===" + initial);
            if (!lastInitial.equals(initial)) {
                list.get(i).setInitial(initial);
                lastInitial = initial;
            }
            Lg.i(TAG, "---getInitial===" + list.get(i).getInitial());
        }
        mProvinceList.clear();
        mProvinceList.addAll(list);
        mSelectAreaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Before the adapter exists back does nothing. At rank 0 the normal back runs. Above rank
        // 0 the last stack entry is dropped and the rank steps down by one, so the stack and the
        // rank stay in step.
        if (mSelectAreaAdapter != null) {
            if (mSelectAreaAdapter.getRank() == 0) {
                super.onBackPressed();
            } else {
                selectSite.remove(selectSite.size() - 1);
                mSelectAreaAdapter.setRank(mSelectAreaAdapter.getRank() - 1);
            }
        }
    }

    @Override
    public void responseError(int code, String msg) {
        // Dismisses any loading dialog before showing the error text as a toast.
        dismissLoaddialog();
        showShortToast(msg);
    }

    @Override
    public void createVideoCallSuccess(MediaInfoBean mediainfo) {

    }

    @Override
    public void getAreaListSuccess(List<AreaInfoEntity.Province> list) {
        // Area lists from SelectAreaPresenter arrive here and are tagged with initials before
        // display.
        disposeProvinceList(list);
    }

    @Override
    public void getUnfinishedSuccess(String type) {

    }

    private void setOnClickLisener() {

    }


}
