// Stand-in for the app's HTTP backend: a refused call, answered as {"status":status,"msg":msg,"data":null}.
package backend;

public class ApiError extends RuntimeException {
    public final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }
}
