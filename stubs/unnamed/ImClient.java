/*
 * Stand-in for the IM service's client, a sign-in service that is not rebuilt here: login
 * records the uid and answers success (an empty uid answers failure); logout clears it.
 */
package unnamed;

public class ImClient {
    private volatile String loggedInUid;

    public ImClient(ImConfig config, ImListener listener) {
    }

    public void login(String uid, LoginCallback callback) {
        if (uid == null || uid.isEmpty()) {
            callback.onFailure(new ImError(-1, "uid is empty"));
            return;
        }
        loggedInUid = uid;
        callback.onSuccess();
    }

    public void logout(LoginCallback callback) {
        loggedInUid = null;
        callback.onSuccess();
    }
}
