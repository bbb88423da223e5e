/*
 * Shows a cached dynamic post (a picture and some text) above the chat keyboard, with a button
 * that sends it to a user as a chat message. updateView reads the cached info from IDynamicService
 * once and then clears the cache, so each cached item fills the view at most once.
 * keyboardVisibleCharge hides the view while the keyboard is up and restores it afterwards. The
 * goneByKeyBoardShow flag is reset when the user closes the view or a send succeeds, so a later
 * keyboard change does not bring it back.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicTransInfo
import com.dorvarex.velsanor.framework.glide.ImageLoader as imageLoader
import com.dorvarex.velsanor.framework.glide.loadRoundedImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import service.ServiceLocator

class DynamicFastSendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "DynamicView"
    }

    // 是否由于键盘弹起而隐藏
    private var goneByKeyBoardShow = false

    init {
        LayoutInflater.from(context).inflate(R.layout.im_layout_dynamic_view, this)
    }

    /**
     * 由键盘的状态变化而控制该view的显示
     * @param visible 键盘是否可见
     */
    fun keyboardVisibleCharge(visible: Boolean) {
        // When the keyboard hides, the view comes back only if this method hid it. A view closed
        // by the user or hidden after a send stays gone.
        if (!visible) {
            if (goneByKeyBoardShow) {
                isVisible = true
                goneByKeyBoardShow = false
            }
        } else {
            // If the view is already gone when the keyboard shows, the flag stays false, so
            // closing the keyboard does not reveal it.
            if (isVisible) {
                isGone = true
                goneByKeyBoardShow = true
            }
        }
    }

    /**
     * 更新动态Tab View
     */
    fun updateView(uid: Long, hasTranslation: Boolean) {
        // Without a translation, the method returns before touching visibility or the cache, so
        // the cached info stays for a later call.
        if (hasTranslation) {
            isVisible = true
        } else {
            return
        }
        // The fallback branch logs and hides the view, which covers both a missing service and an
        // empty cache.
        ServiceLocator.service(IDynamicService::class.java)?.getCachedDynamicInfo()?.let { dynamicShowInfo ->
            Log2.info(TAG, "updateView() dynamicShowInfo : $dynamicShowInfo")

            // The picture is loaded as a rounded 54dp by 54dp square.
            imageLoader.loadRoundedImage(
                findViewById<RoundCornerImageView>(R.id.dynamic_iv_image),
                dynamicShowInfo.pic,
                54.dpToPx(),
                54.dpToPx()
            )

            // 动态的文本内容为空，展示默认文案
            if (dynamicShowInfo.content.isEmpty()) {
                findViewById<TypeCompatTextView>(R.id.dynamic_tv_content).text =
                    AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_dynamic_holder_default_content)
            } else {
                findViewById<TypeCompatTextView>(R.id.dynamic_tv_content).text = dynamicShowInfo.content
            }

            // 点击发送动态
            findViewById<TypeCompatTextView>(R.id.dynamic_tv_send).setOnClickWithNetworkCheck {
                sendDynamicMessage(uid, dynamicShowInfo)
            }

            findViewById<ImageView>(R.id.dynamic_iv_close).setOnClick {
                setGone()
                // Resetting the flag keeps keyboardVisibleCharge from reopening a view the user
                // closed.
                goneByKeyBoardShow = false
            }
        } ?: run {
            Log2.info(TAG, "updateView() dynamicShowInfo is null")
            setGone()
        }

        // 清除数据
        ServiceLocator.service(IDynamicService::class.java)?.clearCachedDynamicInfo()
    }

    /**
     * The title comes from a string resource, and the other fields come from dynamicShowInfo. If
     * the chat service is absent, nothing is sent and the callback never runs.
     */
    fun sendDynamicMessage(toUid: Long, dynamicShowInfo: DynamicTransInfo) {
        Log2.info(TAG, "sendMsg() dynamic_tv_send click : $dynamicShowInfo")
        ServiceLocator.service(IIMChatService::class.java)?.run {
            sendDynamicMsg(
                toUid,
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_dynamic_msg_title),
                dynamicShowInfo.content,
                dynamicShowInfo.ctime,
                dynamicShowInfo.pic, dynamicShowInfo.dynamicId
            ) {
                Log2.info(TAG, "sendMsg() sendMsg res: $it")
                // On failure the view stays visible, so the send button can be tapped again.
                if (it) {
                    setGone()
                    goneByKeyBoardShow = false
                }
            }
        }
    }
}
