/*
 * Loads the sub-functions under one main menu entry and shows them in a list. onCreate reads the
 * uuid from the launching intent, sets the toolbar with the app name as a placeholder title,
 * attaches an adapter over an empty list and calls getSubMenu. getSubMenu posts the uuid and
 * parses the reply with Gson. On the UI thread it then hands the adapter a new list holding the
 * reply when that reply has entries, and sets the toolbar title to the first entry's group name.
 */
package tw.com.solroro.factorycloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import tw.com.solroro.factorycloud.Adapter.SubActivityAdapter;
import tw.com.solroro.factorycloud.Model.MainMenu;
import tw.com.solroro.factorycloud.Util.API;
import tw.com.solroro.factorycloud.Util.JSONKey;
import tw.com.solroro.factorycloud.Util.ResponseCallback;

//子選單：以主選單功能的uuid取得其子功能
public class SubActivity extends CommonActivity {
    Context context;
    Intent intent;
    String uuid = "";
    Toolbar SubActivityToolbar;
    TextView toolbar_title;
    RecyclerView recyclerView;
    SubActivityAdapter subActivityAdapter;
    public ArrayList<MainMenu> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        context = this;
        CreateProgressBar(this);
        intent = getIntent();
        // Sent as mainUUID in getSubMenu.
        uuid = intent.getStringExtra("uuid");
        //title 工具列
        SubActivityToolbar = (Toolbar) findViewById(R.id.SubActivityToolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // A placeholder until getSubMenu sets the group name from the reply.
        toolbar_title.setText(R.string.app_name);
        SubActivityToolbar.setBackgroundColor(Color.parseColor("#FFEFEFEF"));
        setSupportActionBar(SubActivityToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subActivityAdapter = new SubActivityAdapter(context, menuList);
        // The adapter is attached while empty so the list exists before the reply arrives; the
        // data is passed in later through refreshAdapter.
        recyclerView.setAdapter(subActivityAdapter);
        getSubMenu();
    }

    private void getSubMenu() {
        ShowProgressBar(context);
        API.post(API.subMenu, new String[]{JSONKey.mainUUID, uuid}, new ResponseCallback() {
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
            public void processException(String errorMessage, Object response) {
                processExceptionMain(errorMessage, response);
            }

            @Override
            public void response(String data) {
                print(data);
                final MainMenu mainMenu = new Gson().fromJson(data, MainMenu.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar(context);
                        // A new list is built each time and handed over through refreshAdapter,
                        // since the adapter was created with the earlier list.
                        menuList = new ArrayList<>();
                        // Null and empty menus both leave the list empty and keep the current
                        // title.
                        if (mainMenu.menu != null && mainMenu.menu.size() != 0) {
                            menuList.add(mainMenu);
                            // The title comes from the first entry only and serves as the group
                            // name for the whole list.
                            toolbar_title.setText(mainMenu.menu.get(0).functionGroupName);
                        }
                        subActivityAdapter.refreshAdapter(menuList);
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
