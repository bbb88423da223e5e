package tv.athena.feedback.api

import android.text.TextUtils
import java.io.File

class FeedbackData {
    /**
     *  appId
     */
    var appId: String = ""

    /**
     *  profileId
     */
    var profileId: String = ""

    /**
     *  uid
     */
    var uid: String = ""

    /**
     * 反馈内容（必填字段）
     */
    var feedbackMsg: String = ""

    /**
     * 联系信息（可选字段）
     */
    var contactInfo: String = ""

    /**
     * 广告市场（可选字段，数据上报，由各业务方自定）
     */
    var marketChannel: String = ""

    /**
     * 当用户使用的是游客身份信息（如guid等），但是在反馈时未“绑定手机”等行为
     */
    var guid: String = ""

    /**
     * 自定义日志文件列表，可选字段
     */
    var customPathlist: List<File>? = null

    /**
     * 文件列表（File类型），可选字段
     */
    var externPathlist: List<File>? = null

    /**
     * 图片路径列表（非File类型），可选择字段
     */
    var imagePathlist: List<String>? = null

    /**
     * 反馈状态监听器
     */
    var feedbackStatusListener: FeedbackStatusListener? = null

    /**
     * 扩展信息(可选字段)
     */
    var extraInfo: String? = null

    /**
     * 附加文本(可选字段)
     */
    var extraText: String? = null

    /**
     * 反馈上报地址（可选字段，为空时用默认地址）
     */
    var remark: String = ""

    /**
     * 反馈状态监听器
     */
    interface FeedbackStatusListener {
        fun onProgressChange(progress: Int)
        fun onComplete()
        fun onFailure(reason: FailReason)
        enum class FailReason {
            /**
             * 日志收集失败
             */
            CollectLogFail,
            /**
             * 日志上传失败
             */
            UploadFail,
        }
    }

    /**
     *  FeedbackData
     *
     * @param appId       必填字段-appId
     * @param uid         必填字段-uid
     * @param feedbackMsg 必填字段-反馈信息
     */
    class FeedbackDataBuilder(appId: String, uid: Long, feedbackMsg: String) {

        val data: FeedbackData = FeedbackData()

        init {
            if (!TextUtils.isEmpty(appId)) {
                data.appId = appId
            }
            data.uid = uid.toString()
            if (!TextUtils.isEmpty(feedbackMsg)) {
                data.feedbackMsg = feedbackMsg
            }
        }

        /**
         * 用户标识，可选字段
         *
         * @param yyId
         * @return
         */
        fun withProfileId(yyId: String?): FeedbackDataBuilder {
            if (!TextUtils.isEmpty(yyId)) {
                data.profileId = yyId!!
            }
            return this
        }

        /**
         * 市场号，可选字段
         *
         * @param marketChannel
         * @return
         */
        fun withMarketChannel(marketChannel: String?): FeedbackDataBuilder {
            if (!TextUtils.isEmpty(marketChannel)) {
                data.marketChannel = marketChannel!!
            }
            return this
        }

        /**
         * 联系信息（电子邮件,电话等），可选字段
         *
         * @param contactInfo
         * @return
         */
        fun withContactInfo(contactInfo: String?): FeedbackDataBuilder {
            if (!TextUtils.isEmpty(contactInfo)) {
                data.contactInfo = contactInfo!!
            }
            return this
        }

        /**
         * Guid，可选字段
         *
         * @param guid
         * @return
         */
        fun withGuid(guid: String?): FeedbackDataBuilder {
            if (!TextUtils.isEmpty(guid)) {
                data.guid = guid!!
            }
            return this
        }

        /**
         * 反馈状态监听器，可选字段
         *
         * @param feedbackStatusListener
         * @return
         */
        fun withStatusListener(feedbackStatusListener: FeedbackStatusListener?): FeedbackDataBuilder {
            data.feedbackStatusListener = feedbackStatusListener
            return this
        }

        /**
         * 设置文件列表，可选字段
         *
         * @param externPathlist
         * @return
         */
        fun withExternPathlist(externPathlist: List<File>): FeedbackDataBuilder {
            data.externPathlist = externPathlist
            return this
        }

        /**
         * 设置自定义日志文件列表，可选字段
         *
         * @param customPathlist
         * @return
         */
        fun withCustomPathlist(customPathlist: List<File>): FeedbackDataBuilder {
            data.customPathlist = customPathlist
            return this
        }

        /**
         * 设置反馈图片列表，可选字段
         * @param imagePathlist
         * @return
         */
        fun withImagePathlist(imagePathlist: List<String>): FeedbackDataBuilder {
            data.imagePathlist = imagePathlist
            return this
        }
    }
}
