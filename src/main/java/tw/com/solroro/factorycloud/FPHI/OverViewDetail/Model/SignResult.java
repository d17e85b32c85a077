/*
 * Minimal reply shape: a result string and a data string, both defaulting to empty.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model;

public class SignResult {
    public String result = "";
    public String data="";
}
