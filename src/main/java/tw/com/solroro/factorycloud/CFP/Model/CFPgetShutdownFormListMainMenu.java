/*
 * Top of the Serializable shutdown form list: result, enName and a list of zone sections.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;
import java.util.List;

public class CFPgetShutdownFormListMainMenu implements Serializable {

    public String result = "";
    public String enName = "";
    /**
     * Java serialization of this object also needs the List implementation it holds to be
     * Serializable.
     */
    public List<CFPgetShutdownFormListMainMenuSection> data ;

}
