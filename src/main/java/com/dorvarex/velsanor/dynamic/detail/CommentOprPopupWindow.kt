/*
 * Shows a popup for one comment that offers either delete or report. Which one appears depends on
 * whether the logged-in user wrote the comment, owns the dynamic, or was flagged as admin. The
 * host sets the listener, owner uid and admin flag, then calls setData, which stores the comment
 * and immediately recomputes visibility, so the owner uid and admin flag must be set before
 * setData. Delete passes through a confirmation dialog and ends at the listener's onDeleteComment,
 * while report calls DynamicRepository directly and closes the popup.
 */
package com.dorvarex.velsanor.dynamic.detail

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.comment.CommentTypes.BaseComment
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.BasePopupWindow

class CommentOprPopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {

    companion object {
        interface CommentOprListener {
            /**
             * Invoked only after the user confirms in the delete dialog, with the comment's
             * commentId, its time value and the admin flag.
             */
            fun onDeleteComment(commentId: Long, time: Long, isAdmin: Boolean)
            fun onReportComment(isAdmin: Boolean, time: Long, commentId: Long)
        }
    }

    /**
     * Null until setData is called, and delete and report do nothing while it is null.
     */
    private var comment: BaseComment? = null
    /**
     * Stays 0 until setDynamicOwnerUid is called; with that default, isDynamicOwner is true only
     * for a logged-in id of 0.
     */
    private var dynamicOwnerUid: Long = 0
    private var commentOprListener: CommentOprListener? = null
    private var isAdmin = false

    init {
        // Inflated without a parent, so the layout root's params are not applied. contentView must
        // be assigned before bindClickListeners looks up its children.
        val view = LayoutInflater.from(context).inflate(R.layout.dynamic_comment_opr_dialog_layout, null)
        contentView = view
        bindClickListeners()
    }

    fun setData(comment: BaseComment) {
        this.comment = comment
        updateActionVisibility()
    }

    fun bindClickListeners() {
        contentView.findViewById<TypeCompatTextView>(R.id.comment_opr_report).setOnClickListener(this)
        contentView.findViewById<TypeCompatTextView>(R.id.comment_opr_delete).setOnClickListener(this)
    }

    fun showDeleteDialog() {
        CommonDialog.Builder().setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.dynamic_delete_comment_dialog_content))
                .setConfirmText(AppContextHolder.getString(tv.athena.util.R.string.ok))
                .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel))
                .setGravity(Gravity.CENTER)
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // Runs after the popup has already been dismissed, but the comment field
                        // is still held, so the listener receives its ids.
                        notifyDeleteComment()
                    }
                }).build().show(context)
    }

    fun notifyDeleteComment() {
        // Covers a popup shown or confirmed before setData.
        val comment = comment ?: return
        commentOprListener?.onDeleteComment(comment.commentId, comment.time, isAdmin())
    }

    fun reportComment() {
        val comment = comment ?: return
        // Passes time first and commentId second; the listener is not involved on this path.
        DynamicRepository.reportComment(comment.time, comment.commentId)
        dismiss()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.comment_opr_delete -> {
                // The dialog is a separate window shown on the context, so the popup closes while
                // the confirmation stays open.
                showDeleteDialog()
                dismiss()
            }
            R.id.comment_opr_report -> {
                reportComment()
            }
        }
    }

    // Comment author, dynamic owner or admin may delete; everyone else may only report.
    fun updateActionVisibility() {
        val isOwnComment = isOwnComment()
        val isDynamicOwner = isDynamicOwner()
        val isAdmin = isAdmin()
        if (isOwnComment || isDynamicOwner || isAdmin) {
            // The divider is hidden in both branches because only one action is ever shown.
            contentView.findViewById<View>(R.id.comment_opr_divider).setGone()
            contentView.findViewById<TypeCompatTextView>(R.id.comment_opr_delete).setVisible()
            contentView.findViewById<TypeCompatTextView>(R.id.comment_opr_report).setGone()
        } else {
            contentView.findViewById<View>(R.id.comment_opr_divider).setGone()
            contentView.findViewById<TypeCompatTextView>(R.id.comment_opr_delete).setGone()
            contentView.findViewById<TypeCompatTextView>(R.id.comment_opr_report).setVisible()
        }
    }

    fun setCommentOprListener(l: CommentOprListener) {
        this.commentOprListener = l
    }

    fun setDynamicOwnerUid(uid: Long) {
        dynamicOwnerUid = uid
    }

    fun setIsAdmin(isAdmin: Boolean) {
        this.isAdmin = isAdmin
    }

    fun isOwnComment(): Boolean {
        // likeCount holds the author uid filled in by CommentConverter. For example, a likeCount
        // of 42 with a logged-in id of 42 returns true.
        return comment != null && comment?.likeCount == AccountManager.getLoggedInUserId()
    }

    fun isAdmin(): Boolean {
        return isAdmin
    }

    fun isDynamicOwner(): Boolean {
        // The logged-in id is re-read from AccountManager on each call, so a login change is
        // picked up on the next updateActionVisibility.
        return AccountManager.getLoggedInUserId() == dynamicOwnerUid
    }
}
