/*
 * Pairs the client and server extension protocol strings that go with a video chat invite.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class VCInviteExtendData(val bzClientExtend: String, // 客户端扩展协议数据
                              val bzServerExtend: String)// 服务端扩展协议数据
