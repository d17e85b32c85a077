/*
 * Gson model of the notification list reply: a result code and the items.
 */
package tw.com.solroro.factorycloud.FPHI.Model;

import java.util.ArrayList;
import java.util.List;

public class FPHIMessageMainMenu {
    public String result = "";
    public List<FPHIMessageMenu> data = new ArrayList<FPHIMessageMenu>();
}
