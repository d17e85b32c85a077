/*
 * Holds only a result string, which starts empty.
 */
package tw.com.solroro.factorycloud.Model;

public class FPHILogoutMainMenu {
    public String result = "";
}
