/*
 * Single-method callback that hands one untyped result object back to its caller.
 */
package tw.com.solroro.FPCDynamicForm.Interface;

public interface ObjectCallback {
    void returnObject(Object obj);
}
