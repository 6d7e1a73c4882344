/*
 * Stand-in for the IM service client's configuration; the stand-in client reads none.
 */
package unnamed;

public class ImConfig {
}
