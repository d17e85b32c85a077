/*
 * Output entry shaped exactly like LYUTSCRInput, with all fields as strings.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSCROutput {
    public String name = "";

    public String value = "";
    public String unit = "";
    public String imageURL = "";
    public String subContent = "";
}
