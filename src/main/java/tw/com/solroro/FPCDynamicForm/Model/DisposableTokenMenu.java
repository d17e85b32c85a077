/*
 * Holds one SHA-256 access token string, initialized to empty.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class DisposableTokenMenu {

    public DisposableTokenMenu() {
        accessTokenSHA256 = "";
    }

    public String accessTokenSHA256;


}
