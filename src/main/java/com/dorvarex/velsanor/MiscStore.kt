/*
 * Keeps the latest real-name status, logged-in user info and selected main tab as state flows, and
 * registers them as the IMiscStore service. The dispatch methods push new values on a background
 * scope, and readers collect the returned flows.
 */
package com.dorvarex.velsanor

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.store.IMiscStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IMiscStore::class)
class MiscStore : IMiscStore {

    /**
     * Starts as uid 0 with status -1. A StateFlow skips a value equal to its current one, so
     * sending the same uid and status again notifies no one.
     */
    private val realNameState = MutableStateFlow(Pair<Long, Int>(0, -1))
    override fun realNameFlow(): StateFlow<Pair<Long, Int>> = realNameState
    private val loginUserInfoState =
        MutableStateFlow(VelsanorUser.UserInfo().apply { uid = -1L })
    /**
     * SupervisorJob keeps one failed emit from cancelling the other launches in this scope.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
    private val mainTabState = MutableStateFlow(Pair<Int, String>(-1, ""))

    override fun loginUserInfo(): StateFlow<VelsanorUser.UserInfo> = loginUserInfoState

    override fun mainTab(): StateFlow<Pair<Int, String>> {
        return mainTabState
    }

    override fun mainTab(position: Int, name: String) {
        // Unlike the other dispatches, which run on Default, this emit runs on the main thread,
        // and at once if the caller is already on it.
        scope.launch(Dispatchers.Main.immediate) {
            mainTabState.emit(Pair(position, name))
        }
    }

    override fun dispatchLoginUserInfo(info: VelsanorUser.UserInfo) {
        scope.launch {
            loginUserInfoState.emit(info)
        }
    }

    override fun dispatchRealName(uid: Long, status: Int) {
        scope.launch {
            realNameState.emit(Pair(uid, status))
        }
    }
}
