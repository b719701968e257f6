/*
 * Drives a three-level province, city and area picker in a single list: the rank field chooses
 * which of the three lists is bound and counted. The list starts on the provinces passed to the
 * constructor. Each tap goes through isOver, which loads the tapped item's children, advances rank
 * and returns true once an area has been picked. setRank lets the caller step back to an earlier
 * level and redraw with the lists already loaded.
 */
package com.ixtevo.emergencycall.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.bean.AreaInfoEntity;
import com.ixtevo.emergencycall.tools.SwipeRefresh.BaseRecyAdapter;

import java.util.List;

public class SelectAreaAdapter extends BaseRecyAdapter {

    private List<AreaInfoEntity.Province> mProvinceList;
    private List<AreaInfoEntity.City> mCityList;
    private List<AreaInfoEntity.Area> mAreaList;
    private static final String TAG = "SelectAreaAdapter";
    /**
     * 0 shows provinces, 1 the cities of the picked province, 2 the areas of the picked city;
     * isOver moves it forward one step per pick, setRank sets it directly.
     */
    private int rank = 0; //当前所处的位置

    public SelectAreaAdapter(Context context, int layout, List<AreaInfoEntity.Province> mProvinceList) {
        super(context, layout);
        this.mProvinceList = mProvinceList;
    }

    @Override
    public void onBindViewHolder(MYViewholder holder, int position) {
        // Only the province level shows the letter header: a province with an empty initial hides
        // it, any other shows its initial in upper case, e.g. "g" becomes "G".
        if (rank == 0) {
            AreaInfoEntity.Province province = mProvinceList.get(position);
            holder.setText(R.id.tv_title, province.getName());
            if (TextUtils.isEmpty(province.getInitial())) {
                holder.setVisible(R.id.select_area_header_tv, false);
            }else{
                holder.setText(R.id.select_area_header_tv, province.getInitial().toUpperCase());
                holder.setVisible(R.id.select_area_header_tv, true);
            }
        }
        if (rank == 1) {
            holder.setText(R.id.tv_title, mCityList.get(position).getName());
            holder.setVisible(R.id.select_area_header_tv, false);
        }
        if (rank == 2) {
            holder.setText(R.id.tv_title, mAreaList.get(position).getName());
            holder.setVisible(R.id.select_area_header_tv, false);
        }
    }

    @Override
    public int getItemCount() {
        if (rank == 0) {
            return mProvinceList.size();
        }
        // The city and area lists stay null until a pick loads them, so those levels count 0 rows
        // until then, and any rank outside 0 to 2 also counts 0.
        if (rank == 1 && mCityList != null) {
            return mCityList.size();
        } else if (rank == 2 && mAreaList != null) {
            return mAreaList.size();
        } else {
            return 0;
        }
    }

    private void selectCity(int provinceIndex) {
        AreaInfoEntity.Province province = mProvinceList.get(provinceIndex);
        mCityList = province.getChildren();
        notifyDataSetChanged();
    }

    private void selectArea(int cityIndex) {
        AreaInfoEntity.City city = mCityList.get(cityIndex);
        mAreaList = city.getChildren();
        notifyDataSetChanged();
    }

    /**
     * Example: at rank 0 a tap on province 3 loads its cities, rank becomes 1 and false is
     * returned; a city tap loads its areas, rank 2, false; an area tap loads nothing, rank 3,
     * true. Position -1 changes nothing and returns false.
     */
    public boolean isOver(int position) {
        if (position == -1) {
            return false;
        }
        if (rank == 0) {
            selectCity(position);
        }
        if (rank == 1) {
            selectArea(position);
        }
        rank++;
        return rank == 3;
    }

    @Override
    public boolean setRecyclable() {
        return false;
    }

    public List<AreaInfoEntity.Area> getAreaList() {
        return mAreaList;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Going back reuses the loaded lists, so setRank(1) after picking a city shows that same
     * province's cities again.
     */
    public void setRank(int rank) {
        this.rank = rank;
        notifyDataSetChanged();
    }

    public List<AreaInfoEntity.City> getCityList() {
        return mCityList;
    }
}
