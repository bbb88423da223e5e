/*
 * Converts dynamic-service CommentShowInfo protobufs into the app's comment models. Top-level
 * comments become TextComment, and replies become CommentExtra, which also carries the parent
 * comment id and the parent author's nickname, uid and avatar. Values land in model slots by the
 * mapping below, not by slot name, so any code that reads these models must follow this mapping.
 * Two helpers serve the reply footer: a hidden-reply count and a capped count label.
 */
package com.dorvarex.velsanor.dynamic.detail

import app.comment.CommentTypes.CommentExtra
import app.comment.CommentTypes
import app.comment.CommentTypes.TextComment
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

object CommentConverter {

    fun toCommentModel(comment: SpfAsyncdynamic.CommentShowInfo): TextComment {
        val textComment = TextComment()
        textComment.commentId = comment.commentInfo.commentId
        // The author's uid is stored in likeCount. CommentOprPopupWindow.isOwnComment compares
        // likeCount with the logged-in user id, so moving this value breaks that check.
        textComment.likeCount = comment.userInfo.uid
        textComment.displayType = comment.userInfo.gender
        textComment.timeText = comment.userInfo.extend
        textComment.userName = comment.userInfo.nickName
        textComment.avatarUrl = comment.userInfo.avatarUrl
        textComment.content = comment.commentInfo.content
        // time holds the dynamic id, and the popup forwards it alongside commentId on delete and
        // report.
        textComment.time = comment.commentInfo.dynamicId
        // Missing location info yields an empty string, never null.
        textComment.extraInfo = comment.commentInfo.locationInfo?.ipZone ?: ""
        // displayName receives relative-time text built from ctime.
        textComment.displayName = TimeUtils.formatRelativeTime(comment.commentInfo.ctime)
        return textComment
    }

    fun toChildComment(childComment: SpfAsyncdynamic.CommentShowInfo, parentCommentId : Long): CommentExtra {
        val textComment = CommentExtra()
        textComment.commentId = childComment.commentInfo.commentId
        textComment.content = childComment.commentInfo.content
        textComment.time = childComment.commentInfo.dynamicId
        textComment.likeCount = childComment.userInfo.uid
        textComment.timeText = childComment.userInfo.extend
        textComment.displayType = childComment.userInfo.gender
        textComment.userName = childComment.userInfo.nickName
        textComment.avatarUrl = childComment.userInfo.avatarUrl
        textComment.displayName = TimeUtils.formatRelativeTime(childComment.commentInfo.ctime)
        // score carries the caller's parent id, and the parent-author fields below fall back to ""
        // or 0 when parentUserInfo is null.
        textComment.score = parentCommentId
        textComment.title = childComment.parentUserInfo?.nickName ?: ""
        textComment.extraValue = childComment.parentUserInfo?.uid ?: 0L
        textComment.extraInfo = childComment.commentInfo.locationInfo?.ipZone ?: ""
        textComment.subtitle = childComment.parentUserInfo?.avatarUrl ?: ""
        return textComment
    }

    fun getHiddenChildCount(comment: SpfAsyncdynamic.CommentShowInfo) : Int {
        // For example, 5 replies with a visible count of 2 gives 3. No lower bound is applied, so
        // fewer replies than the visible count gives a negative number.
        return comment.childComment.size - (CommentTypes.getVisibleChildCount())
    }

    /**
     * 99 gives "99" and 100 gives "99+". Zero and negatives print unchanged.
     */
    fun formatCount(number : Long) : String =
            if (number > 99) "99+" else number.toString()
}
