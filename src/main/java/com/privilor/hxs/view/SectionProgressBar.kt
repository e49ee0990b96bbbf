/*
 * Draws a four-slot reward track for daily check-in missions and lets the user claim each reward.
 * setRewardinfo takes a RewardList and keeps only the missions whose can-clock flag is 1, in the
 * fixed order weigh, body, sport, diet. It fills slots 1 to 4 with them, each as claimable (pink,
 * enlarged, clicks call getReward) or claimed (grey). The number of filled slots then picks a bar
 * fill fraction through setProgress. getReward sends the claim through the hosting BaseActivity
 * and, on success, calls ClockActivity.onActivityResult with request code 300.
 */
package com.privilor.hxs.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.landario.hj.enjoy.R
import com.privilor.hxs.activity.ClockActivity
import com.privilor.hxs.api.BounsApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.body.RewardList
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.network.NetBaseCallBack

import io.reactivex.Observable

import java.util.ArrayList

/**
 * The JvmOverloads constructor gives the (Context, AttributeSet) form that layout inflation uses.
 * getReward casts context to BaseActivity, and on success to ClockActivity, so claiming only works
 * when the view sits in such an activity; any other host throws a ClassCastException there.
 */
class SectionProgressBar @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttrs:Int=0):LinearLayout(context, attrs, defStyleAttrs){
    /**
     * Fill fractions for the bar, chosen by how many missions are clockable: one gives 0, two
     * 0.35, three 0.65, four the full width.
     */
    companion object{
        private val STAGE0 = 0.0f
        private    var STAGE1 = 0.35f
        private    var STAGE2 = 0.65f
        private var STAGE3 = 1.0f
        /**
         * Tags stored in MissionInfo and matched by getReward to choose the scene id sent to the
         * server.
         */
        private var WEIGH = "weigh"
        private var BODY = "body"
        private var SPORT = "sport"
        private var DIET = "diet"
        /**
         * This lives in the companion object, so every SectionProgressBar instance shares it. It
         * holds the fraction most recently passed to setProgress by any of them.
         */
        private var currentStage:Float=0.0f
    }
    /**
     * Holds the latest reward request so it can be handed to BaseActivity.http; each getReward
     * call replaces it.
     */
    var observableGetClock: Observable<*>? = null

    init {
        // Inflates the track layout into this LinearLayout itself, so every later findViewById
        // searches inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_section_progress, this)
        // A pivot at the left edge makes scaleX grow and shrink the bar from its start rather than
        // from its centre.
        rootView.findViewById<ImageView>(R.id.iv_progress).pivotX = 0f
        // A zero-duration animator sets scaleX to 0 at once, so the bar starts empty until
        // setProgress is called.
        val progressAnimator = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.iv_progress), "scaleX", 0f)
        progressAnimator.duration =0
        progressAnimator.start()

    }
    //设置进度
    fun setProgress(stage: Float){
        // stage is a fraction of the full width; for example, 0.65 scales the bar to 65 percent.
        // The pivot is set again so the scale stays anchored at the left.
        rootView.findViewById<ImageView>(R.id.iv_progress).pivotX = 0f

        // Duration 0 makes the bar jump straight to the new width instead of animating.
        val progressAnimator = ObjectAnimator.ofFloat(rootView.findViewById<ImageView>(R.id.iv_progress), "scaleX", stage)
        progressAnimator.duration = 0
        progressAnimator.start()
        // Recorded only after the scale is applied, so it matches what is on screen.
        currentStage = stage

    }
    /**
     * Claims the reward for one mission by mapping its tag to a scene id: weigh 1, body 2, sport
     * 3, diet 4. Only these four tags set an id.
     */
    fun getReward(tag:String){
        var scene_id = ""
        if(tag == WEIGH){
            scene_id = "1"
        }
        else if(tag == BODY){
            scene_id = "2"
        }
        else if(tag == SPORT){
            scene_id = "3"
        }
        else if(tag == DIET){
            scene_id = "4"
        }


        // Builds the request with ApiClient.createSeventh and BounsApi and keeps it in
        // observableGetClock. It then runs the request through the host activity's http helper,
        // which delivers the result to the callback below.
        observableGetClock = ApiClient.createSeventh(context).createService(BounsApi::class.java).getReward(scene_id)
        (context as BaseActivity).http(observableGetClock,object : NetBaseCallBack {
            // On success the host is cast to ClockActivity and its onActivityResult is called
            // directly with code 300 and RESULT_OK. Whatever that activity does for code 300
            // therefore runs after every successful claim. The response body is not read here.
            override fun onNetSuccess(ob: Observable<*>?, body: Any?) {
                (context as ClockActivity).onActivityResult(300,Activity.RESULT_OK,null)


            }


            // Errors are ignored, so after a failed claim the slot keeps showing claimable, with
            // its claim listeners still attached.
            override fun onNetError(ob: Observable<*>?, e: Throwable?) {
            }



        },true, true)

    }
    /**
     * One clockable mission as shown in a slot: its tag, its can-clock flag and its has-got flag,
     * where 0 means not yet claimed. The constructor parameters lock and get become canClock and
     * hasGet.
     */
    class MissionInfo(
            tag :String = "",
            lock :Int = 0,
            get :Int = 0
    ) {

        val tag = tag
        val canClock = lock
        val hasGet = get

        /**
         * Two instances are equal when tag, canClock and hasGet all match, which agrees with
         * hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            return if (this === other) true else {
                if (other is MissionInfo) {
                    this.tag == other.tag && this.canClock == other.canClock && this.hasGet == other.hasGet
                } else {
                    false
                }
            }


        }

        /**
         * Folds the three fields together with multiplier 31. For example, canClock 1 and hasGet 0
         * give (tag.hashCode() * 31 + 1) * 31 + 0.
         */
        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + this.canClock
            result = 31 * result + this.hasGet
            return result
        }

        /**
         * Prints the flags under their constructor names lock and get, not their property names.
         */
        override fun toString(): String {
            return "MissionInfo(tag=$tag, lock=$canClock, get=$hasGet)"
        }


    }
    /**
     * The last RewardList passed to setRewardinfo, which may be null; it starts as a fresh
     * RewardList.
     */
    private var info: RewardList? = RewardList()

    /**
     * Clockable missions in slot order. It is cleared and rebuilt on each setRewardinfo call with
     * at most one entry per mission type, so it never holds more than four.
     */
    private val missionList:ArrayList<MissionInfo> = arrayListOf()

    /**
     * Redraws all four slots from info. Slots are reused by position, so each call first resets
     * every slot and only then fills the first N, where N is the number of clockable missions. A
     * later call fully replaces the look and listeners of an earlier one.
     */
    fun setRewardinfo(info: RewardList?){
        this.info = info
        // Scaling back to 1 undoes the 1.33 enlargement a claimable slot may keep from an earlier
        // call. These animators have no duration set, so they run for ObjectAnimator's default
        // rather than jumping.
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p1), "scaleX", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p1), "scaleY", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p2), "scaleX", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p2), "scaleY", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p3), "scaleX", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p3), "scaleY", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p4), "scaleX", 1f).start()
        ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p4), "scaleY", 1f).start()
        // Slot 1 reset: empty icon, grey title, hidden grey claim label and no click listeners.
        // This way a mission that is no longer clockable cannot still be claimed from this slot.
        findViewById<ImageView>(R.id.progress_p1).setImageResource(R.mipmap.icon_a41_none)
        findViewById<TextView>(R.id.progress_t1).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t1_c).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.progress_t1_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t1_c).setOnClickListener(null)
        findViewById<ImageView>(R.id.progress_p1).setOnClickListener(null)

        // Slots 2, 3 and 4 get the same reset as slot 1.
        findViewById<ImageView>(R.id.progress_p2).setImageResource(R.mipmap.icon_a41_none)
        findViewById<TextView>(R.id.progress_t2).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t2_c).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.progress_t2_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t2_c).setOnClickListener(null)
        findViewById<ImageView>(R.id.progress_p2).setOnClickListener(null)

        findViewById<ImageView>(R.id.progress_p3).setImageResource(R.mipmap.icon_a41_none)
        findViewById<TextView>(R.id.progress_t3).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t3_c).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.progress_t3_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t3_c).setOnClickListener(null)
        findViewById<ImageView>(R.id.progress_p3).setOnClickListener(null)

        findViewById<ImageView>(R.id.progress_p4).setImageResource(R.mipmap.icon_a41_none)
        findViewById<TextView>(R.id.progress_t4).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t4_c).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.progress_t4_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
        findViewById<TextView>(R.id.progress_t4_c).setOnClickListener(null)
        findViewById<ImageView>(R.id.progress_p4).setOnClickListener(null)

        // A null info, or a mission whose can_clock is not 1, adds nothing. The order of these
        // checks fixes the slot order.
        missionList.clear()
        if(info != null && info.weigh_can_clock == 1){
            missionList.add(MissionInfo(WEIGH,info.weigh_can_clock,info.weigh_has_get))//称重
        }
        if(info != null && info.body_can_clock == 1){
            missionList.add(MissionInfo(BODY,info.body_can_clock,info.body_has_get))//身体数据
        }
        if(info != null && info.sport_can_clock == 1){
            missionList.add(MissionInfo(SPORT,info.sport_can_clock,info.sport_has_get))//运动
        }
        if(info != null && info.diet_can_clock == 1){
            missionList.add(MissionInfo(DIET,info.diet_can_clock,info.diet_has_get))//饮食
        }
        // index counts list entries, so the k-th clockable mission lands in slot k+1 whatever its
        // type. For example, if only sport and diet are clockable, sport fills slot 1, diet fills
        // slot 2, and slots 3 and 4 stay reset.
        var index = 0
        missionList.forEach {
            // Slot 1 becomes active: filled icon, pink title and a visible claim label.
            if(index == 0  && it.canClock == 1 ){
                findViewById<ImageView>(R.id.progress_p1).setImageResource(R.mipmap.icon_a41_get)
                findViewById<TextView>(R.id.progress_t1).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                findViewById<TextView>(R.id.progress_t1_c).visibility = View.VISIBLE
                // hasGet 0 means the reward is still unclaimed. The label turns pink, the icon
                // grows to 1.33, and both label and icon call getReward with this mission's tag,
                // which the listeners capture.
                if(it.hasGet == 0){
                    findViewById<TextView>(R.id.progress_t1_c).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                    findViewById<TextView>(R.id.progress_t1_c).setText("可领取")

                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p1),"scaleX",1.33f).start()
                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p1),"scaleY",1.33f).start()

                    findViewById<TextView>(R.id.progress_t1_c).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })
                    findViewById<ImageView>(R.id.progress_p1).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })

                }
                else{
                    // Already claimed: title and label return to grey. Both views get the slot 1
                    // claimed listeners, which replace any claim listener.
                    findViewById<TextView>(R.id.progress_t1).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t1_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t1_c).setText("已领取")
                    findViewById<TextView>(R.id.progress_t1_c).setOnClickListener(Claimed1TextClickListener)
                    findViewById<ImageView>(R.id.progress_p1).setOnClickListener(Claimed1IconClickListener)
                }
            }
            // Slots 2 to 4 repeat slot 1's logic with their own views and their own claimed
            // listeners.
            if(index == 1  && it.canClock == 1 ){
                findViewById<ImageView>(R.id.progress_p2).setImageResource(R.mipmap.icon_a41_get)
                findViewById<TextView>(R.id.progress_t2).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                findViewById<TextView>(R.id.progress_t2_c).visibility = View.VISIBLE
                if(it.hasGet == 0){
                    findViewById<TextView>(R.id.progress_t2_c).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                    findViewById<TextView>(R.id.progress_t2_c).setText("可领取")

                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p2),"scaleX",1.33f).start()
                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p2),"scaleY",1.33f).start()
                    findViewById<TextView>(R.id.progress_t2_c).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })
                    findViewById<ImageView>(R.id.progress_p2).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })

                }
                else{
                    findViewById<TextView>(R.id.progress_t2).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t2_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t2_c).setText("已领取")
                    findViewById<TextView>(R.id.progress_t2_c).setOnClickListener(Claimed2TextClickListener)
                    findViewById<ImageView>(R.id.progress_p2).setOnClickListener(Claimed2IconClickListener)

                }
            }
            if(index == 2  && it.canClock == 1 ){
                findViewById<ImageView>(R.id.progress_p3).setImageResource(R.mipmap.icon_a41_get)
                findViewById<TextView>(R.id.progress_t3).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                findViewById<TextView>(R.id.progress_t3_c).visibility = View.VISIBLE
                if(it.hasGet == 0){
                    findViewById<TextView>(R.id.progress_t3_c).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                    findViewById<TextView>(R.id.progress_t3_c).setText("可领取")

                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p3),"scaleX",1.33f).start()
                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p3),"scaleY",1.33f).start()
                    findViewById<TextView>(R.id.progress_t3_c).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })
                    findViewById<ImageView>(R.id.progress_p3).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })

                }
                else{
                    findViewById<TextView>(R.id.progress_t3).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t3_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t3_c).setText("已领取")
                    findViewById<TextView>(R.id.progress_t3_c).setOnClickListener(Claimed3TextClickListener)
                    findViewById<ImageView>(R.id.progress_p3).setOnClickListener(Claimed3IconClickListener)

                }
            }
            if(index == 3  && it.canClock == 1 ){
                findViewById<ImageView>(R.id.progress_p4).setImageResource(R.mipmap.icon_a41_get)
                findViewById<TextView>(R.id.progress_t4).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                findViewById<TextView>(R.id.progress_t4_c).visibility = View.VISIBLE
                if(it.hasGet == 0){
                    findViewById<TextView>(R.id.progress_t4_c).setTextColor(ContextCompat.getColor(context,R.color.color_ff668c))
                    findViewById<TextView>(R.id.progress_t4_c).setText("可领取")

                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p4),"scaleX",1.33f).start()
                    ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.progress_p4),"scaleY",1.33f).start()
                    findViewById<TextView>(R.id.progress_t4_c).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })
                    findViewById<ImageView>(R.id.progress_p4).setOnClickListener(object:View.OnClickListener{
                        override fun onClick(v: View?) {
                            getReward(it.tag)
                        }
                    })

                }
                else{
                    findViewById<TextView>(R.id.progress_t4).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t4_c).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
                    findViewById<TextView>(R.id.progress_t4_c).setText("已领取")
                    findViewById<TextView>(R.id.progress_t4_c).setOnClickListener(Claimed4TextClickListener)
                    findViewById<ImageView>(R.id.progress_p4).setOnClickListener(Claimed4IconClickListener)

                }
            }
            // After the loop, index equals missionList.size, a value from 0 to 4.
            index += 1

        }
        // With no clockable mission, all four slots are set back to the empty state once more.
        if(index == 0){
            findViewById<ImageView>(R.id.progress_p1).setImageResource(R.mipmap.icon_a41_none)
            findViewById<TextView>(R.id.progress_t1).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
            findViewById<TextView>(R.id.progress_t1_c).visibility = View.INVISIBLE

            findViewById<ImageView>(R.id.progress_p2).setImageResource(R.mipmap.icon_a41_none)
            findViewById<TextView>(R.id.progress_t2).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
            findViewById<TextView>(R.id.progress_t2_c).visibility = View.INVISIBLE

            findViewById<ImageView>(R.id.progress_p3).setImageResource(R.mipmap.icon_a41_none)
            findViewById<TextView>(R.id.progress_t3).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
            findViewById<TextView>(R.id.progress_t3_c).visibility = View.INVISIBLE

            findViewById<ImageView>(R.id.progress_p4).setImageResource(R.mipmap.icon_a41_none)
            findViewById<TextView>(R.id.progress_t4).setTextColor(ContextCompat.getColor(context,R.color.color_grey_999999))
            findViewById<TextView>(R.id.progress_t4_c).visibility = View.INVISIBLE

        }

        // The number of filled slots picks the fill: 1 gives 0, 2 gives 0.35, 3 gives 0.65 and 4
        // the full bar. For example, three clockable missions scale the bar to 0.65. An index of 0
        // matches no branch, so the bar keeps whatever scale it had before.
        when(index){
            1-> setProgress(STAGE0)
            2-> setProgress(STAGE1)
            3-> setProgress(STAGE2)
            4-> setProgress(STAGE3)
        }
    }
}
