/*
 * Offers static entry points for channel calls. Each one wraps its arguments in the matching
 * ChannelPackets request and passes it to HummerNative.sdkProcess. Every call builds a new packet.
 * Defaults for a null channel id, type or join options come from the packet constructors, not from
 * this class.
 */
package app.im;

import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im.channel.model.ChannelId;
import com.syroren.im.channel.model.ChannelJoiningOptions;
import com.syroren.im.channel.model.ChannelType;
import com.syroren.im.channel.model.message.P2CMessageOptions;
import com.syroren.im.model.message.BaseMessage;

public class ImChannelApi {

    public static void sendP2CMessage(long myUid, ChannelId channelId, BaseMessage msg, P2CMessageOptions options) {
        HummerNative.sdkProcess(new ChannelPackets.SendMessagePacket(myUid, channelId, msg, options));
    }

    public static void joinChannel(long myUid, ChannelId channelId, ChannelType channelType, ChannelJoiningOptions joinOptions) {
        HummerNative.sdkProcess(new ChannelPackets.JoinChannelPacket(myUid, channelId, channelType, joinOptions));
    }

    public static void updateChannelOption(long myUid, ChannelId channelId, ChannelType channelType, boolean auditable) {
        HummerNative.sdkProcess(new ChannelPackets.UpdateChannelPacket(myUid, channelId, channelType, auditable));
    }
}
