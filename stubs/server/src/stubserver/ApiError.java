// Part of the stand-in backend (stubs/server): a refused request. The server turns it into the
// envelope's error, {"status":code,"error":{"status":code,"description":...}}, which the app's
// execute() reads as ApiException(code, description): 401 starts the app's log-in-again flow,
// 240 (NOT_ENOUGH_KEYS) is the unlock refusal the book screens branch on.
package stubserver;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    static final int NOT_ENOUGH_KEYS = 240;

    final int code;

    ApiError(int code, String description) {
        super(description);
        this.code = code;
    }
}
