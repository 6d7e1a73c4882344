package unnamed;

/**
 * A transformation of a decoded resource of type T, part of a cache key.
 */
public interface Transformation<T> {
}
