/*
 * Pairs a result string with one FPHILoginMenu held in data.
 */
package tw.com.solroro.factorycloud.Model;

public class FPHILoginMainMenu {
    public FPHILoginMenu data;
    public String result = "";

}
