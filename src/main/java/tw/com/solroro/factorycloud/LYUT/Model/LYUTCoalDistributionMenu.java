/*
 * Holds pillar start and end positions, a daily cost and a coal list; ints default to zero.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTCoalDistributionMenu {
    public int pillarStartPosition = 0;
    public int pillarEndPosition = 0;
    public int dailyCost = 0;
    public List<LYUTCoalDistributionMenuitem> coalList;
}
