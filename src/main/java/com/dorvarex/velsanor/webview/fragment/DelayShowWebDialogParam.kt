/*
 * Dialog settings for a full-screen web dialog. They carry only the page url, which is empty by
 * default, and fix the layout, MATCH_PARENT width and height, and a dimAmount of zero.
 */
package com.dorvarex.velsanor.webview.fragment

import android.view.ViewGroup
import com.dorvarex.velsanor.webview.R
import net.rentalor.basedialogfragment.DialogParam
import org.parceler.Parcel

@Parcel
class DelayShowWebDialogParam(
    @JvmField var url: String = ""
) : DialogParam(
    layoutResource = R.layout.webview_layout_dialog,
    dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT
    ,dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT
    ,dimAmount = 0f
    )
