/*
 * Grid adapter that fills each cell from three parallel arrays: text[position] goes into tvTitle,
 * number[position] into tvNumber and the drawable imageId[position] into imView. A recycled cell
 * is reused when the grid passes one in, and a fresh gridview_type1 cell is inflated only when it
 * does not.
 */
package tw.com.solroro.factorycloud.FPHI.PageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.solroro.factorycloud.R;

public class CustomGrid extends BaseAdapter {
    private Context context;
    private final String[] text;
    private final String[] number;


    private final int[] imageId;

    public CustomGrid(Context c, String[] text,String[] number,int[] imageId ) {
        context = c;
        this.text = text;
        this.number=number;
        this.imageId = imageId;
    }

    @Override
    public int getCount() {
        // The count comes from text alone, so number and imageId must be at least as long, or
        // getView throws an index error at the first missing position.
        return text.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    // 按照聲明好的 type1 類型新建 view(類型的 layout)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            View gridView;
            gridView = new View(context);
            gridView = mInflater.inflate(R.layout.gridview_type1, null);
            convertView = gridView;

        }
        // All three children are looked up and rewritten on every call, so a recycled cell never
        // keeps content from the position it showed before.
        TextView textView = (TextView) convertView.findViewById(R.id.tvTitle);
        TextView textView2 = (TextView) convertView.findViewById(R.id.tvNumber);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imView);
        textView.setText(text[position]);
        textView2.setText(number[position]);

        imageView.setImageResource(imageId[position]);
        return convertView;
    }

}
