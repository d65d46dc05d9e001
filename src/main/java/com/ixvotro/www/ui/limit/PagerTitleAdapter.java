/*
 * Adapter for the tab row bound to LimitTimeActivity's viewPager: each row shows its slot's time
 * and str, coloured by the slot's entry in isCheckMap. A tap only turns the pager; the highlight
 * changes only when isCheckMap is updated and the adapter is notified to redraw.
 */
package com.ixvotro.www.ui.limit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvotro.www.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tab strip over the slot pages: one tab a slot with its time and str. isCheckMap marks the
 * highlighted tab, the pager's page; tapping a tab turns the pager to it.
 */
public class PagerTitleAdapter extends RecyclerView.Adapter<PagerTitleAdapter.ViewHolder> {
    private List<LimitTime> list;
    private LimitTimeActivity activity;
    /**
     * Keyed by adapter position; a missing key counts as unchecked.
     */
    public Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

    public PagerTitleAdapter(List<LimitTime> list, LimitTimeActivity activity) {
        this.list = list;
        this.activity = activity;
        // The pager starts on its first page.
        for (int i = 0; i < list.size(); i++) {
            // Example: three slots give {0=true, 1=false, 2=false}; an empty list marks nothing.
            isCheckMap.put(i, i == 0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_pager_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Boolean.TRUE.equals avoids unboxing null for a position with no entry.
        boolean checked = Boolean.TRUE.equals(isCheckMap.get(position));
        // One colour serves both texts: white on the red checked tab, the text colour on a white
        // tab.
        int text = activity.getResources().getColor(checked ? R.color.white : R.color.text);
        holder.itemView.setBackgroundResource(checked ? R.color.red : R.color.white);
        holder.time.setText(list.get(position).getTime());
        holder.time.setTextColor(text);
        holder.str.setText(list.get(position).getStr());
        holder.str.setTextColor(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so it holds only while the list
                // order matches the last bind.
                activity.viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView str;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            str = itemView.findViewById(R.id.str);
        }
    }
}
