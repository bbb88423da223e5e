/*
 * A list row with no fields that only reports item type 9.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
class OneKeyProtectData(
) : DifferData {

    override fun getItemType() = 9

}
