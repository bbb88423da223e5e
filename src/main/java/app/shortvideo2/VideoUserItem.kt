/*
 * Wraps a VideoUserInfo as a DifferData entry for paged list diffing. Two entries count as the
 * same item when their item types match, and as having the same contents when their toString texts
 * match.
 */
package app.shortvideo2

import com.duowan.voice.shortvideo.ShortVideoItemTypeResolver
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class VideoUserItem(val data: VideoUserInfo) : DifferData {
    override fun areContentsTheSame(data: DifferData): Boolean = this.toString() == data.toString()
    override fun areItemsTheSame(data: DifferData): Boolean = getItemType() == data.getItemType()

    private val itemType: Int = ShortVideoItemTypeResolver.getItemType()

    override fun getItemType(): Int = itemType
}
