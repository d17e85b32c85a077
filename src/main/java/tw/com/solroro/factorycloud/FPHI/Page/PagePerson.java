/*
 * Person tab fragment that only inflates its layout and, once the activity is created, stores the
 * context; it sets no listeners or data.
 */
package tw.com.solroro.factorycloud.FPHI.Page;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import tw.com.solroro.factorycloud.R;

public class PagePerson extends Fragment {
    String mYear, mMonth, mDay;
    Calendar c;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.activity_fphi_page_person, container, false);
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
    }
}
