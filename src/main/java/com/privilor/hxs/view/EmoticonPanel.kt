/*
 * Builds a three-tab emoticon panel for a chat screen: one grid of static emoji and two grids of
 * animated stickers. Tapping an emoji appends an image span to editText. Releasing a sticker
 * quickly sends it, either straight through a ChatActivityC2C or by appending it to editText and
 * then calling chatView.sendText(). Holding a sticker for 600 ms opens an enlarged animated
 * preview in a shared PopupWindow, which closes on release or cancel. The touch listener and its
 * delayed callbacks share touchEventTime, isTouchUp and prevSendTime to tell taps from long
 * presses and to throttle sends.
 */
package com.privilor.hxs.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ChatActivityC2C
import com.privilor.hxs.tim.EmoticonUtil
import com.privilor.hxs.tim.presentation.ChatView
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ScaledImageSpan
import com.privilor.hxs.view.filterview.ColorFilterImageView
import kotlinx.android.synthetic.main.layout_emoticon_panel.view.*

/**
 * 聊天表情面板
 */
class EmoticonPanel : FrameLayout, View.OnClickListener {
    // While null, emoji taps and non-C2C sticker sends append nothing, but chatView?.sendText() is
    // still called.
    var editText: EditText? = null
    var chatView: ChatView? = null

    // Created on the first long press and reused afterwards; only its background, image and
    // position change per press.
    var pop: PopupWindow? = null
    //长按判断及发送间隔控制
    var touchEventTime = 0L
    // Set after each sticker send. With sendingTimeInterval at 100 ms, a send at 1000 ms blocks a
    // release at 1080 ms (80 > 100 is false), so that release sends nothing.
    var prevSendTime = 0L
    val sendingTimeInterval = 100
    // False from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the delayed preview callback reads
    // it to decide whether to open or close the preview.
    private var isTouchUp = false

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The tab and grid views used below live inside this inflated layout, so it must be added
        // before any of them are touched.
        LayoutInflater.from(context).inflate(R.layout.layout_emoticon_panel, this, false).also {
            addView(it)
        }
        //tab点击监听
        iv_emoticon_tab_emoji.setOnClickListener(this)
        iv_emoticon_tab_fmg.setOnClickListener(this)
        iv_emoticon_tab_rab.setOnClickListener(this)
        //初始化emoji面板
        initEmojiPanel()
        //初始化发芽阿猴面板
        initFmgPanel()
        //初始化兔丫头面板
        initRabPanel()
    }

    /**
     * 初始化emoji面板
     */
    private fun initEmojiPanel() {
        // Three rows of eight emoji per page.
        layout_emoji.verticalItemCount = 3
        layout_emoji.horizontalItemCount = 8
        val emojiNames = EmoticonUtil.emoticonData
        // Base index 0 gives emoji indices 0..n-1. Stickers start at 200 and 300, so no index is
        // shared as long as there are at most 200 emoji and at most 100 stickers in the first set.
        val emoticonList = getEmoticonList(emojiNames, "png", 0)
        layout_emoji.emoticonList = emoticonList
        layout_emoji.onEmoticonClickListener = object : EmoticonPanelItem.OnEmoticonClickListener {
            override fun onClick(view: View) {
                val tag = view.tag as EmoticonPanelItem.EmoticonInfo
                val imageView = view.findViewById<ImageView>(R.id.iv_emoticon)
                // The span text is the decimal index, e.g. index 12 gives "12". The image covers
                // both characters, so the message text carries the index while the user sees the
                // picture.
                val key = "" + tag.index
                val span = SpannableString("" + tag.index)
                // The item image must be a BitmapDrawable; any other drawable type throws
                // ClassCastException here.
                span.setSpan(ScaledImageSpan(context, (imageView.drawable as BitmapDrawable).bitmap), 0, key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                editText?.append(span)
            }
        }
        layout_emoji.init()
    }

    /**
     * 初始化发芽阿猴面板
     */
    private fun initFmgPanel() {
        layout_fmg.verticalItemCount = 2
        layout_fmg.horizontalItemCount = 4
        layout_fmg.isGifEmoticon = true
        layout_fmg.itemLayoutId = R.layout.layout_emoticon_panel_emoticon_item
        val fmgStickers = EmoticonUtil.emoticonDataFmg
        // With base 200, the first sticker gets index 200, which the preview later loads as mipmap
        // "emoticon_200".
        val emoticonList = getEmoticonList(fmgStickers, "gif", 200)
        layout_fmg.emoticonList = emoticonList
        // Sticker grids get a touch listener instead of a click listener, so sending happens on
        // release and a hold can open the preview.
        setEmoticonClickListener(layout_fmg)
        layout_fmg.init()
    }

    /**
     * 初始化兔丫头面板
     */
    private fun initRabPanel() {
        layout_rab.verticalItemCount = 2
        layout_rab.horizontalItemCount = 4
        layout_rab.isGifEmoticon = true
        layout_rab.itemLayoutId = R.layout.layout_emoticon_panel_emoticon_item
        val rabStickers = EmoticonUtil.emoticonDataRAB
        val emoticonList = getEmoticonList(rabStickers, "gif", 300)
        layout_rab.emoticonList = emoticonList
        setEmoticonClickListener(layout_rab)
        layout_rab.init()
    }

    /**
     * 设置GIF表情面板触摸监听
     * @param view 表情面板
     */
    private fun setEmoticonClickListener(view: EmoticonPanelItem) {
        view.onEmoticonTouchListener = object : EmoticonPanelItem.OnEmoticonTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // Sends only when the press lasted 500 ms or less and the send interval allows
                    // it. The touch is marked as up and the preview is closed in every case.
                    MotionEvent.ACTION_UP -> {
                        Logger.logDebug("ACTION_UP")
                        if (!isLongClick()) {
                            if (isTimeIntervalEnough()) {
                                //获取表情信息
                                val tag = v.tag as EmoticonPanelItem.EmoticonInfo
                                //获取图片ImageView
                                val drawable = v.findViewById<ImageView>(R.id.iv_emoticon).drawable as BitmapDrawable
                                //获取图片key
                                val key = "" + tag.index
                                // Same index-text-plus-image span as for emoji, built from the
                                // sticker's current image.
                                val span = SpannableString("" + tag.index)
                                span.setSpan(ScaledImageSpan(context, drawable.bitmap), 0, key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                //单聊页面直接发送，不需要加到输入框中
                                if (chatView is ChatActivityC2C) {
                                    (chatView as ChatActivityC2C).sendText(span)
                                } else {
                                    // Outside C2C, the sticker goes through the input box and is
                                    // sent by chatView together with any text already there.
                                    editText?.append(span)
                                    chatView?.sendText()
                                }
                                prevSendTime = SystemClock.uptimeMillis()
                            }
                        }
                        // Set after the send check so that a still-pending delayed callback sees
                        // the finger as lifted and does not open the preview.
                        isTouchUp = true
                        pop?.dismiss()
                    }
                    MotionEvent.ACTION_DOWN -> {
                        Logger.logDebug("ACTION_DOWN")
                        isTouchUp = false
                        // This timestamp serves both isLongClick and the delayed callback's check
                        // that no newer press has started.
                        touchEventTime = SystemClock.uptimeMillis()
                        val downTime = touchEventTime
                        // Runs 600 ms after the press. If the finger is still down, the enlarged
                        // preview opens; if it was lifted or cancelled, any open preview is
                        // closed. Every press posts its own callback, and only the callback of
                        // the latest press may open the preview.
                        postDelayed({
                            if (isTouchUp) {
                                pop?.dismiss()
                            } else if (downTime == touchEventTime) {
                                handleLongClick(v)
                            }
                        }, 600)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        Logger.logDebug("ACTION_MOVE")
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        isTouchUp = true
                        Logger.logDebug("ACTION_CANCEL")
                        pop?.dismiss()
                    }
                }
                // Returning true consumes ACTION_DOWN, so the later MOVE, UP and CANCEL events of
                // the gesture reach this listener.
                return true
            }
        }
    }

    // Shows the pressed sticker enlarged above its cell, with a left, middle or right background
    // chosen by the cell's column.
    private fun handleLongClick(v: View) {
        val tag = v.tag as EmoticonPanelItem.EmoticonInfo
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        val dimension = resources.getDimension(R.dimen.x290).toInt()
        if (pop == null) {
            val imageView = ImageView(context)
            val layoutParams = ViewGroup.LayoutParams(dimension, dimension)
            imageView.apply {
                this.scaleType = ImageView.ScaleType.CENTER_CROP
                val padding = resources.getDimension(R.dimen.x20).toInt()
                setPadding(padding, padding, padding, padding)
                this.layoutParams = layoutParams
            }

            pop = PopupWindow()
            pop?.width = dimension
            pop?.height = dimension
            pop?.contentView = imageView

        }
        // showAsDropDown measures from the anchor's bottom edge, so subtracting the popup size and
        // the cell height lifts the popup above the cell, and the x20 overlap moves it back down
        // slightly. Example: 290, 100 and 20 give y = -370.
        val y = -dimension - rect.height() + resources.getDimension(R.dimen.x20).toInt()
        // type is the sticker's position in its own list (0-based) and is never null for items
        // built by getEmoticonList; a null value would throw here.
        val index = tag.type!!
        //左边
        val x = if ((index + 1) % layout_fmg.horizontalItemCount == 1) {
            // The column comes from layout_fmg's column count for both sticker grids; both are 4.
            // Positions 0, 4, … give (index+1)%4 == 1, the first column, and only shift left by
            // x10. Positions 3, 7, … are the last column, where the popup is right-aligned to the
            // cell.
            pop?.contentView?.background = resources.getDrawable(R.mipmap.bg_im_emoticon_preview_left)
            -resources.getDimension(R.dimen.x10).toInt()
        } else if ((index + 1) % layout_fmg.horizontalItemCount == 0) {
            //右边
            pop?.contentView?.background = resources.getDrawable(R.mipmap.bg_im_emoticon_preview_right)
            -(dimension - rect.width())
        } else {
            //中间
            pop?.contentView?.background = resources.getDrawable(R.mipmap.bg_im_emoticon_preview_middle)
            -(dimension - rect.width()) / 2
        }
        // Reuses the popup's single ImageView, so each press replaces the previous animation.
        loadGifFromMipmap(context, pop?.contentView as ImageView, tag.index)
        pop?.showAsDropDown(v, x, y)
    }

    /**
     * 判断是不是长按操作
     */
    private fun isLongClick(): Boolean {
        // Elapsed time since the last ACTION_DOWN. The 500 ms threshold is below the 600 ms
        // preview delay, so a release between 500 and 600 ms neither sends nor previews.
        val moveTime = SystemClock.uptimeMillis() - touchEventTime
        if (moveTime > 500) {
            Logger.logDebug("isLongClick:true")
            return true
        }
        Logger.logDebug("isLongClick:false")
        return false
    }

    private fun isTimeIntervalEnough(): Boolean {
        val sendTime = SystemClock.uptimeMillis() - prevSendTime
        val value = sendTime > sendingTimeInterval
        Logger.logInfo("isTimeIntervalEnough:$value")
        return value
    }

    fun loadGifFromMipmap(context: Context, view: ImageView, index: Int?) {
        // The drawable is found by name, "emoticon_" plus the global index, in the app package's
        // mipmap resources.
        Glide.with(context).asGif().load(context.resources.getIdentifier("emoticon_$index", "mipmap", context.packageName)).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(view)
    }

    /**
     * 生成表情数据
     * @param emoticonData 原始表情数据
     * @param suffix       表情后缀
     */
    private fun getEmoticonList(emoticonData: Array<String>, suffix: String, baseIndex: Int): ArrayList<EmoticonPanelItem.EmoticonInfo> {
        val list = ArrayList<EmoticonPanelItem.EmoticonInfo>()
        // For each entry, type is the position within this list and index is the position plus
        // baseIndex.
        for (i in 0 until emoticonData.size) {
            val emoticonInfo = EmoticonPanelItem.EmoticonInfo()
            emoticonInfo.name = emoticonData[i]
            emoticonInfo.index = i + baseIndex
            emoticonInfo.type = i
            emoticonInfo.suffix = suffix
            list.add(emoticonInfo)
        }
        return list
    }

    // setCurrentTabStyle first hides all three grids, and then only the tapped tab's grid is made
    // visible.
    override fun onClick(v: View?) {
        if (v === iv_emoticon_tab_emoji) {
            setCurrentTabStyle(v)
            layout_emoji.visibility = View.VISIBLE
        } else if (v === iv_emoticon_tab_fmg) {
            setCurrentTabStyle(v)
            layout_fmg.visibility = View.VISIBLE
        } else if (v === iv_emoticon_tab_rab) {
            setCurrentTabStyle(v)
            layout_rab.visibility = View.VISIBLE
        }
    }

    private fun setCurrentTabStyle(v: View?) {
        resetTab()
        // Highlight colour of the selected tab.
        val selectTabBgColor = Color.parseColor("#EAEAF2")
        v?.setBackgroundColor(selectTabBgColor)
    }

    /**
     * 恢复tab默认样式
     */
    private fun resetTab() {
        // Unselected tab colour; all grids are hidden here so that the caller shows exactly one.
        val tabBackgroundColor = Color.parseColor("#f6f6f8")
        iv_emoticon_tab_emoji.setBackgroundColor(tabBackgroundColor)
        iv_emoticon_tab_fmg.setBackgroundColor(tabBackgroundColor)
        iv_emoticon_tab_rab.setBackgroundColor(tabBackgroundColor)
        layout_emoji.visibility = View.GONE
        layout_fmg.visibility = View.GONE
        layout_rab.visibility = View.GONE
    }
}
