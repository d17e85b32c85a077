/*
 * Callback with three outcomes: a JSON string, a plain failure, or an exception message with an
 * accompanying parameter.
 */
package tw.com.solroro.FPCDynamicForm.Interface;

public interface ResponseCallback {
    void response(String json);
    void failure();
    void processException(String exception, Object param);
}
