/*
 * Lays out groups of food records as one flat list for a GridLayoutAdapter. Each group takes a
 * header slot followed by one slot per record, and each record row has a delete button. getCount
 * rebuilds groupStartPositions, the absolute slot of every header. getView relies on that array
 * from the latest getCount call to tell headers from records and to map a slot back to a group
 * index and a record index. A delete click sends a request tagged with those two indexes, and
 * onHttpResult reads them back and removes the record.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.HomeData;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.toast.ToastUtils;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * 食物列表中的记录
 */
public class FoodRecorAdapter extends GridLayoutAdapter implements HttpResultListener {
    /**
     * Absolute slot of each group's header, where index i belongs to group i; it is rebuilt on
     * every getCount call.
     */
    private int[] groupStartPositions;
    private List<HomeData.BigFoodRecordList> recordGroups;//单餐的各食物记录表
    private HttpResultListener resultListener;
    private Activity activity;

    /**
     * @param recordGroups 餐食记录的数据
     */
    public FoodRecorAdapter(Activity activity, HttpResultListener resultListener, List<HomeData.BigFoodRecordList> recordGroups) {
        this.recordGroups = recordGroups;
        this.resultListener = resultListener;
        this.activity = activity;
    }

    @Override
    protected int getCount() {
        return buildPositionsAndCount(recordGroups);
    }

    /**
     * @param position 是整个列表的绝对position
     */
    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        // Header slots and record slots inflate different layouts, and each view keeps its holder
        // in its tag so that reuse skips the lookups by id.
        switch (resolveItemType(position)) {
            case 1:
                if (item == null) {
                    item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_head_list, parent, false);
                    HeardHolder holder = new HeardHolder(item);
                    item.setTag(holder);
                }
                HeardHolder viewHolderHead = (HeardHolder) item.getTag();
                int groupIndex = findGroupHeaderIndex(position);
                if (groupIndex != -1) {
                    viewHolderHead.bindHeader(recordGroups.get(groupIndex));
                }
                break;
            case 0:

                if (item == null) {
                    item = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_record_list, parent, false);
                    ContentHolder holder = new ContentHolder(item);
                    item.setTag(holder);
                }
                ContentHolder viewHolderItem = (ContentHolder) item.getTag();
                // indexs holds {group, record}; for example, with starts {0, 3, 4}, slot 6 gives
                // {2, 1}.
                int[] indexs = resolveGroupAndChild(position);
                if (indexs[0] != -1 && indexs[1] != -1) {
                    HomeData.FoodRecord record = recordGroups.get(indexs[0]).getFoodRecordList().get(indexs[1]);
                    viewHolderItem.bindRecord(record);
                    // A new listener on each bind captures this slot's indexes and the record
                    // itself, and it replaces the listener set when the view was last used.
                    viewHolderItem.deleteRecord.setOnClickListener(new DeleteRecordClickListener(position, indexs[0], indexs[1], record));
                }
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    /**
     * @param position 所有item中的position
     * @return 0=child  1=header
     */
    private int resolveItemType(int position) {
        int type = 0;
        for (int headPosition : groupStartPositions) {
            if (position == headPosition) {
                type = 1;
                break;
            }
        }

        return type;
    }

    /**
     * @return 总的列表个数
     */
    private int buildPositionsAndCount(List<HomeData.BigFoodRecordList> groups) {
        // Each group adds one header slot plus one slot per record. With record counts {2, 0, 3},
        // group 0 brings count to 3 and sets start[1] = 3, and empty group 1 brings it to 4 and
        // sets start[2] = 4. Group 2 then brings it to 8, so the starts are {0, 3, 4} and there
        // are 8 slots.
        int count = 0;
        if (groups != null && groups.size() != 0) {
            groupStartPositions = new int[groups.size()];
            groupStartPositions[0] = 0;
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getFoodRecordList() != null && groups.get(i).getFoodRecordList().size() > 0) {
                    //表示有记录存在 那么就要让满足条件的子项+1 才是新的列表的长度
                    count = count + groups.get(i).getFoodRecordList().size() + 1;
                    //添加各分组的所在的position
                    if (i < groupStartPositions.length - 1) {
                        // The last group has no next start, so this write is bounded by the array
                        // length.
                        groupStartPositions[i + 1] = count;
                    }
                } else {
                    // A group with no records still takes one slot for its header, so the next
                    // start and the count both move on by one.
                    count = count + 1;
                    if (i < groupStartPositions.length - 1) {
                        groupStartPositions[i + 1] = groupStartPositions[i] + 1;
                    }
                }

            }
        }
        return count;
    }

    /**
     * @param position 绝对位置
     * @return 该位置为组头时所在组的序号，否则为-1
     */
    private int findGroupHeaderIndex(int position) {
        int groupPosition = -1;
        for (int i = 0; i < groupStartPositions.length; i++) {
            if (groupStartPositions[i] == position) {
                groupPosition = i;
                break;
            }
        }
        return groupPosition;
    }

    /**
     * @param position 绝对位置
     * @return 返回相对位置 根据前面的组可减得position
     */
    private int[] resolveGroupAndChild(int position) {
        // Walks the starts until one lies past position, and the group just before that start owns
        // the slot. The record index is the distance from that group's header, minus one for the
        // header itself. With starts {0, 3, 4}, slot 2 stops at start 3 and gives group 0 with
        // record 2 - 0 - 1 = 1. Slot 6 passes every start, so the last group keeps it: {2, 6 - 4 -
        // 1}.
        int[] indexs = {-1, -1};
        for (int i = 0; i < groupStartPositions.length; i++) {

            if (groupStartPositions[i] > position) {
                indexs[0] = i - 1;
                indexs[1] = position - groupStartPositions[indexs[0]] - 1;
                break;
            }
            indexs[0] = i;
            indexs[1] = position - groupStartPositions[indexs[0]] - 1;
        }
        return indexs;
    }

    class ContentHolder {
        @Bind(R.id.delete_record)
        ImageView deleteRecord;
        @Bind(R.id.record_list_TvName)
        TextView tvName;
        @Bind(R.id.record_list_TvCalory)
        TextView tvCalory;
        @Bind(R.id.record_list_TvCount)
        TextView tvCount;

        public ContentHolder(View item) {
            ButterKnife.bind(this, item);
        }

        public void bindRecord(HomeData.FoodRecord foodRecord) {
            if (foodRecord != null) {
                tvName.setText(foodRecord.getFoodName());
                // Calories get a Kcal suffix and the quantity gets a g suffix.
                tvCalory.setText(foodRecord.getInCalory() + "Kcal");
                tvCount.setText(String.valueOf(foodRecord.getQuantity()) + "g");
            }
        }
    }

    class HeardHolder {
        @Bind(R.id.image_breakfast)
        ImageView imageBreakfast;
        @Bind(R.id.text_breakfast)
        TextView textBreakfast;

        /**
         * Header icons are indexed by eatType - 1, so eatType 1 uses the first icon and 4 the
         * last, and 5 wraps back to the first through the modulo.
         */
        int imageResIds[] = {R.mipmap.ic_a33_18, R.mipmap.ic_a33_19, R.mipmap.ic_a33_20, R.mipmap.ic_a33_21};

        public HeardHolder(View item) {
            ButterKnife.bind(this, item);
        }

        public void bindHeader(HomeData.BigFoodRecordList groups) {
            if (groups != null) {
                textBreakfast.setText(groups.getEatTypeMsg());
                imageBreakfast.setImageResource(imageResIds[(groups.getEatType() - 1) % imageResIds.length]);
            }
        }

    }

    /**
     * 属于单个记录Item的删除功能
     */
    class DeleteRecordClickListener implements View.OnClickListener {
        private int position;
        private int groupIndex;
        private int childIndex;
        private HomeData.FoodRecord record;

        public DeleteRecordClickListener(int position, int groupIndex, int childIndex, HomeData.FoodRecord record) {
            this.position = position;
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
            this.record = record;
        }

        @Override
        public void onClick(View v) {
            // Only a click on the delete button's id acts. A record with an empty foodId shows a
            // toast and sends nothing.
            switch (v.getId()) {
                case R.id.delete_record:
                    String foodId = record.getFoodId();
                    LogUtil2.log("foodId=" + foodId);
                    if (!StringUtils.isEmpty(foodId)) {
                        // Wraps the one record's id in an array, because sendDeleteRequest takes a
                        // list of ids.
                        sendDeleteRequest(new int[]{Integer.valueOf(foodId)}, groupIndex, childIndex);
                    } else {
                        ToastUtils.show(activity, "foodId是空的");
                    }

                    break;
            }
        }
    }

    private void sendDeleteRequest(int[] foodIdArray, int groupIndex, int childIndex) {
        HttpParams params = ApiConfig.createParams(true);
        // Each id is put under the same key foodIdArray, and a null or empty array adds none.
        if (foodIdArray != null && foodIdArray.length > 0) {
            for (int i : foodIdArray) {
                params.put("foodIdArray", i);
            }
        }
        // The tag carries the operation name, the group index and the record index as strings, and
        // onHttpResult reads them back from headers in that order. The response goes to the
        // listener given to the constructor.
        RequestHelper.getInstance().params(params).tag("deleteFoodRecord", String.valueOf(groupIndex), String.valueOf(childIndex))
                .send(ApiConfig.DELETE_FOOD_RECORD, resultListener);
    }

    @Override
    public void onHttpResult(String response, int errorNo, String[] headers, String strMsg) {

        // Only responses whose first header is deleteFoodRecord are handled here, and the rest are
        // ignored.
        if ("deleteFoodRecord".equals(headers[0])) {
            if (ResultChecker.isSuccess(activity, response, errorNo, strMsg)) {
                ToastUtils.show(activity, "删除成功！");
                // headers[1] and headers[2] give back the group and record indexes, so the record
                // removed is whichever one sits at those indexes now. It is found by position, not
                // by foodId.
                HomeData.BigFoodRecordList groupOfRecord = recordGroups.get(Integer.valueOf(headers[1]));
                List<HomeData.FoodRecord> records = groupOfRecord.getFoodRecordList();
                HomeData.FoodRecord record = records.get(Integer.valueOf(headers[2]));
                records.remove(record);
                notifyDataSetChanged(true);

            } else {
                // On failure strMsg is shown and the list is left unchanged.
                ToastUtils.show(activity, strMsg);
            }
        }


    }
}
