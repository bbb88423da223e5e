// Part of the in-process stand-in for the app's servers: the user's greeting templates (quick-reply
// topics) of `notice`.
package standin.server

import com.google.protobuf.nano.MessageNano
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.velsanor.proto.nano.VelsanorNotice
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each user's templates, in the order added:
 * - addNewImTopicV2: stores the template with a new id; one with no text, audio, picture or video
 *   is refused (code 1).
 * - queryImTopicListV2: the caller's templates under key 1 (the quick-reply list), with the
 *   operator's `topicMaxNum` (config "notice"; 0 when unset, meaning no limit). When the list holds
 *   topicMaxNum templates already, adding is refused (code 2).
 * - editImTopicV2: replaces one of the caller's templates (by id; its type stays), on the same rule.
 * - queryImTopicAuth: no type is restricted here (an empty map, which the app reads as allowed).
 * - saveTopicTemplateAuthorize: keeps the caller's template authorization (1 on, 2 off) as its
 *   general switch 4, which user/queryGeneralSwitchList answers ([ProfileModule.switches]).
 */
object TopicModule : ServerModule {
    const val QUICK_REPLY_KEY = 1

    private fun topics(state: ServerState, uid: Long) =
        state.table<Long, CopyOnWriteArrayList<FindYouYrpcNotice.ImTopicWrapperModel>>("topic.templates")
            .getOrPut(uid) { CopyOnWriteArrayList() }

    /** The templates uid has, in list order. For tests. */
    fun templatesOf(uid: Long): List<FindYouYrpcNotice.ImTopicWrapperModel> = topics(StandInServer.state, uid).toList()

    /** Gives uid a template that it made before (for tests); returns its id. */
    fun seed(uid: Long, topic: FindYouYrpcNotice.ImTopicWrapperModel): Long {
        topic.id = StandInServer.state.nextId("topic.id")
        topics(StandInServer.state, uid).add(topic)
        return topic.id
    }

    private fun maxNum(state: ServerState) = OperatorConfig(state, "notice").ints("topicMaxNum").firstOrNull() ?: 0

    private fun hasContent(t: FindYouYrpcNotice.ImTopicWrapperModel) =
        !t.textTopic?.textTopic.isNullOrEmpty() || !t.audioTopic?.audioTopic.isNullOrEmpty() ||
            !t.picTopic?.picTopic.isNullOrEmpty() || !t.videoTopic?.videoTopic.isNullOrEmpty()

    override fun install(server: StandInServer) {
        server.handle<FindYouYrpcNotice.AddNewImTopicV2Req>("notice", "addNewImTopicV2") { req ->
            val list = topics(state, requireLogin())
            val topic = req.wrapperModel
            val max = maxNum(state)
            FindYouYrpcNotice.AddNewImTopicV2Resp().apply {
                message = ""
                code = when {
                    topic == null || !hasContent(topic) -> 1.also { message = "empty template" }
                    max > 0 && list.size >= max -> 2.also { message = "template limit reached" }
                    else -> 0.also {
                        val stored = MessageNano.mergeFrom(FindYouYrpcNotice.ImTopicWrapperModel(), MessageNano.toByteArray(topic))
                        stored.id = state.nextId("topic.id")
                        list.add(stored)
                    }
                }
            }
        }

        server.handle<FindYouYrpcNotice.QueryImTopicListV2Req>("notice", "queryImTopicListV2") { req ->
            val list = topics(state, requireLogin())
            val from = ((req.pageNum.coerceAtLeast(1) - 1) * req.pageSize).coerceAtMost(list.size)
            val page = if (req.pageSize > 0) list.drop(from).take(req.pageSize) else list.toList()
            FindYouYrpcNotice.QueryImTopicListV2Resp().apply {
                code = 0
                message = ""
                topicWrapper = hashMapOf(QUICK_REPLY_KEY to FindYouYrpcNotice.ImTopicWrapperListBean().apply {
                    topicMaxNum = maxNum(state)
                    topics = page.toTypedArray()
                })
            }
        }

        server.handle<FindYouYrpcNotice.EditImTopicV2Req>("notice", "editImTopicV2") { req ->
            val list = topics(state, requireLogin())
            val topic = req.wrapperModel
            val index = list.indexOfFirst { it.id == topic?.id }
            FindYouYrpcNotice.EditImTopicV2Resp().apply {
                message = ""
                code = when {
                    topic == null || index < 0 -> 1.also { message = "no template ${topic?.id}" }
                    !hasContent(topic) -> 1.also { message = "empty template" }
                    else -> 0.also {
                        val stored = MessageNano.mergeFrom(FindYouYrpcNotice.ImTopicWrapperModel(), MessageNano.toByteArray(topic))
                        stored.topicType = list[index].topicType
                        list[index] = stored
                    }
                }
            }
        }

        server.handle<FindYouYrpcNotice.SaveTopicTemplateAuthorizeReq>("notice", "saveTopicTemplateAuthorize") { req ->
            ProfileModule.switches(state)[requireLogin() to 4] = req.topicTempAuthorize
            FindYouYrpcNotice.SaveTopicTemplateAuthorizeResp().apply { code = 0; message = "" }
        }

        server.handle<VelsanorNotice.QueryImTopicAuthReq>("notice", "queryImTopicAuth") {
            requireLogin()
            VelsanorNotice.QueryImTopicAuthResp().apply {
                code = 0
                message = ""
                topicAuthMap = HashMap()
            }
        }
    }
}
