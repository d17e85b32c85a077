/*
 * BaseJson subclass whose inner data object holds one accessTokenSHA256 string.
 */
package tw.com.solroro.factorycloud.Model;

public class DisposableToken extends BaseJson {
    public data data;
    public class data{
        public String accessTokenSHA256 = "";
    }
}
