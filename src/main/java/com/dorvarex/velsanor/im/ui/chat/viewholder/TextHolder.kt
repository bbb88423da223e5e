/*
 * Binds a plain-text chat message row. It resets and fills the content view, shows a translation
 * line only when auto translation is on and translated text exists, and may show a one-time
 * match-maker tips view. The preference key "match_maker_setting_tips_show" is the state shared
 * between the two paths: bindItem2 reads it and showMatchMakerTips clears it, so the tips appear
 * once per stored preference. bindSelfExtra and bindOtherExtra both go through setupChatBubble. It
 * picks a bubble URL, sets the colours and a default background, and swaps in an asynchronously
 * loaded drawable only if the row still carries that bubble.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.graphics.Color
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import service.ServiceLocator
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.MatchMakerSettingTipsView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.TopicActivity
import com.dorvarex.velsanor.im.util.ChatBubbleLoader
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.simpleui.util.SpannableUtil
import prefs.CommonPreferences

/**
 * Holder for plain text chat messages.
 */
class TextHolder : AbsMsgHolder<MsgWithUser>() {

    /**
     * Row type is the enum ordinal, so reordering MsgType changes this value.
     */
    override fun itemType(): Int {
        return MsgType.TEXT.ordinal
    }

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_text
    }

    /**
     * The try block clears movement method, text and link clickability before the new content is
     * set, so a reused view does not keep them from an earlier bind. Any exception there is
     * swallowed and binding goes on.
     */
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)
        try {
            val textValue = data.msg.textInfo?.content
            // toString on a null content logs the text "null".
            Log2.info("TextHolder", textValue.toString())
            (item.getView(R.id.tv_chat_content) as? TextView)?.let {
                it.movementMethod = null
            }
            item.setText(R.id.tv_chat_content, "")
            item.applyToView(R.id.tv_chat_content) { it: TypeCompatTextView ->
                it.setLinksClickable(false)
            }
        } catch (e: Throwable) {
        }

        item.setText(R.id.tv_chat_content, data.msg.textInfo?.content)
        // The raw content is also stored as a tag on the whole row.
        item.itemView.setTag(R.id.id_text_sample, data.msg.textInfo?.content)

        var textView = item.getView(R.id.tv_chat_content) as TypeCompatTextView
        textView.setTextIsSelectable(false)

        setIMTextOrderUI(item, data.msg)

        // The view is looked up again after setIMTextOrderUI. For example, a 1080 px screen at
        // density 3 gives 54dp = 162 px, so the max width is 1080 - 324 = 756 px.
        textView = item.getView(R.id.tv_chat_content) as TypeCompatTextView

        // 设置默认最大宽度：屏幕宽度减去两侧各54dp
        textView.setMaxWidth(ScreenUtils.getWidthPixels() - ScreenUtils.dpToPx(54) * 2)

        val translateGroup = item.getView(R.id.translateGroup) as Group
        val userService = ServiceLocator.get(IUserService::class.java)
        // A missing user service or an empty transText hides the whole translation group.
        if (userService?.isOpImAutoTranslation() == true && !TextUtils.isEmpty(data.msg.transText)) {
            item.setText(R.id.tv_chat_translate, data.msg.transText)
            translateGroup.setVisible()
        } else {
            translateGroup.setGone()
        }
        val config = AppConfigV2.getObject(
            AppConfigKey.MATCH_MAKER_SETTING_TIPS,
            MatchMakerSettingTipsConfig::class.java
        )
        // All four must hold: sender equals session uid, biz type is 2 or in the strike-up set,
        // the preference flag is still true (default true), and the config content equals the
        // message text exactly. With a null config, a message with null content still passes,
        // which is why config is checked again below.
        val showMatchMakerSettingTips =
            data.msg.senderUid == data.msg.sessionUid && (data.msg.imBizType == 2 || IMDataRepository.isMaleStrikeUpImBizType.contains(
                data.msg.imBizType
            )) && CommonPreferences.getOrCreate()?.getBoolean(
                "match_maker_setting_tips_show",
                true
            ) == true && config?.content == data.msg.textInfo?.content
        if (showMatchMakerSettingTips) {
            // A null config returns before the tips view is touched.
            if (config == null) {
                return
            }
            // Biz type 2 uses the male texts. Other matching types use the female texts. Each
            // branch runs only when its tips text is non-empty.
            if (data.msg.imBizType == 2 && config.maleTips.isNotEmpty()) {
                showMatchMakerTips(
                    item.getView<View>(R.id.tv_match_maker_setting_tips) as MatchMakerSettingTipsView,
                    config.timeout,
                    config.maleTips,
                    config.maleJumpTips
                )
            } else if (IMDataRepository.isMaleStrikeUpImBizType.contains(
                    data.msg.imBizType
                ) && config.femaleTips.isNotEmpty()
            ) {
                showMatchMakerTips(
                    (item.getView<View>(R.id.tv_match_maker_setting_tips) as MatchMakerSettingTipsView),
                    config.timeout,
                    config.femaleTips,
                    config.femaleJumpTips
                )
            }
        } else {
            val matchMakerSettingTipsView =
                item.getView<View>(R.id.tv_match_maker_setting_tips)
            // The safe call skips the hide when the tips view is not in this layout.
            matchMakerSettingTipsView?.visibility = View.GONE
        }


    }

    /**
     * When jumpTips is set, the text is tips plus a comma, then jumpTips with " >" as a clickable
     * span. A tracking event is sent with gender "1" for a male current user and "2" otherwise,
     * including when the service is missing. The view is shown for timeout and the preference flag
     * is then written false, which makes the flag check in bindItem2 fail for later rows.
     */
    fun showMatchMakerTips(
        view: MatchMakerSettingTipsView,
        timeout: Long,
        tips: String,
        jumpTips: String
    ) {
        if (jumpTips.isNotEmpty()) {
            view.text = SpannableUtil.newInstance()
                .append("$tips，")
                .append("$jumpTips >", object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Taps open TopicActivity with arguments 5 and 1, but only when a
                        // non-destroyed top activity exists. Otherwise the tap does nothing.
                        val activity = BasicConfig.notDestroyedTopActivity
                        if (activity != null) {
                            TopicActivity.start(
                                activity,
                                5,
                                1
                            )
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The span colour is skipped when the view has no context.
                        if (view.context == null) {
                            return
                        }
                        ds.color = Color.parseColor("#FF5757")
                    }
                })
                .build()
            // The ClickableSpan receives taps only once link movement is enabled on the view.
            view.enableLinkMovement()
        } else {
            view.text = tips
        }
        val gender = if (ServiceLocator.get(IUserService::class.java)?.currentIsMale() == true) "1" else "2"
        ServiceLocator.get(IWellato::class.java)?.sendEvent("517021", "0001", gender)
        view.show(timeout)
        CommonPreferences.getOrCreate()
            ?.putBoolean("match_maker_setting_tips_show", false)
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        // The first argument is only the log tag used at the end of setupChatBubble.
        setupChatBubble("setSenderAction", true, item, data)
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        setupChatBubble("setReceiverAction", false, item, data)
    }

    /**
     * The bubble URL comes from the current user's profile for own messages, or from the joined
     * user record for others. A non-empty privilege bubble always replaces the normal one, and an
     * empty result falls back to the default backgrounds and colours.
     */
    fun setupChatBubble(
        tag: String,
        isSelf: Boolean,
        helper: ItemHelper,
        user: MsgWithUser,
    ) {
        val textView = helper.getView(R.id.tv_chat_content) as TypeCompatTextView
        val translateView = helper.getView(R.id.tv_chat_translate) as TypeCompatTextView
        val boxView = helper.getView<View>(R.id.v_parent)
        val msgResult = user.msg
        var chatBubble: String = ""

        if (msgResult != null) {
            val msgUserId = msgResult.senderUid
            val possUserID = AccountManager.getLoggedInUserId()
            if (msgUserId == possUserID) {
                //local user from profile
                var userService = ServiceLocator.get(IUserService::class.java)
                var userResult = userService?.getCurrentUserInfo()
                // Takes the effectUrl of the first chatBubbles entry. A null list, an empty list
                // or a null first entry gives "".
                chatBubble = userResult?.chatBubbles?.let {
                    if (it.isNotEmpty()) {
                        it[0]?.effectUrl ?: ""
                    } else {
                        ""
                    }
                } ?: ""

                var privilegeBubble = userService?.getPrivilegeBubble(msgResult.senderUid)
                Log2.info("setupChatBubble", "privilegeBubble = ${privilegeBubble}")
                chatBubble = if (!TextUtils.isEmpty(privilegeBubble)) {
                    privilegeBubble ?: ""
                } else {
                    chatBubble
                }
            } else {
                //other user, taken from the message's user record
                if (msgResult.senderUid == user.user?.uid) {
                    // Only when the joined user record belongs to the sender. Otherwise chatBubble
                    // stays "" and the no-bubble styling is used.
                    chatBubble = user.user?.chatBubble ?: ""
                    chatBubble = if (!TextUtils.isEmpty(user.user?.privilegeBubble)) {
                        user.user?.privilegeBubble ?: "";
                    } else {
                        chatBubble
                    }
                }
            }
            // The tag records which bubble this bind asked for. If the row is rebound from bubble
            // A to bubble B before A's drawable arrives, the callback for A sees tag B and drops
            // its drawable.
            boxView.setTag(R.id.id_text_sample, chatBubble)
            if (chatBubble.isNotEmpty()) {
                textView.setTextColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
                translateView.setTextColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
                // The default background by sender is set first, so the row is styled even if
                // loading fails or returns null.
                boxView.background = AppContextHolder.getDrawable(
                    if (msgResult.senderUid == AccountManager.getLoggedInUserId()) R.drawable.im_row_bg_send else R.drawable.im_row_bg_received
                )
                // Loading is asynchronous. The text colours and default background are set at
                // once, and the background changes only if a drawable arrives for this row's bubble.
                ChatBubbleLoader.loadDrawable(chatBubble) {
                    if (it != null && boxView.getTag(R.id.id_text_sample) == chatBubble) {
                        boxView.background = it
                    }
                }
            } else {
                // With no bubble, own messages get the send text colour and drawable, and others
                // get dark text on the received drawable.
                if (msgResult.senderUid == AccountManager.getLoggedInUserId()) {
                    textView.setTextColor(AppContextHolder.getColor(R.color.im_bg_row_send_text))
                    translateView.setTextColor(AppContextHolder.getColor(R.color.im_bg_row_send_text))
                    boxView.background = AppContextHolder.getDrawable(R.drawable.im_row_bg_send)
                } else {
                    textView.setTextColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
                    translateView.setTextColor(AppContextHolder.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
                    boxView.background = AppContextHolder.getDrawable(R.drawable.im_row_bg_received)
                }
            }

            Log2.info(tag, "chat bubble = $chatBubble")
        }
    }

}
