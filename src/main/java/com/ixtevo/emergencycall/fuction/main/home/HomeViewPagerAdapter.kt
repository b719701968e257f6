/*
 * Supplies ViewPager2 with HomeActivity's fixed fragment list: the page count is the list size,
 * and position n returns the nth fragment.
 */
package com.ixtevo.emergencycall.fuction.main.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeViewPagerAdapter(activity:HomeActivity,private val list: List<Fragment>):FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        return list[position]
    }

}
