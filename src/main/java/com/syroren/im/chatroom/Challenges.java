package com.syroren.im.chatroom;

import com.syroren.im.Error;

/**
 * What joining a chat room may ask of the joiner: an app-defined check or a room password.
 */
public final class Challenges {

    private Challenges() {
    }

    /** An app-defined check the server asks the joiner to answer. */
    public static class AppChallenge {
        public final String data;

        public AppChallenge(String data) {
            this.data = data;
        }
    }

    /** The room asks for its password. */
    public static class Password {
        public final String hint;

        public Password(String hint) {
            this.hint = hint;
        }
    }

    /** The outcome of a join: success, failure, or a challenge to answer first. */
    public interface JoiningCompletion {
        void onSucceed();

        void onFailure(Error error);

        void onReceiveChallenge(AppChallenge challenge);

        void onReceiveChallenge(Password challenge);
    }
}
