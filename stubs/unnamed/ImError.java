/*
 * Stand-in for the IM service client's error: a code and a message.
 */
package unnamed;

public class ImError {
    private final int code;
    private final String message;

    public ImError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ImError{code=" + code + ", message=" + message + "}";
    }
}
