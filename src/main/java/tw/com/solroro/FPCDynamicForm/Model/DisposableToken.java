/*
 * Extends BaseJson with a nested data object holding one SHA-256 token string.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class DisposableToken extends BaseJson {

    /**
     * As a non-static inner class, it can only be created through an enclosing DisposableToken
     * instance.
     */
    public class data {
        public data() {
            accessTokenSHA256 = "";
        }

        public String accessTokenSHA256;
    }

    /**
     * No constructor assigns this field, so it stays null until set.
     */
    public data data;
}
