/*
 * Groups SOP items under a type string; the list starts null.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTSOPMenu {
    public String type = "";
    public List<LYUTSOPItem> list;
}
