/*
 * Static client-data screen: it only sets up a toolbar with an up arrow and a fixed title, and
 * loads no data.
 */
package tw.com.solroro.factorycloud.FPHI.Client;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.R;

//客戶資料(畫面樣板，尚無資料來源)
public class FPHIClientDetailData extends CommonActivity {
    public Toolbar FPHIClientDetailDataToolbar;
    public TextView toolbar_title;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home, and finishing returns to the previous
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_client_detail_data);
        FPHIClientDetailDataToolbar = findViewById(R.id.FPHIClientDetailDataToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(FPHIClientDetailDataToolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText("客戶資料");
    }
}
