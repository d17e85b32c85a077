/*
 * Result, mode and type strings plus a list of SOP entries.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTSOPSection2MainMenu {
    public String result = "";
    public String mode = "";
    public String type = "";
    public List<LYUTSOPSection2Menu> data;
}
