package unnamed;

/**
 * A signature that takes part in a cache key.
 */
public interface Key {
}
