/*
 * Plain record with system and title strings plus sn and formtype ints, both starting at 0.
 */
package tw.com.solroro.factorycloud.Model;

public class FHIECMessageMainmenu {
    public String system = "";
    public String title = "";
    public int sn = 0;
    public int formtype = 0;
}
