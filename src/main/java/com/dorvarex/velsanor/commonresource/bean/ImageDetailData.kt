/*
 * Paging list item holding an image URL and its thumbnail URL, compared through DifferData.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
class ImageDetailData(
    var imageUrl: String = "",
    var thumbnailImageUrl: String = ""
) : DifferData {

    override fun getItemType() = 1

    /**
     * Every item of type 1 counts as the same item, whatever its URLs.
     */
    override fun areItemsTheSame(data: DifferData): Boolean {
        return getItemType() == data.getItemType()
    }

    /**
     * Compares the toString text, so both URLs must match.
     */
    override fun areContentsTheSame(data: DifferData): Boolean {
        return this.toString() == data.toString()
    }

    override fun toString(): String {
        return "ImageDetailData(imageUrl='$imageUrl', thumbnailImageUrl='$thumbnailImageUrl')"
    }
}
