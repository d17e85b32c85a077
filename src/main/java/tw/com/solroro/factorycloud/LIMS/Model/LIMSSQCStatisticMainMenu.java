/*
 * Wraps one statistics menu, which is null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSSQCStatisticMainMenu {
    public LIMSSQCStatisticMenu data;
}
