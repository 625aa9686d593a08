// Stand-in for the app's HTTP backend: one path's work; returns the answer's data.
package backend;

public interface Handler {
    Object handle(Call c) throws ApiError;
}
