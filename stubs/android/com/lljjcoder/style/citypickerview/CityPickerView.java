/*
 * A small working replacement of the city picker's CityPickerView
 * (com.lljjcoder.style.citypickerview), written for this project: a dialog with three lists,
 * province → city → district, over the province JSON it is given
 * ([{"id", "name", "cityList": [{"id", "name", "cityList": [{"id", "name"}]}]}]).
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityPickerView {

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private List<ProvinceBean> mProvinces = new ArrayList<>();
    private OnCityItemClickListener mListener;

    private ListView mProvinceList;
    private ListView mCityList;
    private ListView mDistrictList;
    private ProvinceBean mProvince;
    private CityBean mCity;
    private DistrictBean mDistrict;

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    /**
     * Takes the area JSON from the caller, whereas the library's picker loads its own bundled area
     * data; JSON that parses to null leaves an empty province list, so the picker then shows three
     * empty lists.
     */
    public void init(Context context, String json) {
        mContext = context;
        List<ProvinceBean> provinces = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        mProvinces = provinces == null ? new ArrayList<>() : provinces;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        LinearLayout lists = new LinearLayout(mContext);
        int height = (int) (240 * mContext.getResources().getDisplayMetrics().density);
        mProvinceList = addList(lists, height);
        mCityList = addList(lists, height);
        mDistrictList = addList(lists, height);
        mProvinceList.setOnItemClickListener((parent, view, position, id) -> showProvince(position, null, null));
        mCityList.setOnItemClickListener((parent, view, position, id) -> showCity(position, null));
        mDistrictList.setOnItemClickListener((parent, view, position, id) -> showDistrict(position));

        mProvinceList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1, mProvinces));
        showProvince(indexOf(mProvinces, mConfig.getDefaultProvinceName()), mConfig.getDefaultCityName(), mConfig.getDefaultDistrict());

        new AlertDialog.Builder(mContext)
                .setTitle("选择城市")
                .setView(lists)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onSelected(mProvince, mCity, mDistrict);
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private void cancel() {
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    private ListView addList(LinearLayout parent, int height) {
        ListView list = new ListView(mContext);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private void showProvince(int position, String cityName, String districtName) {
        mProvince = position < 0 ? null : mProvinces.get(position);
        check(mProvinceList, position);
        List<CityBean> cities = cities();
        mCityList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1, cities));
        showCity(indexOf(cities, cityName), districtName);
    }

    private void showCity(int position, String districtName) {
        mCity = position < 0 ? null : cities().get(position);
        check(mCityList, position);
        List<DistrictBean> districts = districts();
        mDistrictList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_activated_1, districts));
        showDistrict(indexOf(districts, districtName));
    }

    private void showDistrict(int position) {
        mDistrict = position < 0 ? null : districts().get(position);
        check(mDistrictList, position);
    }

    private List<CityBean> cities() {
        return mProvince == null || mProvince.getCityList() == null ? Collections.emptyList() : mProvince.getCityList();
    }

    private List<DistrictBean> districts() {
        return mCity == null || mCity.getCityList() == null ? Collections.emptyList() : mCity.getCityList();
    }

    private static void check(ListView list, int position) {
        if (position >= 0) {
            list.setItemChecked(position, true);
        }
    }

    /** the item named name, else the first; -1 for an empty list */
    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i)).equals(name)) {
                return i;
            }
        }
        return items.isEmpty() ? -1 : 0;
    }
}
