/*
 * Robolectric tests for IMBizManager's login state. Each test builds a fresh manager and queues
 * the statuses that StatusDispatcher sends and the callback results. It waits on those queues
 * because login and logout finish asynchronously. The tests check the status order through login
 * and logout, that a logout issued before a pending login runs makes that login fail, that
 * removing the last uid logs out, and that a failed login keeps the uid so that addUid logs in
 * again.
 */
package unnamed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IMBizManagerTest {
    /**
     * Statuses received from StatusDispatcher, in arrival order.
     */
    private final BlockingQueue<ImStatus> dispatched = new LinkedBlockingQueue<>();
    /**
     * Callback outcomes: "success", or the error's toString.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailure(ImError error) {
            results.add(error.toString());
        }
    };
    private IMBizManager manager;

    @Before
    public void setUp() {
        manager = new IMBizManager(new ImConfig(), new ImListener() { });
        StatusDispatcher.getInstance().addListener(dispatched::add);
    }

    /**
     * Waits up to 5 s for the next item and fails with a message instead of hanging when none
     * arrives.
     */
    private static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        T item = queue.poll(5, TimeUnit.SECONDS);
        assertTrue("nothing arrived in time", item != null);
        return item;
    }

    @Test
    public void loginThenLogout() throws Exception {
        manager.login("u1", callback);
        assertEquals("success", next(results));
        assertEquals(ImStatus.IM_STATUS_LOGIN_ED, manager.getStatus());

        manager.logout(callback);
        assertEquals("success", next(results));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());
        // Statuses are read after the callbacks: logging in, logged in, then not logged in.
        assertEquals(ImStatus.IM_STATUS_LOGIN_ING, next(dispatched));
        assertEquals(ImStatus.IM_STATUS_LOGIN_ED, next(dispatched));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, next(dispatched));
    }

    @Test
    public void logoutBeforeQueuedLoginRunsFailsThatLogin() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // This task blocks TaskRunner on the gate for up to 5 s, so the login and logout below are
        // issued before the login has run.
        TaskRunner.getInstance().execute(() -> {
            try {
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        manager.login("u1", callback);
        manager.logout(new LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(ImError error) {
            }
        });
        // Opening the gate lets the queued work run; the login callback then fails with code -3,
        // and the manager ends logged out.
        gate.countDown();
        assertTrue(next(results).contains("code=-3"));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());
    }

    @Test
    public void removingTheLastUidLogsOut() throws Exception {
        manager.login("u1", callback);
        assertEquals("success", next(results));
        // Removing the only added uid must log the manager out.
        assertTrue(manager.addUid("chat1"));
        assertTrue(manager.removeUid("chat1"));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());
    }

    @Test
    public void failedLoginKeepsTheUidSoAddUidLogsInAgain() throws Exception {
        manager.login("u1", callback);
        assertEquals("success", next(results));
        // Calling LoginCallbackWrapper.onFailure directly plays a failed login. It passes an
        // ImError to the callback and leaves the manager not logged in.
        manager.new LoginCallbackWrapper(callback).onFailure(new ImError(-1, "network"));
        assertTrue(next(results).startsWith("ImError"));
        assertEquals(ImStatus.IM_STATUS_NON_LOGIN, manager.getStatus());

        // Old statuses are dropped so that the next two come from the login that addUid starts
        // with the kept uid.
        dispatched.clear();
        assertTrue(manager.addUid("chat1"));
        assertEquals(ImStatus.IM_STATUS_LOGIN_ING, next(dispatched));
        assertEquals(ImStatus.IM_STATUS_LOGIN_ED, next(dispatched));
    }
}
