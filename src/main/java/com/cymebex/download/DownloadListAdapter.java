package com.cymebex.download;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DownloadListAdapter extends BaseExpandableListAdapter {
    private List downloadingList;
    private List downloadedList;
    private Context context;
    private boolean expanded = false;

    public DownloadListAdapter(Context context, List downloadingList, List downloadedList) {
        this.context = context;
        this.downloadingList = downloadingList;
        this.downloadedList = downloadedList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        AppItem item = null;
        if (groupPosition == 0) {
            if (this.downloadingList != null) {
                item = (AppItem) this.downloadingList.get(childPosition);
            }
        } else if (this.downloadedList != null) {
            item = (AppItem) this.downloadedList.get(childPosition);
        }
        return item;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (groupPosition == 0) {
            if (this.downloadingList != null) {
                count = this.downloadingList.size();
            }
        } else if (this.downloadedList != null) {
            count = this.downloadedList.size();
        }
        return count;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildView();
        }
        AppItemView itemView = (AppItemView) convertView;
        itemView.reset();
        AppItem item = null;
        if (groupPosition == 0) {
            item = (AppItem) this.downloadingList.get(childPosition);
        } else {
            item = (AppItem) this.downloadedList.get(childPosition);
        }
        itemView.bind(item, groupPosition, this.expanded);
        
        itemView.getActionButton().setClickListener(new ChildClickListener(this, itemView));
        
        convertView.setTag(item.downloadUrl);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = buildGroupLayout(holder);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        if (groupPosition == 0) {
            holder.titleView.setText(String.format("正在进行 ( %s )", getChildrenCount(0)));
        } else {
            holder.titleView.setText(String.format("已完成  ( %s )", getChildrenCount(1)));
        }
        holder.arrowView.setImageDrawable(DrawableLoader.loadDrawable(this.context, ProviderManager.getProviderCenter().getTheme(), isExpanded ? "arrow_down.png" : "arrow_right.png"));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private View buildGroupLayout(GroupViewHolder holder) {
        LinearLayout groupLayout = new LinearLayout(this.context);
        groupLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.context, 32.0f)));
        groupLayout.setBackgroundColor(Colors.BG_GRAY);
        groupLayout.setGravity(Gravity.CENTER_VERTICAL);
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        groupLayout.addView(buildHeaderRow(holder));
        groupLayout.addView(createDivider());
        return groupLayout;
    }

    private LinearLayout buildHeaderRow(GroupViewHolder holder) {
        LinearLayout headerRow = new LinearLayout(this.context);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerParams.setMargins(DensityUtil.dpToPx(this.context, 16.0f), DensityUtil.dpToPx(this.context, 4.0f), 0, DensityUtil.dpToPx(this.context, 4.0f));
        headerRow.setLayoutParams(headerParams);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        holder.arrowView = createArrowView();
        headerRow.addView(holder.arrowView);
        holder.titleView = createTitleView();
        headerRow.addView(holder.titleView);
        return headerRow;
    }

    private View createChildView() {
        AppItemView itemView = new AppItemView(this.context);
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        return itemView;
    }

    private ImageView createArrowView() {
        ImageView arrowView = new ImageView(this.context);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(this.context, 12.0f), DensityUtil.dpToPx(this.context, 12.0f));
        arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowView.setLayoutParams(arrowParams);
        return arrowView;
    }

    private TextView createTitleView() {
        TextView titleView = new TextView(this.context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DensityUtil.dpToPx(this.context, 8.0f);
        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(16.0f);
        titleView.setTextColor(Colors.TEXT_DARK);
        return titleView;
    }

    private View createDivider() {
        View dividerView = new View(this.context);
        dividerView.setBackgroundColor(Colors.DIVIDER);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return dividerView;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void toggleExpanded() {
        this.expanded = !this.expanded;
        notifyDataSetChanged();
    }
}
