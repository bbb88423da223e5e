package com.syroren.im.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syroren.im.HMR;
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
import com.syroren.im.model.chat.store.MessageStoreStrategy;
import com.syroren.im.model.id.Identifiable;

import java.util.Map;
import java.util.Set;

/**
 * Sending and receiving chat messages (HMR.getService(ChatService.class)). Results come through
 * the completions; traffic is observed through the listeners.
 */
public interface ChatService {

    /** Hears the messages of one contact (or of all, when added with a null contact). */
    interface MessageListener {
        default void beforeSendingMessage(@NonNull Message message) {
        }

        default void afterSendingMessage(@NonNull Message message) {
        }

        default void beforeReceivingMessage(@NonNull Message message) {
        }

        default void afterReceivingMessage(@NonNull Message message) {
        }

        default void onMessageModified(@NonNull Message message) {
        }

        default void onTranslatedMessageReceived(@NonNull Message message) {
        }

        default void onDeleteMessage(@NonNull Message message) {
        }

        default void onRevokeMessage(@NonNull Message message) {
        }

        default void onReceiptMessageReceived(@NonNull Message message) {
        }
    }

    /** Hears every state change of one message (or of all). */
    interface StateListener {
        void onUpdateMessageState(@NonNull Message message, Message.State state);
    }

    /** Hears everything the chat service does. */
    interface MessageServiceListener {
        default void onMessageReceived(@NonNull Message message) {
        }

        default void onMessageModified(@NonNull Message message) {
        }

        default void onTranslatedMessageReceived(@NonNull Message message) {
        }

        default void onMessageStateUpdated(@NonNull Message message) {
        }

        default void onMessageDeleted(@NonNull Message message) {
        }

        default void onRevokeMessage(@NonNull Message message) {
        }

        default void onReceiptMessageReceived(@NonNull Message message) {
        }

        default void onContentProgressUpdated(Content content) {
        }
    }

    void addStateListener(@Nullable Message message, @NonNull StateListener stateListener);

    void removeStateListener(@Nullable Message message, @NonNull StateListener stateListener);

    void addMessageListener(@Nullable Identifiable contact, @NonNull MessageListener messageListener);

    void removeMessageListener(@Nullable Identifiable contact, @NonNull MessageListener messageListener);

    void addMessageServiceListener(MessageServiceListener messageServiceListener);

    void removeMessageServiceListener(MessageServiceListener messageServiceListener);

    void send(@NonNull Message msg, @Nullable HMR.Completion completion);

    void send(@NonNull Message msg, @Nullable HMR.CompletionArg<Map<String, String>> completionArg);

    void sendMessage(@NonNull Message msg, MessageOptions options, HMR.CompletionArg completionArg);

    void revoke(@NonNull Message msg, HMR.Completion completion);

    /** Tells friend that the messages ids (up to timestamp) were read. */
    void sendReceiptMessage(@NonNull Identifiable friend, Long timestamp, Set<String> ids, HMR.Completion completion);

    void translateMessage(Message msg, String userID, String targetLanguage, boolean autoTranslate, HMR.CompletionArg<Translated> completionArg);

    void enableAutoTranslate(boolean enable, String language, HMR.Completion completion);

    /** Starts delivering received messages (those that waited while the app was away first). */
    void startReceiveIMMessage(HMR.Completion completion);

    Message createMessage(@NonNull Identifiable receiver, @NonNull Content content);

    Message createMessage(@NonNull Identifiable receiver, @NonNull Content content, @NonNull MessageStoreStrategy strategy);

    Text createText(String text);

    Image createImage(@NonNull String url, int width, int height);

    Audio createAudio(@NonNull String url, int duration);

    Video createVideo(@NonNull String url, long size, int duration, int width, int height, @NonNull String snapshot, int snapshotWidth, int snapshotHeight);

    CustomContent createCustomContent(byte[] customContent);

    AppContent createAppContent(int type, byte[] data);
}
