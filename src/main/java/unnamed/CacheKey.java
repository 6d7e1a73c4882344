/*
 * A value key for a cached resource. It is built from the model, signature, size, transformations,
 * resource and transcode classes, and options. equals and hashCode use the same eight fields, so
 * keys that compare equal hash alike.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/**
 * The key of a cached resource: equal to another exactly when all eight values are equal.
 */
public final class CacheKey {
    private final Object model;
    private final Key signature;
    private final int width;
    private final int height;
    /**
     * The map is stored by reference. Mutating it after the key is placed in a hash map changes
     * the key's hash and can make the entry unfindable.
     */
    private final Map<Class<?>, Transformation<?>> transformations;
    private final Class<?> resourceClass;
    private final Class<?> transcodeClass;
    private final Options options;

    public CacheKey(Object model, Key signature, int width, int height,
                    Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
                    Class<?> transcodeClass, Options options) {
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformations = transformations;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        // The primitive sizes are compared first. Objects.equals treats two nulls as equal, so
        // keys with a null signature can still match. Keys that differ only in width, such as 100
        // versus 200, are unequal.
        return width == other.width && height == other.height && Objects.equals(model, other.model)
                && Objects.equals(signature, other.signature)
                && Objects.equals(transformations, other.transformations)
                && Objects.equals(resourceClass, other.resourceClass)
                && Objects.equals(transcodeClass, other.transcodeClass)
                && Objects.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(model, signature, width, height, transformations, resourceClass, transcodeClass, options);
    }
}
