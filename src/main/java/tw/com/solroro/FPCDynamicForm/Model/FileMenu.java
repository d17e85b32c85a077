/*
 * Describes one file by original name, file name, URL and size; filesize is a long starting at 0.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class FileMenu {
    public FileMenu() {
        originalname = "";
        filename = "";
        fileurl = "";
        filesize = 0;
    }

    public String originalname;
    public String filename;
    public String fileurl;
    public long filesize;
}
