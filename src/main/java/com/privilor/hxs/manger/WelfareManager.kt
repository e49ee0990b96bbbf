/*
 * Holds the welfare type codes and two listener registries, one for received bean counts and one
 * for list refresh requests. Listeners are added and removed by hand. Each dispatch calls every
 * registered listener in the order they were added, on the caller's thread.
 */
package com.privilor.hxs.manger

object WelfareManager {
    /**
     * typeNone, typeDaily and typeInvite form a separate group whose values overlap the codes
     * below, since 1 and 2 recur as typeSign and typeBonus.
     */
    val typeNone = 0
    var typeDaily = 1
    var typeInvite = 2

    var typeSign = 1
    var typeBonus = 2
    var typeTicket = 3
    var typeGift = 4
    var typeCard = 5
    var typeRedeem = 6
    var typeCheckIn = 7
    var typeLottery = 8
    var typeVoucher = 9
    var typeReward = 10
    var typePrize = 11
    var typeBadge = 12
    var typeStamp = 13
    var typeCredit = 14
    var typeCoin = 15

    /**
     * These codes start at 21, leaving a gap after 15.
     */
    var typeLevel = 21
    var typeVip = 22
    var typeRank = 23
    var typeFeed = 24
    var typeStar = 25
    var typeMission = 26


    /**
     * Holds the vars' values from object initialization, so later changes to a var leave it
     * unchanged; its order runs 1 to 13, then 21 to 26, then 14 and 15.
     */
    val types = arrayOf(
            typeSign,
            typeBonus,
            typeTicket,
            typeGift,
            typeCard,
            typeRedeem,
            typeCheckIn,
            typeLottery,
            typeVoucher,
            typeReward,
            typePrize,
            typeBadge,
            typeStamp,

            typeLevel,
            typeVip,
            typeRank,
            typeFeed,
            typeStar,
            typeMission,
            typeCredit,
            typeCoin

    )


    interface WelfareStateListener {
        fun onReceiveBeans(count: Int)
    }

    private val stateListeners = mutableListOf<WelfareStateListener>()

    fun addWelfareStateListener(listener: WelfareStateListener) {
        stateListeners.add(listener)
    }

    fun removeWelfareStateListener(listener: WelfareStateListener) {
        stateListeners.remove(listener)
    }

    fun dispatchReceiveBeans(beans: Int) {
        for(listener in stateListeners){
            listener.onReceiveBeans(beans)
        }
    }

    //region 刷新列表通知
    interface OnRefreshListListener {
        fun onRefreshListComeBack(listener: OnRefreshListListener)
        fun onRefreshListNow(listener: OnRefreshListListener)
    }

    private val refreshListeners = mutableListOf<OnRefreshListListener>()

    fun addOnRefreshListListener(listener: OnRefreshListListener) {
        refreshListeners.add(listener)
    }

    fun removeOnRefreshListListener(listener: OnRefreshListListener) {
        refreshListeners.remove(listener)
    }

    /**
     * Sends nothing when listener is null; otherwise each registered listener receives the passed
     * one.
     */
    fun notifyRefreshListComeBack(listener: OnRefreshListListener?) {
        listener?.let {
            for (listener in refreshListeners) {
                listener.onRefreshListComeBack(it)
            }
        }
    }
    fun notifyRefreshListNow(listener: OnRefreshListListener?) {
        listener?.let {
            for (listener in refreshListeners) {
                listener.onRefreshListNow(it)
            }
        }
    }

    //endregion


}
