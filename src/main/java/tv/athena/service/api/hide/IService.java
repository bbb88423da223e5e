package tv.athena.service.api.hide;

import app.core.GroupKey;
import com.google.protobuf.nano.MessageNano;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import tv.athena.service.api.ConnectStatus;
import tv.athena.service.api.IBindCallback;
import tv.athena.service.api.IByteArrayCallback;
import tv.athena.service.api.IDataCallback;
import tv.athena.service.api.IMessageCallback;
import tv.athena.service.api.ISubscribeGroupTypeCallback;
import tv.athena.service.api.IUnPack;
import tv.athena.service.api.IUnbindCallback;

/**
 * The service layer's link to the servers: calls, broadcast subscriptions and the user binding.
 * Implemented over the transport SDK by rpc.RpcServiceImpl.
 */
public interface IService {

    /** Starts the service with the app identity, server address, default headers and route args. */
    void start(long appId, String areaCode, String serverIp, int port, Map<String, String> headers,
               Map<String, String> routeArgs, int flags);

    /** Sends a protobuf request; the reply is merged into callback.get(). */
    <T extends MessageNano> void send(String context, String serverName, String funcName, MessageNano message,
                                      Map<String, String> clientHeader, IMessageCallback<T> callback);

    /** Sends encoded bytes of the given proto type; the reply comes back undecoded. */
    void send(String context, String serverName, String funcName, byte[] message, String protoType,
              String traceId, Map<String, String> clientHeader, IDataCallback callback);

    /** Sends encoded bytes; the reply is unpacked by callback.get(). */
    <K extends IUnPack> void send(String context, String serverName, String funcName, byte[] message,
                                  Map<String, String> clientHeader, IByteArrayCallback<K> callback);

    void bind(long uid, int flag, Function1<Long, byte[]> tokenProvider, IBindCallback callback);

    void unbind(IUnbindCallback callback);

    /** Whom to tell when the server kicks the bound user. */
    void setKickByService(IBindCallback callback);

    ConnectStatus getConnectStatus();

    void subscribeBroadcast(ArrayList<GroupKey> groupList, ISubscribeGroupTypeCallback callback);

    void unsubscribeBroadcast(ArrayList<GroupKey> groupList, ISubscribeGroupTypeCallback callback);

    void subscribeStrBroadcast(Set<String> groupList, ISubscribeGroupTypeCallback callback);

    void unSubscribeStrBroadcast(Set<String> groupList, ISubscribeGroupTypeCallback callback);
}
