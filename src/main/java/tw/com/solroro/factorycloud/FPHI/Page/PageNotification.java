/*
 * Notification tab fragment. It inflates its layout, then sets up the RecyclerView as a vertical
 * list with a divider drawn between rows.
 */
package tw.com.solroro.factorycloud.FPHI.Page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

import tw.com.solroro.factorycloud.FPHI.Adapter.FPHIPageNotificationAdapter;
import tw.com.solroro.factorycloud.R;

public class PageNotification extends Fragment {
    RecyclerView recyclerView;
    FPHIPageNotificationAdapter fphiPageNotificationAdapter;
    String mYear, mMonth, mDay;
    Calendar c;
    public ArrayList<String> ListArray = new ArrayList<String>();
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View x = inflater.inflate(R.layout.activity_fphi_page_notification, container, false);
        // Looked up here so it exists when onActivityCreated, which runs afterwards, configures
        // it.
        recyclerView = (RecyclerView) x.findViewById(R.id.recyclerView);
        return x;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored for building the layout manager and divider below.
        context = getContext();
        // LinearLayoutManager defaults to vertical orientation, matching the VERTICAL divider
        // added next; without a layout manager the RecyclerView lays out nothing.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
    }
}
