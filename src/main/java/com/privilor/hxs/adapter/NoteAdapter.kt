/*
 * Feeds a RecyclerView with a mixed list of note sections, where each entry pairs an integer type
 * code with an untyped item. getContentType reads an entry's code, createDataViewHolder turns that
 * code into a holder with its own layout, and bindDataHolder casts the entry's item to the bean
 * that holder expects and passes it on. The adapter owns the backing list and replaces it
 * wholesale through update, which clears it, refills it and redraws every row. An entry's code and
 * item must agree, because each cast throws at runtime when they do not.
 */
package com.privilor.hxs.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.TbsWebViewActivity
import com.privilor.hxs.activity.dynamic.UserDynamicActivity
import com.privilor.hxs.activity.video.VideoPlayActivity
import com.privilor.hxs.base.AppBaseAdapter
import com.privilor.hxs.base.AppBaseViewHolder
import com.privilor.hxs.bean.DynamicCommentBean
import com.privilor.hxs.bean.home.AdvisorBean
import com.privilor.hxs.bean.home.NoteInfoBean
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.conf.ModeConfig
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.BadgeCountFormatter
import com.privilor.hxs.util.ImageLoader
import com.privilor.hxs.view.AnLabelGroup
import com.privilor.hxs.widget.ContentCollectView
import com.privilor.hxs.widget.ContentLikeView
import com.privilor.hxs.widget.EmptyFrameLayout
import com.privilor.hxs.widget.UserFollowView
import com.privilor.hxs.widget.anholder.anview.AnStarView
import com.privilor.hxs.widget.publicholder.DynamicCommentItemHolder
import com.privilor.hxs.widget.publicholder.view.ImageBlockBoxView

/**
 *笔记页面的多类型列表适配器
 *
 */
class NoteAdapter(val data: MutableList<NoteInfoBean.CustomType> = ArrayList()) : AppBaseAdapter() {

    /**
     * Reports the size of the backing list as the number of data rows, so an empty list yields
     * zero.
     */
    override fun getDataCount(): Int {
        return data.size
    }

    /**
     * Copies the given entries into the adapter's own list. Passing the adapter's own data list
     * leaves it empty, because clear runs before addAll reads from it.
     */
    fun update(data: List<NoteInfoBean.CustomType>) {
        this.data.clear()
        this.data.addAll(data)
        // No diffing is done, so every visible row is rebound after an update.
        notifyDataSetChanged()
    }

    override fun bindDataHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Code 9 has no branch here because its holder sets up its view when it is created. Any
        // code not listed binds nothing. For example, an entry typed 6 must carry an
        // AdvisorBean.AdvisorItem, or the cast below fails.
        when (getContentType(position)) {//根据数据类型匹配到不同的holer视图
            1 -> (holder as FollowHolder).bindData(position, data[position].item as NoteInfoBean.Data)
            2 -> (holder as PlanHolder).bindData(position, data[position].item as NoteInfoBean.Data)
            3 -> (holder as EmotionHolder).bindData(position, data[position].item as NoteInfoBean.Data)
            4 -> (holder as RecordHolder).bindData(position, data[position].item as NoteInfoBean.Data)
            5 -> (holder as MulHolder).bindData(position, data[position].item as NoteInfoBean.Data)
            6 -> (holder as AdvisorHolder).bindData(position, data[position].item as AdvisorBean.AdvisorItem)
            7 -> (holder as BottomUserHolder).bindData(position, data[position].item as NoteInfoBean.Data)
            8 -> (holder as DynamicCommentItemHolder).bindData(data[position].item as DynamicCommentBean)
            // The safe cast turns a non-String item into null, and the title holder then shows
            // empty text.
            10 -> (holder as NoteCommendTitleHolder).bindData(position, data[position].item as? String)
            // The nullable cast lets a null item through to the holder instead of failing here.
            11 -> (holder as DynamicMediaItemHolder).bindData(position, data[position].item as NoteInfoBean.Data?)
            else -> return
        }
    }

    /**
     * Maps each view type code to a layout and its holder. Codes 8 and 9 build their own views
     * from the parent. Unknown codes fall back to the follow layout, which bindDataHolder then
     * leaves unbound.
     */
    override fun createDataViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        val inflater = LayoutInflater.from(parent?.context)
        when (viewType) {//填充资源
            1 -> {
                view = inflater.inflate(R.layout.note_view_follow, parent, false)
                return FollowHolder(view)
            }
            2 -> {
                view = inflater.inflate(R.layout.note_info_weight, parent, false)
                return PlanHolder(view)
            }
            3 -> {
                view = inflater.inflate(R.layout.note_info_emotion, parent, false)
                return EmotionHolder(view)
            }
            4 -> {
                view = inflater.inflate(R.layout.note_view_record, parent, false)
                return RecordHolder(view)
            }
            5 -> {
                view = inflater.inflate(R.layout.note_view_mul_img, parent, false)
                return MulHolder(view)
            }
            6 -> {
                view = inflater.inflate(R.layout.note_info_advisor, parent, false)
                return AdvisorHolder(view)
            }
            7 -> {
                view = inflater.inflate(R.layout.note_info_bottom_user, parent, false)
                return BottomUserHolder(view)
            }
            8 -> {
                // This holder receives the parent and creates its own item view.
                return DynamicCommentItemHolder(parent)
            }
            9 -> {
                // The parent itself is handed over, not an inflated row; the holder uses it only
                // as the context and parent for its own inflation.
                return NotCommentListHolder(parent!!)
            }
            10 -> {
                view = inflater.inflate(R.layout.note_hot_comment, parent, false)
                return NoteCommendTitleHolder(view)
            }
            11 -> {
                view = inflater.inflate(R.layout.note_media_item, parent, false)
                return DynamicMediaItemHolder(view)
            }
            else -> {
                view = inflater.inflate(R.layout.note_view_follow, parent, false)
                return FollowHolder(view)
            }
        }
    }

    /**
     * Returns the type code stored with the entry, which drives both holder creation and binding.
     * An index outside the list throws.
     */
    override fun getContentType(dataIndex: Int): Int {
        return data[dataIndex].type
    }


    /**头像部分*/
    inner class FollowHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView) {
        /**
         * Fills the author header: avatar, name, creation time, certification badge, follow button
         * and avatar click.
         */
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            data ?: return

            //load 头像
            ImageLoader.loadPlainImage(data.userInfo.headImg, itemView.findViewById(R.id.note_info_avatar))
            //名字
            itemView.findViewById<TextView>(R.id.note_info_name).text = data.userInfo.name
            //时间
            itemView.findViewById<TextView>(R.id.note_info_time).text = data.createTime
            //v认证是否显示
            itemView.findViewById<ImageView>(R.id.vip).visibility =
                    if (data.userInfo != null && data.userInfo.is_adviser != "0") {
                        // The badge shows whenever is_adviser is any value other than the string
                        // "0", an empty string included.
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

            //关注按钮
            itemView.findViewById<UserFollowView>(R.id.note_info_follow).visibility =
                    if (AppDataManger.getInstance().userId == data.userInfo.id) {
                        // INVISIBLE rather than GONE keeps the button's space in the layout, so
                        // the header lines up the same on the user's own notes.
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }

            //自己点击自己不显示关注按钮
            if (AppDataManger.getInstance().userId != data.userInfo.id)
                // setupData runs only for other users, so on the user's own row the hidden follow
                // view keeps whatever state an earlier binding gave it.
                itemView.findViewById<UserFollowView>(R.id.note_info_follow).setupData(ModeConfig.followType, data)
            //点击头像跳转别人得主页
            itemView.findViewById<ImageView>(R.id.note_info_avatar).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The listener is replaced on every bind, so it always opens the page of the
                    // user bound most recently.
                    view.context.startActivity(UserDynamicActivity.getIntent(view.context, data.userInfo.id))
                }
            })
        }
    }

    /**计划部分*/
    inner class PlanHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView) {
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            // Skips binding when either the note or its plan is null.
            data?.plan ?: return
            itemView.findViewById<TextView>(R.id.note_info_weight_content).text = data.plan?.name
            //控制超链接是否显示
            itemView.findViewById<LinearLayout>(R.id.note_info_weight_link).visibility = if (data.plan == null || data.plan?.url.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.note_info_weight_link).setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Opens the plan's url in the in-app web view.
                            TbsWebViewActivity.startDrWebView(view.context, data.plan?.url)
                        }
                    }
            )


        }
    }

    /**情绪部分，获取目前情绪和图标资源*/
    inner class EmotionHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView) {
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            data ?: return
            // Maps emotion codes "0" to "4" to fixed labels. Any other code sets no text, so a
            // recycled row keeps its previous label.
            when (data.emotion) {
                "0" -> itemView.findViewById<TextView>(R.id.note_info_emotion_status).text = "大哭"
                "1" -> itemView.findViewById<TextView>(R.id.note_info_emotion_status).text = "郁闷"
                "2" -> itemView.findViewById<TextView>(R.id.note_info_emotion_status).text = "一般"
                "3" -> itemView.findViewById<TextView>(R.id.note_info_emotion_status).text = "开心"
                "4" -> itemView.findViewById<TextView>(R.id.note_info_emotion_status).text = "爽呆"
            }
            // The GIF is looked up by name, so emotion "3" loads the mipmap named emotion_3.
            Glide.with(context)
                    .asGif()
                    .apply(RequestOptions().optionalCenterCrop())
                    .load(itemView.context.resources.getIdentifier("emotion_${data.emotion}", "mipmap", context.packageName))
                    .into(itemView.findViewById<ImageView>(R.id.note_info_emotion_img))


        }
    }

    /**身体数据部分，图标*/
    inner class RecordHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView) {
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            //重量
            data ?: return
            // Weight and steps are shown exactly as received, with no formatting.
            itemView.findViewById<TextView>(R.id.note_info_record_weight).text = data.weight
            //步数
            itemView.findViewById<TextView>(R.id.note_info_record_walk).text = data.steps
            //是否饮水
            itemView.findViewById<ImageView>(R.id.noteWater).visibility =
                    if (data.iconInfo.drink == "true") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            //是否运动
            itemView.findViewById<ImageView>(R.id.noteWalk).visibility =
                    if (data.iconInfo.sports == "true") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            //是否排便
            itemView.findViewById<ImageView>(R.id.noteMass).visibility =
                    if (data.iconInfo.excretion == "true") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            //是否饮食
            itemView.findViewById<ImageView>(R.id.noteFood).visibility =
                    if (data.iconInfo.diet == "true") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            //表情返回
            itemView.findViewById<ImageView>(R.id.noteExpression).setImageResource(itemView.context.resources.getIdentifier("note_expression_${data.emotion}", "mipmap", context.packageName))
        }
    }

    /**图文部分，文本图片*/
    inner class MulHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView) {
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            data ?: return
            //文本
            itemView.findViewById<TextView>(R.id.note_info_mul_content).text = data.content
            //有图片时显示图片及水印
            itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).visibility =
                    if (data.images.isNotEmpty()) {
                        itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).setImageUrls(data.images.toTypedArray(), false)
                        itemView.findViewById<ImageBlockBoxView>(R.id.multiplePicture).setImagesWaterMark(data.imageWaterMark?.toTypedArray())
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

        }
    }

    /**顾问类型部分*/
    inner class AdvisorHolder(itemView: View) : AppBaseViewHolder<AdvisorBean.AdvisorItem>(itemView) {
        /**
         * The three medal slots are looked up once, when the holder is created, and reused on
         * every bind.
         */
        private val images = arrayOf(itemView.findViewById<ImageView>(R.id.icon_one), itemView.findViewById<ImageView>(R.id.icon_two), itemView.findViewById<ImageView>(R.id.icon_three))
        override fun bindData(position: Int, b: AdvisorBean.AdvisorItem?) {
            b ?: return
            //load 头像
            ImageLoader.loadPlainImage(b.head_img, itemView.findViewById(R.id.avatarIcon))
            //读取名字
            itemView.findViewById<TextView>(R.id.name).text = b.nickname
            //label
            itemView.findViewById<TextView>(R.id.label).text = "已服务${b.service_num}人"
            //介绍
            itemView.findViewById<TextView>(R.id.introduce).text = b.descr
            //设置评分星星
            itemView.findViewById<AnStarView>(R.id.startView).displayStar(b.star, b.score)
            //添加标签
            itemView.findViewById<AnLabelGroup>(R.id.labelView).addView(b.impression)
            //如果impression数据为空不显示
            itemView.findViewById<AnLabelGroup>(R.id.labelView).visibility = if (b.impression.isEmpty()) View.GONE else View.VISIBLE
            //介绍是否显示
            itemView.findViewById<TextView>(R.id.introduce).visibility = if (b.descr.isEmpty()) View.GONE else View.VISIBLE

            // Fills at most three medal slots. With two medals, slots 0 and 1 load images and slot
            // 2 turns INVISIBLE. Any medal past the third is ignored.
            for (i in 0..2) {
                if (i < b.medal.size) {
                    images[i].visibility = View.VISIBLE
                    ImageLoader.loadImage(b.medal[i], images[i])
                } else {
                    //超出不显示
                    images[i].visibility = View.INVISIBLE
                }
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Clicking anywhere on the row opens the advisor's dynamic page by user_id.
                    startActivity(UserDynamicActivity.getIntent(view.context, b?.user_id))
                }

            })
        }

    }

    /**下部分点赞，查看等*/
    inner class BottomUserHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView) {
        /**
         * Binds the counters, the like and collect controls, and the divider line.
         */
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            data ?: return
            //底部计数
            itemView.findViewById<TextView>(R.id.readNum).text = data.community.viewsNum //查看次数
            // View and comment counts are shown raw; only the like count goes through
            // BadgeCountFormatter.
            itemView.findViewById<TextView>(R.id.caseReadNum).text = data.community.commentNum//评论次数
            itemView.findViewById<TextView>(R.id.commandValue).text = BadgeCountFormatter.formatBadgeCount(data.community.commendNum) //点赞次数
            //添加点击
            itemView.findViewById<ContentLikeView>(R.id.imgSimpleLike).setupData(LimitConfig.contentType, data.id, data.community.isCommend == "yes")
            itemView.findViewById<ContentCollectView>(R.id.contentCollectView).setupData(LimitConfig.contentType, data)

            // The divider shows only when isDisplayLine is null. Any non-null value hides it but
            // keeps its space.
            itemView.findViewById<View>(R.id.bottomLine).visibility = if (data.isDisplayLine == null) View.VISIBLE else View.INVISIBLE
        }
    }


    /**空评论列表占位布局*/
    inner class NotCommentListHolder(itemView: View) : RecyclerView.ViewHolder(LayoutInflater.from(itemView.context).inflate(R.layout.public_home_dynamic_not_commentlist_item, (itemView as ViewGroup), false)) {
        /**
         * The empty-comment message is set once here. No bindData exists, so the placeholder never
         * changes after creation.
         */
        init {
            (this.itemView as EmptyFrameLayout).showEmptyMsgView(R.mipmap.img_empty_nocomment, "快发评论成为第一个发评论的人吧！", null, null)
        }
    }

    /**评论title模板*/
    inner class NoteCommendTitleHolder(itemView: View) : AppBaseViewHolder<String>(itemView) {
        override fun bindData(position: Int, data: String?) {
            // A null title shows as empty text, so a recycled row does not keep an old title.
            itemView.findViewById<TextView>(R.id.NoteCommendTitle).text = data ?: ""
        }
    }

    //媒体
    inner class DynamicMediaItemHolder(itemView: View) : AppBaseViewHolder<NoteInfoBean.Data>(itemView), View.OnClickListener {
        /**
         * Holds the video address from the latest bind for onClick to read. It stays empty until
         * the first bind.
         */
        private var videoUrl = ""
        override fun onClick(v: View?) {
            // Treats the holder's context as an Activity and passes the clicked view along with
            // the stored video address.
            VideoPlayActivity.start(getContext() as Activity?, v, videoUrl, "0")
        }

        /**
         * Loads the cover image with Glide, makes the holder the cover's click listener, and
         * records the video address.
         */
        override fun bindData(position: Int, data: NoteInfoBean.Data?) {
            val glide = Glide.with(getContext())
            glide.load(data?.cover_img).into(itemView.findViewById<ImageView>(R.id.media_image))
            // The holder itself is the listener, so one instance serves every item this row is
            // bound to.
            itemView.findViewById<ImageView>(R.id.media_image).setOnClickListener(this)
            videoUrl = data?.video!!
        }
    }
}
