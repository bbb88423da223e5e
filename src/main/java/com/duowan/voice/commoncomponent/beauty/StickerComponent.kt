/*
 * Connects the video beauty service's sticker selector to one chat. initViews registers a selector
 * whose callbacks pick the default sticker, apply the chosen path and record it in
 * StickerSettings. It also clears extra stickers, may query the target user's couples privilege
 * and observes the room link status. A privilege response with pType 3 and a non-empty icon and
 * file adds and downloads an extra sticker and sets privilegeStickerShown. When the link reaches
 * END, through the observer or onDestroyView, that flag lets tryCleanPrivilegeSticker reset the
 * sticker to the default and clear the saved last type and name. The companion functions forward
 * to private members from the selector and callbacks.
 */
package com.duowan.voice.commoncomponent.beauty

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.event.face.ScenesMessage
import log.Logger
import beauty.BeautyDefaults
import beauty.BeautyFile
import beauty.BeautySelectorBase
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.utils.isPlayTypeTwo
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import service.ServiceLocator
import sticker.StickerSettings
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.IVideoEffectService

class StickerComponent(private val chatParams: ChatParams, private val activity: FragmentActivity) {

    companion object {

        /**
         * Only END acts: it removes the selector and cleans any privilege sticker; other statuses,
         * including null, are ignored.
         */
        fun onLinkStatusChanged(component: StickerComponent, status: LinkStatus?) {
            if (status == LinkStatus.END) {
                ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.removeStickerSelector()
                component.tryCleanPrivilegeSticker()
            }
        }

        /**
         * Lets the repository callback in queryCouplesPrivilege reach the private response
         * handler.
         */
        fun dispatchCouplesPrivilege(component: StickerComponent, resp: FindYouPrivilege.QueryUserCouplesPResp) {
            component.onCouplesPrivilegeResp(resp)
        }

        fun getBusinessType(component: StickerComponent): BusinessType =
            component.businessType
    }

    /**
     * This field and the next two are read once from chatParams when the component is constructed.
     */
    private val targetUid = chatParams.targetUid

    private val businessType = chatParams.businessType

    private val playType = chatParams.playType

    /**
     * Set to true once at least one privilege sticker has been added, and never set back to false
     * here. It gates tryCleanPrivilegeSticker and disables recoverLastEnable.
     */
    private var privilegeStickerShown = false

    /**
     * Looks only at the map entry for targetUid. A null map, a missing entry or a null list does
     * nothing, and entries whose pType is not 3 are only logged.
     */
    private fun onCouplesPrivilegeResp(resp: FindYouPrivilege.QueryUserCouplesPResp) {
        resp.pInfoMap?.let { pInfoMap ->
            Logger.info("StickerComponent", "pInfoList = ${pInfoMap.get(targetUid)?.pInfoList}")

            val pInfoList = resp.pInfoMap.get(targetUid)
            if (pInfoList != null) {
                pInfoList.pInfoList?.let {
                    for (info in it) {

                        Logger.info("StickerComponent", "ptype = ${info?.pType}")

                        if (info != null && info.pType == 3) {
                            // 额外的贴纸
                            Logger.info(
                                "StickerComponent",
                                "extra sticker info $info name = ${info.pName}, cover = ${info.icon}, zipUrl = ${info.file}."
                            )
                            // Entries missing an icon or a zip file are skipped and do not set
                            // privilegeStickerShown.
                            if (!TextUtils.isEmpty(info.icon) && !TextUtils.isEmpty(info.file)) {
                                Logger.info("StickerComponent", "add extra sticker to list.")

                                val videoBeautyService = ServiceLocator.getService(IVideoBeautyService::class.java)

                                // A null pName is passed as an empty string here and in the
                                // download below.
                                videoBeautyService?.addExtraSticker(
                                    info.pName ?: "",
                                    info.file,
                                    info.icon,
                                    true
                                )

                                videoBeautyService?.stickerApi?.let {
                                    // Downloads the same sticker using BeautyDefaults.defaultValue
                                    // as its id.
                                    it.downloadSticker(BeautyDefaults.defaultValue, info.pName ?: "", info.file, info.icon, null)
                                }

                                privilegeStickerShown = true
                            }
                        }
                    }
                }
            }
        }
    }

    fun onDestroyView() {
        Logger.info(
            "StickerComponent",
            "destroyView $activity ${ZeusRoom.linkStatusLiveData.value} ${ZeusRoom.linkStatusLiveData.value}"
        )
        // Cleans up only if the link has already ended by the time the view is destroyed.
        if ((ZeusRoom.linkStatusLiveData.value == LinkStatus.END) || (ZeusRoom.linkStatusLiveData.value == LinkStatus.END)) {
            tryCleanPrivilegeSticker()
        }
    }

    /**
     * No-op unless a privilege sticker was added. Otherwise it empties the chosen sticker, points
     * the sticker path at the default sticker and resets the last type to 0 and the name to empty,
     * so findDefault cannot match the privilege sticker on a later 1v1 chat.
     */
    private fun tryCleanPrivilegeSticker() {
        if (privilegeStickerShown) {
            Logger.info("StickerComponent", "tryCleanPrivilegeSticker")


            ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.emptyChosenSticker()

            ServiceLocator.getService(IVideoBeautyService::class.java)?.apply {
                setStickerPath(ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.getDefaultSticker())
            }

            StickerSettings.setLastType(0)
            StickerSettings.setLastName("")
        }
    }

    fun initViews() {

        ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.setStickerSelector(
            activity,
            object : BeautySelectorBase() {
                // Only 1v1 video gets a default: the file whose id and name both equal the saved
                // last type and name. Any other business type gets null.
                override fun findDefault(beautyFiles: List<BeautyFile>): BeautyFile? =
                    beautyFiles.find { getBusinessType(this@StickerComponent).is1v1Video() && (it.id == StickerSettings.getLastType() && it.name == StickerSettings.getLastName()) }

                // 1v1 video reports no last-shown name; other types use the stored one.
                override fun getLastShowStickerName(): String =
                    if (getBusinessType(this@StickerComponent).is1v1Video()) {
                        ""
                    } else {
                        StickerSettings.lastShowStickerName()
                    }

                override fun onSelected(file: BeautyFile?) {
                    Logger.info("StickerComponent", "BeautyFile onSelected $file")
                    // Takes the apply branch if the file id is -1, if the file has a path, or if
                    // the chat is not 1v1 video. For example, in 1v1 video a file with id 5 and an
                    // empty path goes to the else branch and downloads the last saved name
                    // instead.
                    if ((file != null && file.id == -1) || (file?.filePath.isNullOrEmpty().not() || getBusinessType(
                            this@StickerComponent
                        ).is1v1Video().not())
                    ) {
                        val selectItemPath = file?.filePath ?: ""
                        // An empty path here, such as a null file outside 1v1, applies and saves
                        // nothing.
                        if (!TextUtils.isEmpty(selectItemPath)) {
                            val defaultPath =
                                ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.getDefaultSticker()
                                    ?: ""
                            // The comparison ignores case. Selecting any non-default sticker while
                            // face recognition is not enabled posts a ScenesMessage with
                            // "internal".
                            if (selectItemPath.compareTo(defaultPath, true) != 0) {
                                val faceService = ServiceLocator.getService(IVideoEffectService::class.java)
                                if (faceService?.isFaceRecognitionEnable() != true) {
                                    Sly.post(ScenesMessage("internal"))
                                }
                            }
                            // In 1v1 video the name and id are saved as last name and type, which
                            // findDefault matches later. Other types skip files whose id is
                            // BeautyDefaults.defaultValue and store only the name through
                            // saveName.
                            if (getBusinessType(this@StickerComponent).is1v1Video()) {
                                ServiceLocator.getService(IVideoBeautyService::class.java)?.setStickerPath(selectItemPath)
                                with(StickerSettings) {
                                    setLastName(file?.name ?: "")
                                    setLastType(file?.id ?: 0)
                                }
                            } else {
                                if (file == null || file.id != BeautyDefaults.defaultValue) {
                                    ServiceLocator.getService(IVideoBeautyService::class.java)?.setStickerPath(selectItemPath)
                                    with(StickerSettings) {
                                        saveName(file?.name ?: "")
                                    }
                                }
                            }
                        }
                    } else {
                        // 1v1 video without a local file: download the last used sticker by name
                        ServiceLocator.getService(IVideoBeautyService::class.java)?.stickerApi?.downloadStickerFromName(
                            StickerSettings.getLastName()
                        )
                    }
                }

                // Restoring the last sticker is allowed only in 1v1 video and only while no
                // privilege sticker has been shown.
                override fun recoverLastEnable(): Boolean =
                    getBusinessType(this@StickerComponent).is1v1Video() && privilegeStickerShown.not()

                override fun needSave2Local(): Boolean =
                    true
            })


        // Clears extra stickers left from before, so only this chat's privilege query can add new
        // ones.
        ServiceLocator.getService(IVideoBeautyService::class.java)?.removeAllExtraStickers()

        // When isPlayTypeTwo holds, the query runs only if playType equals 0; otherwise it always
        // runs.
        if (isPlayTypeTwo(playType)) {
            if (playType?.equals(0) == true) {
                queryCouplesPrivilege()
            }
        } else {
            queryCouplesPrivilege()
        }

        // The observer is bound to the activity's lifecycle.
        ZeusRoom.linkStatusLiveData.observe(activity) {
            onLinkStatusChanged(this, it)
        }

        Logger.info("StickerComponent", "initViews")
    }

    private fun queryCouplesPrivilege() {
        // Null responses are dropped. With a zero targetUid the repository returns early and this
        // callback never runs.
        StickerRepository.queryUserCouplesPrivilege(targetUid) { resp ->
            resp?.let {
                dispatchCouplesPrivilege(this, it)
            }
        }
    }
}
