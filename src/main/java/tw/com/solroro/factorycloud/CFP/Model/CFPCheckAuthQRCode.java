/*
 * Carries a result string and a data string, both starting empty.
 */
package tw.com.solroro.factorycloud.CFP.Model;

public class CFPCheckAuthQRCode {


    public String result = "";
    public String data = "";


}
