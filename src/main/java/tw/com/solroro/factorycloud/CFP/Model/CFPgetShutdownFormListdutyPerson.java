/*
 * One duty person on a shutdown form.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.io.Serializable;

public class CFPgetShutdownFormListdutyPerson implements Serializable {

    public int mid = 0;
    public int aid = 0;
    public String name = "";
    /**
     * isCheck starts true here, unlike CFPDutyPersonMenu where it starts false; isActive starts
     * false.
     */
    public Boolean isCheck = true;
    public Boolean isActive = false;
}
