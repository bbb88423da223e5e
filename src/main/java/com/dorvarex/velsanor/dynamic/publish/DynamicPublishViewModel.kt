/*
 * Turns the picked media into DynamicPublishService.PublishData and hands it to
 * DynamicPublishService.execute. parseFailMessage turns a failure payload into text to show. Type
 * 2 puts every item into the video list with its duration. Any other type puts the items into the
 * image list without duration.
 */
package com.dorvarex.velsanor.dynamic.publish

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.dynamic.bean.PostDynamicFailedData
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService.ItemData
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService.PublishData
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.yy.imagepicker.image.bean.ImageItem
import tv.athena.util.FP

class DynamicPublishViewModel : ViewModel() {

    companion object {
        /**
         * Parses the JSON into PostDynamicFailedData. A parse exception or a null result falls
         * back to the generic failure string, and so does an empty content field, so callers
         * always get displayable text.
         */
        fun parseFailMessage(failedMessage: String?): String {
            val post = try {
                JsonUtil2.fromJson(failedMessage, PostDynamicFailedData::class.java)
            } catch (e: Exception) {
                PostDynamicFailedData(ResourceUtil.getString(R.string.dynamic_publish_failed), "")
            } ?: PostDynamicFailedData(ResourceUtil.getString(R.string.dynamic_publish_failed), "")

            return if (FP.isEmpty(post.content)) {
                ResourceUtil.getString(R.string.dynamic_publish_failed)
            } else {
                post.content
            }
        }
    }

    fun publish(type: Int, content: String, list: ArrayList<ImageItem>, status: Int) {
        // Exactly one of the two lists is filled; the other stays empty. For example, one video
        // gives an empty image list and a one-item video list.
        val publishData = if (type == 2) {
            val imgList = mutableListOf<ItemData>()
            val videoList = list.map {
                ItemData().apply {
                    this.type = 2
                    this.localPath = it.path
                    this.width = it.width
                    this.height = it.height
                    this.duration = it.duration
                }
            }
            PublishData(content, imgList, videoList)
        } else {
            val imgList = list.map {
                ItemData().apply {
                    this.type = 1
                    this.localPath = it.path
                    this.width = it.width
                    this.height = it.height
                }
            }
            val videoList = mutableListOf<ItemData>()
            PublishData(content, imgList, videoList)
        }.apply {
            // The activity passes 1 for only-self posts and 0 otherwise.
            this.status = status
        }
        DynamicPublishService.execute(publishData)
    }
}
