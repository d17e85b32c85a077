/*
 * Adds to BaseJson an option, a name, a list of checkable items that starts empty, and an index
 * that the constructor sets.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.ArrayList;
import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCOthersListChckMenu extends BaseJson {
    public String option = "";
    public String name = "";
    public List<LIMSSQCOthersListChck> item = new ArrayList();
    /**
     * The constructor always assigns this field from its argument, so the -1 initializer never
     * survives construction.
     */
    public int checkposition = -1;

    public LIMSSQCOthersListChckMenu(String option, String name, int checkposition) {
        this.option = option;
        this.name = name;
        this.checkposition = checkposition;
    }
}
