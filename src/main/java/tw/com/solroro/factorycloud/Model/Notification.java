/*
 * Holds one count, unreadNotifications, which starts at 0.
 */
package tw.com.solroro.factorycloud.Model;

public class Notification {
    public int unreadNotifications = 0;

}
