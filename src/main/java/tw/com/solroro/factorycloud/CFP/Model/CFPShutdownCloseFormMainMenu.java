/*
 * Carries a result and a message string, both starting empty.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPShutdownCloseFormMainMenu {

    public String result = "";
    public String message = "";

}
