/*
 * Keeps a static registry of lists, held weakly under string keys, and pushes in-place updates
 * into them when a follow, like, comment count, circle membership, deleted dynamic or collect
 * state changes. Each update method builds a ChangeHandler and passes it to dispatchChange, which
 * posts one pass on the calling thread's Looper. That pass walks every registered list, unwraps
 * each element by type and calls the matching handler hook; the hook edits the object and reports
 * whether it matched. After each list, removeFrom lets the handler drop elements it collected, and
 * if anything matched, the list's listener gets the handler's change type. Callers register with
 * newRequest().setKey(..).setList(..).setListener(..).register().
 */
package com.privilor.hxs.util;

import android.os.Handler;
import android.text.TextUtils;

import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.CircleInfoBean;
import com.privilor.hxs.bean.CircleInfoPopularityBean;
import com.privilor.hxs.bean.CollectInfoBean;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.HomeArticle;
import com.privilor.hxs.bean.MCircleBean;
import com.privilor.hxs.bean.MyCircleBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  数据改变信息通知
 *
 *  列表通过 {@link #newRequest()} 注册进来，
 *  数据改变时遍历所有注册的列表进行同步修改，有匹配时回调监听者
 */

public class MultiSourceDataChangeObserve {

    /**
     * Insertion order fixes the order lists are visited in. A request with an existing key
     * replaces the earlier one. Requests registered without setKey all share the single null-key
     * slot.
     */
    private static final LinkedHashMap<String, ObserveRequest> observers = new LinkedHashMap<>();

    /***
     * 注册请求
     */
    private static void putRequest(ObserveRequest request){
        // The same lock guards the snapshot taken in dispatchChange, so registration from another
        // thread cannot interfere with a pass in progress.
        synchronized (observers) {
            observers.put(request.key, request);
        }
    }

    /***
     * 开始注册
     *
     * @return {@link ObserveRequest}
     */
    public static ObserveRequest newRequest(){
        // Nothing is tracked until register() is called on the returned request.
        return new ObserveRequest();
    }

    /**
     * 关注状态改变
     * @param followedUserId 被关注的用户id
     * @param followed 是否被关注
     */
    public static void updateFollow(String followedUserId, boolean followed){
        // Only ids are compared; the handler keeps the default getChangeType, so listeners receive
        // TYPE_NONE.
        dispatchChange(new ChangeHandler() {

            @Override
            public boolean matchDiary(DiraryBean.Diary diary) {
                // Assumes the diary's user info is non-null. A thrown exception is caught in
                // dispatchChange and ends the scan of that list.
                if (diary.getUserInfo().getUserId().equals(followedUserId)){
                    diary.setFollow(followed ? "yes" : "no");
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchArticle(HomeArticle.Art art) {
                if (art.getRelateUser().getId().equals(followedUserId)){
                    art.getRelateUser().setFollow(followed ? "yes" : "no");
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchUser(DiraryBean.UserInfo user) {
                if (user.getUserId().equals(followedUserId)){
                    user.setIsfollow(followed ? "yes" : "no");
                    return true;
                }
                return false;
            }

            @Override
            boolean matchCollect(CollectInfoBean info) {
                if (info.dynamic != null && info.dynamic.getUserId().equals(followedUserId)){
                    info.dynamic.setFollow(followed ? "yes" : "no");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 喜欢改变
     * @param dynamicId 动态id
     * @param commended 是否点赞
     */
    public static void updateCommend(String dynamicId, boolean commended) {
        dispatchChange(new ChangeHandler() {

            @Override
            public boolean matchDiary(DiraryBean.Diary diary) {
                if (diary.getId().equals(dynamicId)){
                    // The count is stored as a string, so it is parsed here; a non-numeric value
                    // throws and is caught in dispatchChange.
                    int commend = new Integer(diary.getCommendNum());
                    // An element whose stored flag already agrees with the new state is left alone
                    // and does not count as a match, so a repeated event cannot change the count
                    // twice. For example, commended true with a non-true flag and count "5"
                    // becomes "yes" and "6".
                    if (commended == ValidationUtils.isTrueString(diary.isCommend())){
                        return false;
                    }
                    if (commended){
                        diary.setCommend("yes");
                        diary.setCommendNum("" + (commend + 1));
                    }else{
                        diary.setCommend("no");
                        diary.setCommendNum("" + (commend - 1));
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchArticle(HomeArticle.Art art) {
                if (art.getId().equals(dynamicId)){
                    // Articles keep the count as an int, so there is no parsing here.
                    int commend = art.getCommendNum();
                    if (commended == ValidationUtils.isTrueString(art.isCommend())){
                        return false;
                    }
                    if (commended){
                        art.setCommend("yes");
                        art.setCommendNum(commend + 1);
                    }else{
                        art.setCommend("no");
                        art.setCommendNum(commend - 1);
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchCollect(CollectInfoBean info) {
                if (info.dynamic != null && info.dynamic.getId().equals(dynamicId)){
                    if (commended == ValidationUtils.isTrueString(info.dynamic.isCommend())){
                        return false;
                    }
                    // Unlike matchDiary, the count is parsed only after the state check.
                    int currentCommend = Integer.valueOf(info.dynamic.getCommendNum());
                    if (commended){
                        info.dynamic.setCommend("yes");
                        info.dynamic.setCommendNum(String.valueOf(currentCommend + 1));
                    }else{
                        info.dynamic.setCommend("no");
                        info.dynamic.setCommendNum(String.valueOf(currentCommend - 1));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 评论数改变
     * @param dynamicId 动态id
     * @param decrease 是否因评论被删除导致数量减少
     */
    public static void updateCommentCount(String dynamicId, boolean decrease) {
        // There is no matchArticle override, so articles are not changed. For example, count "3"
        // with decrease false becomes "4", and with decrease true becomes "2".
        dispatchChange(new ChangeHandler() {

            @Override
            public boolean matchDiary(DiraryBean.Diary diary) {
                if (diary.getId().equals(dynamicId)){
                    int commentNum = new Integer(diary.getCommentNum());
                    if (!decrease){
                        diary.setCommentNum("" + (commentNum + 1));
                    }else{
                        diary.setCommentNum("" + (commentNum - 1));
                    }
                    return true;
                }
                return false;
            }

            @Override
            boolean matchCollect(CollectInfoBean info) {
                if (info.dynamic != null && info.dynamic.getId().equals(dynamicId)){
                    int commentNum = new Integer(info.dynamic.getCommentNum());
                    if (!decrease){
                        info.dynamic.setCommentNum("" + (commentNum + 1));
                    }else{
                        info.dynamic.setCommentNum("" + (commentNum - 1));
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /***
     * 加入圈子 / 退出圈子
     * @param circleId 圈子id
     * @param isJoin 类型加入圈子 退出圈子
     * @param imgUrl 标题图片
     * @param title 标题
     * @param subTitle 副标题
     */
    public static void updateCircleJoin(String circleId,
                                        boolean isJoin,
                                        String imgUrl,
                                        String title,
                                        String subTitle) {
        // One handler instance serves every list in a dispatch, so the fields below carry what
        // earlier elements and lists found into later calls. getChangeType is read after each
        // list, so a list's listener sees the type as set by everything scanned so far.
        dispatchChange(new ChangeHandler() {

            // Becomes TYPE_CIRCLE_JOIN once a non-empty circle list is seen while joining. Becomes
            // TYPE_CIRCLE_OUT when quitting removes the only entry of a member list.
            int type = OnDataSetChangeListener.TYPE_NONE;  // 返回的数据改变类型
            // Existing membership entry for circleId found in a circle list. While it is set, no
            // placeholder entry is added for type 1008.
            MyCircleBean myCircleBean = null;
            // Placeholder membership appended to the 1008 list, so the 1009 branch can swap it
            // out.
            MyCircleBean addedToMine = null;
            // Recommended circle found, and removed, in a circle list; the 1009 branch reuses it.
            CircleInfoBean circleInfoBean = null;
            // Data of the last 1008 list seen. Both join branches add to it, so the 1009 branch
            // relies on a 1008 element having been visited earlier in the same dispatch.
            BaseMapBean<BaseInnerListBean<Object>> resultn;

            @Override
            public boolean matchDiary(DiraryBean.Diary diary) {
                if (diary.getCircleInfo() != null && diary.getCircleInfo().getId().equals(circleId)){
                    // The circle join flag uses "1" and "0", not "yes" and "no".
                    diary.getCircleInfo().setJoinCircle(isJoin ? "1" : "0");
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchMyCircle(MyCircleBean bean) {
                if (bean.circleInfo != null && bean.circleInfo.id.equals(circleId)){
                    // Both the nested and the top-level flags are set, so either one can be read.
                    bean.circleInfo.is_joinCircle = isJoin ? "1" : "0";
                    bean.is_joinCircle = isJoin ? "1" : "0";
                    return true;
                }
                return false;
            }

            @Override
            @SuppressWarnings (value = "unchecked")
            boolean matchCircle(BaseMapBean<BaseInnerListBean<Object>> result, int type) {
                if (isJoin){
                    if (type == 1008){
                        // Stored before the emptiness check, so even an empty 1008 list stays the
                        // target for later additions.
                        resultn = result;
                    }
                    if (ValidationUtils.isEmpty(result)){
                        return false;
                    }
                    this.type = OnDataSetChangeListener.TYPE_CIRCLE_JOIN;
                    // Stops at the first element with circleId. Removing inside the for-each is
                    // followed at once by break, so the iterator is never advanced after the
                    // change.
                    for (Object o : result.data.list) {
                        if (o instanceof MyCircleBean && circleId.equals(((MyCircleBean) o).circle_id)){
                            myCircleBean = (MyCircleBean) o;
                            break;
                        }else if (o instanceof CircleInfoBean && circleId.equals(((CircleInfoBean) o).id)){
                            circleInfoBean = (CircleInfoBean) o;
                            result.data.list.remove(circleInfoBean);// 去除当前元素
                            break;
                        }
                    }
                    // For example, joining circle X while the 1008 list has no entry for X appends
                    // a new membership built from imgUrl, title and subTitle.
                    if (type == 1008){
                        if (myCircleBean == null){
                            MyCircleBean myCircleBeanNew = new MyCircleBean();//  加入圈子
                            CircleInfoBean circleInfoBeanNew = new CircleInfoBean();//  加入圈子
                            myCircleBeanNew.circleInfo = circleInfoBeanNew;
                            myCircleBeanNew.circle_id = circleId;
                            myCircleBeanNew.circleInfo.id = circleId;
                            myCircleBeanNew.circleInfo.images = imgUrl;
                            myCircleBeanNew.circleInfo.title = title;
                            myCircleBeanNew.popularity = new CircleInfoPopularityBean();
                            myCircleBeanNew.popularity.today_msg = subTitle;
                            resultn.data.list.add(myCircleBeanNew);
                            addedToMine = myCircleBeanNew;
                            return true;
                        }
                    }else if (type == 1009){
                        // Set by this call or an earlier one in the dispatch.
                        if (circleInfoBean != null){
                            // The recommended circle replaces the entry the 1008 list got above.
                            resultn.data.list.remove(addedToMine);
                            MyCircleBean myCircleBeanNew = new MyCircleBean();//  加入圈子
                            myCircleBeanNew.circle_id = circleInfoBean.id;
                            myCircleBeanNew.circleInfo = circleInfoBean;
                            myCircleBeanNew.images = circleInfoBean.images;
                            myCircleBeanNew.title = circleInfoBean.title;
                            myCircleBeanNew.popularity = new CircleInfoPopularityBean();
                            myCircleBeanNew.popularity.today_msg = subTitle;
                            resultn.data.list.add(myCircleBeanNew);
                            return true;
                        }
                    }
                }else{
                    if (ValidationUtils.isEmpty(result)){
                        return false;
                    }
                    // The list kind is judged by its first element; a MyCircleBean first means
                    // every element is cast to MyCircleBean.
                    if (result.data.list.get(0) instanceof MyCircleBean){
                        MyCircleBean circle = null;
                        for (Object o : result.data.list) {
                            MyCircleBean bean = ((MyCircleBean) o);
                            if (bean.circle_id.equals(circleId)){
                                circle = bean;
                            }
                        }
                        // For example, a member list holding only circle X, when quitting X, ends
                        // up empty and reports TYPE_CIRCLE_OUT. Longer lists only lose the entry.
                        if (result.data.list.size() == 1 && circle != null) {
                            this.type = OnDataSetChangeListener.TYPE_CIRCLE_OUT;
                        }
                        if (circle != null){
                            result.data.list.remove(circle);
                            return true;
                        }
                    }else if (result.data.list.get(0) instanceof CircleInfoBean){

                    }
                }
                return false;
            }

            @Override
            int getChangeType() {
                return type;
            }
        });
    }

    /***
     * @param dynamicId
     * 删除指定动态
     */
    public static void removeDiary(String dynamicId) {
        // Each match hook only records what to delete, because removing during dispatchChange's
        // for-each would break its iteration; removeFrom deletes after the scan.
        dispatchChange(new ChangeHandler() {

            DiraryBean.Diary toDelete = null;
            KotlinBean.HomeContentBean homeContentToDelete = null;
            MCircleBean.CircleAdapterData adapterDataToDelete = null;

            @Override
            public boolean matchDiary(DiraryBean.Diary diary) {
                if (diary != null && diary.getId().equals(dynamicId)){
                    toDelete = diary;
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchHomeContent(KotlinBean.HomeContentBean homeContentBean) {
                // dispatchChange calls this only when the item is a Diary, which the cast relies
                // on. It then also calls matchDiary on that inner diary.
                if (ValidationUtils.isNotEmpty(homeContentBean.getItem())){
                    DiraryBean.Diary diary = (DiraryBean.Diary) homeContentBean.getItem();
                    if (diary != null && diary.getId().equals(dynamicId)){
                        homeContentToDelete = homeContentBean;
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean matchCircleAdapter(MCircleBean.CircleAdapterData circleAdapterData) {
                if (ValidationUtils.isNotEmpty(circleAdapterData.getItem())){
                    DiraryBean.Diary diary = (DiraryBean.Diary) circleAdapterData.getItem();
                    if (diary != null && diary.getId().equals(dynamicId)){
                        adapterDataToDelete = circleAdapterData;
                        return true;
                    }
                }
                return false;
            }

            // Articles are never deleted by this handler.
            @Override
            public boolean matchArticle(HomeArticle.Art art) {
                return false;
            }

            @Override
            public void removeFrom(List<Object> strings) {
                // Runs once per list, right after its scan. Each field is cleared once its element
                // is removed, so that element is not looked for in the next list.
                if (toDelete != null && strings.contains(toDelete)){
                    strings.remove(toDelete);
                    toDelete = null;
                }
                if (homeContentToDelete != null && strings.contains(homeContentToDelete)){
                    strings.remove(homeContentToDelete);
                    homeContentToDelete = null;
                }
                if (adapterDataToDelete != null && strings.contains(adapterDataToDelete)){
                    strings.remove(adapterDataToDelete);
                    adapterDataToDelete = null;
                }
            }

            @Override
            int getChangeType() {
                // Listeners are only called when something matched, so they always receive
                // TYPE_DEL_DYNAMIC here.
                return OnDataSetChangeListener.TYPE_DEL_DYNAMIC;
            }
        });
    }

    /***
     * 收藏状态改变
     * @param sourceId 数据id
     * @param newCollect 新的收藏状态
     * @param type 收藏类型，与 CollectInfoBean.type 比较
     */
    public static void updateCollect(String sourceId, String newCollect, int type) {
        dispatchChange(new ChangeHandler() {

            DiraryBean.Diary diary = null;
            CollectInfoBean collectInfoBean = null;

            @Override
            public boolean matchDiary(DiraryBean.Diary diary) {
                // Diaries and articles match on id alone; type is compared only for collect
                // entries.
                if (diary.getId().equals(sourceId)){
                    diary.setCollect(newCollect);
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchArticle(HomeArticle.Art art) {
                if (art.getId().equals(sourceId)){
                    art.setCollect(newCollect);
                    return true;
                }
                return false;
            }

            @Override
            public boolean matchCollect(CollectInfoBean collectInfo) {
                if (ValidationUtils.isNotEmpty(collectInfo) && ValidationUtils.isNotEmpty(collectInfo.dynamic)){
                    // type is compared as text, so for example 2 matches a collect entry whose
                    // type is "2". TextUtils.equals also accepts null.
                    if (collectInfo.dynamic.getId().equals(sourceId) && TextUtils.equals(collectInfo.type, String.valueOf(type))){
                        // The matching collect entry is not edited. It is removed from its list in
                        // removeFrom, whatever newCollect is.
                        collectInfoBean = collectInfo;
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void removeFrom(List<Object> strings) {
                if (ValidationUtils.isNotEmpty(collectInfoBean) && strings.contains(collectInfoBean)){
                    strings.remove(collectInfoBean);
                    collectInfoBean = null;
                }
            }
        });
    }

    /***
     * 分发数据
     * @param handler 在主线程对同一份数据进行处理，列表的修改与通知监听者在同一次处理中完成，
     */
    private static void dispatchChange(ChangeHandler handler){
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Posting runs the pass after the current message finishes.
        final Handler handlercurrent = new Handler();
        handlercurrent.post(new Runnable(){

            @Override
            public void run() {
                List<ObserveRequest> reqeusts;
                synchronized (observers) {
                    // Works on a copy, so the lock is not held while handlers run, and registering
                    // during a pass does not disturb the iteration.
                    reqeusts = new ArrayList<>(observers.values());
                }
                for (final ObserveRequest request : reqeusts) {
                    // Lists never set, or already collected, are skipped.
                    if (request.list == null || request.list.get() == null){
                        continue;
                    }
                    boolean matched = false;
                    List<Object> dataList = request.list.get();
                    try {
                        // The "|=" operator does not short-circuit, so every element is handed to
                        // its hook even after a match. Wrapper types are unwrapped first; wrappers
                        // holding a Diary get both the wrapper hook and matchDiary.
                        for (Object obj : dataList) {
                            if (obj instanceof DiraryBean.Diary){
                                matched |= handler.matchDiary((DiraryBean.Diary) obj);
                            }else if (obj instanceof KotlinBean.HomeContentBean){
                                Object o = ((KotlinBean.HomeContentBean) obj).getItem();
                                if (o instanceof DiraryBean.Diary){
                                    matched |= handler.matchHomeContent((KotlinBean.HomeContentBean) obj);
                                    matched |= handler.matchDiary(((DiraryBean.Diary) o));
                                }else if (o instanceof HomeArticle.Art){
                                    matched |= handler.matchArticle(((HomeArticle.Art) o));
                                }
                            } else if (obj instanceof MCircleBean.CircleAdapterData) {
                                Object o = ((MCircleBean.CircleAdapterData) obj).getItem();
                                if (o instanceof DiraryBean.Diary){
                                    matched |= handler.matchCircleAdapter(((MCircleBean.CircleAdapterData) obj));
                                    matched |= handler.matchDiary(((DiraryBean.Diary) o));
                                }else if (((MCircleBean.CircleAdapterData) obj).getType() == 1008){
                                    // For 1008 and 1009 wrappers, the item is cast unchecked to
                                    // the circle list data that matchCircle edits.
                                    matched |= handler.matchCircle((BaseMapBean<BaseInnerListBean<Object>>) o, 1008);
                                }else if (((MCircleBean.CircleAdapterData) obj).getType() == 1009){
                                    matched |= handler.matchCircle((BaseMapBean<BaseInnerListBean<Object>>) o, 1009);
                                }
                            }else if (obj instanceof HomeArticle.Art){
                                matched |= handler.matchArticle((HomeArticle.Art) obj);
                            }else if (obj instanceof DiraryBean.UserInfo){
                                matched |= handler.matchUser((DiraryBean.UserInfo) obj);
                            }else if (obj instanceof MyCircleBean){
                                matched |= handler.matchMyCircle((MyCircleBean) obj);
                            }else if (obj instanceof CollectInfoBean){
                                matched |= handler.matchCollect(((CollectInfoBean) obj));
                            }
                        }
                    }catch (Throwable e){
                        // An exception skips the rest of this list, but matches found before it
                        // still lead to removeFrom and notification.
                        e.printStackTrace();
                    }
                    // Runs after the scan, so removals never disturb the iteration above.
                    handler.removeFrom(dataList);
                    //  有匹配时在主线程通知监听者
                    if (!matched || request.listener == null || request.listener.get() == null){
                        continue;
                    }
                    OnDataSetChangeListener listener = request.listener.get();
                    // The weak reference is read again, so it is null-checked once more.
                    if (listener != null) {
                        listener.onDataChanged(handler.getChangeType());
                    }
                }
            }
        });
    }

    /***
     * 状态值改变处理中心类
     */
    abstract static class ChangeHandler{

        /**
         * Every hook defaults to no match, so each handler overrides only the element types it
         * changes.
         */
        boolean matchDiary(DiraryBean.Diary leaf) {return false;}
        boolean matchUser(DiraryBean.UserInfo user) {return false;}
        boolean matchArticle(HomeArticle.Art art) {return false;}
        boolean matchHomeContent(KotlinBean.HomeContentBean homeContentBean) {return false;}
        boolean matchCircleAdapter(MCircleBean.CircleAdapterData circleAdapterData) {return false;}
        boolean matchCircle(BaseMapBean<BaseInnerListBean<Object>> circle, int type) {return false;}
        public boolean matchMyCircle(MyCircleBean circle) {return false;}
        boolean matchCollect(CollectInfoBean collect) {return false;}

        /**
         * Called once per registered list after that list's scan, whether or not anything matched.
         */
        void removeFrom(List<Object> strings) {}

        /**
         * Read once per matched list, just before its listener is called.
         */
        int getChangeType() { return OnDataSetChangeListener.TYPE_NONE;}
    }

    /***
     * 操作体
     */
    public static class ObserveRequest{
        /* 类型，设置列表时为1 */
        int sourceType = 0;
        /* KEY */
        String key;
        /* listener */
        WeakReference<OnDataSetChangeListener> listener;
        // 列表
        WeakReference<List> list;


        /**
         * Package-private, so callers obtain requests through newRequest.
         */
        ObserveRequest() {

        }

        /**
         * The key decides the registry slot; registering again with the same key replaces the
         * earlier request.
         */
        public ObserveRequest setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * Held weakly, so the caller must keep its own reference or updates stop once the list is
         * collected.
         */
        public ObserveRequest setList(List list) {
            this.sourceType = 1;
            this.list = new WeakReference<>(list);
            return this;
        }

        public ObserveRequest setListener(OnDataSetChangeListener listener) {
            // Held weakly, so a listener referenced nowhere else, such as a bare anonymous class,
            // can be collected and never called.
            this.listener = new WeakReference<>(listener);
            return this;
        }

        /**
         * Returns nothing; call it last in the chain.
         */
        public void register(){
            putRequest(this);
        }

    }

    public interface OnDataSetChangeListener {

        int TYPE_CIRCLE_JOIN = 3;// 加入圈子
        int TYPE_DEL_DYNAMIC = 2; // 删除动态
        int TYPE_CIRCLE_OUT = 1; // 退出圈子
        int TYPE_NONE = -1;

        /**
         * i is the handler's getChangeType value: one of the TYPE constants above, with TYPE_NONE
         * for handlers that do not set one.
         */
        void onDataChanged(int i);
    }

}
