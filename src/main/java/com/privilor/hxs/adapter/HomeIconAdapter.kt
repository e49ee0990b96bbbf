/*
 * Feeds a RecyclerView of home-page shortcut icons, each cell a quarter of the screen wide, and
 * sends a tapped icon to a screen chosen by its jump_type string. addData fills the list with at
 * most eight entries, addMoreData appends entries from index eight onward, and removeData trims
 * the list back to eight, so the last two expect the first eight slots to already be in place.
 * addIconData replaces the list with no cap. Each tap logs a tracking event, navigates, then
 * passes the jump_type to the optional listener.
 */
package com.privilor.hxs.adapter

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.FoodFactoryActivity
import com.privilor.hxs.activity.ScheduleBodyActivity
import com.privilor.hxs.activity.SportFactoryActivity
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.circle.CircleDynamicActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.activity.hardware.BLEHardwareActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.base.FragmentInnerActivity
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.fragment.viewpager.Course32Fragment
import com.privilor.hxs.fragment.viewpager.V32Fragment
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.tool.ActivityNavigator
import com.privilor.hxs.util.ActivityStarter
import com.privilor.hxs.util.IntParser
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.util.JumpConfigState
import com.privilor.hxs.util.KotlinBean
import com.privilor.hxs.util.SystemUtils
import com.privilor.hxs.util.ValidationUtils

/**
 * data is edited in place by the methods below, and each edit sends its own RecyclerView
 * notification, so outside edits must notify too.
 */
class HomeIconAdapter(var data: MutableList<KotlinBean.HomePageIcon> = ArrayList()) : AppBaseAdapter() {
    /**
     * 总行数
     */
    override fun getDataCount(): Int {
        return data.size;
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as IconHolder).bindData(position, data[position]);
    }

    fun addData(data: List<KotlinBean.HomePageIcon>) {
        this.data.clear();
        // An entry with jump_type "17" changes how many items are kept; on tap it only reaches the
        // listener.
        var first = data.firstOrNull { it.jump_type == "17" };
        if (first == null) {
            // Without a "17" entry the first eight are kept, e.g. 12 inputs give 8 and 5 inputs
            // give 5.
            this.data.addAll(if (data.size > 8) data.subList(0, 8) else data);
        } else {
            // With a "17" entry, more than nine inputs keep the first eight; otherwise the final
            // element is dropped, e.g. 9 inputs give 8 and 5 give 4.
            if (data.size > 9) this.data.addAll(data.subList(0, 8)) else this.data.addAll(data.subList(0, data.size - 1));
        }
        notifyDataSetChanged();
    }

    fun addMoreData(tData: List<KotlinBean.HomePageIcon>) {
        var firstOrNull = tData.firstOrNull() { it.jump_type == "17" }
        // index is 1 only when no "17" entry exists, so the final element is kept; otherwise it is
        // left out, as in addData.
        var index = 0;
        if (firstOrNull == null) {
            index++;
        }
        // With 12 inputs, no "17" adds items 8..11 (four), while a "17" entry adds 8..10 (three);
        // fewer than eight inputs, or eight with a "17", make subList throw.
        data.addAll(tData.subList(8, tData.size - 1 + index));
        // The count matches the appended slice: 12 - 9 + 1 = 4, or 12 - 9 + 0 = 3. Starting at 8
        // assumes data holds exactly eight items.
        notifyItemRangeInserted(8, tData.size - 9 + index)
    }

    fun removeData() {
        var size1 = data.size;
        var subList = ArrayList<KotlinBean.HomePageIcon>();
        // The tail is copied first so the loop does not walk a view of the list it is shrinking;
        // fewer than eight items make subList throw.
        subList.addAll(data.subList(8, size1));
        for (x in subList) {
            // remove(x) deletes the first element equal to x, so which item goes depends on
            // element equality.
            data.remove(x);
        }
        // Everything past the eighth slot is reported removed, e.g. 12 items give 4 removed
        // starting at 8.
        notifyItemRangeRemoved(8, size1 - 8)
    }

    fun addIconData(data: MutableList<KotlinBean.HomePageIcon>) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.item_home_header, parent, false);
        var layoutParams = view.layoutParams;
        // Cell width is a quarter of the screen, e.g. 1080 px / 4 = 270 px. parent must not be
        // null.
        layoutParams.width = parent!!.resources.displayMetrics.widthPixels / number;
        return IconHolder(view);
    }

    private var number = 4;


    /**
     * Called after every tap with the tapped jump_type, whether or not navigation happened.
     */
    var listener: OnItemViewListener? = null;

    interface OnItemViewListener {
        fun onClick(type: String?);
    }

    inner class IconHolder(itemView: View?) : AppBaseViewHolder<KotlinBean.HomePageIcon>(itemView) {
        override fun bindData(position: Int, t: KotlinBean.HomePageIcon?) {
            ImageLoader.loadPlainImage(t?.image, itemView.findViewById<ImageView>(R.id.itemImg));

            var itemName = itemView.findViewById<TextView>(R.id.itemName);
            itemName.text = t?.title;
            itemName.tag = t;
            /**课程*/
            if (t?.jump_type == "7") {
                // This runs on each bind of a "7" item, not on tap, so the saved course name
                // follows the last bound course entry.
                UserSession.getInstance().putAsync(SharePreferenceKey.COURSE_NAME, t?.title);
            }
            itemView.setOnClickListener {
                // The id is built by string concatenation, not addition: position 0 gives "273001"
                // and position 9 gives "2730010".
                EventTracker.create()
                        .setEventId("27300" + (position + 1))
                        .send();

                // Types 2, 3, 4, 5, 9, 11, 12, 13, 18 and 19 navigate only when
                // SystemUtils.checkLogin returns true; "7", "8" and "1" skip that check.
                when (t?.jump_type) {
                    "2" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            ActivityStarter.start(itemView.context, ScheduleBodyActivity::class.java);
                        }
                    }
                    "3" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            ActivityStarter.start(itemView.context, SportFactoryActivity::class.java);
                        }
                    }
                    "4" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            ActivityStarter.start(itemView.context, FoodFactoryActivity::class.java);
                        }
                    }
                    "5" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            ActivityStarter.start(itemView.context, BLEHardwareActivity::class.java);
                        }
                    }
                    "7" -> {
                        var extras = Bundle();
                        extras.putInt("number", 1);
                        startActivity(FragmentInnerActivity.getIntent(itemView.context, t?.title, Course32Fragment::class.java, extras));
                    }
                    "8" -> {
                        var extras = Bundle();
                        extras.putInt("id", 1)
                        extras.putInt("number", 2)
                        // Like "7", this opens FragmentInnerActivity with the title and a fragment
                        // class, here with id, number and the home content type.
                        extras.putInt("type", V32Fragment.ContentType.getHomeType());
                        startActivity(FragmentInnerActivity.getIntent(itemView.context, t?.title, V32Fragment::class.java, extras));
                    }
                    "9" -> {
                        if (SystemUtils.checkLogin(context)) {
                            ActivityNavigator.getInstance().openShop(context);
                        }
                    }
                    "11" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            ActivityNavigator.getInstance().openHotTopicInfo(context, t?.data_id);
                        }
                    }
                    "12" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            // The string data_id is turned into an int by IntParser, and context
                            // is cast to Activity.
                            context.startActivity(CircleDynamicActivity.createIntent(context as Activity , IntParser.toInt(t?.data_id)));
                        }
                    }
                    "13" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            context.startActivity(UserDynamicActivity.getIntent(context, t?.data_id));
                        }
                    }
                    "18" -> {
                        if (SystemUtils.checkLogin(context)) {
                            ActivityNavigator.getInstance().openShopSecond(context);
                        }
                    }
                    "19" -> {
                        if (SystemUtils.checkLogin(itemView.context)) {
                            ActivityNavigator.getInstance().openSchedule(context);
                        }
                    }
                    "17" -> {
                    }
                    "1" -> {
                        TbsWebViewActivity.startDrWebView(itemView.context, t?.link);
                    }
                    else -> {
                        // Every other jump_type, null included, lands here; link, title and
                        // data_id are combined into one query.
                        var buildLinkQuery = JumpConfigState.buildLinkQuery(t?.link, t?.title, t?.data_id);
                        if (ValidationUtils.isNotEmpty(t?.jump_type)) {
                            // 跳转失败时导入配置后重试
                            if (!JumpConfigState.jumpByType(itemView.context, t?.jump_type, buildLinkQuery)) {
                                if (JumpConfigState.importAssetConfig(itemView.context)) {
                                    JumpConfigState.jumpByType(itemView.context, t?.jump_type, buildLinkQuery);
                                }
                            }
                        }
                    }
                }
                listener?.onClick(t?.jump_type)
            }
        }
    }
}
