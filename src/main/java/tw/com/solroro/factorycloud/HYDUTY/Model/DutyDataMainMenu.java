/*
 * Gson wrapper whose data field holds a list of DutyDataHumanData records.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

import java.util.List;

public class DutyDataMainMenu { public List<DutyDataHumanData> data; }
