/*
 * Binds a comment list of three row kinds: top-level comments, replies, and a fold row that stands
 * for a group of hidden replies. convert picks a binder from each row's itemType. Text and reply
 * rows share one layout and differ only in indent, avatar size and reply prefix. All edits go
 * straight to the adapter's mData list and are followed by a matching notify call. Replies are
 * tied to their top-level comment by comparing the reply's score with the parent's commentId. The
 * expand and collapse methods change both a group's expanded flag and which of its children sit in
 * mData.
 */
package com.dorvarex.velsanor.dynamic.detail.comment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.comment.CommentTypes
import app.comment.CommentTypes.BaseComment
import app.comment.CommentTypes.CommentExtra
import app.comment.CommentTypes.CommentGroup
import app.comment.CommentTypes.TextComment
import app.comment.CommentTypes.ItemTypeChecker.typeExtra
import app.comment.CommentTypes.ItemTypeChecker.typeGroup
import app.comment.CommentTypes.ItemTypeChecker.typeText
import log.Logger3
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import org.json.JSONObject

/**
 * data is handed to the base adapter, which keeps it as mData; every add, remove, expand and
 * collapse method below edits that list in place.
 */
class DynamicCommentsAdapter(data: MutableList<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * These pixel sizes and the reply prefix are computed once, when the companion object is first
     * initialised, and are then shared by every binding.
     */
    companion object {
        @JvmField
        val AVATAR_SIZE = ScreenUtils.dpToPx(40)
        @JvmField
        val PARENT_PADDING_START = ScreenUtils.dipToPx(15f)
        @JvmField
        val SUB_PADDING_START = ScreenUtils.dipToPx(66f)
        @JvmField
        val SUB_CONTENT_WIDTH = ScreenUtils.dipToPx(108f)
        @JvmField
        val REPLY_PREFIX = AppContextHolder.getString(FrameworkR.string.dynamic_comment_reply)

        @JvmField
        val PADDING_VERTICAL = ScreenUtils.dipToPx(13f)

        @JvmField
        val NEW_USER_DURATION_MS: Long
        init {
            val newUserConfig = AppConfigV2.getObject(AppConfigKey.NEW_USER_AVAILABLE_TIME, CurrentNewUserConfig::class.java) ?: CurrentNewUserConfig()
            // The config stores seconds, so 86400 becomes 86,400,000 ms. It is read once, when
            // the class loads, and falls back to a default config when the key is missing.
            NEW_USER_DURATION_MS = newUserConfig.availableTimeForTagShow * 1000L
        }
    }
    /**
     * Text and reply rows share one layout, so each binder must set the padding and avatar itself
     * rather than rely on the layout.
     */
    init {
        addItemType(typeText, R.layout.dynamic_dynamic_comment_layout)
        addItemType(typeExtra, R.layout.dynamic_dynamic_comment_layout)
        addItemType(typeGroup, R.layout.dynamic_dynamic_collspand_layout)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // These child click ids are registered on every bind, so clicks on the more button, avatar
        // or row reach the adapter's child-click listener.
        helper.addOnClickListener(
            R.id.comment_more,
            R.id.comment_avatar,
            R.id.comment_root
        )
        // Each cast holds only if the itemType an entity reports matches its class; a mismatch
        // throws ClassCastException here.
        when (item.itemType) {
            typeText -> bindParentComment(helper, item as TextComment)
            typeExtra -> bindSubComment(helper, item as CommentExtra)
            typeGroup -> bindCollspandComments(helper, item as CommentGroup)
        }
    }

    /**
     * Sets expanded first, then inserts the children starting at the group's own index, which
     * pushes the group row below them. For example, a group at 5 with 3 children puts the children
     * at 5, 6 and 7 and the group at 8.
     */
    fun expandComments(position: Int) {
        val item = getItem(position)
        if (item is CommentGroup) {
            val commentCollspand = getItem(position) as CommentGroup
            commentCollspand.expanded = true
            item.children.forEachIndexed { i, comment ->
                mData.add(position + i, comment)
            }
            notifyItemRangeChanged(position, (item).children.size)
            ToastUtil.showShortToast(
                String.format(
                    AppContextHolder.getString(FrameworkR.string.dynamic_showcomments),
                    (item).children.size.toString()
                )
            )
        }
    }

    /**绑定父级评论**/
    fun bindParentComment(holder: BaseViewHolder, comment: TextComment) {

        // Top-level rows use the 15 dp start indent, against 66 dp for replies.
        holder.getView<ConstraintLayout>(R.id.comment_root).setPadding(PARENT_PADDING_START, PADDING_VERTICAL, 0, PADDING_VERTICAL)
        val avatar = holder.getView<ImageView>(R.id.comment_avatar)
        GlideUtilsKt.loadHead(avatar, comment.avatarUrl, AVATAR_SIZE, AVATAR_SIZE)
        holder.setText(R.id.comment_content, comment.content)
        holder.setText(R.id.comment_username, comment.userName)
        holder.setText(R.id.comment_time, comment.displayName)

        // TextUtils.isEmpty is true for both null and "", so either gives the unknown_ip text;
        // otherwise extraInfo is put into the publish_at format.
        var aLocation: String = if (TextUtils.isEmpty(comment.extraInfo)){
            AppContextHolder.getString(FrameworkR.string.unknown_ip)
        } else {
            String.format(AppContextHolder.getString(FrameworkR.string.publish_at), comment.extraInfo)
        }
        holder.setText(R.id.ip_location,aLocation)

        // The tag is hidden first because the row may be recycled, and bindNewUserTag only ever
        // turns it on.
        holder.setVisible(R.id.comment_new_user, false)
        bindNewUserTag(holder, comment)
    }

    /**
     * 默认不展示
     */
    fun bindNewUserTag(helper: BaseViewHolder, item: BaseComment) {
        // timeText is read as JSON. If the text is malformed, the JSONObject constructor throws
        // JSONException, and nothing here catches it.
        if (!TextUtils.isEmpty(item.timeText)) {

            val jsonObj = JSONObject(item.timeText)
            val createTime = jsonObj.optLong("createTime", 0)
            val userStatus = jsonObj.optInt("userStatus", -1)
            Logger3.info(BaseQuickAdapter.TAG, "createTime = $createTime , userStatus = $userStatus")
            // A missing or zero createTime never shows the tag. With a 86,400,000 ms window, a
            // createTime one hour ago gives a difference of 3,600,000 ms, so the tag shows.
            // userStatus is only logged.
            if (createTime > 0 && (System.currentTimeMillis() - createTime) < NEW_USER_DURATION_MS) {
                // 是新加入的用户
                helper.setVisible(R.id.comment_new_user, true)
            }
        }
    }

    /**头部显示，尾部隐藏**/
    fun collapseComments(position: Int) {
        // The group row stays in the list, and only its children are removed, matched by equals.
        // The flag is cleared before the redraw so bindCollspandComments shows the expand text.
        val item = getItem(position)
        if (item is CommentGroup) {
            val commentCollspand = getItem(position) as CommentGroup
            commentCollspand.expanded = false
            mData.removeAll((item).children)
            // notifyDataSetChanged redraws every row, not just the removed range.
            notifyDataSetChanged()
            ToastUtil.showShortToast(
                String.format(
                    AppContextHolder.getString(FrameworkR.string.dynamic_hiddencomments),
                    (item).children.size.toString()
                )
            )
        }
    }

    /**绑定二级评论**/
    fun bindSubComment(holder: BaseViewHolder, comment: CommentExtra) {
        val cordRoot = holder.getView<ConstraintLayout>(R.id.comment_root)
        // The 66 dp indent puts replies under the parent's content rather than under its avatar.
        cordRoot.setPadding(SUB_PADDING_START, PADDING_VERTICAL, 0, PADDING_VERTICAL)
        val avatar = holder.getView<ImageView>(R.id.comment_avatar)
        // params is the same object as avatar.layoutParams, so both lines change one layout-params
        // object and shrink the avatar to 30 dp.
        val params = avatar.layoutParams
        params.width = ScreenUtils.dpToPx(30)
        avatar.layoutParams.height = ScreenUtils.dpToPx(30)
        GlideUtilsKt.loadCircleImage(
            avatar,
            comment.avatarUrl,
            AVATAR_SIZE
        )

        // The text is built as prefix, then a space and the title, then a full-width colon and the
        // content.
        val name = " " + comment.title
        val content = "：" + comment.content
        val commendContent = REPLY_PREFIX + name + content
        val styleContent = SpannableString(commendContent)
        // The grey span starts right after the prefix and covers the space and the title. With a
        // 2-character prefix and title "Ann", name is " Ann", and the span runs from 2 to 6.
        styleContent.setSpan(
            ForegroundColorSpan(Color.parseColor("#666666")),
            REPLY_PREFIX.length,
            REPLY_PREFIX.length + name.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        var aLocation: String = if (TextUtils.isEmpty(comment.extraInfo)){
            AppContextHolder.getString(FrameworkR.string.unknown_ip)
        } else {
            String.format(AppContextHolder.getString(FrameworkR.string.publish_at), comment.extraInfo)
        }
        holder.setText(R.id.ip_location,aLocation)
        holder.setText(R.id.comment_content, styleContent)
        holder.setText(R.id.comment_username, comment.userName)
        holder.setText(R.id.comment_time, comment.displayName)

        holder.setVisible(R.id.comment_new_user, false)

        bindNewUserTag(holder, comment)
    }

    /**
     * 添加最新的父评论
     * @param parentComment
     */
    fun addParentComment(parentComment: TextComment) {
        // An empty list gets a full refresh; otherwise the new comment goes to index 0 with a
        // single insert notice.
        if (mData.isEmpty()) {
            mData.add(parentComment)
            notifyDataSetChanged()
        } else {
            mData.add(0, parentComment)
            notifyItemInserted(0)
        }
    }

    /**
     * 删除评论
     * @param commentId
     */
    fun removeComment(commentId: Long) {
        // This finds the first top-level or reply row whose commentId matches; fold rows are
        // skipped.
        var pos = -1
        for (item in mData.withIndex()) {
            if (CommentTypes.isTextOrExtra(item.value)) {
                if ((item.value as BaseComment).commentId == commentId) {
                    pos = item.index
                    break
                }
            }
        }

        // 列表中找到 相应的元素，则删除
        if (pos >= 0) {
            val parentComment = mData[pos]
            // Deleting a top-level comment also removes its replies (score equal to its commentId)
            // and any fold row whose header is that comment. Deleting a reply removes only that
            // row.
            if (parentComment is TextComment) {
                // 收集同一顶级评论下的所有
                val waitingForDel: MutableList<MultiItemEntity> = mutableListOf()
                mData.forEachIndexed { _, multiItemEntity ->
                    if (CommentTypes.isExtra(multiItemEntity)) {
                        if ((multiItemEntity as CommentExtra).score == parentComment.commentId) {
                            waitingForDel.add(multiItemEntity)
                        }
                    } else if (CommentTypes.isGroup(multiItemEntity) &&
                                    (multiItemEntity as CommentGroup).header?.commentId == parentComment.commentId){
                            //折叠方式
                            waitingForDel.add(multiItemEntity)
                    }
                }
                waitingForDel.add(parentComment)
                mData.removeAll(waitingForDel)
                // The removal is reported as one block starting at pos. For example, a parent at 3
                // with two replies reports rows 3 to 5.
                notifyItemRangeRemoved(pos, waitingForDel.size)

            } else {
                mData.removeAt(pos)
                notifyItemRemoved(pos)
            }
        }

    }

    /**
     * 添加最新的子评论
     * @param subComment
     */
    fun addSubComment(subComment: CommentExtra) {
        // The new reply goes directly under the top-level comment whose commentId equals its
        // score, so newer replies come first. If no such parent is in the list, nothing is added.
        var pos = -1
        for (item in mData.withIndex()) {
            if (CommentTypes.isText(item.value)) {
                if (((item.value as TextComment).commentId == subComment.score)) {
                    pos = item.index
                    break
                }
            }
        }
        //在列表中找到 相应的元素 进行添加
        if (pos != -1) {
            mData.add(pos + 1, subComment)
            notifyItemInserted(pos + 1)
        }
    }

    /**
     * Returns null for a fold row or for a position at or past the end of mData.
     */
    fun getCommentAt(position: Int): BaseComment? {
        return if (mData.size > position) {
            var itemData = mData[position]
            if (CommentTypes.isTextOrExtra(itemData)) {
                itemData as BaseComment
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The fold row uses the reply indent and shows the child count in a hide or show label chosen
     * by expanded. For example, 3 collapsed children give the show text with 3. With no children,
     * the label is not set.
     */
    fun bindCollspandComments(holder: BaseViewHolder, comment: CommentGroup) {
        val size = comment.children.size
        holder.getView<FrameLayout>(R.id.collspand_root_view).setPadding(SUB_PADDING_START, 0, 0, PADDING_VERTICAL)
        if (size > 0) {
            if (comment.expanded) {
                holder.setText(R.id.comment_collspand_view, String.format(AppContextHolder.getString(FrameworkR.string.dynamic_hide_collspand_comment), size))
            } else {
                holder.setText(R.id.comment_collspand_view, String.format(AppContextHolder.getString(FrameworkR.string.dynamic_show_collspand_comment), size))
            }
        }
    }

}
