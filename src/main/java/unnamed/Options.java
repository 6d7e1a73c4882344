package unnamed;

/**
 * The options of a load, part of a cache key.
 */
public class Options {
}
