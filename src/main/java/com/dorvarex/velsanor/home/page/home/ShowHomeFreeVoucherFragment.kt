/*
 * Shows a free-voucher popup over the home screen when voucher data passes several checks. show()
 * launches in the given lifecycle scope and collects the FreeVideoVoucher.getFreeVouchers flow. It
 * drops emissions whose second value is -1, those with no fragment manager, and those where the
 * user isn't male. It then checks the remaining time and the shield setting before adding the
 * popup. A static flag and a tag lookup allow one popup at a time.
 */
package com.dorvarex.velsanor.home.page.home

import app.vip2.isCurrentUserMale
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.home.dialogs.FreeQuickVideoMatchFragment
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.AppLog
import logtag.logTagOf
import app.shield.FuncShieldManager

class ShowHomeFreeVoucherFragment(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val fragmentManager: FragmentManager?
) {
    companion object {
        /**
         * Held in the companion, so every instance shares it; it is checked both before and after
         * the tag lookup.
         */
        private var showing = false
    }

    fun show() {
        lifecycleScope.launch {
            // Each emission is a pair: first is a list of voucher DTOs, second is a Long that is
            // compared with -1 and used as the time base.
            FreeVideoVoucher.getFreeVouchers(4L, 2).filter {
                it.second != -1L
            }.filter {
                fragmentManager != null
            }.filter {
                isCurrentUserMale()
            }.collect {
                // An empty list falls back to a default UserVoucherDto, so expireTime then comes
                // from that default.
                val dto = (it.first.firstOrNull() ?: FindYouPrivilege.UserVoucherDto()) to it.second
                // The two clock reads nearly cancel, so expireTime is about the DTO's expireTime
                // minus second.
                val offset = System.currentTimeMillis() - dto.second
                // Example: second = 1000 and now = 1200 give offset 200, so expireTime 5000 yields
                // 5000 - 1200 + 200 = 4000.
                val expireTime = dto.first.expireTime - System.currentTimeMillis() + offset
                // A true result here suppresses the popup.
                val isReview = FuncShieldManager.shouldShield(
                    ShieldConst.Companion.HomeTab.USER_FREE_VOUCHER.function,
                    ShieldConst.Companion.MODULE.HOME_TAB.module
                )
                AppLog.info("FreeVoucherFragment", "isReviewVersion:$isReview")
                if (expireTime > 0 && !isReview && !showing) {
                    // The !! holds because an earlier filter already dropped emissions with a null
                    // manager.
                    fragmentManager!!.run {
                        val fra = findFragmentByTag("freeVoucherFragment")
                        AppLog.info("HomeFragment", "show fragment:${fra}")
                        // The flag is set before the commit, so a later emission sees it even
                        // before the tag is registered.
                        if (fra == null && !showing) {
                            showing = true
                            beginTransaction()
                                .setCustomAnimations(
                                    R.anim.anim_top_in,
                                    R.anim.anim_right_out,
                                    com.dorvarex.velsanor.home.R.anim.free_voucher_fragment_out,
                                    com.dorvarex.velsanor.home.R.anim.free_voucher_fragment_out
                                )
                                .add(com.dorvarex.velsanor.home.R.id.fl_container, FreeQuickVideoMatchFragment().apply {
                                    // Popping by name with INCLUSIVE removes the entry added under
                                    // the same name. If that throws, the fragment is removed
                                    // directly, and a second failure is ignored.
                                    dismissCallback = {
                                        try {
                                            popBackStackImmediate(
                                                "freeVoucherFragment",
                                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                                            )
                                        } catch (e: Throwable) {
                                            AppLog.printErrStackTrace(logTagOf(this@apply), " dismiss err?", e)
                                            try {
                                                beginTransaction().remove(this@apply).commitAllowingStateLoss()
                                            } catch (e: Throwable) {

                                            }
                                        }
                                    }
                                    arguments = Bundle().apply {
                                        putInt("btnText", R.string.go_chat_now)
                                        putParcelable("resultFetcher", object : ResultFetcher() {
                                            // Ignores key and bundle and always converts the
                                            // captured DTO.
                                            override fun fetchResult(key: String, bundle: Bundle?): Any? {
                                                return with(FreeVideoVoucher) { dto.first.toFreePopNewUserResp() }
                                            }
                                        })
                                    }
                                }, "freeVoucherFragment")
                                .addToBackStack("freeVoucherFragment")
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
        }
    }
}
