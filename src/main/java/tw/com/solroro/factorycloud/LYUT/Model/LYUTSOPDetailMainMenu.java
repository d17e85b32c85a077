/*
 * Result and mode strings plus one SOP detail object.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSOPDetailMainMenu {
    public String result = "";
    public String mode = "";
    public LYUTSOPDetailMenu data;
}
