/*
 * Holds a single cmid, zero by default.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPSendMessageMenu {

    public int cmid = 0;

}
