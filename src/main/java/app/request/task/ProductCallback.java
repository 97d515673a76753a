/*
 * Outcome of a product task. In these tasks, onError always receives -1.
 */
package app.request.task;

public interface ProductCallback {

    void onSuccess(Object msg);

    void onError(int resultCode);

}
