/*
 * Turns a debug-only broadcast into one injected test action, chosen by a single string extra.
 * onReceive returns at once outside debug builds; otherwise it moves to an IO coroutine, reads the
 * extra and runs one branch of a when with no else, so an unknown or absent tag does nothing. Most
 * branches fill a nano protobuf message with sample values, serialize it with toByteArray and post
 * it through Sly inside a UnicastEvent or BroadcastEvent that carries the logged-in uid. The other
 * branches call services looked up through AxisService, which skip the call when the service is
 * not registered, or load VDialog classes by name and queue them on VDialogManager. parseInvite
 * maps JSON shaped like the inviteJson field onto an InviteRequest, and the first branch feeds it
 * that field.
 */
package com.dorvarex.velsanor.home.test

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.auth.AccountManager
import app.event.face.ScenesMessage
import app.scene.GlobalScene
import currency.CurrencyChargeMessage
import app.vip2.getCurrentUserInfo
import events.BroadcastEvent
import unicast.UnicastEvent
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.velsanor.proto.nano.FindYouBroadcast
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.store.IMediaStore
import com.google.protobuf.nano.MessageNano.toByteArray
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialog
import com.norvino.queue.queue.VDialogManager
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import com.yy.lpfm2.common.nano.Lpfm2ClientCommonEntity
import com.yy.spf.proto.nano.SpfMission
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import service.AxisService
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext

/**
 * Keeps no state between broadcasts apart from the constant inviteJson, so every onReceive call
 * stands alone and only depends on the intent's extras and the current account.
 */
class TestReceiver:BroadcastReceiver(){

/**
 * Sample invite payload used by the push_1v1 branch; the extend value is JSON escaped inside a
 * JSON string, and parseInvite copies it verbatim as one string without parsing its inner layers.
 * Only businessType, extend, inviteUserInfo (businessType, mediaType, sid, user.uid), mediaType,
 * inviteSessionId and liveBzType are read; appid, inviteType, timeoutSeconds and the inner
 * clientStreamStatus and liveStatus are ignored.
 */
val inviteJson="{\n" +
        "    \"appid\": \"YOUR_APP_ID\",\n" +
        "    \"businessType\": 7,\n" +
        "    \"extend\": \"{\\\"bzClientExtend\\\":\\\"{\\\\\\\"from\\\\\\\":1,\\\\\\\"inviteSource\\\\\\\":1,\\\\\\\"isFree\\\\\\\":true,\\\\\\\"matchId\\\\\\\":0,\\\\\\\"playType\\\\\\\":0}\\\",\\\"bzServerExtend\\\":\\\"{\\\\\\\"payPhoneExtend\\\\\\\":{\\\\\\\"inviterUid\\\\\\\":3310936474,\\\\\\\"inviteId\\\\\\\":759067777622528000,\\\\\\\"matchId\\\\\\\":0,\\\\\\\"costStandard\\\\\\\":{\\\\\\\"currencyType\\\\\\\":58,\\\\\\\"liveBzType\\\\\\\":7,\\\\\\\"price\\\\\\\":70,\\\\\\\"interconnectBzType\\\\\\\":7}},\\\\\\\"bizExtend\\\\\\\":\\\\\\\"{\\\\\\\\\\\\\\\"freeTime\\\\\\\\\\\\\\\":0}\\\\\\\"}\\\"}\",\n" +
        "    \"inviteSessionId\": 1664175861287,\n" +
        "    \"inviteType\": 0,\n" +
        "    \"inviteUserInfo\": {\n" +
        "        \"businessType\": 7,\n" +
        "        \"clientStreamStatus\": 0,\n" +
        "        \"liveStatus\": 0,\n" +
        "        \"mediaType\": 0,\n" +
        "        \"sid\": 201087591,\n" +
        "        \"user\": {\n" +
        "            \"uid\": 3310936474\n" +
        "        }\n" +
        "    },\n" +
        "    \"liveBzType\": 7,\n" +
        "    \"mediaType\": 0,\n" +
        "    \"timeoutSeconds\": 60\n" +
        "}"

    // Debug-only hooks that simulate server pushes and dialogs, selected by the "tag" extra
    override fun onReceive(context: Context, intent: Intent) {
        // The flag check happens before any extra is read, so in a non-debug build every tag,
        // including crash and the dialog loaders, is ignored.
        if (!AppContext.isDebug) return

        // onReceive returns before this work runs; each broadcast builds its own scope on
        // Dispatchers.IO, so two broadcasts sent close together run their branches concurrently
        // rather than in order.
        CoroutineScope(Dispatchers.IO).launch {
            // Only this string extra selects the branch; the numeric and id extras read later are
            // optional and each has its own default.
            val extra = intent.getStringExtra("tag")
            extra?.let {
                when (extra) {
                    "push_1v1" -> {
                        parseInvite(inviteJson).toString()
                    }
                    "inviteLiveInterconnectUnicastTest" -> {
                        // The two strings after the uid name the push that listeners match on;
                        // here the request carries only liveBzType, every other field keeps its
                        // proto default.
                        Sly.post(
                            UnicastEvent(
                                AccountManager.getLoggedInUserId(),
                                "lpfMedia",
                                "inviteLiveInterconnectUnicastTest",
                                toByteArray(Lpfm2ClientInterconnect.InviteRequest().apply {
                                    // Set to 30, which differs from the 7 used in inviteJson, so
                                    // this path and push_1v1 exercise different business types.
                                    liveBzType = 30
                                })
                            )
                        )
                    }
                    "feedback" -> {
                        // The pattern uses underscores throughout, giving text such as
                        // 2024_01_31_09_05_07 with no separators a filename would reject.
                        val sf = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                        // 1000 * 3600 * 24 is 86,400,000 ms, one day, small enough for Int before
                        // it is subtracted from the Long millisecond clock.
                        val dateEnd:String? = sf.format(Date(System.currentTimeMillis() - 1000 * 3600 * 24))
                        val dateStart:String? = sf.format(Date(System.currentTimeMillis()))

                        Sly.post(
                                    UnicastEvent(
                                            AccountManager.getLoggedInUserId(),
                                            "lpfNotice",
                                            "feedLogUnicast",
                                            toByteArray(VelsanorFeedback.FeedLogUnicastInfo().apply {
                                                // A raw string, so its line breaks, indentation and
                                                // the space before reportMessage inside the first
                                                // key are all sent as part of the text.
                                                reportMessage = """{
                                    " reportMessage":"hellotest",
                                    "dateStart":"2122_01_01_00_00",
                                    "dateEnd":"2122_01_01_00_00"
                                }"""
                                            })
                                    )
                            )
                    }
                    "mask_1v1" -> {
                        // With no matchedUid extra the call still goes out with uid 0.
                        val matchUid = intent.getLongExtra("matchedUid", 0)
                        // The safe call skips the whole request when IVideoChatService is not
                        // registered; the source is fixed to the mask invite path, the type to 1v1
                        // video and gender to 2.
                        AxisService.getService(IVideoChatService::class.java)?.startVideoChat(matchUid,
                            VideoChatFrom.INVITE_FROM_MASK, bizType = BusinessType.VIDEO_1V1,
                            gender = 2)
                    }
                    "male_1v1_violation" -> {
                        // Runs on a plain thread because each round sleeps 5 to 10 seconds, and
                        // the loop then keeps going independently of the coroutine that started
                        // it.
                        Thread {
                            // Post-decrement makes the body run exactly count times, and inside
                            // the body count already holds the rounds left: with the default 3 the
                            // toasts show 2, 1 and 0; a count of 0 or less skips the loop and only
                            // the final toast appears.
                            var count = intent.getIntExtra("count", 3)
                            // Only type 1 is treated as audio in the toast; 0 and every other
                            // value read as video, while key8 sends the raw number.
                            val type = intent.getIntExtra("type", 0)
                            while (count-- > 0) {
                                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                                val start: String = sdf.format(Date(System.currentTimeMillis()))
                                StringBuilder().append(count).append(" start:").append(start)
                                // Both ends of the range are included, so one round lasts 5, 6, 7,
                                // 8, 9 or 10 whole seconds, and the same number is reported as
                                // key2.
                                val sec: Int = (5..10).random()
                                Thread.sleep(sec * 1000L)
                                // 结束时间
                                val end: String = sdf.format(Date(System.currentTimeMillis()))
                                // A fresh map is built every round, so each sendEvent gets its own
                                // start, end and duration.
                                val report = HashMap<String, String>()
                                // getStringExtra may return null; Kotlin's toString on a nullable
                                // then yields the text null, which is what key1 carries when no
                                // targetUid extra is given.
                                report["key1"] =
                                    intent.getStringExtra("targetUid")
                                        .toString()
                                report["key2"] = sec.toString()
                                report["key3"] = "1"
                                report["key4"] = start
                                report["key5"] = end
                                // The logged-in uid is read anew each round and placed in both
                                // key6 and key7.
                                val myUid = AccountManager.getLoggedInUserId()
                                report["key6"] = myUid.toString()
                                report["key7"] = myUid.toString()
                                report["key8"] = type.toString()
                                // If IWellato is not registered nothing is sent, but the toast below
                                // still shows.
                                AxisService.getService(IWellato::class.java)?.sendEvent(
                                    "56002",
                                    "0002",
                                    report
                                )
                                // The toast reads "simulated violation" with the rounds left and
                                // audio or video; after the loop a last toast reads "violation
                                // ended".
                                ToastUtil.showShortToast("模拟违规:${count} ${if (type == 1) "音频" else "视频"}")
                            }
                            // Runs once, only after every round has finished and slept.
                            ToastUtil.showShortToast("违规结束")
                        }.start()
                    }
                    "match" -> {
                        // Every field of the match message is a fixed sample value; no extra
                        // changes it.
                        Sly.post(
                            UnicastEvent(
                                AccountManager.getLoggedInUserId(),
                                "livePlay",
                                "matchSuccessUnicast",
                                toByteArray(VideoMatch.MatchSuccessUnicast().apply {
                                    uid = 3310923178
                                    nickname = "hello"
                                    needGrad = true
                                    matchId = 11111
                                    activeChoice = true
                                    age = 30
                                    avatar =
                                        "http://bucket.example/2110464774/20001/84192D32EF6436116E845A18A22FB074.png"

                                })
                            )
                        )
                    }
                    "matchmakingSuccessUnicast" -> {
                        // The message is built first so the uid extra can drive both toUid and
                        // nickname before serialization.
                        val event = VideoMatch.MatchmakingSuccessUnicast().apply {
                            // Defaults to 4110001734 when the extra is absent; nickname then shows
                            // the same number as text.
                            val uid = intent.getLongExtra("uid", 4110001734L)
                            this.avatar = "http://files.example/common/autouseravatargirl-13.png"
                            this.timeout = 10
                            this.nickname = uid.toString()
                            this.toUid = uid
                            this.timeout = 10
                            // femalePauseMatchMins travels as the string 6 in a string-to-string
                            // map, not as a number.
                            this.ext = HashMap<String, String>().apply {
                                put("femalePauseMatchMins", "6")
                            }
                        }
                        Sly.post(
                            UnicastEvent(
                                AccountManager.getLoggedInUserId(),
                                "livePlay",
                                "matchmakingSuccessUnicast",
                                toByteArray(event)
                            )
                        )
                    }
                    "crash" -> {
                        // The whole intent is passed on, so any extras the crash helper reads come
                        // straight from this broadcast.
                        TestCrash.triggerCrash(intent)
                    }
                    "old" -> {
                        Sly.post(
                            UnicastEvent(
                                AccountManager.getLoggedInUserId(),
                                "notice",
                                "oldFriendLoginUniCast",
                                toByteArray((VelsanorNotice.OldFriendLoginUniCast()).apply {
                                    // The range 0..10 includes both ends, so the uid is the
                                    // caller's own uid plus 0 to 10 and can equal it exactly when
                                    // 0 is drawn.
                                    uid = AccountManager.getLoggedInUserId() + (0..10).random()
                                    // Inside apply uid refers to the message field set on the
                                    // previous line, so the nickname shows that offset uid, for
                                    // example xxx: followed by own uid + 4.
                                    nickName = "xxx:${uid}"
                                    avatarUrl = ""
                                })
                            )
                        )
                    }
                    "csRedDotTest" -> {
                        val redDotNum = intent.extras?.getInt("redDotNum")
                        // Bundle.getLong returns 0 for a missing key, so the current time is used
                        // only when the intent has no extras at all; with extras but no expireTime
                        // the message carries 0.
                        val et = intent.extras?.getLong("expireTime") ?: System.currentTimeMillis()

                        Sly.post(
                            UnicastEvent(
                                AccountManager.getLoggedInUserId(),
                                "notice",
                                "csRedDotTipsUniCast",
                                toByteArray((Notice.CustomerServerRedDotTipsUniCast()).apply {
                                    // Read again through getIntExtra so a missing redDotNum
                                    // becomes 1.
                                    this.redDotNum = intent.getIntExtra("redDotNum", 1)
                                    this.expireTime = et
                                })
                            )
                        )
                    }
                    "broadcast" -> {
                        // range feeds visibleRange and type feeds broadcastType; without extras
                        // they are 0 and 1.
                        val range = intent.getIntExtra("range", 0)
                        val type = intent.getIntExtra("type", 1)

                        // The uid plus the two numbers 0 and 1 precede the name pair here, unlike
                        // the three-argument unicast posts above.
                        Sly.post(
                            BroadcastEvent(
                                AccountManager.getLoggedInUserId(),
                                0,
                                1,
                                "notice",
                                "svagBroadcast",
                                toByteArray((FindYouBroadcast.SVGABroadcast()).apply {
                                    this.broadcastType = type
                                    this.skipUrl = "velsanor://webBrowser/h5?url=http://www.baidu.com"
                                    this.sids = "201089808"
                                    this.showTime = 5000
                                    this.visibleRange = range
                                    this.realSvgaUrl =
                                        "https://images.example/20220506/5b07aae6caff4b7abd57790c3760b635.svga"
                                    // Texts are key-value pairs with their own color; the keys
                                    // giftName and giftNum name the text each value fills.
                                    this.newText = arrayOf(
                                        FindYouBroadcast.TextPair().apply {
                                            this.key = "giftName"
                                            this.value = "我的"
                                            this.color = "#FFE4A3"
                                        },
                                        FindYouBroadcast.TextPair().apply {
                                            this.key = "giftNum"
                                            this.value = "x10"
                                            this.color = "#FFE4A3"
                                        }
                                    )
                                    // Three images are sent; only receiverAvatar asks for rounded
                                    // corners, the other two keep the proto default.
                                    this.newImage = arrayOf(
                                        FindYouBroadcast.ImagePair().apply {
                                            this.key = "receiverAvatar"
                                            this.value = "http://oss.example/common/admin/file/1681907147620_c4deaf9d633d3631ed1c502ac8cd68c3.png"
                                            this.roundCorner = true
                                        },
                                        FindYouBroadcast.ImagePair().apply {
                                            this.key = "giftIcon"
                                            this.value = "http://oss.example/common/admin/file/1681907147620_c4deaf9d633d3631ed1c502ac8cd68c3.png"
                                        },
                                        FindYouBroadcast.ImagePair().apply {
                                            this.key = "senderAvatar"
                                            this.value = "http://oss.example/common/admin/file/1681907147620_c4deaf9d633d3631ed1c502ac8cd68c3.png"
                                        }
                                    )
                                })
                            )
                        )
                    }
                    "kissSpecialPrizeBroadCast" -> {
                        // Same BroadcastEvent shape as the svga branch, but posted under activity
                        // with fixed text and an svga link; no extra affects it.
                        Sly.post(
                            BroadcastEvent(
                                AccountManager.getLoggedInUserId(),
                                0,
                                1,
                                "activity",
                                "kissSpecialPrizeBroadCast",
                                toByteArray((FindYouMission.KissSpecialPrizeBroadCast()).apply {
                                    this.showText =
                                        "\u592a\u5e78\u8fd0\u4e86\uff0c\u606d\u559c\u8fd9\u5bf9\u7737\u4fa3\u83b7\u5f97188888\u53cc\u4eba\u65c5\u6e38\u57fa\u91d1\u5927\u5956\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c\u606d\u559c"
                                    this.svgaUrl =
                                        "http://oss.example/upload/3321529983/1676878064243broadcast.svga"
                                })
                            )
                        )
                    }
                    "screen" -> {
                        // All three extras default to 0, so without them the range, the initial
                        // sid and the target uid are all zero.
                        val range = intent.getIntExtra("range", 0)
                        val sid = intent.getLongExtra("sid", 0L)
                        val uid = intent.getLongExtra("uid", 0L)

                        Sly.post(
                            BroadcastEvent(
                                AccountManager.getLoggedInUserId(),
                                0,
                                1,
                                "notice",
                                "publicScreenMsgBroadCast",
                                toByteArray((FindYouBroadcast.PublicScreenMsgBroadCast()).apply {
                                    this.range = range
                                    this.sid = sid
                                    // uids is a string field, so the single uid is sent as its
                                    // decimal text.
                                    this.uids = uid.toString()
                                    this.psMsg = FindYouBroadcast.PublicScreenMsg().apply {
                                        this.msg = FindYouBroadcast.ScreenMsg().apply {
                                            // The screen message content is rich-text XML with
                                            // size and color attributes, carried as one string.
                                            this.content = """<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="15" color="#FFFC66BE">测试发送内容，发赛尔得到的得到的3310923178</text>
</content>
</richtext>"""
                                        }
                                        // The action adds a tappable label with its own color and
                                        // a velsanor deep link.
                                        this.action = FindYouBroadcast.ScreenAction().apply {
                                            this.content = "点击跳转这么长"
                                            this.color = "#FFFC66BE"
                                            this.jumpUrl = "velsanor://entranceRoom?sid=201089289&from=1"
                                        }
                                    }
                                    // This second assignment replaces the sid taken from the
                                    // extra, so the message carries the sid of the current room,
                                    // or 0 when IMediaStore is missing or returns null.
                                    this.sid = AxisService.getService(IMediaStore::class.java)?.currentRoomSid()?:0
                                })
                            )
                        )
                    }
                    "mission" -> Sly.post(
                        UnicastEvent(
                            AccountManager.getLoggedInUserId(),
                            "missionCenter",
                            "missionFinishedNotice",
                            toByteArray(SpfMission.MissionFinishedNotice().apply {
                                // Two deep links are set: jumpUrl for the main action and
                                // secJumpUrl for the secondary one, with secButtonToast as its
                                // text.
                                this.jumpUrl = "velsanor://chatOrRecommend"
                                this.secJumpUrl = "velsanor://showAd"
                                this.missionType = 61
                                this.needTips = true
                                this.secButtonToast = "xxx"
                                this.missionProgressMsg = SpfMission.MissionProgressMsg().apply {
                                    this.missionName = "nihao"
                                    // arrayOfNulls(1) gives a one-slot array, and the next line
                                    // fills slot 0, so exactly one reward is sent.
                                    this.missionRewardMsgs = arrayOfNulls(1)
                                    this.missionRewardMsgs[0] = SpfMission.MissionRewardMsg().apply {
                                        rewardNum = 9
                                        rewardIcon = "http://oss.example/common/admin/file/1681905950223_bfebcd89a7b863d35f1c489a31e91169.png"
                                    }
                                }
                            })
                        )
                    )

                    "cancel" -> Sly.post(
                        UnicastEvent(
                            AccountManager.getLoggedInUserId(),
                            "livePlay",
                            "cancelMatchUnicast",
                            toByteArray(VideoMatch.CancelMatchUnicast())
                        ))

                    "testOpenBeauty" -> {
                        // Posts a ScenesMessage object straight to Sly, not serialized bytes in a
                        // UnicastEvent like the branches above.
                        Sly.post(ScenesMessage("Test"))
                    }

                    "showAd" -> {
                        // With IHomeService not registered the block is skipped and no activity is
                        // looked up.
                        AxisService.getService(IHomeService::class.java)?.also {
                            // The ad needs a host activity; the non-null assertion on the next
                            // line makes having an undestroyed activity on top a precondition of
                            // this branch.
                            val curActivity = BasicConfig.getNotDestroyedTopActivity()
                            it.showAd(curActivity!!,"1")
                        }
                    }
                    "report" -> {
                        // also runs even when getService returns null, and the safe call inside
                        // then skips the report; the code sent is the string 3 under the PAY URI.
                        AxisService.getService(IReportCode::class.java).also {
                            it?.reportReturnCode(ReportCodeURI.PAY,"3")
                        }
                    }
                    "testDialog" -> {
                        // The clazz extra must be the full name of a VDialog subclass: a missing
                        // or unknown name makes Class.forName throw, and a class that is not a
                        // VDialog makes asSubclass throw, so nothing is queued.
                        val task = com.norvino.queue.task.DialogTask
                            .Builder()
                            .setDialogClass(Class.forName(intent.getStringExtra("clazz") ?: "").asSubclass(VDialog::class.java))
                            .setScene(GlobalScene::class.java)
                            .setBundle(Bundle().apply {
                                // random over 0..100 draws from 101 values and only 51 to 100
                                // pass, so lowest is true 50 times in 101.
                                putBoolean("lowest", (0..100).random() > 50)
                            })
                            .setPriority(Priority.NORMAL)
                            .build()
                        // The task is only queued here; when the dialog actually appears is left
                        // to VDialogManager and the GlobalScene it was bound to.
                        VDialogManager.enqueue(task)

                    }
                    "testReport" -> {
                        // Same builder chain as testDialog, but with a fixed class name and an
                        // empty Bundle, so no lowest flag is passed.
                        val task = com.norvino.queue.task.DialogTask
                                .Builder()
                                .setDialogClass(Class.forName("com.duowan.voice.videochat.end.VideoChatEndReportDialog").asSubclass(VDialog::class.java))
                                .setScene(GlobalScene::class.java)
                                .setBundle(Bundle())
                                .setPriority(Priority.NORMAL)
                                .build()
                        VDialogManager.enqueue(task)

                    }
                    "testSwitch" -> {
                        // Loads a fixed dialog class and, like testDialog, sets lowest at random
                        // with odds 50 in 101.
                        val task = com.norvino.queue.task.DialogTask
                                .Builder()
                                .setDialogClass(Class.forName("com.dorvarex.velsanor.home.quick.dialog.QvmFemaleGrabDialog").asSubclass(VDialog::class.java))
                                .setScene(GlobalScene::class.java)
                                .setBundle(Bundle().apply {
                                    putBoolean("lowest", (0..100).random() > 50)
                                })
                                .setPriority(Priority.NORMAL)
                                .build()
                        VDialogManager.enqueue(task)

                    }
                    "testRobotAuth" -> {
                        // The named class must exist in the running app and extend VDialog,
                        // otherwise forName or asSubclass throws before enqueue.
                        val task = com.norvino.queue.task.DialogTask
                            .Builder()
                            .setDialogClass(Class.forName("com.duowan.voice.videochat.robotinvite.view.RobotAuthDialog").asSubclass(VDialog::class.java))
                            .setScene(GlobalScene::class.java)
                            .setBundle(Bundle().apply {
                                putBoolean("lowest", (0..100).random() > 50)
                            })
                            .setPriority(Priority.NORMAL)
                            .build()
                        VDialogManager.enqueue(task)
                    }
                    "testRobot" -> {

                        // The whole message is built inside apply, so the early return below
                        // leaves it unposted.
                        val event = VideoMatch.RobotMatchSuccessUnicast().apply {
                            this.popStyle = 1
                            // The match id joins the logged-in uid and the current milliseconds
                            // with an underscore, such as the uid, an underscore and the clock
                            // value, so repeated triggers get distinct ids.
                            this.matchId = "${AccountManager.getLoggedInUserId()}_${System.currentTimeMillis()}"
                            val user = VideoMatch.InviteMatchUserInfo()
                            val defaultUser = getCurrentUserInfo()
                            // Without current user info, return@launch ends the entire coroutine,
                            // so no robot match is posted.
                            if (defaultUser == null) {
                                return@launch
                            }
                            with(user) {
                                // Ages come from 30..50 inclusive and the price from 50..100
                                // inclusive, drawn anew each trigger.
                                this.age = (30..50).random()
                                this.uid = 1110000981L
                                this.country = Locale.getDefault().country
                                this.videoUrl = "http://files.example/common/admin/file/14507385010-no-audio-no-audio.mp4"
                                this.popVideoUrl = "http://files.example/common/admin/file/14507928063-no-audio-no-audio.mp4"
                                // The sender's own avatar is reused for both avatar and coverUrl,
                                // so the fake match shows the current user's picture.
                                this.avatar = defaultUser.avatarUrl
                                this.videoPrice = (50L..100L).random()
                                this.coverUrl = defaultUser.avatarUrl
                                // The nickname is r_, a number from 10 to 30, an underscore and
                                // the current nickname, such as r_17_ followed by it.
                                this.nickname = "r_${(10..30).random()}_${defaultUser.nickName}"
                            }
                            // The filled user is attached only after every field is set, then
                            // serialized with the rest below.
                            this.user = user
                        }
                        // Posted as a unicast under livePlay like the other match branches, with
                        // the message built above.
                        Sly.post(UnicastEvent(
                            AccountManager.getLoggedInUserId(),
                            "livePlay",
                            "robotMatchSuccessUnicast",
                            toByteArray(event)
                        ))
                    }
                    "currencyChargeUnicastTest" -> Sly.post(UnicastEvent(
                        AccountManager.getLoggedInUserId(),
                        "TurnoverPbUnicast",
                        "CurrencyCharge",
                        toByteArray(CurrencyChargeMessage())
                    ))
                }
            }
        }
    }

    /**
     * Copies selected fields from an invite JSON string into a new InviteRequest and always
     * returns that object. Missing keys fall back through optInt and optLong to 0, and a missing
     * inviteUserInfo or user object leaves business type, media type, sid and uid at 0. Everything
     * runs inside runCatching, so text that is not valid JSON throws at the JSONObject constructor
     * and is swallowed, and the caller gets a request with all proto defaults and no error. Fields
     * set before a later failure are kept.
     */
    fun parseInvite(params:String):Lpfm2ClientInterconnect.InviteRequest{
        return Lpfm2ClientInterconnect.InviteRequest().apply {
            kotlin.runCatching {
                val inviteRequest = JSONObject(params)
                this.liveBzType = inviteRequest.optInt("businessType")
                // The extend value is kept as the raw string, with its inner escaped JSON left
                // untouched.
                this.extend = inviteRequest.optString("extend")
                // also builds the nested user info as a separate object and assigns it; userJson
                // may be null, which the safe calls below turn into zeros.
                this.inviteUserInfo = Lpfm2ClientInterconnect.InviteUserInfo().also { user ->
                    val userJson = inviteRequest.optJSONObject("inviteUserInfo")
                    user.businessType = userJson?.optInt("businessType") ?: 0
                    user.mediaType = userJson?.optInt("mediaType") ?: 0
                    user.sid = userJson?.optLong("sid") ?: 0L
                    user.user = Lpfm2ClientCommonEntity.UserInfo().apply {
                        val uj = userJson?.optJSONObject("user")
                        this.uid = uj?.optLong("uid") ?: 0L
                    }

                }
                this.mediaType = inviteRequest.optInt("mediaType")
                this.inviteSessionId = inviteRequest.optLong("inviteSessionId")
                // This second write wins: with inviteJson both keys are 7, but a payload lacking
                // liveBzType ends up with 0 here even if businessType was set.
                this.liveBzType = inviteRequest.optInt("liveBzType")
            }
        }
    }
}
