/*
 * Pairs a result string with a message payload.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPSendMessageMainMenu {

    public String result = "";
    /**
     * data has package access, unlike the public fields elsewhere.
     */
    CFPSendMessageMenu data ;

}
