package com.syroren.im.model.option;

/** Options of the engine: token kind, delegate mode and how missed messages are fetched. */
public class HummerOptions {
    private TokenType tokenType = TokenType.THIRD_USER_TOKEN;
    private boolean isDelegateMode = false;
    private int fetchStrategy = 0;
    private boolean seqManualMode = false;

    public TokenType getTokenType() {
        return tokenType;
    }

    public void setTokenType(TokenType tokenType) {
        this.tokenType = tokenType;
    }

    public boolean getIsDelegateMode() {
        return isDelegateMode;
    }

    public void setIsDelegateMode(boolean delegateMode) {
        isDelegateMode = delegateMode;
    }

    public int getFetchStrategy() {
        return fetchStrategy;
    }

    public void setFetchStrategy(int fetchStrategy) {
        this.fetchStrategy = fetchStrategy;
    }

    public boolean isSeqManualMode() {
        return seqManualMode;
    }

    public void setSeqManualMode(boolean seqManualMode) {
        this.seqManualMode = seqManualMode;
    }
}
