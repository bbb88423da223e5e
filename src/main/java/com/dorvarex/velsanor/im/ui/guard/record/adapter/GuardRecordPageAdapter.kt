package com.dorvarex.velsanor.im.ui.guard.record.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordFragment

class GuardRecordPageAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {

    /**
     * Both pages are built once, with the adapter. Position 0 ranks with guardMeRank and position
     * 1 with meGuardRank.
     */
    val guardRecords = arrayListOf(
        GuardRecordFragment().apply {
            guardRank = GuardRecordFragment.guardMeRank
        },
        GuardRecordFragment().apply {
            guardRank = GuardRecordFragment.meGuardRank
        }
    )
    /**
     * Returns the prebuilt instance, so a recreated page gets the same fragment object again.
     */
    override fun createFragment(position: Int): Fragment = guardRecords[position]

    override fun getItemCount() = guardRecords.size
}
