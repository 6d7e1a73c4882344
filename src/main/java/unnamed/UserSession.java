/*
 * A static user id, volatile so a write on any thread is seen by later reads.
 */
package unnamed;

/**
 * The signed-in user of the app; nothing in this project signs one in, so it stays null.
 */
public final class UserSession {
    private static volatile String userId;

    public static String getUserId() {
        return userId;
    }
}
