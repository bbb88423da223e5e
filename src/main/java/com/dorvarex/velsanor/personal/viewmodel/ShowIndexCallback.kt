/*
 * Handles the response to saving the show-index switch and mirrors the outcome into
 * PersonalViewModel.loginState. The caller sets isOpen to the requested state and assigns
 * viewModel before handing this callback to a request. Success applies isOpen, and any failure
 * applies its inverse.
 */
package com.dorvarex.velsanor.personal.viewmodel

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator
import tv.athena.util.toast.ToastUtil as ToastHelper

class ShowIndexCallback : IDataCallback<VelsanorUser.SaveIndexShowResp> {
    /**
     * The requested new state, read by both callback methods.
     */
    var isOpen = false
    /**
     * Must be assigned before a response arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel : PersonalViewModel

    override fun onDataLoaded(result: VelsanorUser.SaveIndexShowResp) {
        // Only code 0 counts as saved; any other code is handled like a network failure.
        if (result.code == 0) {
            viewModel.loginState.value = isOpen
            ToastUtil.showShortToast(
                if (isOpen) getStringById(R.string.show_index_open_tips) else getStringById(R.string.show_index_close_tips)
            )
            ServiceLocator.getService(IWellato::class.java)
                ?.sendEvent("30301", "0001",if (isOpen) "1" else "2")
        } else {
            ToastHelper.showToast(getStringById(R.string.save_failed))
            viewModel.loginState.value = !isOpen
        }
    }

    override fun onDataNotAvailable(code: Int, desc: String) {
        ToastHelper.showToast(getStringById(R.string.save_failed))
        viewModel.loginState.value = !isOpen
    }
}
