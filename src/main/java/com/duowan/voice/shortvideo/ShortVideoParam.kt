/*
 * Carries the short-video entry arguments across a Parcel. writeToParcel stores the enum by its
 * ordinal and the three nullable fields as boxed values. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.duowan.voice.shortvideo

import android.os.Parcel
import android.os.Parcelable
import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 短视频入参
 * toVideoId：跳转到指定的某个视频.
 */
@DontProguardClass
data class ShortVideoParam(
        val shortVideoType: ShortVideoType, //来自哪个入口

        var toVideoId : Long? = -1, //跳转到哪个视频

        var previewAfterReview : Boolean? = false,//发布审核通过后是否立即预览视频

        //进入短视频资料页视频列表的场景
        val targetUid : Long? = 0
) : Parcelable {
        /**
         * The read order must mirror writeToParcel. readValue keeps nulls, and an ordinal outside
         * ShortVideoType.values() throws here.
         */
        constructor(source: Parcel) : this(
               ShortVideoType.values()[source.readInt()],
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readValue(Boolean::class.java.classLoader) as Boolean?,
                source.readValue(Long::class.java.classLoader) as Long?
        )

        override fun describeContents() = 0

        /**
         * Writing the ordinal rather than value ties the encoding to the enum's declaration order,
         * so reordering ShortVideoType changes what the constructor reads back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(shortVideoType.ordinal)
                writeValue(toVideoId)
                writeValue(previewAfterReview)
                writeValue(targetUid)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ShortVideoParam> =
                    object : Parcelable.Creator<ShortVideoParam> {
                        override fun createFromParcel(source: Parcel): ShortVideoParam =
                                ShortVideoParam(source)
                        override fun newArray(size: Int): Array<ShortVideoParam?> = arrayOfNulls(size)
                    }
        }
}
