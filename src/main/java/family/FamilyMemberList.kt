/*
 * A SlyMessage wrapper for a member list; reading members before assignment throws.
 */
package family

import com.norvino.voicegroup.bean.FamilyMemberBean
import tv.athena.core.sly.SlyMessage

class FamilyMemberList : SlyMessage {
    lateinit var members: List<FamilyMemberBean>
}
