/*
 * One shutdown form comment, Serializable like the form types that hold lists of it.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;

public class CFPgetShutdownFormListComment implements Serializable {

    public int cmid = 0;
    public long createTime = 0;
    public String name = "";
    public String comment = "";

}
