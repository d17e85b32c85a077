/*
 * Pairs a result string with one shutdown form detail payload.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;

public class CFPgetShutdownFormMainMenu implements Serializable {

    public String result = "";
    public CFPgetShutdownFormMenu data;

}
