// Part of the in-process stand-in for the app's servers: the turnover pay server (recharge and VIP
// products, orders, balances, store purchase reports) behind service TurnoverSvcYrpcService, and
// revenue's recharge guide.
package standin.server

import com.android.billingclient.api.StandInPlayStore
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.revenue.nano.Revenue
import currency.CurrencyProto
import giftproto.GiftProto
import org.json.JSONObject
import proto.TurnoverProto
import proto.TurnoverServiceProto
import org.json.JSONArray
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.DeflaterOutputStream
import javax.imageio.ImageIO

/**
 * Coins. Each user has one balance per currency type ([balances]); a recharge product ([products])
 * gives destAmount coins for a store product of the same id. Each product is sold on one channel
 * (its usedChannelType): the wallet's coins on [CHANNEL_WALLET], VIP on [CHANNEL_VIP]. The result of every function is in
 * the reply header "x-ResCode" ([CODE_OK] or one of the CODE_ failures) with its text in "x-ResMsg".
 *
 * - GetChargeCurrencyConfig: the products of the asked currency type on the asked channel.
 * - ChargeCurrency: places an order for the product with the asked cid on the asked channel; answers the order's
 *   appOrderId and, as payUrl, the store product id to buy. Nothing is credited yet.
 * - ReportGooglePurchase: the store purchase of an order. Coins are credited only when the stand-in
 *   store confirms it issued that purchase (StandInPlayStore.verify), once per purchase, to the
 *   order's user; then a CurrencyCharge push (TurnoverPbUnicast) tells the user the new balance.
 *   A paid VIP order ([CHANNEL_VIP]) credits no coins: it makes the user VIP for [VIP_DAYS] days from
 *   now, or from the end of a VIP still running (renewing when the product is a subscription), on the
 *   user's profile, and a unicastUserVipInfo push (server "vip") tells the user the new VIP state; an
 *   openVipFeedbackUnicast push then tells the user VIP is open, with the operator config `vip`'s
 *   `openVipTitle` and `openVipContent`; when that config has a `rewardTitle`, the VIP's rewards are issued:
 *   its `rewardDiamonds` are added to the user's coins and the reward notice (issueVipRewardNotice) tells
 *   the user them, `rewardContent`, `rewardCallSeconds` and the user to call, `rewardRecommendUid` (with
 *   that user's avatar). The user's first paid coin order brings, when the operator
 *   config `activity` has a `firstChargePrizeToast`, the first-charge prize push (server "activity",
 *   FirstChargeUniCast) with that text.
 * - GetUserAccount: the caller's balances, each with its frozen status ([frozen]).
 * - GetPropsByAppId: the gift catalogue ([gifts]) as zlib-compressed JSON in Base64; each gift's desc has
 *   its picture (staticIcon, a disc served by [OssStore] from [GIFT_PICTURES]); a gift with an
 *   svga animation has its address in its desc and one large effect from one gift on.
 * - ConsumeAndUse: a gift bought and given: its price times the count is taken from the sender's
 *   coins (refused with [CODE_NOT_ENOUGH] when they don't cover it) and the gift is added to the
 *   receiver's wall ([receivedGifts]). The send that first brings the sender's gifts of the day ([daySpend])
 *   to the operator config `revenue`'s `largeSpendCoins` brings a dailyConsummerPopupUnicast push (server
 *   "revenue") with `largeSpendText` and a new reminder id ([reminders]). The call or room the sender is in
 *   hears the gift: a PropUsed broadcast (TurnoverPbBroadcast) to its sid's gift groups ([GIFT_GROUP_TYPES]); a 1v1 call
 *   (sid 0, no group) has it pushed to its two sides as the test group's broadcast.
 *   [giveGift] is another user's send.
 * - [freezeNotice]: the operator's frozen-account notice (revenue freezeAccountNotice) with a new reminder id.
 * - revenue/userPopUpRemindOperator: the user's answer to a reminder of theirs (its operateType and
 *   operatorStatus are kept on it); code 0, or [CODE_NO_REMINDER] for an id not sent to the caller.
 * - vip/getVipGuide: the VIP promotion: `guideTitle` and `guideSubtitle` of the operator config `vip`, and
 *   for each scene it names in `guideScenes` (the app's scene names) whether it may pop up: not yet
 *   shown to the caller that (UTC) day ([vipGuidesShown]); `guideIntimacy` is the intimacy it needs.
 * - vip/queryUserVipClientNotice: the Me tab's VIP notice, `clientNoticeText` and `clientNoticeButton` of the
 *   operator config `vip` (none: empty).
 * - vip/popupVipGuide: the caller was shown a scene's promotion: kept for the day, answered with the
 *   scene no longer popping up.
 * - revenue/getRechargeGuide: the recharge pop-up's config: first recharge while the user has no
 *   paid order; the H5 page, template ids and third-party urls from the operator config `revenue`
 *   (`rechargeSkipUrl`, `rechargeTemplateId`, `vipTemplateId`, `thirdpartyUrl`, `thirdpartyUrlPopup`);
 *   as prodInfo (JSON) the VIP product the VIP promotion sells: the first (lowest cid) on [CHANNEL_VIP].
 */
object RevenueModule : ServerModule {
    const val SERVICE = "TurnoverSvcYrpcService"
    const val UNICAST = "TurnoverPbUnicast"

    const val CODE_OK = 1
    const val CODE_NO_PRODUCT = -10
    const val CODE_NO_ORDER = -11
    const val CODE_NOT_PAID = -12
    const val CODE_NO_GIFT = -13
    /** Balance not enough: the code the app's gift send paths open the charge dialog on (GiftUIService, ComboFragment). */
    const val CODE_NOT_ENOUGH = -3
    const val CODE_NO_REMINDER = -15

    /** The coin currency (the type every charge and account request of the app names). */
    const val COINS = 101

    /** The channels products are sold on: the wallet's coin products and the VIP products. */
    const val CHANNEL_WALLET = 10002
    const val CHANNEL_VIP = 1897

    /** How long a paid VIP order makes the user VIP, and the VIP level it gives. */
    const val VIP_DAYS = 30L
    const val VIP_LEVEL = 1

    /** An order as the server keeps it. */
    class Order(
        val appOrderId: String,
        val uid: Long,
        val product: CurrencyProto.ProductConf,
        val currencyType: Int,
        val usedChannel: Int,
        val time: Long,
    ) {
        @Volatile
        var paidToken: String? = null

        /** The client's trace id from the order request's expand JSON ("" without one). */
        var traceId: String = ""
    }

    /** (uid, currencyType) -> balance. */
    fun balances(state: ServerState) = state.table<Pair<Long, Int>, Long>("revenue.balances")

    /** productId -> product, in the order they are listed. */
    fun products(state: ServerState) = state.table<String, CurrencyProto.ProductConf>("revenue.products")

    /** appOrderId -> order. */
    fun orders(state: ServerState) = state.table<String, Order>("revenue.orders")

    /** purchaseToken -> appOrderId of the order it paid. */
    fun paidPurchases(state: ServerState) = state.table<String, String>("revenue.paidPurchases")

    /** A gift of the catalogue: its id, name and price in coins. */
    /** A gift; one with an [svga] animation (its address) plays it large from one gift on. */
    class Gift(val propsId: Int, val name: String, val price: Long, val svga: String = "")

    /** propsId -> gift. */
    fun gifts(state: ServerState) = state.table<Int, Gift>("revenue.gifts")

    /** receiver uid -> (propsId -> count received). */
    fun receivedGifts(state: ServerState) = state.table<Long, ConcurrentHashMap<Int, Int>>("revenue.receivedGifts")

    /** sender uid -> (day since the epoch, coins given in gifts that day). */
    fun daySpend(state: ServerState) = state.table<Long, Pair<Long, Long>>("revenue.daySpend")

    /** The app's VIP promotion scenes by number (the keys of the guide's scene map). */
    val VIP_GUIDE_SCENES = listOf("ENTER_APP", "AFTER_RECHARGE", "EXIT_CHAT_OR_VIEW_PROFILE")

    /** (uid, scene) -> the UTC day the user was last shown that scene's VIP promotion. */
    fun vipGuidesShown(state: ServerState) = state.table<Pair<Long, Int>, Long>("revenue.vipGuidesShown")

    private fun Call.vipGuideScene(uid: Long, scene: Int) = VelsanorVip.VipGuideSceneInfo().apply {
        vipGuideScene = scene
        isPopup = vipGuidesShown(state)[uid to scene] != now / (24 * 3600 * 1000L)
        popupValue = OperatorConfig(state, "vip").ints("guideIntimacy").firstOrNull()?.toLong() ?: 0L
    }

    /** A reminder sent to a user (large spend, frozen account) and the user's answer (operateType to operatorStatus). */
    class Reminder(val uid: Long) {
        @Volatile
        var answer: Pair<Int, Int>? = null
    }

    /** reminder id (operateId / freezeId) -> reminder. */
    fun reminders(state: ServerState) = state.table<Long, Reminder>("revenue.reminders")

    /** The hits of each combo so far: (sender, receiver, gift) -> hits. */
    fun comboHits(state: ServerState) = state.table<Triple<Long, Long, Int>, Long>("revenue.comboHits")

    /** The accounts an operator froze: (uid, currency type) -> true; GetUserAccount tells them as status 1. */
    fun frozen(state: ServerState) = state.table<Pair<Long, Int>, Boolean>("revenue.frozen")

    private fun remind(state: ServerState, uid: Long): Long =
        state.nextId("revenue.reminder").also { reminders(state)[it] = Reminder(uid) }

    /** The operator's frozen-account notice to [uid]; answers how many of the user's connections got it. */
    fun freezeNotice(uid: Long, content: String): Int {
        val state = StandInServer.state
        return StandInServer.unicast(uid, "revenue", "freezeAccountNotice", VelsanorRevenue.FreezeAccountNotice().apply {
            freezeId = remind(state, uid)
            freezeContent = content
        })
    }

    /** The group types of the gift broadcasts of a room or call (the test server's, the production server's), by its sid. */
    val GIFT_GROUP_TYPES = longArrayOf(2147483818L, 2147483819L)

    /** The sid of the call or room [uid] is in; 0 when none. */
    private fun sidOf(state: ServerState, uid: Long): Long = CallModule.linkOf(state, uid)?.sid
        ?: RoomModule.channels(state).entries.firstOrNull { (_, users) -> synchronized(users) { uid in users } }?.key ?: 0L

    /** [from] gives [count] of gift [propsId] to [to], as [give] does; null when [from]'s coins don't cover it. */
    fun giveGift(state: ServerState, from: Long, to: Long, propsId: Int, count: Int): Long? {
        ensureGifts(state)
        return give(state, from, gifts(state).getValue(propsId), count, to, 0, "{}")
    }

    /**
     * [uid] gives [num] of [gift] to [toUid]: the coins are taken (null, and nothing taken, when they don't
     * cover it), the gift goes on the receiver's wall, the day's spend is counted (with the large-spend push),
     * and the room or call the sender is in hears it (TurnoverPbBroadcast PropUsed). Answers the balance left.
     */
    private fun give(state: ServerState, uid: Long, gift: Gift, num: Int, toUid: Long, channelId: Int, expend: String): Long? {
        val cost = gift.price * num
        val left = synchronized(balances(state)) {
            val have = balance(state, uid)
            if (have < cost) null else credit(state, uid, COINS, -cost)
        } ?: return null
        receivedGifts(state).getOrPut(toUid) { ConcurrentHashMap() }.merge(gift.propsId, num) { a, b -> a + b }
        GuardModule.onGift(state, uid, toUid, gift.propsId, num)
        val day = StandInServer.clock() / (24 * 3600 * 1000L)
        val before = daySpend(state)[uid]?.takeIf { it.first == day }?.second ?: 0L
        daySpend(state)[uid] = day to before + cost
        val config = OperatorConfig(state, "revenue")
        val limit = config.ints("largeSpendCoins").firstOrNull() ?: 0
        if (limit > 0 && before < limit && before + cost >= limit) {
            StandInServer.unicast(uid, "revenue", "dailyConsummerPopupUnicast", VelsanorRevenue.DailyConsummerPopupUnicast().apply {
                popupContent = config.strings("largeSpendText").firstOrNull().orEmpty()
                operateId = remind(state, uid)
            })
        }
        val sid = sidOf(state, uid)
        val call = CallModule.linkOf(state, uid)?.takeIf { it.sid == 0L }
        if (sid != 0L || call != null) {
            val profiles = ProfileModule.profiles(state)
            // A send carrying comboInfo (ComboManager's send again) is its combo's next hit; any other starts a combo at 1.
            val extra = JSONObject(expend.ifEmpty { "{}" })
            val key = Triple(uid, toUid, gift.propsId)
            val hits = if (extra.has("comboInfo")) (comboHits(state)[key] ?: 0L) + 1 else 1L
            comboHits(state)[key] = hits
            extra.put("comboInfo", (extra.optJSONObject("comboInfo") ?: JSONObject()).put("comboHits", hits))
            val used = GiftProto.GiftBroadcastMsg().apply {
                propsId = gift.propsId.toLong()
                count = num.toLong()
                usedChannel = channelId
                senderuid = uid
                sendernickname = profiles[uid]?.nickName.orEmpty()
                recveruid = toUid
                recvernickname = profiles[toUid]?.nickName.orEmpty()
                this.expend = extra.toString()
                props_currency_amount = cost
            }
            // A 1v1 call (sid 0) subscribes no group: its two sides get the gift group's push directly.
            if (call != null) StandInServer.broadcast(GIFT_GROUP_TYPES[0], 0L, "TurnoverPbBroadcast", "PropUsed", used, listOf(call.callerUid, call.calleeUid))
            else GIFT_GROUP_TYPES.forEach { StandInServer.broadcast(it, sid, "TurnoverPbBroadcast", "PropUsed", used) }
        }
        return left
    }

    /** The bucket (at the OSS endpoint) each gift's picture is served from. */
    const val GIFT_PICTURES = "gifts"

    @JvmOverloads
    fun putGift(state: ServerState, propsId: Int, name: String, price: Long, svga: String = "") {
        gifts(state)[propsId] = Gift(propsId, name, price, svga)
        OssStore.store(ConfigModule.OSS_ENDPOINT, GIFT_PICTURES, "$propsId.png", giftPicture(propsId))
    }

    /** A gift's picture: one solid disc, its colour (orange to blue, unlike the app's red placeholder) from the gift's id, as a PNG. */
    private fun giftPicture(propsId: Int): ByteArray {
        val size = 96
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        val colour = java.awt.Color.HSBtoRGB(0.1f + propsId * 0.13f % 0.5f, 0.7f, 0.9f)
        val r = size / 2
        for (x in 0 until size) for (y in 0 until size) if ((x - r) * (x - r) + (y - r) * (y - r) < r * r) image.setRGB(x, y, colour)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun ensureGifts(state: ServerState) {
        if (gifts(state).isNotEmpty()) return
        synchronized(this) {
            if (gifts(state).isNotEmpty()) return
            putGift(state, 101, "Rose", 10)
            putGift(state, 102, "Heart", 50)
            putGift(state, 103, "Crown", 500)
        }
    }

    /** The catalogue as the gift list parser reads it: a JSON array, zlib-compressed, in Base64. */
    private fun catalogue(state: ServerState): String {
        val array = JSONArray()
        gifts(state).values.sortedBy { it.propsId }.forEach { g ->
            array.put(JSONObject()
                .put("propsId", g.propsId).put("name", g.name).put("type", 1)
                .put("visible", "true").put("usable", "true")
                .put("desc", JSONObject().put("description", g.name)
                    .put("staticIcon", OssStore.url(ConfigModule.OSS_ENDPOINT, GIFT_PICTURES, "${g.propsId}.png")).also { d ->
                    if (g.svga.isNotEmpty()) d.put("svga", g.svga).put("effectList", JSONArray().put(JSONObject().put("level", 1).put("large", true)).toString())
                })
                .put("pricingList", JSONArray().put(JSONObject().put("currencyAmount", g.price).put("currencyType", COINS))))
        }
        val bytes = ByteArrayOutputStream()
        DeflaterOutputStream(bytes).use { it.write(array.toString().toByteArray()) }
        return Base64.getEncoder().encodeToString(bytes.toByteArray())
    }

    fun balance(state: ServerState, uid: Long, currencyType: Int = COINS): Long =
        balances(state)[uid to currencyType] ?: 0L

    /** Adds [delta] (may be negative) to a balance; answers the new balance. */
    fun credit(state: ServerState, uid: Long, currencyType: Int, delta: Long): Long =
        balances(state).merge(uid to currencyType, delta) { a, b -> a + b }!!

    /**
     * Lists a product (and puts the same product id on sale in the stand-in store at [priceMicros]
     * of [currencyCode]).
     */
    fun putProduct(
        state: ServerState, productId: String, cid: Int, coins: Long, priceMicros: Long, currencyCode: String = "USD",
    ) {
        val amount = priceMicros / 1_000_000.0
        products(state)[productId] = CurrencyProto.ProductConf().apply {
            this.productId = productId
            name = "$coins coins"
            this.cid = cid
            usedChannelType = CHANNEL_WALLET
            srcAmount = amount
            srcCurrencySymbol = currencyCode
            showAmount = amount
            showCurrencySymbol = currencyCode
            payChannel = "Google"
            payMethod = "Google"
            destAmount = coins
            chargeRate = coins / amount.toFloat()
            this.currencyCode = currencyCode
        }
        StandInPlayStore.putProduct(productId, "inapp", "$coins coins", priceMicros, currencyCode)
    }

    /**
     * Lists a VIP product on [CHANNEL_VIP]: a renewing one ([subscription], a "subs" product of the
     * store, which the app buys as such when its expand says "vipActivity") or one bought once; its
     * expand tells the app which.
     */
    fun putVipProduct(
        state: ServerState, productId: String, cid: Int, name: String, priceMicros: Long, subscription: Boolean,
        currencyCode: String = "USD",
    ) {
        val amount = priceMicros / 1_000_000.0
        products(state)[productId] = CurrencyProto.ProductConf().apply {
            this.productId = productId
            this.name = name
            this.cid = cid
            usedChannelType = CHANNEL_VIP
            expand = JSONObject().put("subscription", subscription).put("vipActivity", subscription).toString()
            srcAmount = amount
            srcCurrencySymbol = currencyCode
            showAmount = amount
            showCurrencySymbol = currencyCode
            payChannel = "Google"
            payMethod = "Google"
            this.currencyCode = currencyCode
        }
        StandInPlayStore.putProduct(productId, if (subscription) "subs" else "inapp", name, priceMicros, currencyCode)
    }

    /** Makes [uid] VIP for [VIP_DAYS] more days on its profile; answers the new VIP state. */
    private fun Call.grantVip(state: ServerState, uid: Long, renewing: Boolean): VelsanorVip.VipLevelInfo {
        val profile = ProfileModule.profiles(state)[uid]
        val running = profile?.vipLevelInfo?.takeIf { it.vipId > 0 && it.expireTimestamp > now }
        val info = VelsanorVip.VipLevelInfo().apply {
            vipId = VIP_LEVEL
            vipLevel = VIP_LEVEL
            startTimestamp = running?.startTimestamp ?: now
            expireTimestamp = (running?.expireTimestamp ?: now) + VIP_DAYS * 24 * 3600 * 1000
            autoRenewal = renewing
        }
        profile?.vipLevelInfo = info
        return info
    }

    /** The channel a request names (none: the wallet's). */
    private fun channel(usedChannel: Int) = if (usedChannel == 0) CHANNEL_WALLET else usedChannel

    private fun Call.result(code: Int, msg: String = "") {
        replyHeader("x-ResCode", code.toString())
        replyHeader("x-ResMsg", msg)
    }

    private fun ensureProducts(state: ServerState) {
        if (products(state).isNotEmpty()) return
        synchronized(this) {
            if (products(state).isNotEmpty()) return
            putProduct(state, "coins_60", 1, 60, 990_000)
            putProduct(state, "coins_300", 2, 300, 4_990_000)
            putProduct(state, "coins_980", 3, 980, 14_990_000)
            putVipProduct(state, "vip_month_auto", 11, "VIP 1 month, renewing", 9_990_000, subscription = true)
            putVipProduct(state, "vip_month", 12, "VIP 1 month", 12_990_000, subscription = false)
        }
    }

    override fun install(server: StandInServer) {
        server.handle<CurrencyProto.ProductListReq>(SERVICE, "GetChargeCurrencyConfig") { req ->
            ensureProducts(state)
            result(CODE_OK)
            CurrencyProto.ProductListResp().apply {
                result = CODE_OK
                confList = if (req.currencyType == 0 || req.currencyType == COINS) {
                    products(state).values.filter { it.usedChannelType == channel(req.usedChannel) }
                        .sortedBy { it.cid }.toTypedArray()
                } else {
                    emptyArray()
                }
            }
        }

        server.handle<CurrencyProto.ChargeCurrencyReq>(SERVICE, "ChargeCurrency") { req ->
            val uid = requireLogin()
            ensureProducts(state)
            val product = products(state).values.firstOrNull { it.cid == req.cid && it.usedChannelType == channel(req.usedChannel) }
            if (product == null) {
                result(CODE_NO_PRODUCT, "no product ${req.cid}")
                return@handle CurrencyProto.ChargeCurrencyResp().apply { code = CODE_NO_PRODUCT }
            }
            val appOrderId = "AO%08d".format(state.nextId("revenue.order"))
            val currencyType = if (req.currencyType == 0) COINS else req.currencyType
            orders(state)[appOrderId] = Order(appOrderId, uid, product, currencyType, req.usedChannel, now).apply {
                traceId = runCatching { JSONObject(req.expand).optString("traceId") }.getOrDefault("")
            }
            result(CODE_OK)
            CurrencyProto.ChargeCurrencyResp().apply {
                code = CODE_OK
                orderId = state.nextId("revenue.orderNo")
                this.appOrderId = appOrderId
                payUrl = product.productId
                expand = JSONObject().put("productId", product.productId).toString()
            }
        }

        server.handle<TurnoverProto.PurchaseReportReq>(SERVICE, "ReportGooglePurchase") { req ->
            val uid = requireLogin()
            if (!StandInPlayStore.verify(req.purchaseData, req.purchaseSign)) {
                result(CODE_NOT_PAID, "purchase not confirmed by the store")
                return@handle TurnoverProto.PurchaseReportResp().apply { result = CODE_NOT_PAID; serverTime = now }
            }
            val json = JSONObject(req.purchaseData)
            val token = json.optString("purchaseToken")
            val productId = json.optString("productId")
            val paid = paidPurchases(state)
            if (paid.containsKey(token)) {
                // Reported again: already credited, nothing more to do.
                result(CODE_OK)
                return@handle TurnoverProto.PurchaseReportResp().apply { result = CODE_OK; serverTime = now }
            }
            val keys = listOf(req.payGateOrderId, json.optString("obfuscatedProfileId"), json.optString("obfuscatedAccountId"))
            val order = keys.firstNotNullOfOrNull { k -> orders(state)[k]?.takeIf { it.paidToken == null } }
                ?: orders(state).values.filter { it.uid == uid && it.paidToken == null && it.product.productId == productId }
                    .minByOrNull { it.time }
            if (order == null || order.product.productId != productId) {
                result(CODE_NO_ORDER, "no open order for $productId")
                return@handle TurnoverProto.PurchaseReportResp().apply { result = CODE_NO_ORDER; serverTime = now }
            }
            synchronized(paid) {
                if (paid.putIfAbsent(token, order.appOrderId) != null) {
                    result(CODE_OK)
                    return@handle TurnoverProto.PurchaseReportResp().apply { result = CODE_OK; serverTime = now }
                }
                order.paidToken = token
            }
            if (order.product.usedChannelType == CHANNEL_VIP) {
                val vip = grantVip(state, order.uid, JSONObject(order.product.expand).optBoolean("subscription"))
                unicast(order.uid, "vip", "unicastUserVipInfo", VelsanorVip.UserVipInfo().also {
                    it.uid = order.uid
                    it.vipLevelInfo = vip
                })
                val copy = OperatorConfig(state, "vip")
                unicast(order.uid, "vip", "openVipFeedbackUnicast", VelsanorVip.OpenVipFeedbackUnicast().also {
                    it.title = copy.strings("openVipTitle").firstOrNull().orEmpty()
                    it.content = copy.strings("openVipContent").firstOrNull().orEmpty()
                })
                if (copy.strings("rewardTitle").isNotEmpty()) {
                    val diamonds = copy.ints("rewardDiamonds").firstOrNull() ?: 0
                    if (diamonds > 0) credit(state, order.uid, COINS, diamonds.toLong())
                    val recommend = copy.ints("rewardRecommendUid").firstOrNull()?.toLong() ?: 0L
                    unicast(order.uid, "vip", "issueVipRewardNotice", VelsanorVip.IssueVipRewardNotice().also {
                        it.title = copy.strings("rewardTitle").first()
                        it.content = copy.strings("rewardContent").firstOrNull().orEmpty()
                        it.diamondNum = diamonds
                        it.privilegeNum = (copy.ints("rewardCallSeconds").firstOrNull() ?: 0).toLong()
                        it.recommendUid = recommend
                        it.recommendAvatar = ProfileModule.profiles(state)[recommend]?.avatarUrl.orEmpty()
                    })
                }
                result(CODE_OK)
                return@handle TurnoverProto.PurchaseReportResp().apply { result = CODE_OK; serverTime = now }
            }
            val firstCharge = orders(state).values.none { it.uid == order.uid && it.paidToken != null && it !== order }
            val newBalance = credit(state, order.uid, order.currencyType, order.product.destAmount)
            unicast(order.uid, UNICAST, "CurrencyCharge", CurrencyProto.CurrencyChargeMessage().apply {
                this.uid = order.uid
                appOrderId = order.appOrderId
                currencyType = order.currencyType
                amount = order.product.destAmount
                balance = newBalance
                this.productId = productId
                expand = JSONObject().put("traceId", order.traceId).put("orderId", order.appOrderId).toString()
            })
            val prize = OperatorConfig(state, "activity").strings("firstChargePrizeToast").firstOrNull().orEmpty()
            if (firstCharge && prize.isNotEmpty()) {
                unicast(order.uid, "activity", "FirstChargeUniCast", FindYouMission.FirstChargeUniCast().apply { prizeToast = prize })
            }
            result(CODE_OK)
            TurnoverProto.PurchaseReportResp().apply { result = CODE_OK; serverTime = now }
        }

        server.handle<TurnoverServiceProto.PropsByAppIdReq>(SERVICE, "GetPropsByAppId") { _ ->
            ensureGifts(state)
            result(CODE_OK)
            TurnoverServiceProto.PropsByAppIdResp().apply {
                result = CODE_OK
                data = catalogue(state)
            }
        }

        server.handle<TurnoverServiceProto.ConsumeAndUseReq>(SERVICE, "ConsumeAndUse") { req ->
            val uid = requireLogin()
            ensureGifts(state)
            val gift = gifts(state)[req.giftId]
            if (gift == null || req.giftNum <= 0 || req.toUid == 0L) {
                result(CODE_NO_GIFT, "no gift ${req.giftId}")
                return@handle TurnoverServiceProto.ConsumeAndUseResp().apply { result = CODE_NO_GIFT }
            }
            val left = give(state, uid, gift, req.giftNum, req.toUid, req.channelId, req.extRequestJson.orEmpty())
            if (left == null) {
                result(CODE_NOT_ENOUGH, "not enough coins")
                return@handle TurnoverServiceProto.ConsumeAndUseResp().apply {
                    result = CODE_NOT_ENOUGH
                    balance = balance(state, uid)
                }
            }
            ImModule.onGift(this, uid, req.toUid, req.giftId, req.giftNum, req.channelId)
            result(CODE_OK)
            TurnoverServiceProto.ConsumeAndUseResp().apply {
                result = CODE_OK
                balance = left
            }
        }

        server.handle<VelsanorRevenue.GetRechargeGuideReq>("revenue", "getRechargeGuide") {
            val uid = requireLogin()
            val config = OperatorConfig(state, "revenue")
            fun text(key: String) = config.strings(key).firstOrNull().orEmpty()
            VelsanorRevenue.GetRechargeGuideResp().apply {
                code = 0
                isFirstRecharge = orders(state).values.none { it.uid == uid && it.paidToken != null }
                rechargeConfig = VelsanorRevenue.RechargeConfig().apply {
                    skipUrl = text("rechargeSkipUrl")
                    templateId = text("rechargeTemplateId")
                }
                vipTemplateId = text("vipTemplateId")
                ensureProducts(state)
                prodInfo = products(state).values.filter { it.usedChannelType == CHANNEL_VIP }.minByOrNull { it.cid }?.let { p ->
                    JSONObject().put("productId", p.productId).put("name", p.name).put("cid", p.cid).put("expand", p.expand)
                        .put("srcAmount", p.srcAmount).put("srcCurrencySymbol", p.srcCurrencySymbol).put("showAmount", p.showAmount)
                        .put("showCurrencySymbol", p.showCurrencySymbol).put("payChannel", p.payChannel).put("payMethod", p.payMethod)
                        .put("currencyCode", p.currencyCode).put("usedChannelType", p.usedChannelType).toString()
                }.orEmpty()
                thirdpartyUrl = text("thirdpartyUrl")
                thirdpartyUrlPopup = text("thirdpartyUrlPopup")
            }
        }

        server.handle<VelsanorVip.GetVipGuideReq>("vip", "getVipGuide") {
            val uid = requireLogin()
            val config = OperatorConfig(state, "vip")
            VelsanorVip.GetVipGuideResp().apply {
                code = 0
                msg = ""
                vipGuideInfo = VelsanorVip.VipGuideInfo().apply {
                    title = config.strings("guideTitle").firstOrNull().orEmpty()
                    subtitle = config.strings("guideSubtitle").firstOrNull().orEmpty()
                }
                vipGuideSceneMap = config.strings("guideScenes").filter { it in VIP_GUIDE_SCENES }
                    .associateWith { vipGuideScene(uid, VIP_GUIDE_SCENES.indexOf(it)) }.toMutableMap()
            }
        }

        server.handle<VelsanorVip.PopupVipGuideReq>("vip", "popupVipGuide") { req ->
            val uid = requireLogin()
            vipGuidesShown(state)[uid to req.vipGuideScene] = now / (24 * 3600 * 1000L)
            VelsanorVip.PopupVipGuideResp().apply {
                code = 0
                msg = ""
                vipGuideSceneInfo = vipGuideScene(uid, req.vipGuideScene)
            }
        }

        server.handle<VelsanorVip.QueryUserVipClientNoticeReq>("vip", "queryUserVipClientNotice") {
            requireLogin()
            val config = OperatorConfig(state, "vip")
            VelsanorVip.QueryUserVipClientNoticeResp().apply {
                userVipClientNotice = VelsanorVip.UserVipClientNotice().apply {
                    noticeText = config.strings("clientNoticeText").firstOrNull().orEmpty()
                    buttonText = config.strings("clientNoticeButton").firstOrNull().orEmpty()
                }
            }
        }

        server.handle<Revenue.UserPopUpRemindOperatorReq>("revenue", "userPopUpRemindOperator") { req ->
            val uid = requireLogin()
            val reminder = reminders(state)[req.operateId]?.takeIf { it.uid == uid }
            reminder?.answer = req.operateType to req.operatorStatus
            Revenue.UserPopUpRemindOperatorResp().apply {
                code = if (reminder == null) CODE_NO_REMINDER else 0
                message = ""
            }
        }

        server.handle<CurrencyProto.UserAccountReq>(SERVICE, "GetUserAccount") { req ->
            val uid = requireLogin()
            val types = if (req.currencyType == 0) listOf(COINS) else listOf(req.currencyType)
            result(CODE_OK)
            CurrencyProto.UserAccountResp().apply {
                result = CODE_OK
                accountList = types.map { t ->
                    CurrencyProto.AccountItem().apply {
                        accountType = t
                        amount = balance(state, uid, t)
                        // the server keeps the balance only: all of it is left (total - used, totalIn - totalOut)
                        total = amount
                        used = 0L
                        totalIn = amount
                        totalOut = 0L
                        status = if (frozen(state)[uid to t] == true) 1 else 0
                    }
                }.toTypedArray()
            }
        }
    }
}
