/*
 * Base for many models here, giving each of them result, username and userId strings.
 */
package tw.com.solroro.factorycloud.Model;

public class BaseJson {
    public String result = "";
    public String username = "";
    public String userId = "";
}
