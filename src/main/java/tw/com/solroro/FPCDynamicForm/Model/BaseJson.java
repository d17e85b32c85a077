/*
 * Holds a result string that starts empty rather than null; AppUpdate, DisposableToken and
 * TokenExchange extend it.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class BaseJson {
    public BaseJson() {
        result = "";
    }
    public String result;
}
