/*
 * Stand-in for the IM service client's login and logout callback.
 */
package unnamed;

public interface LoginCallback {
    void onSuccess();

    void onFailure(ImError error);
}
