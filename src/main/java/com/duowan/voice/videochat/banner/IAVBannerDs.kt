/*
 * Marker type under which the banner data source is looked up.
 */
package com.duowan.voice.videochat.banner

import com.duowan.voice.videochat.base.IDataSource

interface IAVBannerDs: IDataSource {

}
