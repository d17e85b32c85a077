/*
 * Android screen that lets the user pick one or many entries from a list, search a server for
 * more, and hand the picks back through static fields. onCreate copies the entries passed in the
 * intent into SearchDatalist, which the list shows, and CheckDatalist, which holds the picks. It
 * then calls getData, which fetches a form definition whose buttons become menu actions. A search
 * button calls SearchPostData or SearchGetData, which replace SearchDatalist with the server's
 * results, re-mark picks by id and rebuild the adapter. Confirming, or a tap in singleSelection
 * mode, fills selectdata and finishes.
 */
package tw.com.solroro.FPCDynamicForm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tw.com.solroro.FPCDynamicForm.Adapter.DynamicSearchListAdapter;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormJSON;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormkeyValueArray;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicSearchJSON;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicSearchMainMenu;
import tw.com.solroro.FPCDynamicForm.UI.CommonActivity;
import tw.com.solroro.FPCDynamicForm.Util.API;

/**
 * Two modes exist, chosen by the type extra: singleSelection returns on the first tap, and any
 * other value keeps a running set of picks with a counter and a confirm menu item. The
 * progress-bar helpers and print are inherited and wrap every network call here.
 */
public class FPCDynamicSelectionList extends CommonActivity {

    Context context;
    Intent intent;
    RecyclerView recyclerView;

    LinearLayout recyclerViewLayout, selectionListLayout, checkSeleclayout;
    /**
     * Null until a list is first built, either by getData in multi-selection mode or by a search
     * response; onResume checks it before notifying.
     */
    DynamicSearchListAdapter dynamicSearchListAdapterd;
    /**
     * Picks counter; most places set it to the number of flagged picks, while onResume sets it to
     * the raw size of CheckDatalist.
     */
    TextView tvSelectCount;
    EditText etKeyWord;

    /**
     * Result read after finish: one holder whose data holds copies of the picked entries. Static,
     * so it outlives this activity; onCreate resets it to an empty list on every start.
     */
    public static ArrayList<FPCDynamicSearchJSON> selectdata;
    /**
     * Current picks, kept as one holder at index 0 whose data list holds the entries. Public and
     * static, so other screens such as the one opened from checkSeleclayout can reach it; onResume
     * re-syncs from it. Code throughout calls get(0) without checking, so it must hold a holder
     * from onCreate on.
     */
    public static ArrayList<FPCDynamicSearchJSON> CheckDatalist = new ArrayList<>();
    public String title = "";
    public String gettype = "";
    public String url = "";
    /**
     * Parsed from the string extra position in onCreate; public and static so other classes can
     * read it.
     */
    public static int position = 0;
    public String cellposition = "";
    /**
     * Holds the single form definition from getData at index 0 and stays empty until that response
     * arrives or if the request fails; the menu and button handling read buttons from it.
     */
    public ArrayList<FPCDynamicFormJSON> formlist = new ArrayList<>();
    /**
     * What the list shows: one holder at index 0 whose entries carry the isSelected flag the
     * adapter draws. Each search response replaces it wholesale.
     */
    public ArrayList<FPCDynamicSearchJSON> SearchDatalist = new ArrayList<>();
    /**
     * Entries passed in through the intent; only the data of index 0 is copied into the working
     * lists.
     */
    public List<FPCDynamicSearchJSON> dynamicFieldData = new ArrayList<>();

    /**
     * Builds the action bar from the form's buttons once formlist is loaded; getData calls
     * invalidateOptionsMenu after filling formlist so this runs again. Until then, or when the
     * form has no buttons, the aar_menu_dynamic_spinner_data menu resource is inflated instead.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (formlist.size() != 0) {
            // SearchDatalist holds one holder from onCreate on, so in practice this branch is
            // chosen by mode: multi-selection gets the buttons plus a confirm item.
            if (SearchDatalist.size() != 0 && !gettype.equals("singleSelection")) {
                if (formlist.get(0).data.buttons.size() != 0) {
                    // Counting x down from n to 1 gives each item id, group and order n-x, from 0
                    // to n-1, but takes the name from buttons[x-1], so ids map to buttons in
                    // reverse. With n = 2, id 0 shows buttons[1] and id 1 shows buttons[0].
                    // onOptionsItemSelected undoes the same mapping to find the button.
                    for (int x = formlist.get(0).data.buttons.size(); x > 0; x--) {

                        menu.add(formlist.get(0).data.buttons.size() - x, formlist.get(0).data.buttons.size() - x, formlist.get(0).data.buttons.size() - x, formlist.get(0).data.buttons.get(x - 1).name);
                        menu.getItem(formlist.get(0).data.buttons.size() - x).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                    // Confirm item with fixed id 99, which onOptionsItemSelected tests first. Its
                    // title shows the size of CheckDatalist's data, flagged or not, and is rebuilt
                    // whenever invalidateOptionsMenu runs, so each pick change calls that.
                    menu.add(formlist.get(0).data.buttons.size() - 1, 99, formlist.get(0).data.buttons.size() - 1, "確定（" + String.valueOf(CheckDatalist.get(0).data.size()) + "）");
                    // Index n is the item added right after the n buttons.
                    menu.getItem(formlist.get(0).data.buttons.size()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                } else {
                    getMenuInflater().inflate(R.menu.aar_menu_dynamic_spinner_data, menu);
                }
            } else {
                // Single-selection mode gets the buttons only: a tap on a row finishes the screen,
                // so no confirm item is needed.
                if (formlist.get(0).data.buttons.size() != 0) {
                    for (int x = formlist.get(0).data.buttons.size(); x > 0; x--) {
                        menu.add(formlist.get(0).data.buttons.size() - x, formlist.get(0).data.buttons.size() - x, formlist.get(0).data.buttons.size() - x, formlist.get(0).data.buttons.get(x - 1).name);
                        menu.getItem(formlist.get(0).data.buttons.size() - x).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                } else {
                    getMenuInflater().inflate(R.menu.aar_menu_dynamic_spinner_data, menu);
                }
            }
        } else {
            getMenuInflater().inflate(R.menu.aar_menu_dynamic_spinner_data, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs on first start and on each return, for example from the screen opened by
     * checkSeleclayout. Each branch clears every isSelected flag in SearchDatalist and sets it
     * again on entries whose id matches a pick, so rows reflect picks changed while another screen
     * was in front. The four branches do the same marking and differ only in whether an adapter
     * exists to be notified.
     */
    @Override
    protected void onResume() {
        // Counts every pick, flagged or not, unlike the counters in the other methods, which count
        // only flagged picks.
        tvSelectCount.setText(String.valueOf(CheckDatalist.get(0).data.size()));
        if (CheckDatalist.get(0).data.size() == 0) {
            if (dynamicSearchListAdapterd != null) {
                // Clearing first is what drops the mark from a row whose pick was removed
                // elsewhere; marking alone would leave it set.
                for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                    SearchDatalist.get(0).data.get(x).isSelected = false;
                }
                if (CheckDatalist.get(0).data.size() != 0) {
                    // For each pick the inner loop stops at the first row with the same id, so
                    // only the first of duplicate ids is marked. Example: picks [A, C] over rows
                    // [A, B, C] leave A and C marked and B cleared. A pick with a null id would
                    // throw on equals.
                    for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                        for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                                SearchDatalist.get(0).data.get(z).isSelected = true;
                                break;
                            }
                        }
                    }
                }
                // Refreshes the count shown in the confirm item's title.
                invalidateOptionsMenu();
                // The adapter redraws rows from the flags just set; the branch below has no
                // adapter yet, so it only updates the flags and menu.
                dynamicSearchListAdapterd.notifyDataChange();
            } else {
                // Flags are still set so that an adapter built later, by getData or a search,
                // starts from the right marks.
                for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                    SearchDatalist.get(0).data.get(x).isSelected = false;
                }
                if (CheckDatalist.get(0).data.size() != 0) {
                    for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                        for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                                SearchDatalist.get(0).data.get(z).isSelected = true;
                                break;
                            }
                        }
                    }
                }
                invalidateOptionsMenu();
            }
        } else {
            if (dynamicSearchListAdapterd != null) {
                for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                    SearchDatalist.get(0).data.get(x).isSelected = false;
                }
                if (CheckDatalist.get(0).data.size() != 0) {
                    for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                        for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                                SearchDatalist.get(0).data.get(z).isSelected = true;
                                break;
                            }
                        }
                    }
                }
                invalidateOptionsMenu();
                dynamicSearchListAdapterd.notifyDataChange();
            } else {
                for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                    SearchDatalist.get(0).data.get(x).isSelected = false;
                }
                if (CheckDatalist.get(0).data.size() != 0) {
                    for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                        for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                                SearchDatalist.get(0).data.get(z).isSelected = true;
                                break;
                            }
                        }
                    }
                }
                invalidateOptionsMenu();
            }
        }
        super.onResume();
    }

    /**
     * Handles three kinds of item: the confirm item with id 99, the home arrow, and form buttons
     * whose ids run from 0 to n-1.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == 99) {
            // Rebuilds the result from scratch so nothing from an earlier confirm is returned
            // again.
            selectdata = new ArrayList<>();
            selectdata.add(new FPCDynamicSearchJSON());
            if (CheckDatalist.get(0).data.size() != 0) {
                for (int x = 0; x < CheckDatalist.get(0).data.size(); x++) {
                    // Only flagged picks are returned; an entry left in CheckDatalist with its
                    // flag cleared is skipped here.
                    if (CheckDatalist.get(0).data.get(x).isSelected) {

                        // Each pick is copied into a new entry, with a new keyValueArray entry for
                        // each title, color and size, so the result holds its own objects rather
                        // than those in CheckDatalist.
                        FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                        fpcDynamicSearchMainMenu.name = CheckDatalist.get(0).data.get(x).name;
                        fpcDynamicSearchMainMenu.id = CheckDatalist.get(0).data.get(x).id;
                        fpcDynamicSearchMainMenu.isSelected = CheckDatalist.get(0).data.get(x).isSelected;
                        fpcDynamicSearchMainMenu.isRemove = CheckDatalist.get(0).data.get(x).isRemove;
                        fpcDynamicSearchMainMenu.jsonString = CheckDatalist.get(0).data.get(x).jsonString;
                        for (int cy = 0; cy < CheckDatalist.get(0).data.get(x).keyValueArray.size(); cy++) {
                            FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                            fpcDynamicFormkeyValueArray.title = CheckDatalist.get(0).data.get(x).keyValueArray.get(cy).title;
                            fpcDynamicFormkeyValueArray.color = CheckDatalist.get(0).data.get(x).keyValueArray.get(cy).color;
                            fpcDynamicFormkeyValueArray.size = CheckDatalist.get(0).data.get(x).keyValueArray.get(cy).size;
                            fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                        }
                        selectdata.get(0).data.add(fpcDynamicSearchMainMenu);
                    }
                }
                // isAllClear on GlobalData.GD is set false when CheckDatalist had entries, even if
                // none was flagged, and true below when it was empty.
                GlobalData.GD.isAllClear = false;
            } else {
                GlobalData.GD.isAllClear = true;
                // With no picks, selectdata is still one empty holder, so a reader can call
                // get(0).
                selectdata = new ArrayList<>();
                selectdata.add(new FPCDynamicSearchJSON());

            }
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            // The home arrow leaves without touching selectdata, which onCreate emptied, so
            // nothing is returned.
            finish();
        } else {
            // Finds the button by undoing the mapping from onCreateOptionsMenu: item id k matches
            // x = n - k, which selects buttons[x-1]. With n = 3 and id 0, x is 3 and buttons[2] is
            // used. The loop does not stop at a match, but only one x can equal a given id.
            int x = formlist.get(0).data.buttons.size();
            while (x > 0) {
                if (item.getItemId() == formlist.get(0).data.buttons.size() - x) {

                    // The button's type picks the request: searchPost sends the keyword in a form
                    // body, searchGet appends it to the button url. A button of any other type
                    // does nothing.
                    if (formlist.get(0).data.buttons.get(x - 1).type.equals("searchPost")) {
                        // An empty or single-space keyword sends nothing; any other text,
                        // including several spaces, is sent as typed.
                        if (etKeyWord.getText().toString() != null && (!etKeyWord.getText().toString().equals("")) && (!etKeyWord.getText().toString().equals(" "))) {
                            SearchPostData(formlist.get(0).data.buttons.get(x - 1).url, etKeyWord.getText().toString());

                            // Hides the soft keyboard so the results are not covered;
                            // getCurrentFocus is null when no view holds focus, and the call is
                            // skipped then.
                            if (this.getCurrentFocus() != null) {
                                InputMethodManager inputManager = (InputMethodManager)
                                        getSystemService(INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }

                    } else if (formlist.get(0).data.buttons.get(x - 1).type.equals("searchGet")) {
                        if (etKeyWord.getText().toString() != null && (!etKeyWord.getText().toString().equals("")) && (!etKeyWord.getText().toString().equals(" "))) {
                            SearchGetData(formlist.get(0).data.buttons.get(x - 1).url, etKeyWord.getText().toString());

                            if (this.getCurrentFocus() != null) {
                                InputMethodManager inputManager = (InputMethodManager)
                                        getSystemService(INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    }
                }
                x--;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the extras, copies the passed-in entries into both working lists, starts the form
     * request and wires the picks bar. Extras type, url, title and cellposition fall back to
     * defaults when absent, but dynamicFieldData and position must be present: the first is read
     * with size() and the second parsed with Integer.valueOf, which throws on null or non-numeric
     * text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aar_activity_dynamic_selection_list);
        context = this;
        intent = getIntent();
        // No type extra means single-selection mode.
        if (intent.getStringExtra("type") == null) {
            gettype = "singleSelection";
        } else {
            gettype = intent.getStringExtra("type");
        }

        // An empty url makes getData fall back to API.DynamicForm.getFormList.
        if (intent.getStringExtra("url") == null) {
            url = "";
        } else {
            url = intent.getStringExtra("url");
        }


        if (intent.getStringExtra("title") == null) {
            title = "";
        } else {
            title = intent.getStringExtra("title");
        }

        if (intent.getStringExtra("cellposition") == null) {
            cellposition = "";
        } else {
            cellposition = intent.getStringExtra("cellposition");
        }


        // Cast to ArrayList, so the caller must have put an ArrayList of FPCDynamicSearchJSON
        // under this key.
        dynamicFieldData = (ArrayList<FPCDynamicSearchJSON>) getIntent().getSerializableExtra("dynamicFieldData");
        Log.v("getIntentList", String.valueOf(dynamicFieldData.size()));
        // Resets the static result so a value left by an earlier run is not returned.
        selectdata = new ArrayList<>();
        position = Integer.valueOf(intent.getStringExtra("position")).intValue();


        // The bar title stays blank until getData's response sets the form's formTitle.
        setTitle("");
        getSupportActionBar().setHomeButtonEnabled(true); //顯示返回鍵
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.aar_backgroundcolor));

        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewLayout = findViewById(R.id.recyclerViewLayout);
        selectionListLayout = findViewById(R.id.selectionListLayout);
        checkSeleclayout = findViewById(R.id.checkSeleclayout);
        tvSelectCount = findViewById(R.id.tvSelectCount);
        etKeyWord = findViewById(R.id.etKeyWord);

        selectionListLayout.setVisibility(View.VISIBLE);
        // Created before getData, which shows the progress bar at once.
        CreateProgressBar(context);
        // Both working lists are recreated in either branch because CheckDatalist is static and
        // may still hold picks from an earlier run.
        if (dynamicFieldData.size() != 0) {
            SearchDatalist = new ArrayList<>();
            CheckDatalist = new ArrayList<>();
            SearchDatalist.add(new FPCDynamicSearchJSON());
            CheckDatalist.add(new FPCDynamicSearchJSON());
            for (int x = 0; x < dynamicFieldData.get(0).data.size(); x++) {

                // One new entry per passed-in entry, so later flag changes do not reach the
                // objects in dynamicFieldData.
                FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                fpcDynamicSearchMainMenu.id = dynamicFieldData.get(0).data.get(x).id;
                fpcDynamicSearchMainMenu.name = dynamicFieldData.get(0).data.get(x).name;
                fpcDynamicSearchMainMenu.isSelected = dynamicFieldData.get(0).data.get(x).isSelected;
                fpcDynamicSearchMainMenu.isRemove = dynamicFieldData.get(0).data.get(x).isRemove;
                fpcDynamicSearchMainMenu.jsonString = dynamicFieldData.get(0).data.get(x).jsonString;
                for (int cy = 0; cy < dynamicFieldData.get(0).data.get(x).keyValueArray.size(); cy++) {
                    FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                    fpcDynamicFormkeyValueArray.size = dynamicFieldData.get(0).data.get(x).keyValueArray.get(cy).size;
                    fpcDynamicFormkeyValueArray.color = dynamicFieldData.get(0).data.get(x).keyValueArray.get(cy).color;
                    fpcDynamicFormkeyValueArray.title = dynamicFieldData.get(0).data.get(x).keyValueArray.get(cy).title;
                    fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                }
                // The same copy goes into both lists, so until a search replaces SearchDatalist, a
                // row and its pick are one object and flipping one flips the other. Every
                // passed-in entry becomes a pick here, whatever its isSelected value.
                SearchDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
            }


        } else {
            CheckDatalist = new ArrayList<>();
            CheckDatalist.add(new FPCDynamicSearchJSON());
            SearchDatalist = new ArrayList<>();
            SearchDatalist.add(new FPCDynamicSearchJSON());
        }

        // Requests the form asynchronously; in multi-selection mode getData also marks the rows
        // and builds the adapter before returning.
        getData(url);

        // In multi-selection mode getData has just flagged every pick, so this equals the number
        // of picks; in single-selection mode it counts flags as passed in. Example: three entries
        // with two flagged give 3 in the first mode and 2 in the second.
        int count = 0;
        for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
            if (CheckDatalist.get(0).data.get(z).isSelected) {
                count++;
            }
        }
        tvSelectCount.setText(String.valueOf(count));
        // Single-selection mode hides the picks bar and sets isAllClear false, since a tap returns
        // a result directly.
        if (gettype.equals("singleSelection")) {
            GlobalData.GD.isAllClear = false;
            checkSeleclayout.setVisibility(View.GONE);
        } else {
            checkSeleclayout.setVisibility(View.VISIBLE);
        }
        // Opens FPCDynamicCheckSelectionList; when this screen comes back, onResume re-syncs rows
        // and counter from CheckDatalist.
        checkSeleclayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FPCDynamicSelectionList.this, FPCDynamicCheckSelectionList.class);
                startActivity(intent);

            }
        });
    }


    /**
     * Posts the keyword as form field pattern to the button's url, or to
     * API.DynamicForm.getFormList when that url is empty, and shows the response as the new list.
     * The call is queued and OkHttp runs the callbacks on a background thread, so view work is
     * posted back with runOnUiThread.
     */
    private void SearchPostData(final String FORMURL, String searchkeyword) {
        ShowProgressBar(context);

        String apiUrl = "";
        if (!FORMURL.equals("")) {
            apiUrl = FORMURL;
        } else {
            apiUrl = API.DynamicForm.getFormList;
        }
        Log.v("getFORMURL：", FORMURL);
        OkHttpClient client = new OkHttpClient();
        FormBody postBody = new FormBody.Builder()
                .add("pattern", searchkeyword)
                .build();
        Request request = new Request.Builder()
                .url(apiUrl)
                .post(postBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                hideProgressBar(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body and closes it, so it can be read only once.
                String getData = response.body().string();
                print(getData);
                Log.v("getData:", getData);
                FPCDynamicSearchJSON fpcDynamicSearchJSON;
                // Malformed JSON sets the result to null so it falls into the failure path below
                // instead of throwing out of the callback.
                try {
                    fpcDynamicSearchJSON = new Gson().fromJson(getData, FPCDynamicSearchJSON.class);
                } catch (JsonParseException e) {
                    fpcDynamicSearchJSON = null;
                }
                // A non-2xx status, an unparseable body or a body without data all go to
                // onFailure: the progress bar is hidden and the list already shown stays as it
                // was.
                if (!response.isSuccessful() || fpcDynamicSearchJSON == null || fpcDynamicSearchJSON.data == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Replaced wholesale with the server's objects, which are no longer shared with
                // CheckDatalist, so toggling a row now changes only the row.
                SearchDatalist = new ArrayList<>();
                SearchDatalist.add(fpcDynamicSearchJSON);

                // This tests the holder list, which is never empty after onCreate, so the server's
                // flags are always cleared before picks are marked by id. Example: picks [A, B]
                // and results [B, C] leave only B marked.
                if (CheckDatalist.size() != 0) {
                    for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                        SearchDatalist.get(0).data.get(x).isSelected = false;
                    }
                    for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                        for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                                SearchDatalist.get(0).data.get(z).isSelected = true;
                                break;
                            }
                        }
                    }
                }

                // Counting, the menu and the adapter touch views, so they run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 0;
                        for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(z).isSelected) {
                                count++;
                            }
                        }
                        tvSelectCount.setText(String.valueOf(count));
                        invalidateOptionsMenu();
                        // A new adapter and listener per response; the listener reads the
                        // SearchDatalist field at click time, so it works on the list from the
                        // latest response.
                        dynamicSearchListAdapterd = new DynamicSearchListAdapter(context, SearchDatalist, gettype, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The row index comes from the clicked view's tag, which must hold
                                // an Integer, and indexes SearchDatalist's data.
                                int position = (int) v.getTag();
                                print("Click index : " + position);
                                int id = v.getId();
                                //单击
                                if (id == R.id.layout1) {
                                        // Single selection: flip the row, copy it into selectdata
                                        // and close. onCreate left selectdata empty, so the holder
                                        // added here becomes index 0 and carries just the tapped
                                        // entry.
                                        if (gettype.equals("singleSelection")) {
                                            SearchDatalist.get(0).data.get(position).isSelected = !SearchDatalist.get(0).data.get(position).isSelected;
                                            FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                                            fpcDynamicSearchMainMenu.name = SearchDatalist.get(0).data.get(position).name;
                                            fpcDynamicSearchMainMenu.id = SearchDatalist.get(0).data.get(position).id;
                                            fpcDynamicSearchMainMenu.isSelected = SearchDatalist.get(0).data.get(position).isSelected;
                                            fpcDynamicSearchMainMenu.isRemove = SearchDatalist.get(0).data.get(position).isRemove;
                                            fpcDynamicSearchMainMenu.jsonString = SearchDatalist.get(0).data.get(position).jsonString;
                                            for (int cy = 0; cy < SearchDatalist.get(0).data.get(position).keyValueArray.size(); cy++) {
                                                FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                                                fpcDynamicFormkeyValueArray.size = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).size;
                                                fpcDynamicFormkeyValueArray.color = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).color;
                                                fpcDynamicFormkeyValueArray.title = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).title;
                                                fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                                            }
                                            selectdata.add(new FPCDynamicSearchJSON());
                                            selectdata.get(0).data.add(fpcDynamicSearchMainMenu);
                                            finish();
                                        } else {

                                            // Multi selection: flip the row, then make
                                            // CheckDatalist agree. Deselecting removes the first
                                            // pick with the row's id; selecting adds a copy unless
                                            // a pick with that id exists. Example: with picks [A],
                                            // tapping row B adds B and the counter shows 2;
                                            // tapping B again removes it and shows 1.
                                            SearchDatalist.get(0).data.get(position).isSelected = !SearchDatalist.get(0).data.get(position).isSelected;
                                            FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                                            fpcDynamicSearchMainMenu.id = SearchDatalist.get(0).data.get(position).id;
                                            fpcDynamicSearchMainMenu.isSelected = SearchDatalist.get(0).data.get(position).isSelected;
                                            fpcDynamicSearchMainMenu.name = SearchDatalist.get(0).data.get(position).name;
                                            fpcDynamicSearchMainMenu.jsonString = SearchDatalist.get(0).data.get(position).jsonString;
                                            fpcDynamicSearchMainMenu.isRemove = SearchDatalist.get(0).data.get(position).isRemove;
                                            for (int cy = 0; cy < SearchDatalist.get(0).data.get(position).keyValueArray.size(); cy++) {
                                                FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                                                fpcDynamicFormkeyValueArray.size = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).size;
                                                fpcDynamicFormkeyValueArray.color = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).color;
                                                fpcDynamicFormkeyValueArray.title = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).title;
                                                fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                                            }

                                            if (!SearchDatalist.get(0).data.get(position).isSelected) {
                                                for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                                    if (CheckDatalist.get(0).data.get(z).id.equals(SearchDatalist.get(0).data.get(position).id)) {
                                                        CheckDatalist.get(0).data.remove(z);
                                                        // Each change to the picks calls
                                                        // invalidateOptionsMenu so the confirm title shows
                                                        // the new size.
                                                        invalidateOptionsMenu();
                                                        break;
                                                    }
                                                }
                                            } else {
                                                if (CheckDatalist.size() != 0) {
                                                    Boolean isCheck = false;
                                                    for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                                        if (CheckDatalist.get(0).data.get(z).id.equals(SearchDatalist.get(0).data.get(position).id)) {
                                                            isCheck = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isCheck) {

                                                        CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                                                        invalidateOptionsMenu();
                                                    }
                                                } else {
                                                    CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                                                    invalidateOptionsMenu();
                                                }

                                            }
                                            // The counter counts flagged picks only, so an
                                            // unflagged entry left in CheckDatalist is not
                                            // included.
                                            int count = 0;
                                            for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                                if (CheckDatalist.get(0).data.get(z).isSelected) {
                                                    count++;
                                                }
                                            }
                                            tvSelectCount.setText(String.valueOf(count));
                                            dynamicSearchListAdapterd.notifyDataChange();
                                        }
                                }
                            }
                        });
                        // Layout manager and adapter are set again on each response, replacing the
                        // list that was shown.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(dynamicSearchListAdapterd);
                        dynamicSearchListAdapterd.notifyDataChange();
                        hideProgressBar(context);
                    }
                });
            }
        });


    }

    /**
     * Same flow as SearchPostData but sends a GET with the keyword appended to the button's url
     * string as typed. Example: a url ending in q= with keyword tea requests that url followed by
     * tea. When the url is empty the keyword is dropped and API.DynamicForm.getFormList is fetched
     * unchanged.
     */
    private void SearchGetData(final String FORMURL, String searchkeyword) {
        ShowProgressBar(context);
        String apiUrl = "";
        if (!FORMURL.equals("")) {
            apiUrl = FORMURL + searchkeyword;
        } else {
            apiUrl = API.DynamicForm.getFormList;
        }
        Log.v("getFORMURL：", FORMURL);
        Log.v("getAPI：", apiUrl);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                hideProgressBar(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String getData = response.body().string();
                print(getData);
                Log.v("getData:", getData);
                FPCDynamicSearchJSON fpcDynamicSearchJSON;
                try {
                    fpcDynamicSearchJSON = new Gson().fromJson(getData, FPCDynamicSearchJSON.class);
                } catch (JsonParseException e) {
                    fpcDynamicSearchJSON = null;
                }
                // As in SearchPostData, a failed status or unusable body goes to onFailure and the
                // shown list stays unchanged.
                if (!response.isSuccessful() || fpcDynamicSearchJSON == null || fpcDynamicSearchJSON.data == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                SearchDatalist = new ArrayList<>();
                SearchDatalist.add(fpcDynamicSearchJSON);

                // Unlike SearchPostData this tests the picks themselves, so with no picks the
                // response's isSelected flags are kept as the server sent them; with picks they
                // are cleared and re-marked by id.
                if (CheckDatalist.get(0).data.size() != 0) {
                    for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                        SearchDatalist.get(0).data.get(x).isSelected = false;
                    }
                    for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                        for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                                SearchDatalist.get(0).data.get(z).isSelected = true;
                                break;
                            }
                        }
                    }
                }

                // Same main-thread rebuild as in SearchPostData: counter, menu, then a new adapter
                // over the new list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 0;
                        for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                            if (CheckDatalist.get(0).data.get(z).isSelected) {
                                count++;
                            }
                        }
                        tvSelectCount.setText(String.valueOf(count));
                        invalidateOptionsMenu();
                        dynamicSearchListAdapterd = new DynamicSearchListAdapter(context, SearchDatalist, gettype, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                int position = (int) v.getTag();
                                print("Click index : " + position);
                                int id = v.getId();
                                //单击
                                if (id == R.id.layout1) {
                                        // Single selection returns the tapped row and finishes, as
                                        // in SearchPostData.
                                        if (gettype.equals("singleSelection")) {
                                            SearchDatalist.get(0).data.get(position).isSelected = !SearchDatalist.get(0).data.get(position).isSelected;
                                            FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                                            fpcDynamicSearchMainMenu.name = SearchDatalist.get(0).data.get(position).name;
                                            fpcDynamicSearchMainMenu.id = SearchDatalist.get(0).data.get(position).id;
                                            fpcDynamicSearchMainMenu.isRemove = SearchDatalist.get(0).data.get(position).isRemove;
                                            fpcDynamicSearchMainMenu.isSelected = SearchDatalist.get(0).data.get(position).isSelected;
                                            fpcDynamicSearchMainMenu.jsonString = SearchDatalist.get(0).data.get(position).jsonString;
                                            for (int cy = 0; cy < SearchDatalist.get(0).data.get(position).keyValueArray.size(); cy++) {
                                                FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                                                fpcDynamicFormkeyValueArray.title = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).title;
                                                fpcDynamicFormkeyValueArray.color = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).color;
                                                fpcDynamicFormkeyValueArray.size = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).size;
                                                fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                                            }
                                            selectdata.add(new FPCDynamicSearchJSON());
                                            selectdata.get(0).data.add(fpcDynamicSearchMainMenu);
                                            finish();
                                        } else {

                                            // Multi-selection toggle kept in step with
                                            // CheckDatalist by id, as in SearchPostData.
                                            SearchDatalist.get(0).data.get(position).isSelected = !SearchDatalist.get(0).data.get(position).isSelected;
                                            FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                                            fpcDynamicSearchMainMenu.id = SearchDatalist.get(0).data.get(position).id;
                                            fpcDynamicSearchMainMenu.isSelected = SearchDatalist.get(0).data.get(position).isSelected;
                                            fpcDynamicSearchMainMenu.name = SearchDatalist.get(0).data.get(position).name;
                                            fpcDynamicSearchMainMenu.jsonString = SearchDatalist.get(0).data.get(position).jsonString;
                                            fpcDynamicSearchMainMenu.isRemove = SearchDatalist.get(0).data.get(position).isRemove;
                                            for (int cy = 0; cy < SearchDatalist.get(0).data.get(position).keyValueArray.size(); cy++) {
                                                FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                                                fpcDynamicFormkeyValueArray.title = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).title;
                                                fpcDynamicFormkeyValueArray.color = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).color;
                                                fpcDynamicFormkeyValueArray.size = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).size;
                                                fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                                            }

                                            if (!SearchDatalist.get(0).data.get(position).isSelected) {
                                                for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                                    if (CheckDatalist.get(0).data.get(z).id.equals(SearchDatalist.get(0).data.get(position).id)) {
                                                        CheckDatalist.get(0).data.remove(z);
                                                        invalidateOptionsMenu();
                                                        break;
                                                    }
                                                }
                                            } else {
                                                if (CheckDatalist.size() != 0) {
                                                    Boolean isCheck = false;
                                                    for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                                        if (CheckDatalist.get(0).data.get(z).id.equals(SearchDatalist.get(0).data.get(position).id)) {
                                                            isCheck = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isCheck) {

                                                        CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                                                        invalidateOptionsMenu();
                                                    }
                                                } else {
                                                    CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                                                    invalidateOptionsMenu();
                                                }

                                            }
                                            // Counter recounts flagged picks after each toggle.
                                            int count = 0;
                                            for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                                if (CheckDatalist.get(0).data.get(z).isSelected) {
                                                    count++;
                                                }
                                            }
                                            tvSelectCount.setText(String.valueOf(count));
                                            dynamicSearchListAdapterd.notifyDataChange();
                                        }
                                }
                            }
                        });
                        // The adapter built here replaces the one from getData or an earlier
                        // search.
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(dynamicSearchListAdapterd);
                        dynamicSearchListAdapterd.notifyDataChange();
                        hideProgressBar(context);
                    }
                });
            }
        });


    }


    /**
     * Fetches the form definition whose buttons drive the menu. The request is asynchronous, but
     * the block after enqueue runs at once: in multi-selection mode it marks rows, sets the
     * counter and builds the adapter from the current SearchDatalist without waiting for the form.
     * In single-selection mode no adapter is built here, so rows appear only after a search.
     */
    private void getData(final String FORMURL) {
        ShowProgressBar(context);
        String apiUrl = "";
        if (!FORMURL.equals("")) {
            apiUrl = FORMURL;
        } else {
            apiUrl = API.DynamicForm.getFormList;
        }
        Log.v("getFORMURL：", FORMURL);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(apiUrl)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                hideProgressBar(context);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String getData = response.body().string();
                print(getData);
                Log.v("getData:", getData);
                FPCDynamicFormJSON fpcDynamicFormJSON;
                try {
                    fpcDynamicFormJSON = new Gson().fromJson(getData, FPCDynamicFormJSON.class);
                } catch (JsonParseException e) {
                    fpcDynamicFormJSON = null;
                }
                // On failure formlist stays empty, so the menu keeps the fallback resource and the
                // title stays blank.
                if (!response.isSuccessful() || fpcDynamicFormJSON == null || fpcDynamicFormJSON.data == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Written on the callback thread and read on the main thread below and in
                // onCreateOptionsMenu.
                formlist = new ArrayList<>();
                formlist.add(fpcDynamicFormJSON);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // invalidateOptionsMenu makes onCreateOptionsMenu run again, now with the
                        // form's buttons.
                        if (formlist.size() != 0) {

                            setTitle(formlist.get(0).data.formTitle);
                            invalidateOptionsMenu();
                        }
                        hideProgressBar(context);
                    }
                });
            }
        });
        // Runs right after the request is queued, before its response arrives.
        if (!gettype.equals("singleSelection")) {
            // Right after onCreate, SearchDatalist and CheckDatalist hold the same objects, so
            // this clears and then re-flags every passed-in entry. Example: entries A unflagged
            // and B flagged both end up flagged, and the counter shows 2.
            if (CheckDatalist.get(0).data.size() != 0) {
                for (int x = 0; x < SearchDatalist.get(0).data.size(); x++) {
                    SearchDatalist.get(0).data.get(x).isSelected = false;
                }
                for (int y = 0; y < CheckDatalist.get(0).data.size(); y++) {
                    for (int z = 0; z < SearchDatalist.get(0).data.size(); z++) {
                        if (CheckDatalist.get(0).data.get(y).id.equals(SearchDatalist.get(0).data.get(z).id)) {
                            SearchDatalist.get(0).data.get(z).isSelected = true;
                            break;
                        }
                    }
                }
            }


            int count = 0;
            for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                if (CheckDatalist.get(0).data.get(z).isSelected) {
                    count++;
                }
            }
            tvSelectCount.setText(String.valueOf(count));

            invalidateOptionsMenu();
            // Same click handling as in the search methods, but over the list built from the
            // intent; the enclosing test already excludes single-selection mode.
            dynamicSearchListAdapterd = new DynamicSearchListAdapter(context, SearchDatalist, gettype, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();
                    print("Click index : " + position);
                    int id = v.getId();
                    //单击
                    if (id == R.id.layout1) {
                            if (gettype.equals("singleSelection")) {
                                SearchDatalist.get(0).data.get(position).isSelected = !SearchDatalist.get(0).data.get(position).isSelected;
                                FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();
                                fpcDynamicSearchMainMenu.name = SearchDatalist.get(0).data.get(position).name;
                                fpcDynamicSearchMainMenu.id = SearchDatalist.get(0).data.get(position).id;
                                fpcDynamicSearchMainMenu.isSelected = SearchDatalist.get(0).data.get(position).isSelected;
                                fpcDynamicSearchMainMenu.isRemove = SearchDatalist.get(0).data.get(position).isRemove;
                                fpcDynamicSearchMainMenu.jsonString = SearchDatalist.get(0).data.get(position).jsonString;
                                for (int cy = 0; cy < SearchDatalist.get(0).data.get(position).keyValueArray.size(); cy++) {
                                    FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                                    fpcDynamicFormkeyValueArray.title = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).title;
                                    fpcDynamicFormkeyValueArray.color = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).color;
                                    fpcDynamicFormkeyValueArray.size = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).size;
                                    fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                                }
                                selectdata.add(new FPCDynamicSearchJSON());
                                selectdata.get(0).data.add(fpcDynamicSearchMainMenu);
                                finish();
                            } else {

                                // While rows and picks are shared objects, this flip also changes
                                // the matching pick's flag before the pick is removed or kept.
                                SearchDatalist.get(0).data.get(position).isSelected = !SearchDatalist.get(0).data.get(position).isSelected;

                                FPCDynamicSearchMainMenu fpcDynamicSearchMainMenu = new FPCDynamicSearchMainMenu();

                                fpcDynamicSearchMainMenu.id = SearchDatalist.get(0).data.get(position).id;

                                fpcDynamicSearchMainMenu.isSelected = SearchDatalist.get(0).data.get(position).isSelected;

                                fpcDynamicSearchMainMenu.name = SearchDatalist.get(0).data.get(position).name;
                                fpcDynamicSearchMainMenu.jsonString = SearchDatalist.get(0).data.get(position).jsonString;
                                fpcDynamicSearchMainMenu.isRemove = SearchDatalist.get(0).data.get(position).isRemove;
                                for (int cy = 0; cy < SearchDatalist.get(0).data.get(position).keyValueArray.size(); cy++) {
                                    FPCDynamicFormkeyValueArray fpcDynamicFormkeyValueArray = new FPCDynamicFormkeyValueArray();
                                    fpcDynamicFormkeyValueArray.title = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).title;
                                    fpcDynamicFormkeyValueArray.color = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).color;
                                    fpcDynamicFormkeyValueArray.size = SearchDatalist.get(0).data.get(position).keyValueArray.get(cy).size;
                                    fpcDynamicSearchMainMenu.keyValueArray.add(fpcDynamicFormkeyValueArray);
                                }

                                if (!SearchDatalist.get(0).data.get(position).isSelected) {
                                    for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                        if (CheckDatalist.get(0).data.get(z).id.equals(SearchDatalist.get(0).data.get(position).id)) {
                                            CheckDatalist.get(0).data.remove(z);
                                            invalidateOptionsMenu();
                                            break;
                                        }
                                    }
                                } else {
                                    // Tests the picks themselves; with none, the copy is added
                                    // directly without a duplicate check.
                                    if (CheckDatalist.get(0).data.size() != 0) {
                                        Boolean isCheck = false;
                                        for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                            if (CheckDatalist.get(0).data.get(z).id.equals(SearchDatalist.get(0).data.get(position).id)) {
                                                isCheck = true;
                                                break;
                                            }
                                        }
                                        if (!isCheck) {
                                            CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                                            invalidateOptionsMenu();
                                        }
                                    } else {
                                        CheckDatalist.get(0).data.add(fpcDynamicSearchMainMenu);
                                        invalidateOptionsMenu();
                                    }

                                }
                                int count = 0;
                                for (int z = 0; z < CheckDatalist.get(0).data.size(); z++) {
                                    if (CheckDatalist.get(0).data.get(z).isSelected) {
                                        count++;
                                    }
                                }
                                tvSelectCount.setText(String.valueOf(count));
                                dynamicSearchListAdapterd.notifyDataChange();
                            }
                    }
                }
            });
            // The list shown from the intent entries until a search replaces the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(dynamicSearchListAdapterd);
            dynamicSearchListAdapterd.notifyDataChange();
            hideProgressBar(context);
        }

    }
}
