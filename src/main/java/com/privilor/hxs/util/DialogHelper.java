/*
 * Builds and shows the app's dialogs from one shared instance: plain and spannable message boxes,
 * a swipeable badge carousel, a chat-channel picker with an exit-then-rate flow, body-check
 * mission questionnaires with their completion cards, and several notice and choice sheets. Each
 * method inflates a layout, wires its buttons to dismiss or to caller-supplied listeners, sets
 * window gravity and size through the window attributes, pushes them with
 * onWindowAttributesChanged, and then calls show(). The badge carousel keeps the current scroll
 * position in the static scrollOffset, which its scroll listener writes and its touch listener
 * reads. The chat exit dialog opens the rating dialog and passes along the same listener.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.activity.ClockActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.ThemedDialog;
import com.privilor.hxs.bean.BaseAwardHonorBean;
import com.privilor.hxs.bean.body.BodyMission;
import com.privilor.hxs.bean.body.impl.BodyDefecate;
import com.privilor.hxs.bean.body.impl.BodyDrinkWater;
import com.privilor.hxs.bean.body.impl.BodyDry;
import com.privilor.hxs.bean.body.impl.BodyHot;
import com.privilor.hxs.bean.body.impl.BodyMenstruation;
import com.privilor.hxs.nim.AVChatActivity;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.widget.AppHorizontalScrollView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DialogHelper {

    /**
     * Holds the shared helper; it is null until the first getInstance() call.
     */
    public static DialogHelper instance;

    /**
     * Creates the helper on first use and returns that same object on every later call.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to get a helper.
     */
    private DialogHelper() {
    }

    /**
     * Shows an AnMsgDialog whose body is the given SpannableString rather than plain text; confirm
     * and msg go to the constructor, and listener receives the dialog's button callbacks. Back and
     * outside touches both close it.
     */
    public void showSpannableMsgDialog(Activity activity, String msg, String confirm, SpannableString spannableMsg,
                                       AnMsgDialog.MsgListener listener) {
        final AnMsgDialog msgDialog = new AnMsgDialog(activity, R.style.MyDialog, confirm, msg, "");
        TextUtils.isEmpty(msg);
        TextUtils.isEmpty(confirm);
        msgDialog.setListener(listener);
        msgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (msgDialog != null) {
                    msgDialog.dismiss();
                }
            }
        });
        msgDialog.setCancelable(true);
        msgDialog.setCanceledOnTouchOutside(true);
        msgDialog.show();
        // Runs after show(), so the spannable replaces any text placed in contentView up to and
        // including show().
        msgDialog.contentView.setText(spannableMsg);
    }

    /**
     * Shows a MessageDialog with backText as the message and one positive button labelled
     * confirmText.
     */
    public void showConfirmDialog(Activity context, String backText, String confirmText,
                                  final DialogInterface.OnClickListener onClickListener) {

        final MessageDialog messageDialog = new MessageDialog(context);
        messageDialog.setMessage(backText);
        messageDialog.setPositiveButton(confirmText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets a null dialog and which = 0, so it must not use its
                // DialogInterface argument. It runs before the dismiss.
                onClickListener.onClick(null, 0);
                messageDialog.dismiss();
            }
        });

        messageDialog.show();
    }

    /**
     * Horizontal scroll position in pixels of the open badge carousel. The scroll listener writes
     * it and the touch listener reads it to pick the badge to snap to. Because it is static, every
     * badge dialog shares it.
     */
    static int scrollOffset;

    /**
     * Shows one image per honor bean in a horizontal strip. Tapping an image opens that bean's
     * link in the web view. When a drag is released, the strip snaps to the nearest of the first
     * five badges and the caption shows that badge's honor text.
     */
    public void showBadgeDialog(final Context context, final List<BaseAwardHonorBean> honorBeans) {
        // Cleared so the snap logic does not act on a position left over from an earlier badge
        // dialog.
        scrollOffset = 0;
        final Dialog dialog = new Dialog(context, R.style.dialog_hint);
        View contentView = View.inflate(context, R.layout.dialog_dadgeview, null);
        final TextView dadge_msg = (TextView) contentView.findViewById(R.id.dadge_msg);
        contentView.findViewById(R.id.dadge_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout badge_linear = (LinearLayout) contentView.findViewById(R.id.badge_linear);
        // Empties the strip so only the images added below appear.
        badge_linear.removeAllViews();
        // With an empty list the caption keeps the layout's own text and the strip has no images.
        if (honorBeans.size() >= 1) {
            dadge_msg.setText(honorBeans.get(0).getHonor());

        }
        for (int i = 0; i < honorBeans.size(); i++) {
            final BaseAwardHonorBean mor = honorBeans.get(i);
            ImageView badgeView = new ImageView(context);
            int images_width;
            // The first badge is 167dp wide with 42dp of left padding, and each later one is 158dp
            // with 33dp. Both leave 125dp for the image, and each later badge adds exactly one
            // 158dp snap step.
            if (i == 0) {
                images_width = SystemUtils.dpToPx(context, 167);
                int padding = SystemUtils.dpToPx(context, 42);
                badgeView.setPadding(padding, 0, 0, 0);
            } else {
                images_width = SystemUtils.dpToPx(context, 158);
                int padding = SystemUtils.dpToPx(context, 33);
                badgeView.setPadding(padding, 0, 0, 0);
            }
            int images_height = SystemUtils.dpToPx(context, 137);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(images_width, images_height);
            badgeView.setLayoutParams(params);
            // The image loads asynchronously from the bean's icon URL into the view added just
            // below.
            ImageLoader.loadImageWithContext(context, mor.getIco(), badgeView);
            badge_linear.addView(badgeView);
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TbsWebViewActivity.startDrWebView(context, mor.getLink());
                }
            });
        }
        // A one-element array, because the anonymous listeners can only capture final locals. The
        // touch listener writes the snapped index here and the badge_view click reads it.
        final int[] clickindex = {0};
        final AppHorizontalScrollView badge_scroll = (AppHorizontalScrollView) contentView.findViewById(R.id.badge_scroll);
        badge_scroll.setScrollViewListener(new AppHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(AppHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollOffset = x;
            }
        });
        // Handles only finger-up and cancel. Returning true for those means the scroll view's own
        // handling of the release is skipped and the snap below takes over; other events return
        // false and scroll normally.
        badge_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The first snap boundary is 62dp; past it, each 158dp band maps to the next
                    // badge. At density 2, x0 = 124px and width = 316px, so a release at offset
                    // 200 falls in [124, 440), which selects badge 1 and scrolls to 316.
                    int x0 = SystemUtils.dpToPx(context, 62);
                    int width = SystemUtils.dpToPx(context, 158);
                    // Each band needs at least index + 1 beans. Offsets past the fifth band, or
                    // bands with no bean, leave the caption, scroll and index as they are.
                    if (scrollOffset < x0) {
                        if (honorBeans.size() >= 1) {
                            dadge_msg.setText(honorBeans.get(0).getHonor());
                            badge_scroll.smoothScrollTo(0, 0);
                            clickindex[0] = 0;
                        }
                    } else if (scrollOffset >= x0 && scrollOffset < x0 + width) {
                        if (honorBeans.size() >= 2) {
                            dadge_msg.setText(honorBeans.get(1).getHonor());
                            badge_scroll.smoothScrollTo(width, 0);
                            clickindex[0] = 1;
                        }
                    } else if (scrollOffset >= x0 + width && scrollOffset < x0 + 2 * width) {
                        if (honorBeans.size() >= 3) {
                            dadge_msg.setText(honorBeans.get(2).getHonor());
                            badge_scroll.smoothScrollTo(2 * width, 0);
                            clickindex[0] = 2;
                        }
                    } else if (scrollOffset >= x0 + 2 * width && scrollOffset < x0 + 3 * width) {
                        if (honorBeans.size() >= 4) {
                            dadge_msg.setText(honorBeans.get(3).getHonor());
                            badge_scroll.smoothScrollTo(3 * width, 0);
                            clickindex[0] = 3;
                        }
                    } else if (scrollOffset >= x0 + 3 * width && scrollOffset < x0 + 4 * width) {
                        if (honorBeans.size() >= 5) {
                            dadge_msg.setText(honorBeans.get(4).getHonor());
                            badge_scroll.smoothScrollTo(4 * width, 0);
                            clickindex[0] = 4;
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Opens the link of the last snapped badge, which is index 0 until the first snap.
        contentView.findViewById(R.id.badge_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If honorBeans is empty, get(0) throws. The catch only prints the stack trace, so
                // the tap does nothing.
                try {
                    TbsWebViewActivity.startDrWebView(context, honorBeans.get(clickindex[0]).getLink());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Shows a full-screen picker with two chat channels and returns the dialog so the caller can
     * close it. Each choice opens the C2C chat for its channel, tags the tapped view, notifies the
     * listener, and then dismisses.
     */
    public Dialog showSelectImDialog(final Context activity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_bg_style3);
        View contentView = View.inflate(activity, R.layout.dialog_select_im, null);

        //点击外部，提示框消失
        contentView.findViewById(R.id.dialog_im_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //防止点击内容的时候dismiss
        View layout = contentView.findViewById(R.id.dialog_im_linear);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The tag is set before the listener runs, so the listener can read the server id for the
        // chosen channel (TYPE_OPERATE here, TYPE_SERVICE below) from the view.
        contentView.findViewById(R.id.dialog_im_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat screen is started before the listener runs, so the listener sees the
                // tag set on the next line but cannot stop the navigation.
                ChatActivityC2C.navToChat(activity, TimManager.TYPE_OPERATE);
                v.setTag(TimManager.getInstance().getServerId(TimManager.TYPE_OPERATE));
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.dialog_im_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivityC2C.navToChat(activity, TimManager.TYPE_SERVICE);
                v.setTag(TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE));
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        dialog.setContentView(contentView);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Stretches the dialog window to the full screen, so the background view covers everything
        // and a tap outside the content can dismiss.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);

        dialog.show();
        return dialog;
    }

    /**
     * 退出确认，确认后弹出评价框
     */
    public void showImExitDialog(final Activity activity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_bg_style3);
        dialog.setCancelable(false);
        View contentView = View.inflate(activity, R.layout.dialog_im_exit, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View yse = contentView.findViewById(R.id.dialog_btn_left);
        View no = contentView.findViewById(R.id.dialog_btn_right);


        yse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showImEvaluateDialog(activity, listener);
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);

        dialog.show();
    }

    /**
     * Shows a full-screen rating dialog that back cannot close. It reports the chosen option to
     * the listener through the submit view's tag.
     */
    public void showImEvaluateDialog(final Activity activity, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.dialog_bg_style3);
        View contentView = View.inflate(activity, R.layout.dialog_im_evaluate, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(false);
        View close = contentView.findViewById(R.id.dialog_btn_close);
        View cancel = contentView.findViewById(R.id.dialog_cancel);
        final TextView submit = (TextView) contentView.findViewById(R.id.dialog_btn_submit);

        final RadioGroup rg = (RadioGroup) contentView.findViewById(R.id.dialog_radio_group);
        // Renumbers the radio buttons 1..n by position, so the checked id read on submit is a
        // 1-based position. With three options, picking the last gives tag 3.
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            rb.setId(i + 1);
            // Index 0 is the left compound drawable. Buttons without one keep their new id but get
            // no click listener and are not resized.
            Drawable drawable = rb.getCompoundDrawables()[0];
            if (drawable == null) {
                continue;
            }
            // getDimension returns pixels as a float; the cast drops the fraction. The same size
            // is used for width and height, so the icon is square.
            int dimension = (int) rb.getResources().getDimension(R.dimen.x36);
            drawable.setBounds(0, 0,
                    dimension,
                    dimension);
            // Bounds only take effect through setCompoundDrawables;
            // setCompoundDrawablesWithIntrinsicBounds would reset them.
            rb.setCompoundDrawables(drawable, null, null, null);

            // Any tap on an option recolors the submit text and enables it.
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit.setTextColor(Color.parseColor("#FFFF668C"));
                    submit.setEnabled(true);
                }
            });
        }
        // Preselects the first option, id 1, so getCheckedRadioButtonId() returns a real id even
        // if the user never taps.
        rg.check(rg.getChildAt(0).getId());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Unlike cancel, close also finishes the host activity.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
            }
        });

        // Submit does not dismiss the dialog. The listener reads the Integer tag and must close
        // the dialog or the activity itself.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setTag(rg.getCheckedRadioButtonId());
                listener.onClick(view);
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.onWindowAttributesChanged(lp);

        dialog.show();

    }


    /**
     * Shows a bottom sheet whose texts and buttons depend on the concrete BodyMission type, and
     * returns it. Answers go to bodyMission.click with the dialog, the mission, a per-type code
     * and the answer value, so click decides whether to dismiss.
     */
    public ThemedDialog showBodyMissionDialog(ClockActivity activity, final BodyMission bodyMission) {
        final ThemedDialog dialog = new ThemedDialog(activity, R.style.MyDialogAnimation);
        View contentView = View.inflate(activity, R.layout.dialog_body_mission, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        // Gravity and width are only stored here. They take effect when onWindowAttributesChanged
        // runs just before show().
        dialogWindowAttr.gravity = Gravity.BOTTOM;
        // 设置宽度
        dialogWindowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;

        TextView title = (TextView) contentView.findViewById(R.id.title);
        TextView btnLelf = (TextView) contentView.findViewById(R.id.btn_left_body_info);
        TextView btnRight = (TextView) contentView.findViewById(R.id.btn_right_body_info);
        TextView question = (TextView) contentView.findViewById(R.id.question_content);
        TextView answer = (TextView) contentView.findViewById(R.id.answer_content);

        // The type codes passed to click are 2 here, 4 for water, 3 for dry, 1 for hot and 5 for
        // menstruation. A type matching none of the branches keeps the layout's default texts and
        // gets no button listeners.
        if (bodyMission instanceof BodyDefecate) {
            title.setText(R.string.body_defecate_t);
            question.setText(R.string.body_defecate_q);
            answer.setText(R.string.body_defecate_a);

            btnLelf.setText(R.string.body_defecate_bl);
            btnRight.setText(R.string.body_defecate_br);

            btnLelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the left button sends 0 and the right sends 1, the same as the dry
                    // branch. The hot and menstruation branches send the opposite.
                    bodyMission.click(dialog, bodyMission, 2, 0);
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyMission.click(dialog, bodyMission, 2, 1);
                }
            });
        } else if (bodyMission instanceof BodyDrinkWater) {
            title.setText(R.string.body_water_t);
            question.setText(R.string.body_water_q);
            answer.setText(R.string.body_water_a);

            btnLelf.setText(R.string.body_water_bl);
            btnRight.setText(R.string.body_water_br);
            final CheckBox water_cup_1 = (CheckBox) contentView.findViewById(R.id.water_cup_1);
            final CheckBox water_cup_2 = (CheckBox) contentView.findViewById(R.id.water_cup_2);
            final CheckBox water_cup_3 = (CheckBox) contentView.findViewById(R.id.water_cup_3);
            final CheckBox water_cup_4 = (CheckBox) contentView.findViewById(R.id.water_cup_4);
            final CheckBox water_cup_5 = (CheckBox) contentView.findViewById(R.id.water_cup_5);
            final CheckBox water_cup_6 = (CheckBox) contentView.findViewById(R.id.water_cup_6);
            final CheckBox water_cup_7 = (CheckBox) contentView.findViewById(R.id.water_cup_7);
            final CheckBox water_cup_8 = (CheckBox) contentView.findViewById(R.id.water_cup_8);
            // Cups in order, so index i stands for cup i + 1 and for 200 ml per cup.
            final List<CheckBox> cupList = new ArrayList<>();
            cupList.add(water_cup_1);
            cupList.add(water_cup_2);
            cupList.add(water_cup_3);
            cupList.add(water_cup_4);
            cupList.add(water_cup_5);
            cupList.add(water_cup_6);
            cupList.add(water_cup_7);
            cupList.add(water_cup_8);
            final int ml = ((BodyDrinkWater) bodyMission).preWater;
            if (ml != -1) {
                // Prefills one cup per started 200 ml of the previous amount. For preWater 500, i
                // runs 0, 1, 2 (0, 200 and 400 are below 500), so three cups are checked; 0 checks
                // none, and -1 skips the loop.
                for (int i = 0; i * 200 < ml; i++) {
                    cupList.get(i).setChecked(true);
                }
            }
            View.OnClickListener cl = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping cup n (n from 2 to 8) so that it becomes checked also checks cups
                    // 1..n-1. Tapping cup 4 checks cups 1 to 4. Tapping cup 1, or unchecking any
                    // cup, changes only that cup.
                    int checkedNum = 0;
                    if (v == water_cup_2 && water_cup_2.isChecked()) {
                        checkedNum = 2;
                    } else if (v == water_cup_3 && water_cup_3.isChecked()) {
                        checkedNum = 3;
                    } else if (v == water_cup_4 && water_cup_4.isChecked()) {
                        checkedNum = 4;
                    } else if (v == water_cup_5 && water_cup_5.isChecked()) {
                        checkedNum = 5;
                    } else if (v == water_cup_6 && water_cup_6.isChecked()) {
                        checkedNum = 6;
                    } else if (v == water_cup_7 && water_cup_7.isChecked()) {
                        checkedNum = 7;
                    } else if (v == water_cup_8 && water_cup_8.isChecked()) {
                        checkedNum = 8;
                    }
                    for (int i = 0; i < checkedNum; i++) {
                        cupList.get(i).setChecked(true);
                    }
                }
            };
            water_cup_1.setOnClickListener(cl);
            water_cup_2.setOnClickListener(cl);
            water_cup_3.setOnClickListener(cl);
            water_cup_4.setOnClickListener(cl);
            water_cup_5.setOnClickListener(cl);
            water_cup_6.setOnClickListener(cl);
            water_cup_7.setOnClickListener(cl);
            water_cup_8.setOnClickListener(cl);
            // The cup row is visible only for the water mission.
            contentView.findViewById(R.id.water_cup_layout).setVisibility(View.VISIBLE);

            // For water the left button closes the sheet without calling click.
            btnLelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the amount as 200 ml per checked cup, whatever the cups' order. Cups
                    // 1, 2 and 5 checked give 600.
                    int ret = 0;
                    if (water_cup_1.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_2.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_3.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_4.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_5.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_6.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_7.isChecked()) {
                        ret += 200;
                    }
                    if (water_cup_8.isChecked()) {
                        ret += 200;
                    }
                    bodyMission.click(dialog, bodyMission, 4, ret);
                }
            });

        } else if (bodyMission instanceof BodyDry) {
            title.setText(R.string.body_drink_t);
            question.setText(R.string.body_drink_q);
            answer.setText(R.string.body_drink_a);

            btnLelf.setText(R.string.body_drink_bl);
            btnRight.setText(R.string.body_drink_br);
            btnLelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyMission.click(dialog, bodyMission, 3, 0);
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyMission.click(dialog, bodyMission, 3, 1);
                }
            });

        } else if (bodyMission instanceof BodyHot) {
            title.setText(R.string.body_hot_t);
            question.setText(R.string.body_hot_q);
            answer.setText(R.string.body_hot_a);

            btnLelf.setText(R.string.body_hot_bl);
            btnRight.setText(R.string.body_hot_br);

            btnLelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For hot the left button sends 1 and the right sends 0.
                    bodyMission.click(dialog, bodyMission, 1, 1);
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyMission.click(dialog, bodyMission, 1, 0);
                }
            });

        } else if (bodyMission instanceof BodyMenstruation) {
            title.setText(R.string.body_menstruation_t);
            question.setText(R.string.body_menstruation_q);
            answer.setText(R.string.body_menstruation_a);

            btnLelf.setText(R.string.body_menstruation_bl);
            btnRight.setText(R.string.body_menstruation_br);

            btnLelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyMission.click(dialog, bodyMission, 5, 1);
                }
            });
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bodyMission.click(dialog, bodyMission, 5, 0);
                }
            });

        }

        // Applies the bottom gravity and full width stored earlier.
        dialog.onWindowAttributesChanged(dialogWindowAttr);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a centered completion card sized by the x550 and x720 dimens. The description is a
     * fixed label chosen by the mission type; the day text and the green-bean reward come from the
     * caller.
     */
    public ThemedDialog showMissionFinishDialog(Context context, BodyMission bodyMission, String clockDay, String greenBean) {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.dialog_bg_style3);
        View contentView = View.inflate(context, R.layout.dialog_body_mission_finish, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvGreenBean = (TextView) contentView.findViewById(R.id.can_get_green_bean);
        TextView tvClockDay = (TextView) contentView.findViewById(R.id.clock_day);
        TextView tvMissionDesc = (TextView) contentView.findViewById(R.id.mission_desc);
        // A mission type matching none of these branches keeps the layout's default description.
        if (bodyMission instanceof BodyDefecate) {
            tvMissionDesc.setText("排便次数卡");
        } else if (bodyMission instanceof BodyDrinkWater) {
            tvMissionDesc.setText("饮水量卡");
        } else if (bodyMission instanceof BodyDry) {
            tvMissionDesc.setText("常感口干卡");
        } else if (bodyMission instanceof BodyHot) {
            tvMissionDesc.setText("身体发热卡");
        } else if (bodyMission instanceof BodyMenstruation) {
            tvMissionDesc.setText("经期情况卡");
        }
        tvClockDay.setText(clockDay);

        // Only the exact string "0" shows the claimed label in the grey color. Any other value,
        // such as "5", is shown as "+5" in the pink color, and null is not treated as "0".
        if ("0".equals(greenBean)) {
            tvGreenBean.setText("已领取");
            tvGreenBean.setTextColor(ContextCompat.getColor(context, R.color.color_666));
        } else {
            tvGreenBean.setText("+" + greenBean);
            tvGreenBean.setTextColor(ContextCompat.getColor(context, R.color.color_ff668c));
        }

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        dialogWindowAttr.gravity = Gravity.CENTER;
        // 设置宽度
        dialogWindowAttr.width = (int) context.getResources().getDimension(R.dimen.x550);
        // 设置高度
        dialogWindowAttr.height = (int) context.getResources().getDimension(R.dimen.x720);

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;

    }

    /**
     * Shows the same completion card as showMissionFinishDialog, but the caller passes the
     * description text instead of a mission.
     */
    public ThemedDialog showMissionFinishTextDialog(Context context, String bodyMissionDesc, String clockDay, String greenBean) {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.dialog_bg_style3);
        View contentView = View.inflate(context, R.layout.dialog_body_mission_finish, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvGreenBean = (TextView) contentView.findViewById(R.id.can_get_green_bean);
        TextView tvClockDay = (TextView) contentView.findViewById(R.id.clock_day);
        TextView tvMissionDesc = (TextView) contentView.findViewById(R.id.mission_desc);
        tvMissionDesc.setText(bodyMissionDesc);
        tvClockDay.setText(clockDay);

        if ("0".equals(greenBean)) {
            tvGreenBean.setText("已领取");
            tvGreenBean.setTextColor(ContextCompat.getColor(context, R.color.color_666));
        } else {
            tvGreenBean.setText("+" + greenBean);
            tvGreenBean.setTextColor(ContextCompat.getColor(context, R.color.color_ff668c));
        }

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        dialogWindowAttr.gravity = Gravity.CENTER;
        // 设置宽度
        dialogWindowAttr.width = (int) context.getResources().getDimension(R.dimen.x550);
        // 设置高度
        dialogWindowAttr.height = (int) context.getResources().getDimension(R.dimen.x720);

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;

    }

    /**
     * Builds exactly what showMissionFinishTextDialog builds, with the same layout, sizes and
     * reward rule.
     */
    public ThemedDialog showMissionFinishTextAltDialog(Context context, String bodyMissionDesc, String clockDay, String greenBean) {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.dialog_bg_style3);
        View contentView = View.inflate(context, R.layout.dialog_body_mission_finish, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView tvGreenBean = (TextView) contentView.findViewById(R.id.can_get_green_bean);
        TextView tvClockDay = (TextView) contentView.findViewById(R.id.clock_day);
        TextView tvMissionDesc = (TextView) contentView.findViewById(R.id.mission_desc);
        tvMissionDesc.setText(bodyMissionDesc);
        tvClockDay.setText(clockDay);

        if ("0".equals(greenBean)) {
            tvGreenBean.setText("已领取");
            tvGreenBean.setTextColor(ContextCompat.getColor(context, R.color.color_666));
        } else {
            tvGreenBean.setText("+" + greenBean);
            tvGreenBean.setTextColor(ContextCompat.getColor(context, R.color.color_ff668c));
        }

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        dialogWindowAttr.gravity = Gravity.CENTER;
        // 设置宽度
        dialogWindowAttr.width = (int) context.getResources().getDimension(R.dimen.x550);
        // 设置高度
        dialogWindowAttr.height = (int) context.getResources().getDimension(R.dimen.x720);

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;

    }


    /**
     * Shows a centered notice whose only button closes it. Outside touches are ignored, but the
     * back key still closes it because setCancelable is left at its default.
     */
    public ThemedDialog showClockGreenBeanDialog(Context context) {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.dialog_bg_style3);
        View contentView = View.inflate(context, R.layout.dialog_clock_green_bean, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);

        contentView.findViewById(R.id.btn_confrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        dialogWindowAttr.gravity = Gravity.CENTER;
        // 设置宽度
        dialogWindowAttr.width = (int) context.getResources().getDimension(R.dimen.x550);
        // 设置高度
        dialogWindowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;
    }

    /**
     * 食物作废说明dialog
     */
    public ThemedDialog showFoodAbandonDialog(Context context) {
        // Shows a full-width bottom sheet explaining discarded food, closed by its button or an
        // outside touch.
        final ThemedDialog dialog = new ThemedDialog(context, R.style.MyDialogAnimation);
        View contentView = View.inflate(context, R.layout.dialog_food_abandom, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);

        contentView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        dialogWindowAttr.gravity = Gravity.BOTTOM;
        // 设置宽度
        dialogWindowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;
    }

    /**
     * 权限提示 dialog
     *
     * @param onClickListener1 不提示按钮
     * @param onClickListener2 去设置按钮
     */
    public ThemedDialog showPermissionHintDialog(final Context context, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.MyDialogAnimation);
        View contentView = View.inflate(context, R.layout.dialog_permission_hint, null);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        contentView.findViewById(R.id.btn_no_hint).setOnClickListener(onClickListener1);
        contentView.findViewById(R.id.btn_go_set).setOnClickListener(onClickListener2);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button also ends the call through AVChatActivity, so context must be
                // an AVChatActivity instance or the cast throws.
                dialog.dismiss();
                ((AVChatActivity) context).end();
            }
        });

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        dialogWindowAttr.gravity = Gravity.CENTER;
        // 设置宽度
        dialogWindowAttr.width = (int) context.getResources().getDimension(R.dimen.x620);

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;
    }

    /**
     * 选择基因检测类型
     *
     * @param onClickListener1 减脂基因按钮
     * @param onClickListener2 女性基因按钮
     */
    public ThemedDialog showGeneTypeDialog(Context context, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2) {
        final ThemedDialog dialog = new ThemedDialog(context, R.style.MyDialogAnimation);
        View contentView = View.inflate(context, R.layout.dialog_gene_type, null);

        // Wrap-content height keeps the sheet only as tall as its options.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);

        contentView.findViewById(R.id.fat_gene).setOnClickListener(onClickListener1);
        contentView.findViewById(R.id.women_gene).setOnClickListener(onClickListener2);
        contentView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams dialogWindowAttr = dialog.getWindow().getAttributes();

        // Only gravity changes here, so the window width stays at whatever the theme gives.
        dialogWindowAttr.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(dialogWindowAttr);

        dialog.show();

        return dialog;
    }




    /**
     * Asks, through the activity's own message dialog, whether to play over mobile data when not
     * on WiFi. The arguments are the confirm label, the cancel label, the message and the
     * listener.
     */
    public void showWifiDataDialog(@NotNull BaseActivity context, @NotNull AnMsgDialog.MsgListener onClickListener) {
        context.showMsgDialog("确认", "取消","当前为非WIFI网络，是否使用流量播放", onClickListener);
    }
}
