/*
 * Tracks the login state of one ImClient and broadcasts status changes through StatusDispatcher,
 * with every change of state made while holding lock. login marks the state LOGIN_ING and then
 * queues doLogin on a background task, which calls client.login only if the state is still
 * LOGIN_ING. LoginCallbackWrapper then moves the state to LOGIN_ED, or on failure back to
 * FETCHED_UID or NOT_LOGIN. addUid and removeUid maintain the set of chat account ids. Adding an
 * id while in FETCHED_UID retries the login, and removing the last id logs out through
 * innerLogout.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class IMBizManager {

    public final ImClient client;
    public String userId;
    public final Set<String> uids = new HashSet<>();

    public LoginState state = LoginState.NOT_LOGIN;
    /**
     * A zero-length array used as the monitor that guards state, userId and uids.
     */
    public final byte[] lock = new byte[0];

    public IMBizManager(ImConfig config, ImListener imListener) {
        client = new ImClient(config, imListener);
    }

    /**
     * The status reported for each state is set in getStatus and updateState. FETCHING_UID and
     * LOGIN_ING both report logging in, while FETCHED_UID reports not logged in.
     */
    public enum LoginState {
        NOT_LOGIN,
        FETCHING_UID,
        FETCHED_UID,
        LOGIN_ING,
        LOGIN_ED,
    }

    /**
     * 尝试登录，实际登录在后台任务中异步执行
     */
    public void login(@NonNull String uid, LoginCallback callback) {
        Logger.debug("IMBizManager", "IMBizManager login, uid: " + uid);
        // The state becomes LOGIN_ING before the task is queued, so doLogin finds LOGIN_ING unless
        // a logout or failure changes it in between.
        synchronized (lock) {
            userId = uid;
            updateState(LoginState.LOGIN_ING);
        }
        TaskRunner.getInstance().execute(() -> doLogin(uid, callback));
    }

    public ImStatus getStatus() {
        synchronized (lock) {
            switch (state) {
                case FETCHING_UID:
                case LOGIN_ING:
                    return ImStatus.IM_STATUS_LOGIN_ING;
                case LOGIN_ED:
                    return ImStatus.IM_STATUS_LOGIN_ED;
                case FETCHED_UID:
                case NOT_LOGIN:
                default:
                    return ImStatus.IM_STATUS_NON_LOGIN;
            }
        }
    }

    /**
     * 与 login 方法配对使用。
     */
    public void logout(LoginCallback callback) {
        Logger.debug("IMBizManager", "IMBizManager logout, uid: " + UserSession.getUserId());
        // The state is set to NOT_LOGIN before the client logs out, so a doLogin still waiting in
        // the queue fails its state check.
        updateState(LoginState.NOT_LOGIN);
        client.logout(callback);
    }

    /**
     * 注册聊天账号。注册后，如果fetch结束未登录，则会自动登录
     */
    public boolean addUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        synchronized (lock) {
            boolean result = uids.add(uid);
            // With no login in progress, the id is only recorded and no login starts.
            if (state == LoginState.NOT_LOGIN) {
                return result;
            }
            if (state == LoginState.FETCHED_UID) {
                // uid拉取结束但是未登录，此时再重新登录，因为uids对象里面新加了uid
                login(userId, loginListener);
            }
            return result;
        }
    }

    /**
     * 移除聊天账号。移除后若已无账号，则登出IM
     */
    public boolean removeUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        synchronized (lock) {
            boolean result = uids.remove(uid);
            // The logout runs whenever the set ends up empty, even if the given id was not in it
            // and result is false.
            if (uids.isEmpty()) {
                innerLogout();
            }
            return result;
        }
    }

    private void doLogin(String uid, LoginCallback callback) {
        synchronized (lock) {
            // The state is checked again because it may have changed after the task was queued.
            // For example, after logout sets NOT_LOGIN, the caller gets error -3 instead of a
            // login.
            if (state == LoginState.LOGIN_ING) {
                client.login(uid, new LoginCallbackWrapper(callback));
            } else {
                ImError error = new ImError(-3, "IMBizManager login fail, illegal state: " + state + ", uid: " + uid);
                callback.onFailure(error);
                Logger.error("IMBizManager", error.toString());
            }
        }
    }

    public final void innerLogout() {
        Logger.debug("IMBizManager", "innerLogout, uid: " + userId);
        synchronized (lock) {
            // The id is copied before userId is cleared so that the logout callback can still log
            // it.
            final String uid = userId;
            userId = null;
            // Only a login that is running or finished is logged out; other states just move to
            // NOT_LOGIN.
            if (state == LoginState.LOGIN_ING || state == LoginState.LOGIN_ED) {
                logout(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.debug("IMBizManager", "logout success: " + uid);
                    }

                    @Override
                    public void onFailure(ImError error) {
                        Logger.debug("IMBizManager", "logout fail, error: " + error.toString() + ", uid: " + uid);
                    }
                });
            }
            updateState(LoginState.NOT_LOGIN);
        }
    }

    public final void updateState(LoginState newState) {
        synchronized (lock) {
            // Setting the same state again dispatches nothing. FETCHED_UID reaches the default
            // branch, so it changes state without any dispatch.
            if (state == newState) {
                return;
            }
            state = newState;
            switch (state) {
                case NOT_LOGIN:
                    StatusDispatcher.getInstance().dispatch(ImStatus.IM_STATUS_NON_LOGIN);
                    break;
                case FETCHING_UID:
                case LOGIN_ING:
                    StatusDispatcher.getInstance().dispatch(ImStatus.IM_STATUS_LOGIN_ING);
                    break;
                case LOGIN_ED:
                    StatusDispatcher.getInstance().dispatch(ImStatus.IM_STATUS_LOGIN_ED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the caller's callback so that the state is updated when the client reports the login
     * result.
     */
    public class LoginCallbackWrapper implements LoginCallback {

        public final LoginCallback callback;

        public LoginCallbackWrapper(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            updateState(LoginState.LOGIN_ED);
            Logger.debug("IMBizManager", "login success, uid: " + userId);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        @Override
        public void onFailure(ImError error) {
            if (callback != null) {
                callback.onFailure(error);
            }
            // If userId is still set, the state becomes FETCHED_UID so that a later addUid retries
            // the login. If innerLogout has already cleared userId, the state becomes NOT_LOGIN.
            updateState(TextUtils.isEmpty(userId) ? LoginState.NOT_LOGIN : LoginState.FETCHED_UID);
            Logger.error("IMBizManager", "login fail, uid: " + userId);
        }
    }

    /**
     * The callback used for the automatic retry in addUid, which only logs the outcome.
     */
    public final LoginCallback loginListener = new LoginCallback() {
        @Override
        public void onSuccess() {
            Logger.info("IMBizManager", "login success, uid: " + userId);
        }

        @Override
        public void onFailure(ImError error) {
            Logger.info("IMBizManager", "login fail, uid: " + userId);
        }
    };

}
