/*
 * Maps function-code strings to the classes that handle them, so other code can turn a received
 * code into a Class with table.get. The single static Hashtable is filled once, when this class is
 * initialized, from the grouped put calls below. Keys match only by exact, case-sensitive String
 * equality, and an unknown code yields null.
 */
package tw.com.solroro.factorycloud.Util;

import java.util.Hashtable;

import tw.com.solroro.factorycloud.CFP.Maintenace.CFPMaintenaceFormList;
import tw.com.solroro.factorycloud.CFP.Maintenace.CFPMaintenaceFormListPart;
import tw.com.solroro.factorycloud.CFP.Maintenace.CFPMaintenaceFormListPartDetail;
import tw.com.solroro.factorycloud.CFP.Repair.CFPAbnormalCountList;
import tw.com.solroro.factorycloud.CFP.Repair.CFPAbnormalEquipmentList;
import tw.com.solroro.factorycloud.CFP.Repair.CFPRepairForm;
import tw.com.solroro.factorycloud.CFP.Repair.CFPRepairForm_History;
import tw.com.solroro.factorycloud.CFP.Repair.CFPallEquipmentList;
import tw.com.solroro.factorycloud.CFP.Repair.CFPequipmentMainGroupList;
import tw.com.solroro.factorycloud.CFP.Repair.CFPerrorStatisticEquipmentList;
import tw.com.solroro.factorycloud.CFP.Repair.CFPhistoryActionList;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownCreateForm;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownFormList;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownFormListDetail;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownHistoryFormListSearch;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownallEquipmentList;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownequipmentMainGroupList;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPTodayShutdownForm;
import tw.com.solroro.factorycloud.HYDUTY.DutyCalendarList;
import tw.com.solroro.factorycloud.HYDUTY.DutyDataEdit;
import tw.com.solroro.factorycloud.HYDUTY.DutyDepartHumanDataSelect;
import tw.com.solroro.factorycloud.HYDUTY.DutyList;
import tw.com.solroro.factorycloud.HYDUTY.DutyNotificationSetting;
import tw.com.solroro.factorycloud.LIMS.IOTChart;
import tw.com.solroro.factorycloud.LIMS.IOTComponentList;
import tw.com.solroro.factorycloud.LIMS.IOTSearch;
import tw.com.solroro.factorycloud.LIMS.Instrument;
import tw.com.solroro.factorycloud.LIMS.InstrumentChart;
import tw.com.solroro.factorycloud.LIMS.NotificationPlantUnit;
import tw.com.solroro.factorycloud.LIMS.NotificationPlantUnitSample;
import tw.com.solroro.factorycloud.LIMS.NotificationPlantUnitSampleResultSet;
import tw.com.solroro.factorycloud.LIMS.PlantUnitSampleResult;
import tw.com.solroro.factorycloud.LIMS.PlantUnitSampleSearch;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationComponentChart;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationComponentList;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationExistOptionList;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationOthersList;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationPlantUnitSample;
import tw.com.solroro.factorycloud.LIMS.SQCNotificationUserPlantUnitList;
import tw.com.solroro.factorycloud.LIMS.SQCStatisticChart;
import tw.com.solroro.factorycloud.LIMS.SQCStatisticList;
import tw.com.solroro.factorycloud.LIMS.SQCTOP10List;
import tw.com.solroro.factorycloud.LIMS.SampleSearch;
import tw.com.solroro.factorycloud.LYUT.BoilerAnalysis;
import tw.com.solroro.factorycloud.LYUT.BoilerAnalysisCaseMenuList;
import tw.com.solroro.factorycloud.LYUT.CoalDistribution;
import tw.com.solroro.factorycloud.LYUT.CoalHistory;
import tw.com.solroro.factorycloud.LYUT.CoalHistoryAverageCalculation;
import tw.com.solroro.factorycloud.LYUT.CoalHistoryAverageInitial;
import tw.com.solroro.factorycloud.LYUT.CoalHistoryDetail;
import tw.com.solroro.factorycloud.LYUT.CoalShip;
import tw.com.solroro.factorycloud.LYUT.CoalShipLocation;
import tw.com.solroro.factorycloud.LYUT.CoalStockOtherData;
import tw.com.solroro.factorycloud.LYUT.Equipment;
import tw.com.solroro.factorycloud.LYUT.EquipmentDetail;
import tw.com.solroro.factorycloud.LYUT.EquipmentDetailMaintenanceData;
import tw.com.solroro.factorycloud.LYUT.FireEquipment;
import tw.com.solroro.factorycloud.LYUT.SCR;
import tw.com.solroro.factorycloud.LYUT.SCRProgressView;
import tw.com.solroro.factorycloud.LYUT.SOPDetail;
import tw.com.solroro.factorycloud.LYUT.SOPSection1;
import tw.com.solroro.factorycloud.LYUT.SOPSection2;
import tw.com.solroro.factorycloud.LYUT.SOPSection3;
import tw.com.solroro.factorycloud.LoginActivity;
import tw.com.solroro.factorycloud.MCC.MCCcheckAuth;
import tw.com.solroro.factorycloud.MCC.MCCgetAlarm;
import tw.com.solroro.factorycloud.ML_AE.MLAENotificationDescriptionList;
import tw.com.solroro.factorycloud.ML_AE.MLAENotificationHistoryTrendData;
import tw.com.solroro.factorycloud.ML_AE.MLAENotificationTagNameList;
import tw.com.solroro.factorycloud.ML_AE.MLAESQCNotificationTypeList;
import tw.com.solroro.factorycloud.ML_AE.MLAETOP20List;
import tw.com.solroro.factorycloud.NotificationMessage;
import tw.com.solroro.factorycloud.NotificationSampleResult;
import tw.com.solroro.factorycloud.SubActivity;

/**
 * Has no instance state; its only member is the static lookup table.
 */
public class FunctionCode2Activity {

    /**
     * Double-brace initialization runs these puts in the anonymous subclass's instance
     * initializer, so the table is complete before any caller reads it. The field is public and
     * not final, so any code can replace it or change its entries at runtime. A get with a null
     * key throws NullPointerException, and a repeated key in the puts would silently replace the
     * earlier class.
     */
    public static Hashtable<String, Class> table = new Hashtable<String, Class>() {{
        //ML_LIMS
        put("ML_LIMS_REALTIME_SAMPLE_QUERY", SampleSearch.class);
        // The sample-query keys share one prefix and differ only by suffix. Callers must reproduce
        // the suffix's mixed case (plantUnitSample, PlantUnitSampleResult) exactly for the lookup
        // to hit.
        put("ML_LIMS_REALTIME_SAMPLE_QUERY_plantUnitSample", PlantUnitSampleSearch.class);
        put("ML_LIMS_REALTIME_SAMPLE_QUERY_PlantUnitSampleResult", PlantUnitSampleResult.class);
        // ML_LIMS_REALTIME_NOTIFICATION_plantUnit_Sample and its _Result_Set extension are
        // separate keys, not a hierarchy, so each must be looked up in full.
        put("ML_LIMS_REALTIME_NOTIFICATION_SET", NotificationPlantUnit.class);
        put("ML_LIMS_REALTIME_NOTIFICATION_plantUnit_Sample", NotificationPlantUnitSample.class);
        put("ML_LIMS_REALTIME_NOTIFICATION_plantUnit_Sample_Result_Set", NotificationPlantUnitSampleResultSet.class);
        // This code and the next both resolve to LoginActivity. The mapping is therefore not
        // one-to-one, and a class cannot be turned back into a unique code.
        put("ML_LIMS_INSPECT_ALARM_NOTIFICATION", LoginActivity.class);
        put("ML_LIMS_SAMPLE_MANAGEMENT", LoginActivity.class);
        // These two keys map to classes imported from the root package, not from the LIMS package.
        put("ML_LIMS_NotificationMessage", NotificationMessage.class);
        put("ML_LIMS_NotificationSampleResult", NotificationSampleResult.class);
        put("ML_LIMS_InstrumentChart", InstrumentChart.class);
        put("ML_LIMS_Instrument", Instrument.class);
        // The key is stored with the spelling ComponenetList, so a code spelled ComponentList
        // would return null.
        put("ML_LIMS_IOT_ComponenetList", IOTComponentList.class);
        put("ML_LIMS_IOT", IOTSearch.class);
        put("ML_LIMS_IOT_Chart", IOTChart.class);
        // This first SQC key has no underscore between SQC and Notification, while the keys after
        // it use ML_LIMS_SQC_NOTIFICATION_. Each code must match its own form.
        put("ML_LIMS_SQCNotificationUserPlantUnitList", SQCNotificationUserPlantUnitList.class);
        put("ML_LIMS_SQC_NOTIFICATION_plantUnit_Sample", SQCNotificationPlantUnitSample.class);
        put("ML_LIMS_SQC_NOTIFICATION_OthersList", SQCNotificationOthersList.class);
        put("ML_LIMS_SQC_NOTIFICATION_ComponentList", SQCNotificationComponentList.class);
        put("ML_LIMS_SQC_NOTIFICATION_ExistOptionList", SQCNotificationExistOptionList.class);
        put("ML_LIMS_SQC_NOTIFICATION_ComponentChart", SQCNotificationComponentChart.class);
        put("ML_LIMS_SQC_Statistic_Chart", SQCStatisticChart.class);
        put("ML_LIMS_SQC_Statistic_List", SQCStatisticList.class);
        put("ML_LIMS_SQC_TOP10_List", SQCTOP10List.class);
        //ML_AE(LIMS)
        put("ML_AE_SQCNotificationTypeList", MLAESQCNotificationTypeList.class);
        put("ML_AE_SQCNotificationTagNameList", MLAENotificationTagNameList.class);
        put("ML_AE_SQCNotificationDescriptionList", MLAENotificationDescriptionList.class);
        // This key ends in ComponentChart like the LIMS key above, but the ML_AE prefix keeps the
        // two apart, and it resolves to MLAENotificationHistoryTrendData.
        put("ML_AE_SQC_NOTIFICATION_ComponentChart", MLAENotificationHistoryTrendData.class);
        put("ML_AE_SQC_TOP20_List", MLAETOP20List.class);
        //HYDUTY
        put("ML_HYDUTY_DutyList", DutyList.class);
        put("ML_HYDUTY_DutyDataEdit", DutyDataEdit.class);
        put("ML_HYDUTY_DutyNotificationSetting", DutyNotificationSetting.class);
        put("ML_HYDUTY_DutyCalendarList", DutyCalendarList.class);
        put("ML_HYDUTY_DutyDepartHumanDataSelect", DutyDepartHumanDataSelect.class);
        //LYUT
        put("ML_LYUT_CoalDistribution", CoalDistribution.class);
        put("ML_LYUT_CoalHistory", CoalHistory.class);
        put("ML_LYUT_CoalHistoryDetail", CoalHistoryDetail.class);
        put("ML_LYUT_CoalHistoryAverageCalculation", CoalHistoryAverageCalculation.class);
        put("ML_LYUT_CoalHistoryAverageInitial",CoalHistoryAverageInitial.class);
        put("ML_LYUT_Equipment", Equipment.class);
        put("ML_LYUT_EquipmentDetail", EquipmentDetail.class);
        put("ML_LYUT_EquipmentDetailMaintenanceData",EquipmentDetailMaintenanceData.class);
        // ML_LYUT_SCR and ML_LYUT_SCRProgressView are separate keys. Keys are never matched by
        // prefix, so ML_LYUT_SCR does not also return SCRProgressView.
        put("ML_LYUT_SCR", SCR.class);
        put("ML_LYUT_SCRProgressView", SCRProgressView.class);
        put("ML_LYUT_BoilerAnalysis", BoilerAnalysis.class);
        put("ML_LYUT_BoilerAnalysis_List", BoilerAnalysisCaseMenuList.class);
        // The coalShip keys start with a lower-case c, unlike the other ML_LYUT_ keys. Since
        // String.equals is case-sensitive, ML_LYUT_CoalShip would not be found.
        put("ML_LYUT_coalShip", CoalShip.class);
        put("ML_LYUT_coalShipLocation", CoalShipLocation.class);
        // This entry sits in the LYUT group, but its key uses the ML_JWUT_ prefix, so lookups must
        // use that exact prefix.
        put("ML_JWUT_coalStockOtherData", CoalStockOtherData.class);
        put("ML_LYUT_FireEquipment", FireEquipment.class);
        // The base SOP code opens SOPSection1, and the later sections and the detail class each
        // need their own key.
        put("ML_LYUT_SOP", SOPSection1.class);
        put("ML_LYUT_SOPSection2", SOPSection2.class);
        put("ML_LYUT_SOPSection3", SOPSection3.class);
        put("ML_LYUT_SOPDetail", SOPDetail.class);
        //CFP
        put("CFP_APPLY_FOR_REPAIR", CFPallEquipmentList.class); //申請報修
        put("CFP_ABNORMAL_EQUIPMENT", CFPAbnormalEquipmentList.class); //異常設備
        put("CFP_REPAIR_FORM", CFPRepairForm.class); //填報報修單
        put("CFP_REPAIR_FORM_HISTORY", CFPRepairForm_History.class);
        put("CFP_History_Action", CFPhistoryActionList.class);
        put("CFP_EquipmentMainGroupList", CFPequipmentMainGroupList.class);
        put("CFP_CFPAbnormalCountList", CFPAbnormalCountList.class); //異常次數統計
        put("CFP_CFPerrorStatisticEquipmentList", CFPerrorStatisticEquipmentList.class);
        put("CFP_SHUTDOWN_WORK", CFPShutdownFormList.class); //停機作業
        put("CFP_CFPShutdownFormListDetail", CFPShutdownFormListDetail.class); //停機作業
        // The shutdown helper keys shorten the class names; for example, CFP_ShutdownallEquipment
        // maps to CFPShutdownallEquipmentList, so neither form can be computed from the other.
        put("CFP_ShutdownallEquipment", CFPShutdownallEquipmentList.class);
        put("CFP_ShutdownCreateForm", CFPShutdownCreateForm.class);
        put("CFP_ShutdownequipmentMainGroup", CFPShutdownequipmentMainGroupList.class);
        put("CFP_ShutdownHistoryFormListSearch", CFPShutdownHistoryFormListSearch.class);
        put("CFP_REGULAR_MAINTENANCE", CFPMaintenaceFormList.class); //定期保養工單
        put("CFP_CFPMaintenaceFormListPart", CFPMaintenaceFormListPart.class);
        put("CFP_CFPMaintenaceFormListPartDetail", CFPMaintenaceFormListPartDetail.class);
        put("CFP_UNDONE_SHUTDOWN_FORM", CFPTodayShutdownForm.class); //尚未取消或完成的停機單

        // This key is the class's simple name with no group prefix.
        put("SubActivity", SubActivity.class);

        // The MCC codes map to two classes: MCCcheckAuth for the base code and MCCgetAlarm for the
        // _SecondPage code.
        put("FACTORY_CLOUD_MCC",MCCcheckAuth.class);
        put("FACTORY_CLOUD_MCC_SecondPage",MCCgetAlarm.class);
    }};
}
