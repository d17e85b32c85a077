/*
 * Displays one maintenance record passed in entirely through intent extras, with no request made.
 * onCreate copies six string extras into static fields. It then fills the six label TextViews with
 * fixed string resources and the matching value TextViews with the extras, leaves the toolbar
 * title empty and enables the up arrow.
 */
package tw.com.solroro.factorycloud.LYUT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;

public class EquipmentDetailMaintenanceData extends CommonActivity {
    Toolbar EquipmentDetailMaintenanceDataToolbar;
    Context context;
    Intent intent;
    TextView tvEQNO, tvENDDAT, tvTRNDAT, tvEQNM, tvABMODELNM, tvTRNCOMT, tvEQNOValue, tvENDDATValue, tvTRNDATValue, tvEQNMValue, tvABMODELNMValue, tvTRNCOMTValue, toolbar_title;
    /**
     * Static, so each onCreate overwrites the values for every instance; getStringExtra yields
     * null for any extra the sender did not put.
     */
    public static String EQNO = "", ENDDAT = "", TRNDAT = "", EQNM = "", ABMODELNM = "", TRNCOMT = "";
    public String mode = "";


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; super still handles the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyut_activity_equipment_detail_maintenance_data);

        context = this;
        intent = getIntent();
        // Extras are read before the views are bound, so all six values are ready when the value
        // TextViews are filled below.
        EQNO = intent.getStringExtra("EQNO");
        ENDDAT = intent.getStringExtra("ENDDAT");
        TRNDAT = intent.getStringExtra("TRNDAT");
        EQNM = intent.getStringExtra("EQNM");
        ABMODELNM = intent.getStringExtra("ABMODELNM");
        TRNCOMT = intent.getStringExtra("TRNCOMT");
        mode = intent.getStringExtra("mode");

        tvEQNO = (TextView) findViewById(R.id.tvEQNO);
        tvENDDAT = (TextView) findViewById(R.id.tvENDDAT);
        tvTRNDAT = (TextView) findViewById(R.id.tvTRNDAT);
        tvEQNM = (TextView) findViewById(R.id.tvEQNM);
        tvABMODELNM = (TextView) findViewById(R.id.tvABMODELNM);
        tvTRNCOMT = (TextView) findViewById(R.id.tvTRNCOMT);

        tvEQNOValue = (TextView) findViewById(R.id.tvEQNOValue);
        tvENDDATValue = (TextView) findViewById(R.id.tvENDDATValue);
        tvTRNDATValue = (TextView) findViewById(R.id.tvTRNDATValue);
        tvEQNMValue = (TextView) findViewById(R.id.tvEQNMValue);
        tvABMODELNMValue = (TextView) findViewById(R.id.tvABMODELNMValue);
        tvTRNCOMTValue = (TextView) findViewById(R.id.tvTRNCOMTValue);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        // Labels come from string resources and stay fixed; only the *Value views show intent
        // data, each tvX paired with tvXValue.
        tvEQNO.setText(R.string.lyut_maintenance_EQNO);
        tvENDDAT.setText(R.string.lyut_maintenance_ENDDAT);
        tvTRNDAT.setText(R.string.lyut_maintenance_TRNDAT);
        tvEQNM.setText(R.string.lyut_maintenance_EQNM);
        tvABMODELNM.setText(R.string.lyut_maintenance_ABMODELNM);
        tvTRNCOMT.setText(R.string.lyut_maintenance_TRNCOMT);

        tvEQNOValue.setText(EQNO);
        tvENDDATValue.setText(ENDDAT);
        tvTRNDATValue.setText(TRNDAT);
        tvEQNMValue.setText(EQNM);
        tvABMODELNMValue.setText(ABMODELNM);
        tvTRNCOMTValue.setText(TRNCOMT);

        // The title is left blank here, unlike the detail screen, which shows the device name.
        toolbar_title.setText("");


        // The toolbar gets the same light grey background as the other screens before it becomes
        // the action bar.
        EquipmentDetailMaintenanceDataToolbar = (Toolbar) findViewById(R.id.EquipmentDetailMaintenanceDataToolbar);
        EquipmentDetailMaintenanceDataToolbar.setBackgroundColor(Color.parseColor("#EFEFEF"));

        setSupportActionBar(EquipmentDetailMaintenanceDataToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //左上角返回鍵的新增
        getSupportActionBar().setHomeButtonEnabled(true);

    }
}
