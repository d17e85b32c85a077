/*
 * Result string plus one SCR data object, null until assigned.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTSCRMainMenu {
    public String result = "";
    public LYUTSCRMenu data;
}
