package com.dorvarex.velsanor.im.ui.guard.record.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordFragment

class GuardRecordPageAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {

    /**
     * Both pages are first built with the adapter. Position 0 ranks with guardMeRank and position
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
     * Returns a new instance with the page's rank and keeps it in guardRecords.
     */
    override fun createFragment(position: Int): Fragment =
        GuardRecordFragment().apply {
            guardRank = guardRecords[position].guardRank
        }.also { guardRecords[position] = it }

    override fun getItemCount() = guardRecords.size
}
