/*
 * Creates a CacheKey by passing the model, signature, size, transformations, resource and
 * transcode classes and options straight to its constructor, unchanged.
 */
package unnamed;

import java.util.Map;

public class CacheKeyFactory {
    public CacheKey createKey(
            Object model,
            Key signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options
    ) {
        return new CacheKey(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
