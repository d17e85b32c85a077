/*
 * Wraps a list of boiler analysis cases; the list starts null.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTBoilerAnalysisMainMenu {
    public List<LYUTBoilerAnalysisMenu> data;
}
