/*
 * Result string with a single coal distribution object, null until assigned.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalDistributionMainMenu {
    public String result = "";
    public LYUTCoalDistributionMenu data;
}
