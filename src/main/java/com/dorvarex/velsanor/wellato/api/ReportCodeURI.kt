/*
 * Lists the report points that IReportCode calls take, naming the flow a report belongs to. Most
 * entries mark a failed step, a cost in time, or a success rate. Each entry carries a short
 * human-readable label in uri, mostly in Chinese.
 */
package com.dorvarex.velsanor.wellato.api

/**
 * 上报uri
 */
enum class ReportCodeURI(val uri: String) {
    /**
     * Despite the field name, uri holds free text with spaces and non-ASCII characters, not a
     * parseable URI.
     */
    UDB_SMS_LOGIN_FAILED("UDB短信登陆"),

    UDB_THIRD_LOGIN_FAILED("UDB第三方登陆"),

    UDB_ONE_KEY_FAILED("UDB一键登陆"),

    UDB_WECHAT_FAILED("UDB微信登陆"),

    UDB_QQ_FAILED("UDB QQ登陆"),

    UDB_LOGIN_FAILED("UDB登陆"),

    UDB_PASSWORD_FAILED("UDB密码登陆"),

    REQUEST_VERIFY_CODE("短信验证码获取"),

    SERVER_LOGIN_FAILED("业务服务端登录"),

    SERVICE_LOGIN_FAILED("service登陆"),

    SERVICE_UNAVAILABLE("service不可用"),

    GOOGLE_LOGIN_FAILED("Google登陆"),

    FACEBOOK_LOGIN_FAILED("Facebook登陆"),

    REGISTER_FAILED("注册"),

    JOIN_ROOM_ANCHOR("进入直播间"),

    JOIN_ROOM_AUDIENCE("观众进入直播间"),

    APPLY_LINK("用户申请上麦"),

    INVITE_TO_LINK("邀请用户上麦"),

    STICKERS_LIST_LOAD("贴纸列表加载"),

    GIFT_LOAD("普通礼物面板"),

    BAGGAGE_GIFT_LOAD("包裹礼物面板"),

    SEND_GIFT("送礼"),

    PAY("普通充值"),

    PAY_AND_SUBSCRIPT("充值VIP"),

    VIP_SUBSCRIPTION("连续订阅VIP"),

    REPORT_COUNT("数量上报"),

    UPLOAD_OSS("阿里云OSS上传文件"),

    IM_SEND("IM发送"),

    AUDIO_1V1_START_LIVE("1v1音频开播"),

    VIDEO_1V1_START_LIVE("1v1视频开播"),

    SEND_1V1_INVITE("1v1邀请"),

    ACCEPT_1V1_INVITE("1v1接受邀请"),

    BIZ_TYPE_INVALID("bizType无效"),

    PICKUP_FAILED_INVALID("抢单失败"),

    CRASH_RESCUE("崩溃防护"),

    SVGA_CRASH("SVGA崩溃"),

    INSTALL_REGISTER("安装注册漏斗"),

    CREDIT_LOGIN_TOO_FLOW("凭证登录太慢"),

    RPC_TIMEOUT("RPC响应超时"),

    HTTP_REQUEST_FAILURE("Http请求失败"),

    HYDRA_CONNECT("hydra首次连接"),

    VIDEO_FIRST_FRAME_COST("1v1_出视频耗时"),

    VIDEO_STREAM_SHOWN_COST("1v1_点击接听后看到视频"),

    ROBOT_INVITE_VIDEO_PRE_DOWNLOAD("机器人邀请视频预加载完成"),

    SPEECH_TRANSLATION_DURATION("语音翻译使用时长"),

    TRANSLATION_ERROR("语音翻译服务异常"),

    PAY_REPORT_COUNT("充值数量上报"),

    ROBOT_VIDEO_INVITE_STAGE("机器人邀请阶段统计"),

    ROBOT_INVITE_VIDEO_COVER_LOAD("机器人邀请封面加载"),

    ROBOT_INVITE_VIDEO_FIRST_FRAME_DURATION("机器人邀请封面视频首帧时长"),

    VIDEO_CALL_RATE("视频呼出成功率"),

    AUDIO_CALL_RATE("音频呼出成功率"),

    VIDEO_CALLED_RATE("视频呼入成功率"),

    AUDIO_CALLED_RATE("音频呼入成功率"),

    /**
     * CALLER_STATE and CALLEE_STATE keep CamelCase English labels, unlike most entries.
     */
    CALLER_STATE("CallerState"),

    CALLEE_STATE("CalleeState"),

    NO_VIDEO_DATA("连续无视频数据"),

    QVM_BZ("速配场景"),

    /**
     * SELF_REPORT is the only entry whose label equals its own name. As the last entry it has no
     * trailing comma, so adding a new entry after it means adding one.
     */
    SELF_REPORT("SELF_REPORT")


}
