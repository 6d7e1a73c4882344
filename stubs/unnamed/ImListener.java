/*
 * Stand-in for the IM service client's event listener; the stand-in client sends no events.
 */
package unnamed;

public interface ImListener {
}
