/*
 * Implements the chat service: each send, revoke, receipt, translate or setup call gets a fresh
 * RequestId, stores its caller's completion in one of the static completion maps, and hands the
 * work to HummerNative. Native results come back through handleNotify, which decodes the byte
 * payload according to its message type. It then either removes and dispatches the waiting
 * completion, or queues listener callbacks through HummerDispatch.dispatchVisitor. Per-contact
 * message listeners and per-message state listeners live in maps keyed by id string or uuid, with
 * a default key for listeners registered without one. Service-wide listeners live in a static set.
 * initService must run first so that notifications reach this instance and content codecs are
 * registered.
 */
package com.syroren.im._internals;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.helper.NotificationPackets;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.log.Log;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.RequestIdCounter;
import com.syroren.im._internals.utility.HMRCompletion;
import com.syroren.im._internals.utility.StoreService;
import com.syroren.im._internals.utility.RichCompletionArg;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im.model.RequestId;
import com.syroren.im.model.chat.AppContent;
import com.syroren.im.model.chat.Content;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.MessageOptions;
import com.syroren.im.model.chat.contents.Audio;
import com.syroren.im.model.chat.contents.CustomContent;
import com.syroren.im.model.chat.contents.Image;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.chat.contents.Translated;
import com.syroren.im.model.chat.contents.Video;
import com.syroren.im.model.chat.states.Archived;
import com.syroren.im.model.chat.states.Failed;
import com.syroren.im.model.chat.states.Init;
import com.syroren.im.model.chat.store.MessageStoreStrategy;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.IDType;
import com.syroren.im.model.id.Identifiable;
import com.syroren.im.model.id.User;
import com.syroren.im.service.ChatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Acts as the native notification listener once initService has run, so every event for this
 * service enters through handleNotify.
 */
public class ChatServiceImpl implements ChatService, ServiceProvider.Service, HummerNative.NotificationListener {

    /**
     * Static, so it is shared by every instance. The copy-on-write set gives each iterator a
     * snapshot, and the notify loops also synchronize on it.
     */
    public static final Set<MessageServiceListener> messageServiceListeners
            = new CopyOnWriteArraySet<>();

    /**
     * Keyed by String.valueOf(contact id), or by DEFAULT_MESSAGE_LISTENER_KEY for listeners added
     * without a contact. The map and its HashSet values are only changed while holding the map's
     * own lock, and readers clone a set before iterating it.
     */
    public final Map<String, HashSet<MessageListener>> messageListeners;
    /**
     * Keyed by message uuid, or by DEFAULT_STATE_LISTENER_KEY for listeners that want state
     * updates for every message. Guarded by synchronizing on the map.
     */
    public final Map<String, HashSet<StateListener>> stateListeners;


    /**
     * Holds completions of plain sends to chat rooms. Entries are removed when a type 301
     * notification carries the same id.
     */
    public static final Map<RequestId, HMRCompletion> chatRoomCompletions = new ConcurrentHashMap<>();
    /**
     * Holds completions for non-chat-room sends, revokes, receipts, auto-translate and
     * start-receive requests. Entries are removed by handleCompletion, handleRequestCompletion or
     * handleStateUpdate, each of which builds a new RequestId from the id in the decoded packet.
     */
    public static final Map<RequestId, HMRCompletion> completions = new ConcurrentHashMap<>();
    /**
     * Holds sends whose callers want the result map. Entries are settled either by a type 301 send
     * result or by an Archived or Failed state update.
     */
    public static final Map<RequestId, RichCompletionArg<Map<String, String>>> argCompletions = new ConcurrentHashMap<>();
    /**
     * Only filled when translateMessage was given a callback. Entries are removed by
     * handleTranslateResult.
     */
    public static final Map<RequestId, RichCompletionArg<Translated>> translateCompletions = new ConcurrentHashMap<>();

    /**
     * Kept in the order the extensions were added, and that order decides which extension wins.
     * The list is a plain ArrayList with no locking of its own.
     */
    public static List<SendingExtension> sendingExtensions = new ArrayList<>();

    public ChatServiceImpl() {
        // Both maps are plain HashMaps, which is why every access below sits in a synchronized
        // block on the map.
        messageListeners = new HashMap<>();
        stateListeners = new HashMap<>();
    }

    @Override
    public int serviceSort() {
        return 0;
    }

    @Override
    public void initService() {
        // Registers this instance first, so that native events start reaching handleNotify. Then
        // registers the text, image, audio, video and custom content codecs used when payloads are
        // decoded.
        HummerNative.registerNotificationListener(this);

        registerCodecs();
    }

    @Override
    public void openService(@NonNull HMRCompletion completion) {
        // Opening needs no native work, so the completion is reported as a success at once.
        CompletionUtils.dispatchSuccessRequest(completion);
    }

    @Override
    public void closeService() {

    }

    /**
     * Appends to the shared list. Extensions added earlier are asked first, both for building
     * packets and for claiming incoming events.
     */
    public static void addSendingExtension(SendingExtension extension) {
        sendingExtensions.add(extension);
    }

    /**
     * Asks each extension in order and returns the first non-null packet. It returns null when no
     * extension is registered or none handles msg, and dispatchSend passes that result to
     * HummerNative as it is.
     */
    public static MessagePacket buildMessagePacket(Message msg) {
        for (SendingExtension extension : sendingExtensions) {
            MessagePacket packet = extension.makeMessagePacket(msg);
            if (packet != null) {
                return packet;
            }
        }
        return null;
    }

    /**
     * Returns true as soon as one extension claims the message, without asking the rest.
     * handleNotify only notifies listeners for types 302–306 when this returns true; otherwise it
     * logs an error.
     */
    public static boolean parseByExtensions(Message msg, int type, long of, long seq, String encoding) {
        for (SendingExtension extension : sendingExtensions) {
            if (extension.parseMessage(msg, type, of, seq, encoding)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void addStateListener(@Nullable Message message, @NonNull StateListener stateListener) {
        // A null listener is ignored, but success is still reported below. A null message files
        // the listener under the default key, so it hears state changes for every message.
        if (stateListener != null) {
            synchronized (stateListeners) {
                String listenerKey = DEFAULT_STATE_LISTENER_KEY;
                if (message != null) {
                    listenerKey = message.getUuid();
                }
                HashSet<StateListener> set = stateListeners.get(listenerKey);
                // Sets are created lazily per key. Removing listeners never deletes the key, so
                // empty sets stay in the map.
                if (set == null) {
                    set = new HashSet<>();
                    stateListeners.put(listenerKey, set);
                }
                set.add(stateListener);
            }
        }
        StoreService.reportSuccess("HMRAddMessageStateListener", StoreService.now());
    }

    @Override
    public void addMessageListener(@Nullable Identifiable contact, @NonNull MessageListener messageListener) {
        // The key must match the one getMessageListeners derives from msg.getTarget().getId(). For
        // example, a contact with id 42 is stored under "42", and only messages whose target id is
        // 42 reach it, together with every default-key listener.
        if (messageListener != null) {
            synchronized (messageListeners) {
                String listenerKey = DEFAULT_MESSAGE_LISTENER_KEY;
                if (contact != null) {
                    listenerKey = String.valueOf(contact.getId());
                }
                HashSet<MessageListener> set = messageListeners.get(listenerKey);
                if (set == null) {
                    set = new HashSet<>();
                    messageListeners.put(listenerKey, set);
                }
                set.add(messageListener);
            }
        }
        StoreService.reportSuccess("HMRAddMessageListener", StoreService.now());
    }

    @Override
    public void removeMessageListener(@Nullable Identifiable contact, @NonNull MessageListener messageListener) {
        // Uses the same key rule as addMessageListener. A missing key or an absent listener makes
        // this a no-op.
        if (messageListener != null) {
            synchronized (messageListeners) {
                String listenerKey = DEFAULT_MESSAGE_LISTENER_KEY;
                if (contact != null) {
                    listenerKey = String.valueOf(contact.getId());
                }
                HashSet<MessageListener> set = messageListeners.get(listenerKey);
                if (set != null) {
                    set.remove(messageListener);
                }
            }
        }
        StoreService.reportSuccess("HMRRemoveMessageListener", StoreService.now());
    }

    @Override
    public void addMessageServiceListener(MessageServiceListener messageServiceListener) {
        // Changes the static set, so the listener hears events from every ChatServiceImpl
        // instance, not only this one.
        if (messageServiceListener != null) {
            synchronized (messageServiceListeners) {
                messageServiceListeners.add(messageServiceListener);
            }
        }
        StoreService.reportSuccess("HMRAddMessageServiceListener", StoreService.now());
    }

    @Override
    public void removeMessageServiceListener(MessageServiceListener messageServiceListener) {
        if (messageServiceListener != null) {
            synchronized (messageServiceListeners) {
                messageServiceListeners.remove(messageServiceListener);
            }
        }
        StoreService.reportSuccess("HMRRemoveMessageServiceListener", StoreService.now());
    }

    @Override
    public void removeStateListener(@Nullable Message message, @NonNull StateListener stateListener) {
        // Mirrors addStateListener. A listener added for a specific message must be removed with a
        // message that has the same uuid.
        if (stateListener != null) {
            synchronized (stateListeners) {
                String listenerKey = DEFAULT_STATE_LISTENER_KEY;
                if (message != null) {
                    listenerKey = message.getUuid();
                }
                HashSet<StateListener> set = stateListeners.get(listenerKey);
                if (set != null) {
                    set.remove(stateListener);
                }
            }
        }
        StoreService.reportSuccess("HMRRemoveMessageStateListener", StoreService.now());
    }

    @Override
    public void send(@NonNull Message msg, @Nullable HMR.Completion completion) {

        // Each call takes a new id from RequestIdCounter. The completion is wrapped before
        // validation, so even a null-message failure is timed and reported under its stats name.
        RequestId reqId = new RequestId(RequestIdCounter.nextId());
        HMRCompletion reqCompletion = wrapCompletion(reqId, completion, "HMRSendMessage");
        if (msg == null || msg.getContent() == null) {
            CompletionUtils.dispatchFailureRequest(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Message Or Content Cannot Be Null"));
            return;
        }

        // No options are passed on this path; dispatchSend decides between the chat-room route and
        // the validated route.
        dispatchSend(reqId, msg, null, reqCompletion);
    }

    @Override
    public void send(@NonNull Message msg, @Nullable HMR.CompletionArg<Map<String, String>> completionArg) {

        RequestId reqId = new RequestId(RequestIdCounter.nextId());
        // Same flow as the plain send, except that the completion is kept in argCompletions so the
        // result map can be delivered.
        RichCompletionArg<Map<String, String>> reqCompletion = wrapArgCompletion(reqId, completionArg, "HMRSendMessageArg");
        if (msg == null || msg.getContent() == null) {
            CompletionUtils.dispatchFailure(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Message Or Content Cannot Be Null"));
            return;
        }

        dispatchSendArg(reqId, msg, null, reqCompletion);
    }

    /**
     * Same as send(Message msg, Completion completion)，添加了"options: MessageOptions” 参数；回调结果带参数 Map<String, String> result
     */
    @Override
    public void sendMessage(@NonNull Message msg, MessageOptions options, HMR.CompletionArg completionArg) {

        // Builds the id and wrapper exactly as the send overloads do, but checks more before
        // dispatching.
        RequestId reqId = new RequestId(RequestIdCounter.nextId());

        RichCompletionArg<Map<String, String>> reqCompletion = wrapArgCompletion(reqId, completionArg, "HMRSendMessageWithOptions");
        if (msg == null || msg.getContent() == null) {
            CompletionUtils.dispatchFailure(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Message Or Content Cannot Be Null"));
            return;
        }

        // The receiver is checked here because dispatchSendArg reads msg.getReceiver() straight
        // away to choose between the chat-room route and validation.
        if (msg.getReceiver() == null) {
            CompletionUtils.dispatchFailure(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Receiver"));
            return;
        }

        // A message with no store strategy gets a default MessageStoreStrategy before it goes to
        // native code.
        if (msg.getStoreStrategy() == null) {
            msg.setStoreStrategy(new MessageStoreStrategy());
        }

        dispatchSendArg(reqId, msg, options, reqCompletion);
    }

    @Override
    public void revoke(@NonNull Message msg, HMR.Completion completion) {

        // The completion waits in completions until a completion notification with this id is
        // decoded. Only a null message is rejected locally.
        RequestId reqId = new RequestId(RequestIdCounter.nextId());
        HMRCompletion reqCompletion = wrapCompletion(reqId, completion, "HMRRevokeMessage");
        if (msg == null) {
            CompletionUtils.dispatchFailureRequest(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Message Cannot Be Null"));
            return;
        }

        completions.put(reqId, reqCompletion);
        HummerNative.revokeMessage(reqId.getId(), msg);
    }

    @Override
    public void sendReceiptMessage(@NonNull Identifiable friend, Long timestamp, Set<String> ids, HMR.Completion completion) {

        RequestId reqId = new RequestId(RequestIdCounter.nextId());
        HMRCompletion reqCompletion = wrapCompletion(reqId, completion, "HMRSendReceiptMessage");
        // Only the target is checked; timestamp and ids go to native code as given, null included.
        if (friend == null) {
            CompletionUtils.dispatchFailureRequest(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid target"));
            return;
        }
        completions.put(reqId, reqCompletion);
        HummerNative.sendReceiptMesage(reqId.getId(), friend, timestamp, ids);
    }

    @Override
    public void translateMessage(Message msg, String userID, String targetLanguage, boolean autoTranslate, HMR.CompletionArg<Translated> completionArg) {

        // Unlike the other requests, the id comes from StoreService.newRequestId and the callback
        // is not wrapped for stats reporting.
        RequestId reqId = StoreService.newRequestId();
        RichCompletionArg<Translated> reqCompletion = new RichCompletionArg<>(reqId, completionArg);

        // Only Text content can be translated; any other content type fails at once.
        if (!(msg.getContent() instanceof Text)) {
            CompletionUtils.dispatchFailure(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Content"));
            return;
        }

        if (userID == null) {
            CompletionUtils.dispatchFailure(reqCompletion, new Error(ErrorEnum.INVALID_PARAMETER, "Please check param"));
            return;
        }

        // Without a callback nothing is stored, but the native request is still made.
        if (completionArg != null) {
            translateCompletions.put(reqId, reqCompletion);
        }
        HummerNative.translateMessage(reqId.getId(), msg, userID, targetLanguage, autoTranslate);
    }

    @Override
    public void enableAutoTranslate(boolean enable, String language, HMR.Completion completion) {
        // Nothing is checked locally. The completion is always stored, and the language and flag
        // go to native code as given.
        RequestId reqId = new RequestId(RequestIdCounter.nextId());
        HMRCompletion reqCompletion = wrapCompletion(reqId, completion, "HMREnableAutoTranslate");
        completions.put(reqId, reqCompletion);
        HummerNative.enableAutoTranslate(reqId.getId(), enable, language);
    }

    @Override
    public void startReceiveIMMessage(HMR.Completion completion) {
        // Like enableAutoTranslate, this stores the completion and returns; the outcome arrives
        // later as a notification with this id.
        RequestId reqId = new RequestId(RequestIdCounter.nextId());
        HMRCompletion reqCompletion = wrapCompletion(reqId, completion, "HMRStartReceiveIMMessage");
        completions.put(reqId, reqCompletion);
        HummerNative.startReceiveIMMessage(reqId.getId());
    }

    @Override
    public Message createMessage(@NonNull Identifiable receiver, @NonNull Content content) {
        // These factories only build objects. Nothing is validated until a send, when
        // validateMessage checks the receiver and calls the content's validContent.
        return new Message(receiver, content);
    }

    @Override
    public Message createMessage(@NonNull Identifiable receiver, @NonNull Content content, @NonNull MessageStoreStrategy strategy) {
        return new Message(receiver, content, strategy);
    }

    @Override
    public Text createText(String text) {
        return new Text(text);
    }

    @Override
    public Image createImage(@NonNull String url, int width, int height) {
        return Image.create(url, width, height);
    }

    @Override
    public Audio createAudio(@NonNull String url, int duration) {
        return Audio.create(url, duration);
    }

    @Override
    public Video createVideo(@NonNull String url, long size, int duration, int width, int height, @NonNull String snapshot, int snapshotWidth, int snapshotHeight) {
        return Video.create(url, size, duration, width , height, snapshot, snapshotWidth, snapshotHeight);
    }

    @Override
    public CustomContent createCustomContent(byte[] customContent) {
        return new CustomContent(customContent);
    }

    @Override
    public AppContent createAppContent(int type, byte[] data) {
        return new AppContent(type, data);
    }

    /**
     * Routes each native event by msgType to a decoder. Any exception thrown while decoding or
     * dispatching is caught at the end and logged with the type, so it never reaches the native
     * caller.
     */
    @Override
    public void handleNotify(int msgType, byte[] result) {

        try {
            // Decodes a send result. The id in the packet selects the waiting completion; both
            // maps are checked, so an id present in both settles both.
            if (msgType == 301) {
                SendResultMarshaller reply = new SendResultMarshaller();
                reply.unmarshall(result);
                NotificationPackets.SendResultData sendRWithTarget = (NotificationPackets.SendResultData) reply.getResult();
                int sendResult = sendRWithTarget.getCode();
                String descr = sendRWithTarget.getDesc();

                RequestId reqId = new RequestId(sendRWithTarget.getId());
                if (chatRoomCompletions.containsKey(reqId)) {
                    HMRCompletion reqCompletion = chatRoomCompletions.remove(reqId);
                    HummerDispatch.dispatchFailure(reqCompletion, sendResult, descr, sendRWithTarget.getExtra());
                }
                // The arg completion receives the decoded extra map as its result, together with
                // the code and description.
                if (argCompletions.containsKey(reqId)) {
                    RichCompletionArg<Map<String, String>> reqCompletion = argCompletions.remove(reqId);
                    HummerDispatch.dispatchArgResult(reqCompletion, sendRWithTarget.getExtra(), sendResult, descr, sendRWithTarget.getExtra());
                }
            } else if (msgType >= 302 && msgType <= 306) {
                MessageEventMarshaller eventRWithTarget = new MessageEventMarshaller();
                eventRWithTarget.unmarshall(result);
                NotificationPackets.MessageNotifyData event = (NotificationPackets.MessageNotifyData) eventRWithTarget.getResult();

                // Passes the event's message and decoded fields to the sending extensions.
                // Listeners are notified only if one of them claims the message.
                if (parseByExtensions(event.getMessage(), event.getType(), event.getSequence(), event.getTimestamp(), event.getExtra())) {
                    // Captured as finals so the anonymous visitor can read them when it runs.
                    final Message msg = event.getMessage();
                    final int type = msgType;
                    final NotificationPackets.MessageNotifyData eventData = event;
                    // Listener calls are wrapped in a visitor and handed to
                    // HummerDispatch.dispatchVisitor to run.
                    HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
                        @Override
                        public void visit() {
                            // Type 306 only reaches state listeners and service-wide state
                            // callbacks, through notifyStateUpdated.
                            if (type == 306) {
                                notifyStateFor(ChatServiceImpl.this, msg);
                            }
                            else {
                                    synchronized (getListenerMap(ChatServiceImpl.this)) {
                                        // A null message or null target maps to "", which matches
                                        // no contact key, so only default listeners are called in
                                        // that case.
                                        String msgTarget = String.valueOf(msg == null ? "" : msg.getTarget() == null ? "" : msg.getTarget().getId());
                                        HashSet<MessageListener> set = (HashSet<MessageListener>) getListenerMap(ChatServiceImpl.this).get(msgTarget);
                                        if (set == null) {
                                            set = new HashSet<>();
                                        } else {
                                            // The set is cloned because the lock is reentrant: a
                                            // listener that adds or removes listeners during its
                                            // callback would otherwise change the set being
                                            // iterated.
                                            set = (HashSet<MessageListener>) set.clone();
                                        }

                                        HashSet<MessageListener> defaultSet = (HashSet<MessageListener>) getListenerMap(ChatServiceImpl.this).get(DEFAULT_MESSAGE_LISTENER_KEY);
                                        if (defaultSet != null) {
                                            // Default listeners are merged into the same HashSet,
                                            // so a listener registered under both keys is called
                                            // only once.
                                            set.addAll((HashSet<MessageListener>) defaultSet.clone());
                                        }
                                        // 302 maps to beforeSending, 303 to afterSending, 304 to
                                        // beforeReceiving and 305 to afterReceiving.
                                        for (MessageListener l : set) {
                                            if (type == 302) {
                                                l.beforeSendingMessage(eventData.getMessage());
                                            } else if (type == 303) {
                                                l.afterSendingMessage(eventData.getMessage());
                                            } else if (type == 304) {
                                                l.beforeReceivingMessage(eventData.getMessage());
                                            } else if (type == 305) {
                                                l.afterReceivingMessage(eventData.getMessage());
                                            }
                                        }
                                    }
                                    // Service-wide listeners only hear type 305, as
                                    // onMessageReceived.
                                    synchronized(getMessageServiceListeners()) {
                                        Iterator<MessageServiceListener> globSet = getMessageServiceListeners().iterator();
                                        while (globSet.hasNext()) {
                                            MessageServiceListener listener = globSet.next();
                                            if (type == 305) {
                                                listener.onMessageReceived(eventData.getMessage());
                                            }
                                        }
                                    }
                            }
                        }
                    });
                }else{
                    Log.error("ChatServiceImpl","handleNotify | completionMessage failed!");
                }
            } else if (msgType == 307) {
                // Each of the remaining types has its own decoder. Types 310, 312 and 316 share
                // handleCompletion, and 109 goes to handleRequestCompletion, which performs the
                // same removal and dispatch on completions.
                handleStateUpdate(result);
            } else if (msgType == 308) {
                handleContentProgress(result);
            } else if (msgType == 309) {
                handleMessageReceived(result);
            } else if (msgType == 109) {
                handleRequestCompletion(result);
            } else if (msgType == 310) {
                handleCompletion(result);
            } else if (msgType == 311) {
                handleRevokeNotify(result);
            } else if (msgType == 312) {
                handleCompletion(result);
            } else if (msgType == 313) {
                handleReceiptNotify(result);
            } else if (msgType == 314) {
                handleReceiptMessage(result);
            } else if (msgType == 315) {
                handleMessageModified(result);
            } else if (msgType == 316) {
                handleCompletion(result);
            } else if (msgType == 317) {
                handleTranslateResult(result);
            }
        }catch ( Exception e){
           Log.error("ChatServiceImpl","handleNotify | type: "+msgType+", err: "+e.getMessage());
        }

    }

    /**
     * Removes the translate completion by id and passes it on with the translated content, code
     * and description. If translateMessage had no callback, the removed value is null.
     */
    public final void handleTranslateResult(byte[] result) {
        NotificationPackets.TranslatePacket packet = new NotificationPackets.TranslatePacket();
        packet.unmarshall(result);
        NotificationPackets.TranslateData data = packet.getResult();
        RequestId reqId = new RequestId(data.getId());
        RichCompletionArg<Translated> reqCompletion = translateCompletions.remove(reqId);
        HummerDispatch.dispatchTranslateResult(reqCompletion, data.getContent(), data.getCode(), data.getDesc());
    }

    /**
     * Decodes the receipt and queues notifyReceipt, so per-contact, default and service-wide
     * listeners get onReceiptMessageReceived.
     */
    public final void handleReceiptNotify(byte[] bytes) {
        NotificationPackets.ReceiptNotifyPacket packet = new NotificationPackets.ReceiptNotifyPacket();
        packet.unmarshall(bytes);
        NotificationPackets.ReceiptNotifyData data = packet.getResult();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                notifyReceiptFor(ChatServiceImpl.this, data.getMessage());
            }
        });
    }

    /**
     * Calls onMessageModified on per-target and default listeners, then on service-wide listeners,
     * each group under its own lock.
     */
    public final void handleMessageModified(byte[] result) {
        NotificationPackets.MessageEventPacket packet = new NotificationPackets.MessageEventPacket();
        packet.unmarshall(result);
        NotificationPackets.MessageEventData event = packet.getResult();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                synchronized (getListenerMap(ChatServiceImpl.this)) {
                    // getListenersFor returns a fresh merged set, so listener changes made during
                    // the callbacks do not disturb this loop.
                    Iterator<MessageListener> iter = getListenersFor(ChatServiceImpl.this, event.getMessage()).iterator();
                    while (iter.hasNext()) {
                        MessageListener listener = iter.next();
                        listener.onMessageModified(event.getMessage());
                    }
                }
                synchronized(getMessageServiceListeners()) {
                    Iterator<MessageServiceListener> globSet = getMessageServiceListeners().iterator();
                    while (globSet.hasNext()) {
                        MessageServiceListener listener = globSet.next();
                        listener.onMessageModified(event.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Routes the decoded message to notifyDeleted, so listeners see onDeleteMessage and
     * onMessageDeleted.
     */
    public final void handleReceiptMessage(byte[] bytes) {
        NotificationPackets.ReceiptPacket packet = new NotificationPackets.ReceiptPacket();
        packet.unmarshall(bytes);
        NotificationPackets.ReceiptData receiptData = packet.getResult();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                notifyDeletedFor(ChatServiceImpl.this, receiptData.getMessage());
            }
        });
    }

    /**
     * Translated content goes to onTranslatedMessageReceived on both listener kinds. Any other
     * content calls beforeReceivingMessage then afterReceivingMessage on message listeners, and
     * onMessageReceived on service-wide listeners.
     */
    public final void handleMessageReceived(byte[] result) {
        NotificationPackets.MessageEventPacket packet = new NotificationPackets.MessageEventPacket();
        packet.unmarshall(result);
        NotificationPackets.MessageEventData event = packet.getResult();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                synchronized (getListenerMap(ChatServiceImpl.this)) {
                    Iterator<MessageListener> iter = getListenersFor(ChatServiceImpl.this, event.getMessage()).iterator();
                    while (iter.hasNext()) {
                        MessageListener listener = iter.next();
                        if (event.getMessage().getContent() instanceof Translated) {
                            listener.onTranslatedMessageReceived(event.getMessage());
                        } else {
                            // Both hooks fire back to back for each listener, since this
                            // notification reports a message that has already arrived.
                            listener.beforeReceivingMessage(event.getMessage());
                            listener.afterReceivingMessage(event.getMessage());
                        }
                    }
                }
                synchronized(getMessageServiceListeners()) {
                    Iterator<MessageServiceListener> globSet = getMessageServiceListeners().iterator();
                    while (globSet.hasNext()) {
                        MessageServiceListener listener = globSet.next();
                        if (event.getMessage().getContent() instanceof Translated) {
                            listener.onTranslatedMessageReceived(event.getMessage());
                        } else {
                            listener.onMessageReceived(event.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes the completion for the decoded id and dispatches its code and description. If the id
     * has no entry, because it was never stored or was already settled, remove returns null and
     * that null is dispatched.
     */
    public final void handleCompletion(byte[] result) {
        NotificationPackets.CompletionPacket packet = new NotificationPackets.CompletionPacket();
        packet.unmarshall(result);
        NotificationPackets.CompletionData data = packet.getResult();
        RequestId reqId = new RequestId(data.getId());
        HMRCompletion reqCompletion = completions.remove(reqId);
        HummerDispatch.dispatchResult(reqCompletion, data.getCode(), data.getDesc());
    }

    /**
     * Decodes the revoked message and queues notifyRevoked for per-contact, default and
     * service-wide listeners.
     */
    public final void handleRevokeNotify(byte[] result) {
        NotificationPackets.RevokePacket packet = new NotificationPackets.RevokePacket();
        packet.unmarshall(result);
        NotificationPackets.RevokeData data = packet.getResult();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                notifyRevokedFor(ChatServiceImpl.this, data.getMessage());
            }
        });
    }

    /**
     * Performs the same removal and dispatch as handleCompletion, for type 109.
     */
    public final void handleRequestCompletion(byte[] result) {
        NotificationPackets.CompletionPacket packet = new NotificationPackets.CompletionPacket();
        packet.unmarshall(result);
        NotificationPackets.CompletionData data = packet.getResult();
        RequestId reqId = new RequestId(data.getId());
        HMRCompletion reqCompletion = completions.remove(reqId);
        HummerDispatch.dispatchResult(reqCompletion, data.getCode(), data.getDesc());
    }

    /**
     * Progress goes only to service-wide listeners, as onContentProgressUpdated with the decoded
     * content; per-contact listeners are not told.
     */
    public final void handleContentProgress(byte[] result) {
        NotificationPackets.ContentProgressPacket packet = new NotificationPackets.ContentProgressPacket();
        packet.unmarshall(result);
        NotificationPackets.ContentProgressData data = packet.getResult();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                synchronized(getMessageServiceListeners()) {
                    Iterator<MessageServiceListener> globSet = getMessageServiceListeners().iterator();
                    while (globSet.hasNext()) {
                        MessageServiceListener listener = globSet.next();
                        listener.onContentProgressUpdated(data.getContent());
                    }
                }
            }
        });
    }

    /**
     * Works in two halves: listener callbacks are queued through the dispatcher, and the matching
     * completion is then settled directly on the calling thread.
     */
    public final void handleStateUpdate(byte[] result) {
        NotificationPackets.StateUpdatePacket packet = new NotificationPackets.StateUpdatePacket();
        packet.unmarshall(result);
        NotificationPackets.StateUpdateData update = packet.getResult();
        // The state is read once and shared by the visitor and the completion checks below, so
        // both see the same value.
        Message.State state = update.getMessage().getState();
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor(){
            @Override
            public void visit() {
                // State listeners always hear the update, before any message-listener hook runs.
                notifyStateFor(ChatServiceImpl.this, update.getMessage());

                // Init triggers beforeSendingMessage, and Archived or Failed triggers
                // afterSendingMessage. Any other state only reaches state listeners.
                if (state instanceof Init) {
                    synchronized (getListenerMap(ChatServiceImpl.this)) {
                        Iterator<MessageListener> iter = getListenersFor(ChatServiceImpl.this, update.getMessage()).iterator();
                        while (iter.hasNext()) {
                            MessageListener listener = iter.next();
                            listener.beforeSendingMessage(update.getMessage());
                        }
                    }
                } else if (state instanceof Archived || state instanceof Failed) {
                    synchronized (getListenerMap(ChatServiceImpl.this)) {
                        Iterator<MessageListener> iter = getListenersFor(ChatServiceImpl.this, update.getMessage()).iterator();
                        while (iter.hasNext()) {
                            MessageListener listener = iter.next();
                            listener.afterSendingMessage(update.getMessage());
                        }
                    }
                }
            }
        });


        // The update's id pairs it with the send request. Archived settles it as a success and
        // Failed as a failure; any other state leaves the completion waiting.
        RequestId reqId = new RequestId(update.getId());
        if (state instanceof Archived) {
            if (completions.containsKey(reqId)) {
                HMRCompletion rdc = completions.remove(reqId);
                ErrorEnum ok = ErrorEnum.OK;
                HummerDispatch.dispatchResult(rdc, ok.getCode(), ok.getDesc());
            }
            // The arg completion receives Archived's extraInfo as its result, together with the OK
            // code and description.
            if (argCompletions.containsKey(reqId)) {
                if (argCompletions.containsKey(reqId)) {
                    RichCompletionArg<Map<String, String>> rc = argCompletions.remove(reqId);
                    Archived archived = (Archived) state;
                    Map<String, String> extra = archived.extraInfo;
                    ErrorEnum ok = ErrorEnum.OK;
                    HummerDispatch.dispatchArgResult(rc, extra, ok.getCode(), ok.getDesc(), archived.extraInfo);
                }
            }
        } else if (state instanceof Failed) {
            // The failure's error supplies the code, description and extra map passed to the
            // waiting callback.
            Failed failed = (Failed) state;
            if (completions.containsKey(reqId)) {
                HMRCompletion rdc = completions.remove(reqId);
                Error err = failed.error;
                HummerDispatch.dispatchFailure(rdc, err.code, err.desc, err.extraInfo);
            }
            if (argCompletions.containsKey(reqId)) {
                if (argCompletions.containsKey(reqId)) {
                    RichCompletionArg<Map<String, String>> rc = argCompletions.remove(reqId);
                    Error err = failed.error;
                    Map<String, String> extra = err.extraInfo;
                    HummerDispatch.dispatchArgResult(rc, extra, err.code, err.desc, extra);
                }
            }
        }
    }

    /**
     * Static and idempotent only as far as each content class's registerCodecs is; initService
     * calls it once per instance.
     */
    public static void registerCodecs() {
        Text.registerCodecs();
        Image.registerCodecs();
        Audio.registerCodecs();
        Video.registerCodecs();
        CustomContent.registerCodecs();
    }

    public final void dispatchSend(RequestId reqId, Message msg, MessageOptions options, HMRCompletion reqCompletion) {
        // Chat-room sends skip validateMessage and send the extension-built packet, and their
        // completion waits in chatRoomCompletions for a type 301 result. Other receivers are
        // validated first: a failure is reported at once without storing anything, and otherwise
        // the completion waits in completions for a state update or completion notification.
        boolean isChatRoom = IDType.CHAT_ROOM.equals(IDFactory.makeType(msg.getReceiver()));
        if (isChatRoom) {
            chatRoomCompletions.put(reqId, reqCompletion);
            MessagePacket out = buildMessagePacket(msg);
            HummerNative.sendMessage(reqId.getId(), out);
        } else {
            Error error = validateMessage(msg);
            if (error != null) {
                CompletionUtils.dispatchFailureRequest(reqCompletion, error);
            } else {
                completions.put(reqId, reqCompletion);
                HummerNative.sendMessage(reqId.getId(), msg, options);
            }
        }
    }

    public final void dispatchSendArg(RequestId reqId, Message msg, MessageOptions options, RichCompletionArg<Map<String, String>> reqCompletion) {
        boolean isChatRoom = IDType.CHAT_ROOM.equals(IDFactory.makeType(msg.getReceiver()));
        // The entry is stored before branching, so the validation failure below must remove it
        // again; otherwise the id would stay in argCompletions with no native request behind it.
        argCompletions.put(reqId, reqCompletion);
        if (isChatRoom) {
            MessagePacket out = buildMessagePacket(msg);
            HummerNative.sendMessage(reqId.getId(), out);
        } else {
            Error error = validateMessage(msg);
            if (error != null) {
                argCompletions.remove(reqId);
                CompletionUtils.dispatchFailure(reqCompletion, error);
            } else {
                HummerNative.sendMessage(reqId.getId(), msg, options);
            }
        }
    }

    /**
     * Returns null when the message is valid. The content's validContent result is returned as it
     * is, so a null from it also means valid. Requires non-null receiver and content.
     */
    public final Error validateMessage(Message msg) {
        // receiver valid
        if (!msg.getReceiver().valid()) {
            return new Error(ErrorEnum.INVALID_PARAMETER, "Invalid Receiver");
        }
        // content valid
        return msg.getContent().validContent();
    }

    /**
     * Removes every occurrence of the prefix, not only a leading one, and parses what remains as a
     * long. Empty or null input and unparsable text both give 0. For example, "user_1234" gives
     * 1234, "user_12user_3" gives 123, and "abc" gives 0.
     */
    public final long parseIdWithPrefix(String id, String prefix) {
        if (TextUtils.isEmpty(id)) {
            return 0L;
        }
        String numberPart = id.replace(prefix, "");
        long value = 0L;
        try {
            value = Long.valueOf(numberPart);
        } catch (NumberFormatException nfe) {
            // ignore
        }
        return value;
    }

    /**
     * Used when decoding events to turn the sender string into a numeric User id.
     */
    public final long parseUserIdString(String id) {
        return parseIdWithPrefix(id, "user_");
    }

    /**
     * The start time is taken when wrapping, so the reported duration spans local validation
     * through the native result. The caller's callback runs first, then stats are reported; a null
     * callback is allowed and only stats are reported.
     */
    public final <T> RichCompletionArg<T> wrapArgCompletion(@NonNull RequestId reqId, final HMR.CompletionArg<T> completionArg, final String fname) {
        long s = StoreService.now();
        return new RichCompletionArg<T>(reqId, new HMR.CompletionArg<T>() {
            @Override
            public void onFailed(Error error) {
                if (completionArg != null) {
                    completionArg.onFailed(error);
                }
                StoreService.reportError(fname, s, error);
            }

            @Override
            public void onSuccess(T arg) {
                if (completionArg != null) {
                    completionArg.onSuccess(arg);
                }
                StoreService.reportSuccess(fname, s);
            }
        });
    }

    /**
     * Same as wrapArgCompletion for callbacks without a result value: the start time is taken at
     * wrap time, the caller runs first, then stats.
     */
    public final HMRCompletion wrapCompletion(@NonNull RequestId reqId, final HMR.Completion completion, final String fname) {
        long s = StoreService.now();
        return new HMRCompletion(reqId, new HMR.Completion() {
            @Override
            public void onFailed(Error error) {
                if (completion != null) {
                    completion.onFailed(error);
                }
                StoreService.reportError(fname, s, error);
            }

            @Override
            public void onSuccess() {
                if (completion != null) {
                    completion.onSuccess();
                }
                StoreService.reportSuccess(fname, s);
            }
        });
    }
    
    /**
     * Reads the event fields in a fixed order that must match the native writer exactly, since
     * each read advances the buffer. The message gets its state, sender, receiver, uuid, timestamp
     * and extras from these fields.
     */
    public class MessageEventMarshaller extends ResultMarshallable {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            int eventType = readInt();
            int type = readInt();
            String subType = readString();
            Map extra = readMap(String.class, String.class);
            String uuid = readString();
            long timestamp = readLong();
            String sender = readString();
            String receiver = readString();
            String encoding = readEncodedString("utf-8");
            // Skips one block between the encoding and the app extra that this decoder does not
            // read.
            skipBlock();
            String appExtra = readString();
            Map kvExtra = readMap(String.class, String.class);
            int sequenceType = readInt();
            long sequence = readLong();
            long ofSeq = readDuration();

            Message msg = new Message();
            // The message state is derived from the event type, type, subtype and extra map
            // together.
            Message.State state = Message.buildSate(eventType, type, subType, extra);
            msg.setState(state);
            // The sender arrives as a prefixed string and is parsed to a numeric id; anything
            // unparsable becomes user 0.
            msg.setSender(new User(parseUserIdString(sender)));
            msg.setReceiver(IDFactory.makeId(receiver));

            msg.setUuid(uuid);
            msg.setTimestamp(timestamp);
            msg.setAppExtra(appExtra);
            msg.setKvExtra(kvExtra);
            // Sequence type, sequence, ofSeq and encoding travel beside the message, so
            // handleNotify can hand them to the extensions.
            NotificationPackets.MessageNotifyData nwt = new NotificationPackets.MessageNotifyData(msg, sequenceType, sequence, ofSeq, encoding);
            result = nwt;
        }
    }


    /**
     * Reads the request id, code, description and extra map first, then the message header fields
     * and two skipped blocks. SendResultData is built from the first four values plus a freshly
     * constructed Message.
     */
    public class SendResultMarshaller extends ResultMarshallable {
        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            long reqId = readLong();
            int code = readInt();
            String desc = readString();
            Map extra = readMap(String.class, String.class);
            int eventType = readInt();
            int type = readInt();
            String subType = readString();
            String uuid = readString();
            long timestamp = readLong();
            String sender = readString();
            String receiver = readString();
            String encoding = readEncodedString("utf-8");
            skipBlock();
            skipBlock();
            Message msg = new Message();
            NotificationPackets.SendResultData result2 = new NotificationPackets.SendResultData(reqId, code, desc, extra, msg);
            result = result2;
        }
    }

    /**
     * Mutable holder that a SendingExtension fills for a chat-room send; dispatchSend passes it to
     * HummerNative.sendMessage.
     */
    public static class MessagePacket {
        public long sequence;
        public int type;
        public String content;
        public String target;
        public long timestamp;
        public String uuid;
        public Map<String, String> extras;

        public void setSequence(long sequence) {
            this.sequence = sequence;
        }

        public long getSequence() {
            return sequence;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String traget) {
            this.target = traget;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * makeMessagePacket returns null to decline a message, and parseMessage returns true to claim
     * an incoming event. The first extension to accept wins in both cases.
     */
    public interface SendingExtension {
        MessagePacket makeMessagePacket(Message msg);
        boolean parseMessage(Message msg, int eventType, long ofSeq, long seq, String encoding);
    }

    /**
     * Listeners stored under these keys are merged into every lookup, so they hear events for all
     * contacts or all messages.
     */
    private final static String DEFAULT_MESSAGE_LISTENER_KEY = "default_message_listener_key";
    private final static String DEFAULT_STATE_LISTENER_KEY = "default_state_listener_key";

    /**
     * These static helpers let the anonymous visitors reach instance members. getListenerMap
     * returns the live map, so callers must synchronize on it before reading.
     */
    public static Map getListenerMap(ChatServiceImpl $this) {
        return $this.messageListeners;
    }

    public static void notifyStateFor(ChatServiceImpl $this, Message msg) {
        $this.notifyStateUpdated(msg);
    }

    public static void notifyDeletedFor(ChatServiceImpl $this, Message msg) {
        $this.notifyDeleted(msg);
    }

    public static void notifyReceiptFor(ChatServiceImpl $this, Message msg) {
        $this.notifyReceipt(msg);
    }

    public static void notifyRevokedFor(ChatServiceImpl $this, Message msg) {
        $this.notifyRevoked(msg);
    }

    /**
     * Returns a fresh merged copy from getMessageListeners, never the stored set.
     */
    public static Set getListenersFor(ChatServiceImpl $this, Message msg) {
        return $this.getMessageListeners(msg);
    }

    public static long parseUserIdFor(ChatServiceImpl $this, String id) {
        return $this.parseUserIdString(id);
    }

    /**
     * Returns the live static set, so callers iterating it also synchronize on it.
     */
    public static Set getMessageServiceListeners() {
        return messageServiceListeners;
    }

    /**
     * Calls per-uuid listeners first, then default listeners, then service-wide listeners. The two
     * state sets are not merged, so a listener added both for this message and with a null message
     * is called twice.
     */
    public final void notifyStateUpdated(Message msg) {
        synchronized (stateListeners) {
            HashSet<StateListener> set = stateListeners.get(msg.getUuid());
            if (set != null) {
                // Cloned so that a listener changing registrations from inside its callback,
                // through the reentrant lock, cannot disturb this iteration.
                set = (HashSet<StateListener>) set.clone();
            }
            if (set != null) {
                // The local shadows the field only inside this if block, so the lookup of the
                // default key below reads the field again.
                HashSet<StateListener> stateListeners = set;
                Iterator<StateListener> iter = stateListeners.iterator();
                while (iter.hasNext()) {
                    StateListener rl = iter.next();
                    rl.onUpdateMessageState(msg, msg.getState());
                }
            }

            HashSet<StateListener> set2 = stateListeners.get(DEFAULT_STATE_LISTENER_KEY);
            if (set2 != null) {
                set2 = (HashSet<StateListener>) set2.clone(); // shallow copy
            }
            if (set2 != null) {
                HashSet<StateListener> defaultListeners = set2;
                Iterator<StateListener> iter = defaultListeners.iterator();
                while (iter.hasNext()) {
                    StateListener rl = iter.next();
                    rl.onUpdateMessageState(msg, msg.getState());
                }
            }
        }
        // Service-wide listeners are called after the state-listener lock is released, each
        // receiving the updated message.
        synchronized(messageServiceListeners) {
            Iterator<MessageServiceListener> globSet = messageServiceListeners.iterator();
            while (globSet.hasNext()) {
                MessageServiceListener listener = globSet.next();
                listener.onMessageStateUpdated(msg);
            }
        }
    }

    /**
     * Per-target and default listeners get onDeleteMessage, then service-wide listeners get
     * onMessageDeleted, each group under its own lock.
     */
    public final void notifyDeleted(Message msg) {
        synchronized (messageListeners) {
            Iterator<MessageListener> iter = getMessageListeners(msg).iterator();
            while (iter.hasNext()) {
                MessageListener listener = iter.next();
                listener.onDeleteMessage(msg);
            }
        }

        synchronized(messageServiceListeners) {
            Iterator<MessageServiceListener> globSet = messageServiceListeners.iterator();
            while (globSet.hasNext()) {
                MessageServiceListener listener = globSet.next();
                listener.onMessageDeleted(msg);
            }
        }
    }

    /**
     * Follows the same pattern as notifyDeleted, with onRevokeMessage on both listener kinds.
     */
    public final void notifyRevoked(Message msg) {
        synchronized (messageListeners) {
            Iterator<MessageListener> iter = getMessageListeners(msg).iterator();
            while (iter.hasNext()) {
                MessageListener listener = iter.next();
                listener.onRevokeMessage(msg);
            }
        }

        synchronized(messageServiceListeners) {
            Iterator<MessageServiceListener> globSet = messageServiceListeners.iterator();
            while (globSet.hasNext()) {
                MessageServiceListener listener = globSet.next();
                listener.onRevokeMessage(msg);
            }
        }
    }

    /**
     * Follows the same pattern as notifyDeleted, with onReceiptMessageReceived on both listener
     * kinds.
     */
    public final void notifyReceipt(Message msg) {
        synchronized (messageListeners) {
            Iterator<MessageListener> iter = getMessageListeners(msg).iterator();
            while (iter.hasNext()) {
                MessageListener listener = iter.next();
                listener.onReceiptMessageReceived(msg);
            }
        }

        synchronized(messageServiceListeners) {
            Iterator<MessageServiceListener> globSet = messageServiceListeners.iterator();
            while (globSet.hasNext()) {
                MessageServiceListener listener = globSet.next();
                listener.onReceiptMessageReceived(msg);
            }
        }
    }

    /**
     * Builds the target key in the same way as addMessageListener. If building it throws, the
     * error is logged and "" is used. Reads the HashMap directly, so it relies on the caller
     * holding the messageListeners lock, as every shown caller does. Never returns null.
     */
    public final Set<MessageListener> getMessageListeners(Message msg) {
        String target = "";
        try {
            target = String.valueOf(msg == null ? "":msg.getTarget() == null ?"":msg.getTarget().getId());
        }catch ( Exception e){
            Log.error("ChatServiceImpl","getMessageListenerSet | err: "+e.getMessage());
        }
        HashSet<MessageListener> set = messageListeners.get(target);
        if (set == null) {
            // A missing key gives an empty set, so default listeners are still added to it.
            set = new HashSet<>();
        } else {
            set = (HashSet<MessageListener>) set.clone();
        }

        HashSet<MessageListener> defaultSet = messageListeners.get(DEFAULT_MESSAGE_LISTENER_KEY);
        if (defaultSet != null) {
            set.addAll((HashSet<MessageListener>) defaultSet.clone());
        }

        return set;
    }
    
    /**
     * Base for the decoders above: unmarshall stores the decoded object in result, and callers
     * cast it to the packet type they expect.
     */
    public class ResultMarshallable extends Marshallable {
        public Object result;

        public Object getResult(){
            return result;
        }
    }
}
