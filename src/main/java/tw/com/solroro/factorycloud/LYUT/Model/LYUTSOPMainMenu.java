/*
 * Result and mode strings plus a list of typed SOP groups.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTSOPMainMenu {
    public String result = "";
    public String mode = "";
    public List<LYUTSOPMenu> data;
}
