/*
 * One function group with its id, sort order, code, name, uuid and list of Functions.
 */
package tw.com.solroro.factorycloud.Model;

import java.util.List;

public class Menu {

    public int functionGroupID = -1;
    public int sortOrder = -1;
    public String functionGroupCode = "";
    public String functionGroupName = "";
    public String uuid = "";
    public List<Functions> functions;

}
