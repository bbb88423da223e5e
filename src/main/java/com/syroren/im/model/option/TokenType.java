package com.syroren.im.model.option;

/** What kind of token open() is given. */
public enum TokenType {
    /** a token the app's own account server issued */
    THIRD_USER_TOKEN(0),
    /** the same, issued by a third party */
    THIRD(1);

    private final int type;

    TokenType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
