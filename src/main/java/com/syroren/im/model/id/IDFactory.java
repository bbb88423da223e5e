package com.syroren.im.model.id;

/** Tells the kind of an Identifiable, and turns ids to and from their string form ("user_42"). */
public final class IDFactory {
    private IDFactory() {
    }

    public static IDType makeType(Identifiable id) {
        if (id instanceof User) return IDType.USER;
        if (id instanceof ChatRoom) return IDType.CHAT_ROOM;
        return IDType.UNKNOWN;
    }

    public static String makeString(Identifiable id) {
        if (id instanceof ChatRoom) return "chatroom_" + id.getId();
        return "user_" + (id == null ? 0 : id.getId());
    }

    /** The Identifiable a string form names; a string without a known prefix is a user id. */
    public static Identifiable makeId(String s) {
        if (s == null) return new User(0);
        if (s.startsWith("chatroom_")) return new ChatRoom(parse(s.substring(9)));
        if (s.startsWith("user_")) return new User(parse(s.substring(5)));
        return new User(parse(s));
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
