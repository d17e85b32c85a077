/*
 * BaseJson subclass that carries an account's aid, account, name, both tokens and its default
 * function code.
 */
package tw.com.solroro.factorycloud.Model;

public class Login extends BaseJson {
    public int aid = 0;
    public String account = "";
    public String name = "";
    public String accessToken = "";
    public String refreshToken = "";
    public String defaultFunctionCode = "";
}
