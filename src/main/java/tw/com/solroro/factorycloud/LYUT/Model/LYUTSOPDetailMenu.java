/*
 * SOP detail keyed by SOPId, with a file URL, a file list and titled contents.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTSOPDetailMenu {
    public int SOPId = 0;
    public String fileURL = "";

    public List<LYUTSOPDetailfiles> files;
    public List<LYUTSOPDetailcontents> contents;
}
