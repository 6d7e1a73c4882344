/*
 * Checks that CacheKeyFactory.createKey makes keys that are equal, and found as the same HashMap
 * key, when all eight inputs match. It also checks that the keys are unequal when any single input
 * differs. The key helper only forwards to the factory, and a base key is compared with variants
 * that each change one argument.
 */
package unnamed;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class CacheKeyFactoryTest {
    private final CacheKeyFactory factory = new CacheKeyFactory();
    /**
     * The test expects a freshly created new Key() to count as a different signature from this
     * instance.
     */
    private final Key signature = new Key() { };
    /**
     * A separate new Options() must give a different key, so only this instance matches.
     */
    private final Options options = new Options();
    private final Map<Class<?>, Transformation<?>> transformations =
            Collections.singletonMap(String.class, new Transformation<String>() { });

    private CacheKey key(Object model, Key sig, int width, int height, Map<Class<?>, Transformation<?>> t,
                         Class<?> resource, Class<?> transcode, Options opts) {
        return factory.createKey(model, sig, width, height, t, resource, transcode, opts);
    }

    @Test
    public void keysAreEqualExactlyWhenAllValuesAre() {
        CacheKey base = key("url", signature, 100, 200, transformations, Object.class, String.class, options);
        // A HashMap copy of the transformations still gives an equal key, so the map is compared
        // by content. The lookup below shows hashCode agrees with equals.
        CacheKey same = key("url", signature, 100, 200, new HashMap<>(transformations), Object.class, String.class, options);
        assertEquals(base, same);
        Map<CacheKey, String> cache = new HashMap<>();
        cache.put(base, "bitmap");
        assertEquals("bitmap", cache.get(same));

        assertNotEquals(base, key("other", signature, 100, 200, transformations, Object.class, String.class, options));
        assertNotEquals(base, key("url", new Key() { }, 100, 200, transformations, Object.class, String.class, options));
        // Even a one-pixel change in width, or in height on the next line, must change the key.
        assertNotEquals(base, key("url", signature, 101, 200, transformations, Object.class, String.class, options));
        assertNotEquals(base, key("url", signature, 100, 201, transformations, Object.class, String.class, options));
        assertNotEquals(base, key("url", signature, 100, 200, Collections.emptyMap(), Object.class, String.class, options));
        assertNotEquals(base, key("url", signature, 100, 200, transformations, Integer.class, String.class, options));
        assertNotEquals(base, key("url", signature, 100, 200, transformations, Object.class, Integer.class, options));
        assertNotEquals(base, key("url", signature, 100, 200, transformations, Object.class, String.class, new Options()));
    }
}
