/*
 * Notification list screen. Every onResume posts getInformList, and on a SUCCESS result replaces
 * messageList and hands it to the adapter. Tapping a row reads its index from the view tag. If the
 * notification is unread, the tap sends it to updateNotification, and then opens FPHIOverview with
 * that notification's form type and project serial. Error codes go to processExceptionMain, while
 * network failures only hide the spinner and log.
 */
package tw.com.solroro.factorycloud.FPHI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import tw.com.solroro.factorycloud.CommonActivity;
import tw.com.solroro.factorycloud.FPHI.Adapter.FPHIPageNotificationAdapter;
import tw.com.solroro.factorycloud.FPHI.Model.FPHIMessageMainMenu;
import tw.com.solroro.factorycloud.FPHI.Model.FPHIMessageMenu;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//系統通知：點選通知標為已讀並開啟該表單
public class FPHIMessage extends CommonActivity {
    public Toolbar FPHIMessageToolbar;
    public TextView toolbar_title;
    public RecyclerView recyclerView;
    Context context;
    Intent intent;
    String titleName;
    FPHIPageNotificationAdapter fphiPageNotificationAdapter;
    /**
     * Starts as an empty list, so the adapter can be built in onCreate before any data arrives.
     * Each successful load replaces it whole.
     */
    public FPHIMessageMainMenu messageList = new FPHIMessageMainMenu();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fphi_message);
        context = this;
        CreateProgressBar(this);
        intent = getIntent();
        // The toolbar title is supplied by the caller as the titleName extra.
        titleName = intent.getStringExtra("titleName");

        FPHIMessageToolbar = findViewById(R.id.FPHIMessageToolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recyclerView);
        setSupportActionBar(FPHIMessageToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_title.setText(titleName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        fphiPageNotificationAdapter = new FPHIPageNotificationAdapter(context, messageList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must hold an Integer row position set by the adapter. It indexes
                // messageList.data, so it must match the list the adapter currently shows.
                int index = (int) v.getTag();
                print("Click index : " + index);
                FPHIMessageMenu message = messageList.data.get(index);
                // A null or empty time_read means unread, and only then is the read update sent.
                // That request is not awaited before navigating away.
                if (message.time_read == null || message.time_read.equals("")) {
                    updateNotification(message.sn);
                }
                Intent intent = new Intent(context, FPHIOverview.class);
                intent.putExtra("formtype", message.formtype);
                // sn here carries projectsn, the form to open, not the notification's own sn,
                // which went to updateNotification.
                intent.putExtra("sn", message.projectsn);
                intent.putExtra("mode", "FromMessage");
                startActivity(intent);
            }
        }, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not handled.
                return false;
            }
        });
        recyclerView.setAdapter(fphiPageNotificationAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so read states set by a tap show up after
        // returning from the opened form.
        getData();
    }

    public void getData() {
        // The spinner is shown before the request, and every callback path hides it: response and
        // failure do so here, and processException does so through processExceptionMain.
        ShowProgressBar(context);
        API.post(API.FHIEC.getInformList, new String[]{}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
                final FPHIMessageMainMenu Model = new Gson().fromJson(response, FPHIMessageMainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the callback thread and only the UI update is posted. A
                        // result other than SUCCESS keeps the old list but still hides the
                        // spinner.
                        if (Model.result.equals("SUCCESS")) {
                            messageList = Model;
                            fphiPageNotificationAdapter.refreshData(messageList);
                        }
                        hideProgressBar(context);
                    }
                });
            }

            @Override
            public void failure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                    }
                });
                print("API Call fail");
            }

            @Override
            public void processException(String message, Object object) {
                processExceptionMain(message, object);
            }
        });
    }

    public void updateNotification(int sn) {
        // The notification's sn is sent as nid. The reply is only logged, and the list shows the
        // new read state on the next getData.
        API.post(API.FHIEC.updateNotification, new String[]{JSONKey.nid, String.valueOf(sn)}, new ResponseCallback() {
            @Override
            public void response(String response) {
                print(response);
            }

            @Override
            public void failure() {
                print("API Call fail");
            }

            @Override
            public void processException(String message, Object object) {
                processExceptionMain(message, object);
            }
        });
    }
}
