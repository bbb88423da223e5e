/*
 * Chat entry for one recognized and translated message, keyed by msgId, with success and failure
 * text and a final flag. It always reports type -8714, the value ChatMessageCollection checks
 * before merging repeated msgIds.
 */
package tv.athena.live.component.business.chatroom.core.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.live.api.chatroom.BaseChatInfo

@DontProguardClass
class ChatTranslateInfo : BaseChatInfo() {

    var msgId            = ""
    var recognized: String? = null
    var translated: String? = null
    var success          = true
    var failMsg          = ""
    var isFinalMsg       = true

    private var mNickName : String? = null

    /**
     * A null stored nickname reads back as an empty string, so readers never get null here.
     */
    override val nickName : String get() {
        return mNickName ?: ""
    }


    override val type: Int get() {
        return -8714
    }

    fun setNickName(nickName: String?) {
        this.mNickName = nickName
    }

    override fun toString(): String {
        return "ChatTranslateInfo[${msgId}, ${recognized}, ${translated}]"
    }
}
