/*
 * Backs an ExpandableListView of contact groups (IMBean.Group), each holding IMBean.Customer
 * children. A group row shows a title built from the group's name and count, plus an arrow turned
 * 90 degrees when expanded. A child row is either a contact with name and avatar or, when the
 * customer reports isLodeMore, a load-more button. getChildType and getChildTypeCount keep the two
 * child layouts apart, so a recycled view is reused only for the same kind. Tapping load-more
 * passes the group id and the id of the child just above it to the listener registered through
 * setLodeMoreListener.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.IMBean;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.widget.UserHeadImageView;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Child view type ids must stay within 0..getChildTypeCount()-1, because the list uses them to
     * pick which recycled views to hand back.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LODE_MORE = 1;

    /**
     * Held by reference; null means zero groups. getGroup indexes it directly, so an out-of-range
     * position is not guarded.
     */
    private List<IMBean.Group> mGroupList;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Null until setLodeMoreListener is called; load-more taps are ignored while it is null.
     */
    private ILodeMoreListener listener;

    @Override
    public boolean hasStableIds() {
        // Ids are bare positions (see getGroupId and getChildId), so they do not follow an item
        // when the data changes.
        return false;
    }

    public ExpandableListAdapter(Context context, List<IMBean.Group> groupList) {
        super();
        this.mGroupList = groupList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return (mGroupList != null ? mGroupList.size() : 0);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a null customer list yields zero children instead of an exception.
        if (getGroup(groupPosition) == null || getGroup(groupPosition).getCustomerInfo() == null) {
            return 0;
        }

        return getGroup(groupPosition).getCustomerInfo().size();
    }

    @Override
    public IMBean.Group getGroup(int groupPosition) {
        return (mGroupList != null ? mGroupList.get(groupPosition) : null);
    }

    @Override
    public IMBean.Customer getChild(int groupPosition, int childPosition) {
        if (getGroup(groupPosition) == null || getGroup(groupPosition).getCustomerInfo() == null) {
            return null;
        }
        return getGroup(groupPosition).getCustomerInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so children in different groups share ids.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // A null child is drawn as an ordinary contact row.
        if (getChild(groupPosition, childPosition) != null
                && getChild(groupPosition, childPosition).isLodeMore()) {
            return TYPE_LODE_MORE;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getChildTypeCount() {
        // Must equal the number of distinct TYPE_ values returned by getChildType.
        return 2;
    }

    /**
     * Stored as the group row's tag, so a recycled row skips the findViewById lookups.
     */
    private class ContactGroupHolder {
        private TextView titleView;
        private ImageView arrowView;
    }

    private class ContactChildHolder {
        private TextView nameView;
        private TextView subtitleView;
        private UserHeadImageView headImageView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ContactGroupHolder personalHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address_book_title, parent, false);
            personalHolder = new ContactGroupHolder();
            personalHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            personalHolder.arrowView = (ImageView) convertView.findViewById(R.id.ivArrow);
            convertView.setTag(personalHolder);
        } else {
            // convertView comes from an earlier getGroupView call, whose tag is the holder set
            // above.
            personalHolder = (ContactGroupHolder) convertView.getTag();
        }

        IMBean.Group group = getGroup(groupPosition);
        // With no group, a recycled row keeps its previous title; only the arrow is updated.
        if (group != null) {
            personalHolder.titleView.setText(context.getResources().getString(
                    R.string.contact_list_title, group.getName(), group.getCount()));
        }

        // Set on every call because a recycled row may carry the rotation of another group's
        // state.
        if (isExpanded) {
            personalHolder.arrowView.setRotation(90);
        } else {
            personalHolder.arrowView.setRotation(0);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Each branch casts convertView's tag to its own holder kind, relying on the list
        // recycling views by child type.
        if (getChildType(groupPosition, childPosition) == TYPE_ITEM) {
            ContactChildHolder contactChildHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_address_book_content, parent, false);
                contactChildHolder = new ContactChildHolder();
                contactChildHolder.headImageView = (UserHeadImageView) convertView
                        .findViewById(R.id.ivHeadImg);
                contactChildHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                contactChildHolder.subtitleView = (TextView) convertView.findViewById(R.id.tvSubtitle);
                convertView.setTag(contactChildHolder);
            } else {
                contactChildHolder = (ContactChildHolder) convertView.getTag();
            }

            IMBean.Customer customer = getChild(groupPosition, childPosition);
            // A null customer leaves the recycled row's old name and avatar in place.
            if (customer != null) {
                if (customer.getName() != null) {
                    contactChildHolder.nameView.setText(customer.getName());
                } else {
                    // A null name is cleared explicitly so the row does not keep the name of the
                    // contact it showed before.
                    contactChildHolder.nameView.setText("");
                }
                // The second argument, which the other adapters fill from the user's sex field, is
                // null here.
                ImageLoader.loadAvatar(customer.getImg(), null,
                        contactChildHolder.headImageView);
            }
        } else {
            TextView loadMoreView;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_contact_lode_more, parent, false);
                loadMoreView = (TextView) convertView.findViewById(R.id.loadMore);
                // For this type the tag is the TextView itself rather than a holder object.
                convertView.setTag(loadMoreView);
            } else {
                loadMoreView = (TextView) convertView.getTag();
            }
            // A new listener is set on every call so it captures this row's current group and
            // child positions; a listener left from a recycled row would point at another group.
            loadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lastId = null;
                    // The anchor is the child just above the load-more row: with load-more at
                    // child 5, it is child 4's id. At child 0 there is no anchor, so lastId stays
                    // null.
                    if (childPosition - 1 >= 0) {
                        lastId = getChild(groupPosition, childPosition - 1).getId();
                    }
                    // No listener, or a null or blank anchor id, drops the tap without a request.
                    if (listener != null && !StringUtils2.isBlank(lastId)) {
                        listener.onLoadMore(getGroup(groupPosition).getId(), lastId);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Replaces any earlier listener; null turns load-more requests off, given the check in the
     * click handler.
     */
    public void setLodeMoreListener(ILodeMoreListener listener) {
        this.listener = listener;
    }

    public interface ILodeMoreListener {
        /**
         * Called with the group id and the id of the last customer shown before the load-more row.
         */
        void onLoadMore(String groupId, String lastCustomerId);
    }
}
