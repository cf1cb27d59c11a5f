/*
 * Shows a list of tool beans in a RecyclerView, each row inflated from item_content_tool and
 * filled with the bean's icon resource and name. setData replaces the whole list and redraws every
 * row. onBindViewHolder gives each row a click handler that passes that row's bean to the listener
 * set through setOnItemClickListener. The listener is read at tap time, so it can be set before or
 * after the data, and taps do nothing while it is null.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.wd.R;
import com.lib.wd.bean.BaseBean;
import com.lib.wd.bean.newBean.ContentToolBean;

import java.util.ArrayList;
import java.util.List;

/** The tools of a screen, each an icon over its name; a tap hands the tool's bean on. */
public class ContentToolAdapter extends RecyclerView.Adapter<ContentToolAdapter.ViewHolder> {
    /**
     * Owned list: setData copies the caller's elements in, so later changes to the caller's list
     * show only after setData runs again.
     */
    private final List<ContentToolBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Needs a non-null list, because ArrayList.addAll throws on null; an empty list clears every
     * row.
     */
    public void setData(List<ContentToolBean> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContentToolBean bean = data.get(position);
        holder.icon.setImageResource(bean.getIcon());
        holder.name.setText(bean.getName());
        // The lambda captures this position's bean, and rebinding a recycled holder replaces it,
        // so a tap reports the bean now shown.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseBean bean);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
