/*
 * Runs a one-to-one Tencent IM conversation screen. Each static navToChat overload checks the app
 * login and the IM login, then starts this activity with intent extras. initView reads those
 * extras, builds ChatPresenter2, binds ChatInput and a ChatAdapter over the shared messageList,
 * and starts several HTTP requests. Their results all come back through onNetSuccess and
 * onNetError, which tell them apart by Observable reference. presenter.start runs only after the
 * chat time-limit request finishes, whether it succeeds or fails, so history loading waits for it.
 * The presenter reports back through the ChatView methods, which change messageList, insert local
 * hint rows and refresh the adapter.
 */
package com.privilor.hxs.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.photo.PhotoChoiceActivity;
import com.privilor.hxs.activity.photo.PickerKeys;
import com.privilor.hxs.adapter.ChatAdapter;
import com.privilor.hxs.api.ImApi;
import com.privilor.hxs.api.TimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.AdviserInfo;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.CanImListBean;
import com.privilor.hxs.bean.ChatTimeLimitBean;
import com.privilor.hxs.bean.ImUserBean;
import com.privilor.hxs.bean.TimMsgStateBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.nim.AVChatActivity;
import com.privilor.hxs.nim.NimUserBean;
import com.privilor.hxs.tim.ChatInput;
import com.privilor.hxs.tim.FaceEmojiTable;
import com.privilor.hxs.tim.FileUtil;
import com.privilor.hxs.tim.MediaUtil;
import com.privilor.hxs.tim.TemplateTitle;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.tim.VoiceRecorder;
import com.privilor.hxs.tim.VoiceSendingView;
import com.privilor.hxs.tim.model.ChatMessage;
import com.privilor.hxs.tim.model.CustomMessage;
import com.privilor.hxs.tim.model.ImageMessage;
import com.privilor.hxs.tim.model.MessageElemFactory;
import com.privilor.hxs.tim.model.TextMessage;
import com.privilor.hxs.tim.model.VoiceMessage;
import com.privilor.hxs.tim.presentation.ChatPresenter2;
import com.privilor.hxs.tim.presentation.ChatView;
import com.privilor.hxs.util.ClipboardUtil;
import com.privilor.hxs.util.DialogHelper;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天页面，负责聊天界面的初始化、聊天消息的显示<br>
 * 具体业务交互由ChatPresenter2实现
 */
public class ChatActivityC2C extends BaseActivity implements NetBaseCallBack,ChatView {

    /**
     * Request code for the system camera. A successful capture is not sent straight away:
     * onActivityResult opens the preview screen with IMAGE_PREVIEW, and the image is sent only
     * when the preview returns.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;// 请求相机
    /**
     * Gallery result code. onActivityResult sends the chosen content URI, resolved to a file path,
     * through showImagePreview, the same way as a camera capture.
     */
    private static final int IMAGE_STORE = 200;// 请求相册
    private static final int FILE_CODE = 300;// 请求文件
    private static final int IMAGE_PREVIEW = 400;// 请求图片预览
    /**
     * A VIDEO_RECORD result is expected to carry videoPath, coverPath and duration extras, which
     * onActivityResult turns into a VideoMessage.
     */
    private static final int VIDEO_RECORD = 500;// 请求视频录制

    /**
     * Backing list shared by reference with ChatAdapter, so every change must be followed by
     * notifyDataSetChanged. It runs from oldest at index 0 to newest at the end: history is
     * prepended and live messages are appended. Locally built hint rows (working hours, time
     * limit) also live here.
     */
    private List<com.privilor.hxs.tim.model.ChatMessage> messageList = new ArrayList<com.privilor.hxs.tim.model.ChatMessage>();
    private ChatInput input;
    private ChatAdapter adapter;
    private com.privilor.hxs.tim.presentation.ChatPresenter2 presenter;
    private ListView listView;
    private TemplateTitle templateTitle;
    private VoiceSendingView voiceSendingView;
    /**
     * One recorder is reused for every recording. startSendVoice starts it, and endSendVoice or
     * sendVoiceNow stops it and reads its interval and file path.
     */
    private VoiceRecorder recorder = new VoiceRecorder();
    /**
     * Guard that lets only one of endSendVoice and sendVoiceNow stop and send each recording.
     * startSendVoice resets it to false, and whichever stop path runs first sets it to true.
     */
    private boolean isSendVoice;
    /**
     * Created during activity construction, so it posts to the main thread. It is used only to
     * schedule resetTitle after a typing indicator.
     */
    private Handler handler = new Handler();
    /**
     * Set once addGreetingsMessage has placed a greeting in a history batch. showMessage(List)
     * then left-aligns the first text entry of that batch.
     */
    private boolean isAddedSayHelloMessage;
    /**
     * Holds the camera output location between sendPhoto and the
     * CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE result, where its path is passed to the preview.
     */
    private Uri fileUri;
    private boolean isFromOrderAfterSale;
    /**
     * True once the working-hours hint sits at index 0. The scroll listener then takes the history
     * anchor from index 1, because the hint is a local row.
     */
    private boolean isAddedTimeHintMessage;
    private String titleStr;

    private String identify;
    private TIMConversationType type;
    private int accountType;
    private String title;               // intent参数
    private String headUrl;             // intent参数
    private String greetings;           // intent参数
    private String orderId;             // intent参数 售后服务
    private String brmId;               // intent参数 售后服务
    private String is_after_sale_server;//是否售后

    /**
     * Every Observable field doubles as a key: onNetSuccess and onNetError compare the callback's
     * observable by reference. Reassigning a field on a new request means only the most recent
     * request of that kind is matched.
     */
    private Observable<TimMsgStateBean> ErrorHandlerObserver;
    private Observable getUserStatusObservable;

    private Observable canImObservable;

    private Observable chatInfoObservable;

    /**
     * Defaults to true until the user-status response arrives. It is copied onto each message as
     * it is shown, and onto all existing messages when the response lands.
     */
    private boolean isCanShowPhotoNumber = true;

    /**
     * True while an after-sale notice request is in flight, so several send successes in a row do
     * not start duplicate requests.
     */
    private boolean isReportingAfterSaleSendMessage;

    /**
     * Set when the after-sale notice request finishes, on success or error. After that,
     * onSendMessageSuccess never sends the notice again.
     */
    private boolean isReportAfterSaleSendMessage;

    private boolean isLoadHeadImage = false;

    /**
     * Records the unique id of the last message whose send failed with code 6011.
     */
    private long invalidMessageId = 0;
    private boolean isRemovedInvalidMessage;

    private Observable<BaseNetBean> saveAssessmentObserver;

    private Observable afterSaleObservable;
    private ImageView btn_call;

    private Observable<BaseMapBean<AdviserInfo>> adviserInfo;

    private Observable chatTimeLimitObservable;

    private Observable chatTimeLimitSendMsgObservable;

    /**
     * Latest time-limit response. Both the first-load hint and the post-send hint read is_show,
     * show_msg, color_words and jump_adviser_id from it. It stays null if the first request fails.
     */
    private ChatTimeLimitBean timeLimitBean;

    /**
     * Restores the normal title after the typing indicator. showMessage posts it with a 3000 ms
     * delay and removes any pending copy first, so each new typing signal restarts the 3 second
     * window.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            ((TemplateTitle) findViewById(R.id.chat_title)).setTitleText(getTitleName(accountType));
        }
    };
    /**
     * Makes addTimeLimitHintFirstLoad insert its hint at most once per activity instance.
     * addTimeLimitHintSendMessage does not check it.
     */
    private boolean isAddedTimeLimitHintMessage;

    /**
     * 打开Tim聊天界面
     * @param context 上下文
     * @param identify ChatId
     * @param title 聊天室标题
     * @param headUrl 對方頭像
     * @param greetings 問候語
     */
    public static void navToChat(Context context, String identify, String title, String headUrl, String greetings){
        // Delegates with newTask false, so the intent carries no FLAG_ACTIVITY_NEW_TASK and the
        // context should be an activity.
        navToChat(context, identify, title, headUrl, greetings,false);
    }

    /**
     * 打开Tim聊天界面
     * @param context 上下文
     * @param identify ChatId
     * @param title 聊天室标题
     * @param headUrl 對方頭像
     * @param greetings 問候語
     * @param newTask 是否是一个新的task
     */
    public static void navToChat(Context context, String identify, String title, String headUrl, String greetings, boolean newTask){
        // Each overload returns without starting anything if the app user is not logged in or the
        // IM session is not ready. The caller gets no result and the user must try again.
        if (!SystemUtils.ensureLoggedIn(context))
            return;
        if (!checkTimIsLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatActivityC2C.class);
        intent.putExtra("identify", identify);
        // Passed as a Serializable extra. initView reads it back with getSerializableExtra and
        // falls back to C2C if it is missing.
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("title", title);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("greetings", greetings);
        // FLAG_ACTIVITY_NEW_TASK is what lets startActivity work from a non-activity context such
        // as an application context or a service.
        if (newTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logger.logTagInfo(TimManager.logTag, "identify:" + identify);
    }

    /**
     * 打开Tim聊天界面
     * @param context 上下文
     * @param accountType 聊天室类型
     */
    public static void navToChat(Context context, int accountType) {
        if (!SystemUtils.ensureLoggedIn(context))
            return;
        if (!checkTimIsLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatActivityC2C.class);
        // The peer id is resolved here from accountType. initView also stores accountType, and
        // resolves identify from it again if this extra comes back empty.
        intent.putExtra("identify", TimManager.getInstance().getServerId(accountType));
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("accountType", accountType);
        context.startActivity(intent);
        Logger.logTagInfo(TimManager.logTag, "accountType:" + accountType);
    }

    /**
     * 打开Tim聊天界面
     * @param context 上下文
     * @param identify ChatId
     */
    public static void navToChat(Context context, String identify) {
        if (!SystemUtils.ensureLoggedIn(context))
            return;
        if (!checkTimIsLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatActivityC2C.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", TIMConversationType.C2C);
        // This overload and the ones below always set FLAG_ACTIVITY_NEW_TASK, unlike the greetings
        // overload, whose flag is optional.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logger.logTagInfo(TimManager.logTag, "identify:" + identify);
    }

    /**
     * 打开Tim聊天界面
     * @param context 上下文
     * @param identify ChatId
     * @param title 聊天室标题
     */
    public static void navToChat(Context context, String identify, String title) {
        if (!SystemUtils.ensureLoggedIn(context))
            return;
        if (!checkTimIsLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatActivityC2C.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logger.logTagInfo(TimManager.logTag, "identify:" + identify);
    }


    /**
     * The String-first parameter order keeps this signature apart from the five-argument greetings
     * overload. The value "1" makes initView show the call button.
     */
    public static void navToChat(String isAfterSaleServer, Context context, String identify, String title, String headUrl) {
        if (!SystemUtils.ensureLoggedIn(context))
            return;
        if (!checkTimIsLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatActivityC2C.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("title", title);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("is_after_sale_server", isAfterSaleServer);//是否售后
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logger.logTagInfo(TimManager.logTag, "identify:" + identify);
    }

    /**
     * 打开Tim聊天界面
     * @param context 上下文
     * @param identify ChatId
     * @param orderId 订单id
     * @param brmId 用于调接口
     * @param isFromOrderAfterSale 是否是从订单页进入的售后客服
     */
    public static void navToChat(Context context, String identify, String orderId, String brmId, boolean isFromOrderAfterSale) {
        // orderId and brmId are kept for requestAfterSaleSystemNotice, which fires after the first
        // successful send when isFromOrderAfterSale is true.
        if (!SystemUtils.ensureLoggedIn(context))
            return;
        if (!checkTimIsLogin()) {
            return;
        }
        Intent intent = new Intent(context, ChatActivityC2C.class);
        intent.putExtra("identify", identify);
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("orderId", orderId);
        intent.putExtra("brmId", brmId);
        intent.putExtra("isFromOrderAfterSale", isFromOrderAfterSale);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logger.logTagInfo(TimManager.logTag, "identify:" + identify);
    }

    /**
     * If the IM session is not logged in, shows a toast, starts a new IM session and returns false
     * so the caller aborts. Opening the chat has to be retried after the session comes up.
     */
    private static boolean checkTimIsLogin() {
        if (!TimManager.getInstance().isLoggedIn()) {
            ToastUtils.showAppToastIfNotEmpty("客服功能初始化中，请稍后再试");
            TimManager.getInstance().startImSession();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tim_chat;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Stays visible until the chatTimeLimitObservable request completes. Both onNetSuccess and
        // onNetError close it in that branch.
        showProgressDialog();
        // Marked open here and cleared in onDestroy. TimManager can read this flag.
        TimManager.getInstance().setChatActivityOpen(true);
        identify = getIntent().getStringExtra("identify");
        type = (TIMConversationType) getIntent().getSerializableExtra("type");
        if (type == null){
            type = TIMConversationType.C2C;
        }
        // accountType defaults to 0 when the intent has no such extra, and that value is then used
        // to resolve identify and the title.
        accountType = getIntent().getIntExtra("accountType", 0);
        // An empty identify is resolved from accountType, so the presenter and every request below
        // use the resolved server id.
        if (TextUtils.isEmpty(identify)){
            identify = TimManager.getInstance().getServerId(accountType);
        }
        title = getIntent().getStringExtra("title");
        headUrl = getIntent().getStringExtra("headUrl");
        greetings = getIntent().getStringExtra("greetings");
        orderId = getIntent().getStringExtra("orderId");
        brmId = getIntent().getStringExtra("brmId");
        is_after_sale_server = getIntent().getStringExtra("is_after_sale_server");
        isFromOrderAfterSale = getIntent().getBooleanExtra("isFromOrderAfterSale", false);
        // Creating the presenter does not start it. start is called only from the chat time-limit
        // response handlers.
        presenter = new ChatPresenter2(this, identify, type);
        btn_call = (ImageView) findViewById(R.id.btn_call);
        // The call button is shown here only when the extra is "1". The chat-info response may
        // later show or hide it based on the peer's nickname.
        if("1".equals(is_after_sale_server)){
            btn_call.setVisibility(View.VISIBLE);
        }
        // Tapping the call button shows a confirmation dialog. On confirm with CALL_PHONE granted,
        // it sends a text message into the chat, reports through the feedback API, and then dials
        // from both the success and the error callbacks, so the call goes ahead even if reporting
        // fails.
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpannableString tempSs = new SpannableString("是否拨打客服热线:\n55501");
                // The spans cover the eight prompt characters before the colon (0 to 8) and the
                // five digits after the line break (10 to 15). Index 8 is the colon and index 9 is
                // the newline, so those two keep the default style.
                tempSs.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempSs.setSpan(new ForegroundColorSpan(Color.parseColor("#FF668C")), 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempSs.setSpan(new AbsoluteSizeSpan(15, true), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tempSs.setSpan(new AbsoluteSizeSpan(20, true), 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                DialogHelper.getInstance().showSpannableMsgDialog(ChatActivityC2C.this, "是", "否", tempSs, new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View v) {
                        if (PermissionChecker.checkCallingOrSelfPermission(ChatActivityC2C.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            // Reuses the input box's Editable: it is cleared first, so any draft
                            // the user had typed is discarded. It is cleared again after sending.
                            input.getText().clear();
                            Editable editable = input.getText();
                            editable.append("拨打电话");
                            com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.TextMessage(editable);
                            presenter.sendMessage(message.getMessage());
                            editable.clear();
                            // Reports the call with the local IM identifier, the peer identify and
                            // brmId. The response data itself is not read.
                            Observable<BaseMapBean<NimUserBean>> observable = ApiClient.createAlternate(ChatActivityC2C.this).create(TimApi.class).feedback(TimManager.getInstance().getIdentifier(), identify,brmId);
                            http(observable, new NetBaseCallBack(){
                                @Override
                                public void onNetSuccess(Observable observable, Object data) throws Exception {
                                    // The success callback moves to the UI thread before
                                    // startActivity. The error callback starts the call directly.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                                            callIntent.setData(Uri.parse("tel:55501"));
                                            // Permission is checked again right before dialing. If
                                            // it is not granted, the ACTION_CALL intent is
                                            // silently not started.
                                            if (ActivityCompat.checkSelfPermission(ChatActivityC2C.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            startActivity(callIntent);
                                        }
                                    });
                                }

                                @Override
                                public void onNetError(Observable observable, Throwable e) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:55501"));
                                    if (ActivityCompat.checkSelfPermission(ChatActivityC2C.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    startActivity(callIntent);
                                }
                            },true, false, true);
                        } else {
                            // Without CALL_PHONE, only the permission request is made, with
                            // request code 197. On that tap no message is sent and no call is
                            // placed.
                            ActivityCompat.requestPermissions(ChatActivityC2C.this, new String[]{Manifest.permission.CALL_PHONE}, 197);
                        }
                    }

                    @Override
                    public void onCancel(View v) {
                    }
                });
            }
        });
        input = (ChatInput) findViewById(R.id.input_panel);
        input.setChatView(this);
        // The adapter keeps a reference to messageList, not a copy. That is why the code below
        // changes the list and then calls notifyDataSetChanged.
        adapter = new ChatAdapter(this, R.layout.item_chat_message, messageList);
        listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        adapter.setLeftImageUrl(headUrl);
        adapter.chatView = this;
        
        // With TRANSCRIPT_MODE_NORMAL the list auto-scrolls to new rows only when the user is
        // already at the bottom.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the message list collapses the input panel (keyboard, emoji and so on).
                // Returning false leaves the touch to the ListView, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    input.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Updated on every onScroll so that onScrollStateChanged knows whether the top row is
            // visible once scrolling stops.
            private int firstItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles with the first row visible, asks the presenter for
                // messages older than the oldest real message.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (firstItem == 0) {
                        TIMMessage lastMsg = null;
                        // Example: [hint, m1, m2] anchors on m1. With only the hint, or an empty
                        // list, the anchor stays null and null is passed to getMessage.
                        if (isAddedTimeHintMessage) {
                            if (messageList.size() > 1){
                                lastMsg = messageList.get(1).getMessage();
                            }
                        } else {
                            if (messageList.size() > 0) {
                                lastMsg = messageList.get(0).getMessage();
                            }
                        }
                        presenter.getMessage(lastMsg);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                firstItem = firstVisibleItem;
            }

        });
        registerForContextMenu(listView);
        templateTitle = (TemplateTitle) findViewById(R.id.chat_title);
        // The listener only removes itself on the first global layout and does nothing else.
        templateTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                templateTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Only C2C sets a title, from the title field. That may still be null until the chat-info
        // response fills it in.
        switch (type) {
            case C2C:
                templateTitle.setTitleText(getTitleName(accountType));
                break;
            default:
                break;
        }
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        getAdviserInfoByAdviserId();
        //请求更多按钮
        getUserStatusObservable = com.privilor.hxs.network.ApiClient.createFifth(this).create(com.privilor.hxs.api.AccountApi.class).getUserStatusByOpenImAccount(identify);
        http(getUserStatusObservable, this, false);

        canImObservable = com.privilor.hxs.network.ApiClient.createFifth(this).create(com.privilor.hxs.api.AccountApi.class).canImWithChatAccount(identify);
        http(canImObservable, this, false);

        // Chat info is fetched only when title or headUrl is missing. Its response fills both in,
        // updates the adapter avatar and the header, and decides whether the call button shows.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(headUrl)){
            chatInfoObservable = com.privilor.hxs.network.ApiClient.createFifth(this).create(com.privilor.hxs.api.AccountApi.class).getChatInfoByChatAccount(identify);
            http(chatInfoObservable, this, false);
            isLoadHeadImage = true;
        }

        // The first time-limit request. Its completion, success or failure, starts the presenter
        // and closes the progress dialog.
        chatTimeLimitObservable = ApiClient.createSeventh(this).create(ImApi.class).chatTimeLimit(identify);
        http(chatTimeLimitObservable, this, false);
    }

    /**
     * Uses its own Observable so the response is routed to addTimeLimitHintSendMessage, not to the
     * first-load branch that would start the presenter again.
     */
    @Override
    public void requestTimeLimit() {
        chatTimeLimitSendMsgObservable = ApiClient.createSeventh(this).create(ImApi.class).chatTimeLimit(identify);
        http(chatTimeLimitSendMsgObservable, this, false);
    }

    /**
     * Returns the title field whatever accountType is passed.
     */
    private String getTitleName(int accountType) {
        return title;
    }

    @Override
    public void onPause() {
        // On pause, the typed text becomes a draft TextMessage. An empty input passes null, which
        // clears any saved draft. The conversation is then marked read and voice playback stops.
        super.onPause();
        // 退出前保存聊天草稿
        if (input.getText().length() > 0) {
            com.privilor.hxs.tim.model.ChatMessage message = new TextMessage(input.getText());
            presenter.saveDraft(message.getMessage());
        } else {
            presenter.saveDraft(null);
        }
        presenter.readMessages();
        MediaUtil.getInstance().stop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter after the superclass teardown and clears the open flag that initView
        // set.
        presenter.stop();
        TimManager.getInstance().setChatActivityOpen(false);
    }

    /**
     * 显示消息
     */
    @Override
    public void showMessage(TIMMessage msg) {
        // A null message only refreshes the adapter, for example after a message's state changed
        // in place.
        if (msg == null){
            adapter.notifyDataSetChanged();
        } else {
            com.privilor.hxs.tim.model.ChatMessage message = MessageElemFactory.getMessage(msg);
            // The factory returns null for message types it does not map, and those are dropped
            // without refreshing.
            if (message == null) return;

            message.titleName = getTitleName(accountType);
            message.setCanShowPhoneNumber(isCanShowPhotoNumber);

            if (message  != null) {

                if (message instanceof CustomMessage) {
                    CustomMessage.Type type = ((CustomMessage) message).getType();
                    switch (type) {
                        // A typing signal is never added to the list. It swaps the header to the
                        // typing text and restarts the 3 second timer that puts the title back.
                        case TYPING:
                            ((TemplateTitle) findViewById(R.id.chat_title)).setTitleText(getString(R.string.chat_typing));
                            handler.removeCallbacks(resetTitle);
                            handler.postDelayed(resetTitle, 3000);
                            break;
                        default:
                            break;
                    }
                } else {
                    // Links the new message to the current last entry so the adapter can compare
                    // neighbours. The first message of an empty list gets null.
                    if (messageList.size() == 0) {
                        message.setPreviousMessage((TIMMessage) null);
                    }else{
                        message.setPreviousMessage(messageList.get(messageList.size() - 1).getMessage());
                    }
                    messageList.add(message);
                    adapter.notifyDataSetChanged();
                    // Jumps to the newly appended last row.
                    listView.setSelection(adapter.getCount() - 1);
                }
            }
        }
    }

    /**
     * 显示消息
     */
    @Override
    public void showMessage(List<TIMMessage> msgs) {
        // Receives a history page ordered newest first. Each entry is inserted at index 0, so the
        // page ends up oldest first above the rows already shown. position counts the rows
        // actually inserted: if 3 of 5 pass the filters, setSelection(3) keeps the row that was at
        // the top before the load in view.
        int position = 0;
        for (int i = 0; i < msgs.size(); i++) {
            com.privilor.hxs.tim.model.ChatMessage message = MessageElemFactory.getMessage(msgs.get(i));
            if (message == null) continue;
            message.setCanShowPhoneNumber(isCanShowPhotoNumber);
            message.titleName = getTitleName(accountType);
            // addGreetingsMessage puts the greeting at msgs index 0. For a peer whose identify
            // starts with "brm", that entry is left-aligned when it is a text message, even though
            // it was built locally.
            if(i == 0 && !TextUtils.isEmpty(identify) && identify.startsWith("brm")) {//判断是否是第一条
                if (isAddedSayHelloMessage && message instanceof TextMessage) {//如果是第一条信息且是文字，表明是问候语
                    message.setAlignLeft(true);//设置为左对齐
                }
            }
            // Skips messages marked HasDeleted. Typing and invalid custom messages are skipped too
            // and do not count toward position.
            if (message  != null && msgs.get(i).status() != TIMMessageStatus.HasDeleted) {
                if (message instanceof CustomMessage){
                    if (((CustomMessage)message).getType() == CustomMessage.Type.TYPING
                            || ((CustomMessage)message).getType() == CustomMessage.Type.INVALID) {
                        continue;
                    }
                }
                ++position;
                // The previous message is the next raw entry in msgs, which is the older one, even
                // if that entry is itself filtered out. The oldest entry of the page gets null.
                if (i != msgs.size() - 1) {
                    message.setPreviousMessage(msgs.get(i + 1));
                    messageList.add(0, message);
                }else{
                    message.setPreviousMessage((TIMMessage) null);
                    messageList.add(0, message);
                }
            }
        }

        // Runs after each batch but acts only once, and only after timeLimitBean has arrived,
        // because the presenter starts only after that response.
        addTimeLimitHintFirstLoad();
        adapter.notifyDataSetChanged();
        listView.setSelection(position);
    }

    /**
     * Goes on only when identify is empty or starts with "brm", and only once per activity. The
     * greeting comes from the intent or from TimManager. It is inserted at index 0 of the caller's
     * list, where showMessage(List) treats it as the first entry and puts it last in the batch,
     * next to the newest history row.
     */
    public void addGreetingsMessage(List<TIMMessage> msgs) {
        if (TextUtils.isEmpty(identify) || identify.startsWith("brm")){
        }else {
            return;
        }
        if (isAddedSayHelloMessage) return;

        String greetings = getGreetings(accountType);
        // An empty greeting adds nothing and leaves isAddedSayHelloMessage false, so a later call
        // can still try again.
        if (TextUtils.isEmpty(greetings))
            return;
        com.privilor.hxs.tim.model.ChatMessage greetingsMessage = new TextMessage(greetings);
        greetingsMessage.setAlignLeft(true);//设置为左对齐
        msgs.add(0, greetingsMessage.getMessage());
        isAddedSayHelloMessage = true;
    }

    public void addTimeHintIfNeed(){
        // The working-hours hint is shown only when identify is empty or is the after-sale account.
        // It is added once, at index 0 of messageList.
        if (TextUtils.isEmpty(identify) || identify.equals(TimManager.getInstance().getServerId(TimManager.TYPE_AFTER_SALE))){
        }else {
            return;
        }

        // Once added, the hint is never added again for this activity.
        if (isAddedTimeHintMessage) return;
        //TODO 若运营需要修改显示的时间，可在此代码

        CustomMessage message = new CustomMessage(CustomMessage.Type.TYPE_TIME_HINT);
        message.setType(CustomMessage.Type.TYPE_TIME_HINT);
        message.setContent((CharSequence) "售后工作时间为：9:00~18:00");
        // Index 0 places the hint above everything currently loaded. History loaded later is also
        // inserted at index 0, so it lands above the hint.
        messageList.add(0, message);

        isAddedTimeHintMessage = true;
    }

    public void addTimeLimitHintFirstLoad() {
        // Nothing is inserted when the response is missing, is_show is 0, there are no messages
        // yet, or the hint was already added.
        if (timeLimitBean == null
                || timeLimitBean.is_show == 0
                || messageList.isEmpty()
                || isAddedTimeLimitHintMessage) {
            return;
        }
        // Looks back from the newest message for the last one the user sent and puts the hint just
        // after it. Example: [a(peer), b(self), c(peer)] puts the hint at index 2, before c. With
        // no self message, insertIndex stays size−1, so the hint is appended at the end.
        int insertIndex = messageList.size() - 1;
        for (int i = messageList.size() - 1; i >= 0; i--) {
            ChatMessage message = messageList.get(i);
            if (message.isSelf()) {
                insertIndex = i;
                break;
            }
        }
        CustomMessage message = new CustomMessage(CustomMessage.Type.TYPE_TIME_LIMIT);
        setTimeLimitHintStyle(message);
        messageList.add(insertIndex + 1, message);

        isAddedTimeLimitHintMessage = true;
    }

    /**
     * Called with a fresh time-limit response after a send. It removes only the time-limit hint
     * closest to the end, appends a new one as the last row and scrolls to it. This runs whether
     * or not a first-load hint was ever added.
     */
    public void addTimeLimitHintSendMessage() {
        if (timeLimitBean == null
                || timeLimitBean.is_show == 0) {
            return;
        }
        int removeIndex = -1;
        for (int i = messageList.size() - 1; i >= 0; i--) {
            ChatMessage message = messageList.get(i);
            if (message instanceof CustomMessage) {
                if (((CustomMessage) message).getType() == CustomMessage.Type.TYPE_TIME_LIMIT) {
                    removeIndex = i;
                    break;
                }
            }
        }
        if (removeIndex >= 0) {
            messageList.remove(removeIndex);
        }
        CustomMessage message = new CustomMessage(CustomMessage.Type.TYPE_TIME_LIMIT);
        setTimeLimitHintStyle(message);
        messageList.add(message);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    /**
     * If color_words or show_msg is empty, show_msg is used as plain text, even when it is null or
     * empty. Otherwise the first occurrence of color_words becomes a coloured, clickable span
     * without underline. Example: show_msg "abcXYZ" with color_words "XYZ" spans 3 to 6. If
     * color_words is not found, start is −1 and no content is set.
     */
    private void setTimeLimitHintStyle(ChatMessage message) {
        //TODO 若运营需要修改显示的消息，可在此代码
        message.setHintStyle(true);
        if (TextUtils.isEmpty(timeLimitBean.color_words)
                || TextUtils.isEmpty(timeLimitBean.show_msg)) {
            message.setContent((CharSequence) timeLimitBean.show_msg);
        } else {
            int start = timeLimitBean.show_msg.indexOf(timeLimitBean.color_words);
            int end = start + timeLimitBean.color_words.length();
            if (start >= 0) {
                SpannableString tempSs = new SpannableString(timeLimitBean.show_msg);
                tempSs.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Reads timeLimitBean when the span is tapped, not when it is built, so it
                        // uses the latest response's jump_adviser_id. The single-id navToChat
                        // overload always adds FLAG_ACTIVITY_NEW_TASK.
                        navToChat(getContext(), timeLimitBean.jump_adviser_id);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#FF818DCF"));
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                message.setContent(tempSs);
            }
        }
    }

    /**
     * An intent-supplied greeting takes priority. Otherwise TimManager is asked using identify,
     * and the accountType argument is not read.
     */
    private String getGreetings(int accountType){
        if (!TextUtils.isEmpty(greetings)){
            return greetings;
        } else {
            return TimManager.getInstance().getGreetings(identify);
        }
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {
        // The list is not changed here. Each message that matches the revoked locator only
        // triggers a redraw.
        for (com.privilor.hxs.tim.model.ChatMessage message: messageList){
            TIMMessageExt TIMMessageExt = new TIMMessageExt(message.getMessage());
            if (TIMMessageExt.checkEquals(locator)){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearAllMessage() {
        // Empties the backing list but does not refresh the adapter. Whatever the caller shows
        // next refreshes it.
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage activity) {
        // Only for chats opened from an order's after-sale entry. The first successful send starts
        // one notice request, and the in-flight and done flags block any repeat.
        if (isFromOrderAfterSale && !isReportAfterSaleSendMessage && !isReportingAfterSaleSendMessage) {
            requestAfterSaleSystemNotice();
            isReportingAfterSaleSendMessage = true;
        }
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage timMessage) {
        // Finds the failed message by unique id. Code 80001 shows the chat_content_bad text on
        // that message, and code 6011 only records the id. Every failure code is then reported
        // through requestErrorHandlerTIm, whose reply can ask for a resend or a new IM login.
        long uniqueId = timMessage.getMsgUniqueId();
        for (ChatMessage message : messageList){
            if (message.getMessage().getMsgUniqueId() == uniqueId) {
                switch (code) {
                    case 80001:
                        message.setDesc(getString(R.string.chat_content_bad));
                        adapter.notifyDataSetChanged();
                        break;
                    case 6011:
                        invalidMessageId = uniqueId;
                        break;
                }
            }
        }

        requestErrorHandlerTIm(code);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void sendImage() {
        // Opens the photo picker allowing up to 9 images, with the original-image option set. It
        // is started without a request code, so onActivityResult does not receive its result.
        Intent intent = PhotoChoiceActivity.Companion.createIntent(this, false, 9, false, null);
        intent.putExtra(PhotoChoiceActivity.Companion.getIsOriImageKey(),true);
        startActivity(intent);
    }

    @Override
    public void sendPhoto() {
        // 启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only if an app can handle the capture intent and an output file
        // could be created. Otherwise the call does nothing and gives no feedback.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = FileUtil.createFile(FileUtil.FileType.IMG);
            if (photoFile != null) {
                fileUri = Uri.fromFile(photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            }
        }
    }

    @Override
    public void sendText() {
        // Sends whatever is in the input box, including spans, then clears the box.
        Editable text = input.getText();
        com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.TextMessage(text);
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    private void requestAfterSaleSystemNotice(){
        // Sends orderId and brmId from the intent. The response, success or error, only updates
        // the after-sale flags.
        afterSaleObservable = com.privilor.hxs.network.ApiClient.createSeventh(this).create(com.privilor.hxs.api.TimApi.class).afterSaleSystemNotice(orderId, brmId);
        http(afterSaleObservable, this, false);
    }

    /**
     * Sends the given spanned text without touching the input box. It is copied into a new
     * Editable because TextMessage is built from an Editable.
     */
    public void sendText(SpannableString text) {
        Editable editable = Editable.Factory.getInstance().newEditable("");
        editable.append(text);
        com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.TextMessage(editable);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void sendFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any MIME type. The chosen content URI is resolved to a path in onActivityResult
        // and passed to sendFile.
        intent.setType("*/*");
        startActivityForResult(intent, FILE_CODE);
    }

    @Override
    public void startSendVoice(){
        // Shows the recording overlay and starts the recorder, and re-arms isSendVoice so the next
        // stop sends this recording.
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
        isSendVoice = false;
    }

    @Override
    public void endSendVoice() {
        // Returns at once if sendVoiceNow already handled this recording.
        if (isSendVoice) return;
        isSendVoice = true;
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // The interval must fall within 1 to 60 to be sent: 0 shows the too-short toast, 61 the
        // too-long toast, and 30 sends a VoiceMessage.
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        } else {
            com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void cancelSendVoice() {
    }

    /**
     * Triggered by the IM_SEND_VOICE data update. It stops and sends the recording without the 1
     * to 60 range check that endSendVoice applies.
     */
    private void sendVoiceNow() {
        if (isSendVoice) return;
        isSendVoice = true;
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        com.privilor.hxs.tim.model.ChatMessage message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void sendVideo(String fileName){
        com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.VideoUrlMessage(fileName);
        presenter.sendMessage(message.getMessage());
    }

    @Override
    public void sending() {
    }

    @Override
    public void videoAction() {
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends the draft's rebuilt text to what is already in the input box rather than
        // replacing it.
        input.getText().append(com.privilor.hxs.tim.model.TextMessage.buildText(null, null, draft.getElems(), this, false));
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // info.position is used directly as a messageList index, which relies on the list rows
        // matching messageList one to one.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        com.privilor.hxs.tim.model.ChatMessage message = messageList.get(info.position);
        // Menu item ids: 0 copy, for text without custom faces; 1 delete, always shown; 2 resend,
        // when the send failed; 4 revoke, for your own messages that are not yet revoked and did
        // not fail; 3 save, for image and file messages.
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (message instanceof com.privilor.hxs.tim.model.TextMessage && !FaceEmojiTable.containsCustomFace(message.getSummary())) {
            menu.add(0, 0, 0, "复制");
        }
        if (message.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_resend));
        } else if (message.getMessage().isSelf() && !message.isRevoked()) {
            menu.add(0, 4, 0, getString(R.string.chat_pullback));
        }
        if (message instanceof com.privilor.hxs.tim.model.ImageMessage || message instanceof com.privilor.hxs.tim.model.FileMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_save));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        com.privilor.hxs.tim.model.ChatMessage contextMessage = messageList.get(menuInfo.position);
        switch (item.getItemId()) {
            case 0:
                ClipboardUtil.INSTANCE.copy(contextMessage.getSummary());
                break;
            case 1:
                // Delete removes the message from local storage and from the list, then posts
                // IM_DETELE_MESSAGE with identify so other screens can update.
                contextMessage.remove();
                messageList.remove(menuInfo.position);
                adapter.notifyDataSetChanged();
                postDataUpdate("IM_DETELE_MESSAGE", identify);
                break;
            case 2:
                // The failed row is removed and the same TIMMessage is handed to the presenter
                // again.
                messageList.remove(contextMessage);
                presenter.sendMessage(contextMessage.getMessage());
                break;
            case 3:
                contextMessage.save();
                break;
            case 4:
                presenter.revokeMessage(contextMessage.getMessage());
                break;
            default:
                break;
        }
        // The superclass result is returned even when a case above handled the item.
        return super.onContextItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The camera writes to fileUri, so the result intent is not read here.
                if (fileUri != null)
                    showImagePreview(fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK) {
                if (data == null)
                    return;
                showImagePreview(FileUtil.getFilePath(this, data.getData()));
            }
        } else if (requestCode == FILE_CODE) {
            if (resultCode == RESULT_OK) {
                // The file result is read without a null check on data.
                sendFile(FileUtil.getFilePath(this, data.getData()));
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // The preview returns the chosen path and the original flag. Decoding bounds only
                // reads the image size without loading pixels. A file with zero length and zero
                // decoded width is treated as missing. Files over 10 × 1024 × 1024 = 10,485,760
                // bytes are refused, so a 12 MB image shows the too-large toast.
                boolean isOri = data.getBooleanExtra("isOri", false);
                String imagePath = data.getStringExtra("path");
                File file = new File(imagePath);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    if (file .length() == 0 && options.outWidth == 0) {
                        Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (file .length() > 10 * 1024 * 1024) {
                        Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.ImageMessage(imagePath, isOri);
                    presenter.sendMessage(message.getMessage());
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == VIDEO_RECORD) {
            if (resultCode == RESULT_OK) {
                String videoPath = data.getStringExtra("videoPath");
                String coverPath = data.getStringExtra("coverPath");
                // Duration defaults to 0 when the extra is missing.
                long duration = data.getLongExtra("duration", 0);
                com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.VideoMessage(videoPath, coverPath, duration);
                presenter.sendMessage(message.getMessage());
            }
        } else if (requestCode == 233) {
            // Every path in the returned list that exists on disk is sent as an ImageMessage with
            // the original-image flag from the result. Missing files are skipped silently, and
            // there is no size or empty-file check here, unlike the preview branch.
            if (resultCode == RESULT_OK && data != null) {
                List<String> paths = data.getStringArrayListExtra(PickerKeys.getResultListKey());
                if (paths == null || paths.isEmpty()) return;
                boolean isOriginalImg = data.getBooleanExtra(PhotoChoiceActivity.Companion.getIsOriImageKey(),false);
                for (String s:paths){
                    File file = new File(s);
                    if (file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(s, options);
                        com.privilor.hxs.tim.model.ChatMessage message = new ImageMessage(s, isOriginalImg);
                        presenter.sendMessage(message.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 显示照片预览
     */
    private void showImagePreview(String path) {
        // A null path from the gallery or camera ends the flow quietly. Otherwise the result comes
        // back in the IMAGE_PREVIEW branch of onActivityResult.
        if (path == null) return;
        Intent intent = new Intent(this, TimImagePreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, IMAGE_PREVIEW);
    }

    /**
     * 发送文件
     */
    private void sendFile(String path) {
        // Uses the same 10,485,760-byte limit as images. A null path does nothing, and a path with
        // no file behind it shows the not-exist toast.
        if (path == null) return;
        File file = new File(path);
        if (file.exists()) {
            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                return;
            }
            com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.FileMessage(path);
            presenter.sendMessage(message.getMessage());
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    private void requestErrorHandlerTIm(int code){
        // An empty identify falls back to TimManager's origin server id for accountType. Otherwise
        // identify is encoded by TimManager. The report also carries the current signature.
        String identifier = TextUtils.isEmpty(identify) ? TimManager.getInstance().getOriginServerId(accountType) : TimManager.getInstance().encodeIdentifier(identify);
        ErrorHandlerObserver = com.privilor.hxs.network.ApiClient.createSixth(this).create(com.privilor.hxs.api.AccountApi.class).errorHandlerTIm(code, identifier, TimManager.getInstance().getSig());
        http(ErrorHandlerObserver, this);
    }

    private void getAdviserInfoByAdviserId(){
        UserInfoEntity userInfo = com.privilor.hxs.manger.UserSession.getInstance().getUserInfo();
        // Only users whose adviser field is "1" fetch adviser info, keyed by their own brm_id. The
        // response is handed to the input panel.
        if ("1".equals(userInfo.adviser)){
            adviserInfo = com.privilor.hxs.network.ApiClient.createSixth(this).create(com.privilor.hxs.api.AccountApi.class).getAdviserInfoByAdviserId(userInfo.adviser_info.brm_id);
            http(adviserInfo, this);
        }
    }

    private void requestSaveAssessment(int status){
        // Sends identify with its prefix stripped by TimManager, plus the rating status taken from
        // the evaluation dialog.
        saveAssessmentObserver = com.privilor.hxs.network.ApiClient.createSixth(this).create(com.privilor.hxs.api.BaseApi.class).saveAssessment(TimManager.getInstance().stripIdentifierPrefix(identify), status);
        http(saveAssessmentObserver, this);
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {
        // Retry code 1 asks the presenter to resend, and 2 starts a new IM session. Any other
        // value is ignored.
        if (observable == ErrorHandlerObserver) {
            com.privilor.hxs.bean.TimMsgStateBean bean = (com.privilor.hxs.bean.TimMsgStateBean) data;
            if (bean.retry == 1) {//重发
                presenter.retrySendMessage();
            } else if (bean.retry == 2) {//重登录
                TimManager.getInstance().startImSession();
            }
        }
        else if (observable == getUserStatusObservable) {
            // When the personal homepage flag is true, the header gets a more icon and opens the
            // peer's dynamic page on click. The phone-number flag is then stored and pushed to
            // every message already shown.
            com.privilor.hxs.bean.ImUserStatusBean userStatus = ((BaseMapBean<com.privilor.hxs.bean.ImUserStatusBean>) data).data;
            if (userStatus != null) {
                //是否可以显示更多按钮
                //可以则显示
                if (com.privilor.hxs.util.ValidationUtils.isTrueString(userStatus.showPersonalHomePage)) {
                    templateTitle.setMoreImg(R.mipmap.ic_im_more);
                    templateTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(UserDynamicActivity.getIntent(ChatActivityC2C.this, userStatus.user_id));
                        }
                    });
                }

                isCanShowPhotoNumber = ValidationUtils.isTrueString(userStatus.showPhone);
                //消息显示
                if (!messageList.isEmpty()) {
                    for (ChatMessage message : messageList) {
                        message.setCanShowPhoneNumber(isCanShowPhotoNumber);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else if (observable == canImObservable) {
            // Only the first entry's type is used, to set how the adapter renders the peer side.
            // An empty or null list changes nothing.
            List<com.privilor.hxs.bean.CanImListBean> list = ((com.privilor.hxs.bean.BaseListBean<com.privilor.hxs.bean.CanImListBean>) data).data;
            if (list == null || list.isEmpty())
                return;
            CanImListBean bean = list.get(0);
            adapter.setLeftAccountType(bean.type);
            adapter.notifyDataSetChanged();
            Logger.logDebug("request canImObservable success");
        } else if (observable == chatInfoObservable) {
            Map<String, ImUserBean> map = ((BaseMapBean<Map<String, ImUserBean>>) data).data;
            // Uses the first entry of the returned map, in the map's own iteration order. The
            // nickname and head image replace the title, headUrl, the header text and the adapter
            // avatar. The call button is shown only when the nickname equals "售后客服", overriding
            // the visibility set from the intent extra.
            List<Map.Entry<String, ImUserBean>> entryList = new ArrayList<>(map.entrySet());
            if (!entryList.isEmpty()) {
                ImUserBean userBean = entryList.get(0).getValue();
                adapter.setLeftImageUrl(userBean.head_img);

                templateTitle.setTitleText(userBean.nickname);
                title = userBean.nickname;
                headUrl = userBean.head_img;
                if ("售后客服".equals(userBean.nickname)){
                    btn_call.setVisibility(View.VISIBLE);
                }else {
                    btn_call.setVisibility(View.GONE);
                }
                //获取title,headUrl
            }
            adapter.notifyDataSetChanged();
            Logger.logDebug("request chatInfoObservable success");
        }
        else if (observable == afterSaleObservable){
            // Success and error both mark the notice as done and clear the in-flight flag, so the
            // notice is never retried.
            isReportAfterSaleSendMessage = true;
            isReportingAfterSaleSendMessage = false;
        } else if (observable == chatTimeLimitObservable) {
            // The response is cast directly to ChatTimeLimitBean, not unwrapped from a
            // BaseMapBean. Storing it before presenter.start means the first history batch already
            // sees it in addTimeLimitHintFirstLoad.
            timeLimitBean = (ChatTimeLimitBean) data;
            presenter.start();
            closeProgressDialog();
        } else if (observable == chatTimeLimitSendMsgObservable) {
            // Replaces the stored bean before moving the hint, so the new hint uses the latest
            // message and colour words.
            timeLimitBean = (ChatTimeLimitBean) data;
            addTimeLimitHintSendMessage();
        } else if (observable == adviserInfo) {
            BaseMapBean<AdviserInfo> baseMapBean = (BaseMapBean<AdviserInfo>) data;
            input.checkAdviserInfo(baseMapBean.data);
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        // Only a few requests react to errors. A failed user-status request leaves
        // isCanShowPhotoNumber at true, and a failed can-IM request leaves the adapter's account
        // type unset.
        if (observable == chatInfoObservable) {
            Logger.logWarn("request chatInfoObservable fail");
        }
        else if (observable == afterSaleObservable){
            isReportAfterSaleSendMessage = true;
            isReportingAfterSaleSendMessage = false;
        } else if (observable == chatTimeLimitObservable) {
            // A failed time-limit request still starts the presenter and closes the dialog.
            // timeLimitBean stays null, so no time-limit hints are shown.
            presenter.start();
            closeProgressDialog();
        }
    }

    @Override
    public boolean onDataUpdate(String key, Object data) {
        if ("IM_SEND_VOICE".equals(key)){
            sendVoiceNow();
        }else if ("MEDIA_CHOICE_FINISH".equals(key)){
            if (data == null) return super.onDataUpdate(key, data);
            // result.isVideo is passed as the second ImageMessage argument for every existing
            // path. An empty path list returns false without calling the superclass.
            MediaChoiceResult result = (MediaChoiceResult) data;
            List<String> paths = result.paths;
            if (paths == null || paths.isEmpty()) return false;
            boolean isVideo = result.isVideo;
            for (String s : paths){
                File file = new File(s);
                if (file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(s, options);
                    com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.ImageMessage(s, isVideo);
                    presenter.sendMessage(message.getMessage());
                }
            }
        } else if ("NIM_STATE_CALL_BUSY".equals(key)){
            // Busy, reject and hang-up call states each post a plain text message into the chat.
            // Hang-up data is a Long duration that is narrowed to int before formatMillis.
            sendMessage(getCallMessage("网络通话-未接通"));
        } else if ("NIM_STATE_CALL_REJECT".equals(key)){
            sendMessage(getCallMessage("网络通话-未接通"));
        } else if ("NIM_STATE_CALL_HANG_UP".equals(key)){
            long duration = (Long)data;
            sendMessage(getCallMessage("通话时长:" + com.privilor.hxs.nim.util.TimeFormat.formatMillis((int)duration)));
        }
        return super.onDataUpdate(key, data);
    }

    private TIMMessage getCallMessage(String content) {
        // Builds the TIMMessage through TextMessage so call records are sent like typed text.
        com.privilor.hxs.tim.model.ChatMessage message = new com.privilor.hxs.tim.model.TextMessage(content);
        return message.getMessage();
    }

    private void showExitDialogIfNeed(){
        // The evaluation dialog appears only for an empty or "brm"-prefixed identify when the
        // presenter reports that a message was sent. In every other case the activity finishes at
        // once.
        if ((TextUtils.isEmpty(identify) || identify.startsWith("brm")) && presenter.hasSentMessage){
        } else {
            finish();
            return;
        }
        DialogHelper.getInstance().showImExitDialog(getActivity(), getEvaluateClickListener());
    }

    private View.OnClickListener getEvaluateClickListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's Integer tag is the rating status. The activity finishes right
                // after the request starts, without waiting for its response.
                requestSaveAssessment((Integer) v.getTag());
                ChatActivityC2C.this.finish();
            }
        };
    }

    @Override
    public void removeMessage(long msgUiqueId) {
        if (messageList != null) {
            ChatMessage target = null;
            // Removes only the first message with that unique id and does not refresh the adapter.
            for (ChatMessage message : messageList) {
                if (message.getMessage().getMsgUniqueId() == msgUiqueId) {
                    target = message;
                    break;
                }
            }
            if (target != null) {
                messageList.remove(target);
            }
        }
    }

    @Override
    public void sendMessage(TIMMessage message){
        presenter.sendMessage(message);
    }

    @Override
    public void phoneCall() {
        // No call is placed without a peer id. The local nickname and avatar default to empty
        // strings, though avatar takes head_img as is when session info exists, and the title
        // field may still be null.
        if (TextUtils.isEmpty(identify)){
            return;
        }
        String identifier = TimManager.getInstance().getIdentifier();
        String avatar = "";
        String nickname = "";
        UserInfoEntity customInfo = UserSession.getInstance().getUserInfo();
        if (customInfo != null){
            if (!TextUtils.isEmpty(customInfo.getNickname())){
                nickname = customInfo.getNickname();
            }
            avatar = customInfo.head_img;
        }
        AVChatActivity.outgoingCall(getContext(), identify, title, identifier, nickname, avatar, "");

    }

    @Override
    public Context getContext() {
        // ChatView's context is the activity itself. setTimeLimitHintStyle's click span also uses
        // it to open another chat.
        return this;
    }
}
