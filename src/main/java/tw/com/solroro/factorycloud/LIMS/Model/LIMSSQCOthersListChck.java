/*
 * Adds to BaseJson one item name, set through the only constructor, which takes one argument.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCOthersListChck extends BaseJson {
    public String itemname = "";

    public LIMSSQCOthersListChck(String itemname) {
        this.itemname = itemname;
    }
}
