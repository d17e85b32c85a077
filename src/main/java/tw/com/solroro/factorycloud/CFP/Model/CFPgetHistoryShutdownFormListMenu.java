/*
 * One named class of history shutdown forms.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.ArrayList;
import java.util.List;

public class CFPgetHistoryShutdownFormListMenu {

    public String className = "";
    /**
     * formList starts empty, so it is not null unless reassigned.
     */
    public List<CFPgetHistoryShutdownFormListMenuData> formList = new ArrayList<>();

}
