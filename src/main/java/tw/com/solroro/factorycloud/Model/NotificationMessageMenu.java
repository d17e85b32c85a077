/*
 * BaseJson envelope whose data field lists NotificationMessageMenudetail entries.
 */
package tw.com.solroro.factorycloud.Model;

import java.util.List;

public class NotificationMessageMenu extends BaseJson {
    public List<NotificationMessageMenudetail> data;
}
