/*
 * Extends BaseJson with an access token and a refresh token, both starting empty.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class TokenExchange extends BaseJson {

    public TokenExchange() {
        accessToken = "";
        refreshToken = "";
    }
    public String accessToken;
    public String refreshToken;
    
}
