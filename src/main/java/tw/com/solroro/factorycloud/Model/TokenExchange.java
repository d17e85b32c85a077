/*
 * BaseJson subclass that holds an accessToken and refreshToken pair.
 */
package tw.com.solroro.factorycloud.Model;

public class TokenExchange extends BaseJson{
    public String accessToken = "";
    public String refreshToken = "";
}
