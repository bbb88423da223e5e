/*
 * Pairs a user's info with an integer follow relationship status.
 */
package app.mine

import com.velsanor.proto.nano.VelsanorUser

class FollowUserItem(
    var user: VelsanorUser.UserInfo,
    var followRelationshipStatus: Int
)
