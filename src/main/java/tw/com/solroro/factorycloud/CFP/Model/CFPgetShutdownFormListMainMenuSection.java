/*
 * One zone section with zid, zoneName and its list of shutdown forms.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;
import java.util.List;

public class CFPgetShutdownFormListMainMenuSection implements Serializable{

    public int zid = 0;
    public String zoneName = "";
    public List<CFPgetShutdownFormListMenu> formList;

}
