/*
 * Lets the user browse or search a food library (titleInt 1) or an exercise library (titleInt 2)
 * and turn a scale reading into a calorie figure. initToolBar picks the mode from the intent,
 * styles the bar and requests the first category list. The first 1013 or 1015 reply builds tabs
 * and pages through RecordProfessionPresenter, and later ones update a single page. Typing or
 * pressing search sends numbered "init#" searches whose 1028 or 1050 replies replace the result
 * list, while "loadmore" replies append to it. The handler, kcal and kcalPerGram are public so the
 * scale and its readout can be set from outside the activity.
 */
package com.landario.hj.enjoy.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.javabean.CateDataBean;
import com.landario.hj.enjoy.javabean.FoodSearchBean;
import com.landario.hj.enjoy.ui.adapter.RecordProfessionRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.presenter.RecordProfessionPresenter;
import com.lsleidongran.drlibrary.Views.scaleview.BaseScaleView;
import com.lsleidongran.drlibrary.Views.scaleview.HorizontalScaleScrollView;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;
import com.lsleidongran.drlibrary.utils.ViewAnimator;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RecordProfessionActivity extends BaseToolBarActivity {
	/**
	 * Intent keys read at start: TITLE_EXTRA picks the library (1 food, 2 exercise, default 1) and
	 * EAT_TYPE_EXTRA fills eat_type (default 1).
	 */
	public static final String TITLE_EXTRA = "title_extra";
	public static final String EAT_TYPE_EXTRA = "eat_type_extra";

	@ViewInject(R.id.title_finish)
	public TextView title_finish;
	public int eat_type = 1;
	/**
	 * Any value other than 1 makes the scroll, search and item listeners take the exercise paths,
	 * but initToolBar only styles and loads for 1 and 2.
	 */
	public int titleInt = 1;//1:食物库 2：运动库
	@ViewInject(R.id.re_pro_hscrollview)
	public HorizontalScrollView horizontalScrollView;
	@ViewInject(R.id.rd_pf_content_layout)
	private LinearLayout rd_pf_content_layout;
	@ViewInject(R.id.rd_pf_cancel)
	private TextView rd_pf_cancel;
	@ViewInject(R.id.rd_pf_recyview)
	public RecyclerView rd_pf_recyview;
	@ViewInject(R.id.rd_pr_ed_layout)
	private LinearLayout rd_pr_ed_layout;
	@ViewInject(R.id.rd_pr_searchtv)
	private TextView rd_pr_searchtv;
	@ViewInject(R.id.rd_pr_searchtv_layout)
	private RelativeLayout rd_pr_searchtv_layout;
	@ViewInject(R.id.rd_pf_viewpage)
	public ViewPager rd_pf_viewpage;
	@ViewInject(R.id.re_pro_sclinear)
	public LinearLayout re_pro_sclinear;
	@ViewInject(R.id.rdcord_pro_scaleview)
	private HorizontalScaleScrollView rdcord_pro_scaleview;
	@ViewInject(R.id.rd_pr_dividing_relat)
	public RelativeLayout rd_pr_dividing_relat;
	@ViewInject(R.id.rd_pr_dividing_linear)
	public LinearLayout rd_pr_dividing_linear;
	@ViewInject(R.id.rd_pr_unitlayout)
	public LinearLayout rd_pr_unitlayout;
	@ViewInject(R.id.rd_pr_kuok)
	public Button rd_pr_kuok;
	@ViewInject(R.id.rd_pr_kdname)
	public TextView rd_pr_kdname;
	@ViewInject(R.id.rd_pr_kdunit)
	public TextView rd_pr_kdunit;
	@ViewInject(R.id.rd_pr_showke_tv)
	public TextView rd_pr_showke_tv;
	@ViewInject(R.id.rd_pr_edtext)
	public EditText rd_pr_edtext;
	@ViewInject(R.id.title_bar_right)
	public TextView title_right;
	@ViewInject(R.id.rd_pr_ed_bglayout)
	public LinearLayout rd_pr_ed_bglayout;
	@ViewInject(R.id.rd_pr_dividing_bg_layout)
	private LinearLayout rd_pr_dividing_bg_layout;

	/**
	 * Set to false until the first category reply has been handled. It decides whether a 1013 or
	 * 1015 reply builds the tabs and pages or updates one page, so the tabs are built only once.
	 */
	private boolean isInitPage;

	private RecordProfessionPresenter presenter;

	/**
	 * kcalPerGram and kcal start at 1, so the scale readout is not zeroed out before the presenter sets
	 * them.
	 */
	private double kcalPerGram = 1;
	private double kcal = 1;
	/**
	 * Last scale value reported by the scroll listener, returned by getScal.
	 */
	private int scal =0;//刻度
	/**
	 * Counts text changes. Each keystroke search is tagged "init#" plus this number, so
	 * isStaleSearch can drop older replies; it starts at 0 and only grows.
	 */
	private int searchSeq = 0;

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_record_profession);
		x.view().inject(this);
		// The presenter is built with this activity before any listener or request can call back
		// into it.
		presenter = new RecordProfessionPresenter(this);
		isInitPage = false;
		eat_type = getIntent().getIntExtra(EAT_TYPE_EXTRA, 1);

		// Each scale move recomputes the readout from the current mode and rates, then stores s
		// through setScal.
		rdcord_pro_scaleview.setOnScrollListener(new BaseScaleView.OnScrollListener() {
			@Override
			public void onScaleScroll(int s) {
				LogUtil.w("scale : " + s +" , kcal : " + kcal);
				if (titleInt == 1) {
					if(rdcord_pro_scaleview.countsGrams){
						// For food the scale value is converted by kcalPerGram: with countsGrams set, s=50
						// and kcalPerGram=2 give 50/10*2 = 10; otherwise the same values give 50*10*2 =
						// 1000. The result is truncated to an int.
						rd_pr_showke_tv.setText("" + (int) ((((double) s) / 10.0) * kcalPerGram));
					}else{
						rd_pr_showke_tv.setText("" + (int) ((((double) s) * 10.0) * kcalPerGram));
					}
				} else {
					// The exercise readout is kcal per 60 scale units times s: kcal=300 and s=30
					// give 300/60*30 = 150, truncated to an int.
					rd_pr_showke_tv
							.setText("" + (int) ((kcal / 60.0) * ((double) s)));
				}
				setScal(s);
			}
		});
		// The IME search action resends the current text with the current searchSeq, without
		// bumping it, so its reply counts as the latest unless more typing follows. Returning
		// false leaves the editor's default handling of the action in place.
		rd_pr_edtext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				LogUtil.w("setOnEditorActionListener : " +actionId);
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					LogUtil.w("setOnEditorActionListener : " +v.getText());
					showLoading(true);
					if (titleInt == 1) {
						ApiClient.searchFood(v.getText().toString(), 0, "init#" + searchSeq, RecordProfessionActivity.this);
					}else{
						ApiClient.searchMove(v.getText().toString(), 0, "init#" + searchSeq, RecordProfessionActivity.this);
					}
					CommonUtil.hideKeyboard(RecordProfessionActivity.this);
				}
				return false;
			}
		});
		rd_pr_edtext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				LogUtil.w("beforeTextChanged :" +s);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				LogUtil.w("onTextChanged :" +s);
				// Bumped before the request so that each change gets its own tag.
				searchSeq++;
				if (titleInt == 1) {
					// Every keystroke sends a new search with a numbered "init#" tag, so its reply
					// replaces the results rather than appending to them. Replies may arrive out
					// of order; only the latest numbered reply is shown.
					ApiClient.searchFood(s.toString(), 0, "init#" + searchSeq, RecordProfessionActivity.this);
				}else{
					ApiClient.searchMove(s.toString(), 0, "init#" + searchSeq, RecordProfessionActivity.this);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void initToolBar() {
		// The mode is read here, and the injected views used below must already be set, so this
		// relies on initViews having run first.
		titleInt = getIntent().getIntExtra(TITLE_EXTRA, 1);
		if (titleInt == 1) {
			setDefaleBarAndTitletext("食物库");
			setToolBarBgColor_ARGB(getResources().getColor(R.color.bar_bg2));
			rd_pr_edtext.setHint("搜索食物");
			showLoading(true);
			// First category request, with every numeric argument 0. Its reply builds the tabs
			// because isInitPage is still false.
			ApiClient.getFoodCateList(0,0,RecordProfessionActivity.this,0);
		} else  if (titleInt == 2) {
			setDefaleBarAndTitletext("运动库");
			setToolBarBgColor_ARGB(getResources().getColor(R.color.green_default));
			rd_pr_ed_bglayout.setBackgroundColor(getResources().getColor(R.color.green_default));
			horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.green_default));
			rd_pr_dividing_bg_layout .setBackgroundColor(getResources().getColor(R.color.green_default));
			rd_pr_edtext.setHint("搜索运动");
			showLoading(true);
			ApiClient.getMoveCateList(0,0,RecordProfessionActivity.this,0);
		}
		setTitleBarPadGone();
		setTitleColorWhite();
		if(titleInt == 1){
			title_right.setTextColor(getResources().getColor(R.color.bar_bg2));
		}else  if (titleInt == 2){
			title_right.setTextColor(getResources().getColor(R.color.c39dpab));
		}
		// From here on, title_right is the view returned by setBarRightToImage. It gets a size20
		// square, centred, and stays hidden while title_finish is shown.
		title_right = setBarRightToImage();
		LinearLayout.LayoutParams mpparms = (LinearLayout.LayoutParams) title_right
				.getLayoutParams();
		mpparms.height = (int) getResources().getDimension(
				R.dimen.size20);
		mpparms.width = (int) getResources().getDimension(
				R.dimen.size20);
		title_right.setLayoutParams(mpparms);
		title_right.setVisibility(View.GONE);
		title_finish.setVisibility(View.VISIBLE);
		title_right.setGravity(Gravity.CENTER);
	}

	@Event({R.id.title_bar_right, R.id.title_finish,R.id.rd_pr_searchtv,R.id.rd_pf_cancel,R.id.rd_pr_dividing_relat,R.id.rd_pr_close_dividing_layout})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_bar_right:
			case R.id.title_finish:
				// RESULT_OK tells the caller to close as well; RecordDefaultActivity does this for
				// request code 1.
				setResult(RESULT_OK);
				finish();
				break;
			// Enters search mode: the search box and result list appear, the category pager hides,
			// the content fades from 1 to 0 and the keyboard opens. Cancel reverses each of these
			// steps.
			case R.id.rd_pr_searchtv:
				v.setVisibility(View.GONE);
				rd_pr_searchtv_layout.setVisibility(View.GONE);
				rd_pr_ed_layout.setVisibility(View.VISIBLE);
				rd_pf_recyview.setVisibility(View.VISIBLE);
				ViewAnimator.animateAlpha(rd_pf_content_layout, 1, 0);
				CommonUtil.showKeyboard(rd_pr_edtext);
				rd_pf_viewpage.setVisibility(View.GONE);
				break;
			case R.id.rd_pf_cancel:
				CommonUtil.hideKeyboard(this);
				ViewAnimator.animateAlpha(rd_pf_content_layout, 0, 1);
				rd_pr_ed_layout.setVisibility(View.GONE);
				rd_pf_recyview.setVisibility(View.GONE);
				rd_pr_searchtv.setVisibility(View.VISIBLE);
				rd_pr_searchtv_layout.setVisibility(View.VISIBLE);
				rd_pf_viewpage.setVisibility(View.VISIBLE);

				break;
			case R.id.rd_pr_close_dividing_layout:
			case R.id.rd_pr_dividing_relat:
				// Both the dividing backdrop and its close button hand closing to the presenter.
				presenter.closeDividing();
				break;
		}
	}


	/**
	 * Positions are passed on unchanged, and titleInt picks the food or exercise handler.
	 */
	public void onItemClick(int index1,int index2) {
		if(titleInt == 1){
			presenter.onFoodItemClick(index1,index2);
		}else{
			presenter.onMoveItemClick(index1,index2);
		}
	}

	/**
	 * Replies to these requests after the first go to updatePage with extraInfo parsed by
	 * Integer.valueOf, so that tag must hold an integer.
	 */
	public void loadPageData(int page,int len,int cateid,boolean show){
		showLoading(show);
		if (titleInt == 1) {
			ApiClient.getFoodCateList(page, len, RecordProfessionActivity.this, cateid);
		}else{
			ApiClient.getMoveCateList(page, len, RecordProfessionActivity.this, cateid);
		}
	}

	/**
	 * Messages 0, 1 and 5 load a scale range with setVar, then 10 ms later post 3, 4 or 6 to call
	 * setCountScale(10,1), so the count is set after the range. Message 2 shows the dividing panel
	 * and slides it from dividing_hight to 0 over 250 ms.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 0:
				rdcord_pro_scaleview.setVar(300, 0, 100, false);
				handler.sendEmptyMessageDelayed(3, 10);
				break;
			case 1:
				rdcord_pro_scaleview.setVar(5000, 0, 1, true);
				handler.sendEmptyMessageDelayed(4, 10);
				break;
			case 2:
				rd_pr_dividing_relat.setVisibility(View.VISIBLE);
				rd_pr_dividing_linear.setVisibility(View.VISIBLE);
				ViewAnimator.animateTranslationY(rd_pr_dividing_linear, getResources().getDimension(R.dimen.dividing_hight),0, 250);
				break;
			case 3:
				rdcord_pro_scaleview.setCountScale(10,1);
				break;
			case 4:
				rdcord_pro_scaleview.setCountScale(10,1);
				break;
			case 5:
				rdcord_pro_scaleview.setVar(500, 0, 10, false);
				handler.sendEmptyMessageDelayed(6, 10);
				break;
			case 6:
				rdcord_pro_scaleview.setCountScale(10,1);
				break;
			}
		}
	};

	@Override
	public void onSuccess(Object response, int requestType, Object extraInfo) {
		super.onSuccess(response, requestType, extraInfo);
		// 1013 and 1015 replies are handled the same way: the first one builds the tabs and pages,
		// later ones update one page.
		if(1013 == requestType){
			CateDataBean dataBean = CommonUtil.parseJson(response.toString(),CateDataBean.class);
			if(handelResult(dataBean)){
				if(!isInitPage){
					presenter.initCategoryTabs(dataBean.getData().getCategory());
					presenter.initPages(dataBean.getData().getCategory(), dataBean.getData().getList(), titleInt);
					isInitPage = true;
				}else{
					presenter.updatePage(Integer.valueOf(extraInfo.toString()), dataBean.getData().getList());
				}
			}
		}else if(1015 == requestType){
			CateDataBean dataBean = CommonUtil.parseJson(response.toString(),CateDataBean.class);
			if(handelResult(dataBean)){
				if(!isInitPage){
					presenter.initCategoryTabs(dataBean.getData().getCategory());
					presenter.initPages(dataBean.getData().getCategory(), dataBean.getData().getList(), titleInt);
					isInitPage = true;
				}else{
					presenter.updatePage(Integer.valueOf(extraInfo.toString()), dataBean.getData().getList());
				}
			}
		}else if(1028 == requestType){
			FoodSearchBean dataBean = CommonUtil.parseJson(response.toString(),FoodSearchBean.class);
			if(handelResult(dataBean)){
				// "loadmore" replies append to the adapter, and an empty page hides the load-more
				// footer. Any other tag replaces the results, unless it is an older keystroke reply.
				if("loadmore".equals(extraInfo.toString())){
					// The adapter is cast to RecordProfessionRecyclerAdapter, so the list must
					// already hold one when a load-more reply arrives.
					RecordProfessionRecyclerAdapter adapter = (RecordProfessionRecyclerAdapter)rd_pf_recyview.getAdapter();
					if(dataBean.getData().size() == 0){
						adapter.setShowLoadMore(false);
						adapter.notifyDataSetChanged();
					}else {
						adapter.addData(dataBean.getData());
						adapter.notifyDataSetChanged();
					}
				}else if(!isStaleSearch(extraInfo)){
					presenter.showSearchResult(dataBean.getData(),titleInt);
					rd_pf_recyview.setTag("1");
					if(dataBean.getData().size() == 0){
						ToastUtil.show(this,"没有找到内容");
					}
				}
			}
		}else  if(1050 == requestType){
			// Same handling as 1028, for the other search request type.
			FoodSearchBean dataBean = CommonUtil.parseJson(response.toString(),FoodSearchBean.class);
			if(handelResult(dataBean)){
				if("loadmore".equals(extraInfo.toString())){
					RecordProfessionRecyclerAdapter adapter = (RecordProfessionRecyclerAdapter)rd_pf_recyview.getAdapter();
					if(dataBean.getData().size() == 0){
						adapter.setShowLoadMore(false);
						adapter.notifyDataSetChanged();

					}else {
						adapter.addData(dataBean.getData());
						adapter.notifyDataSetChanged();
					}
				}else if(!isStaleSearch(extraInfo)){
					presenter.showSearchResult(dataBean.getData(),titleInt);
					rd_pf_recyview.setTag("1");
					if(dataBean.getData().size() == 0){
						ToastUtil.show(this,"没有找到内容");
					}
				}
			}
		}else  if(1016 == requestType || 1014 == requestType){
			// These replies only go through handelResult; nothing else follows on success.
			BaseBean dataBean = CommonUtil.parseJson(response.toString(),BaseBean.class);
			if(handelResult(dataBean)){
			}
		}
	}

	/**
	 * Only numbered keystroke tags can be stale. With searchSeq 3, "init#2" is stale and "init#3"
	 * is not, and a tag without the "init#" prefix is never stale.
	 */
	private boolean isStaleSearch(Object extraInfo) {
		String tag = extraInfo.toString();
		return tag.startsWith("init#") && !tag.equals("init#" + searchSeq);
	}

	/**
	 * Scale value last stored by the scroll listener; it is 0 until the scale first moves.
	 */
	public int getScal() {
		return scal;
	}

	public void setScal(int scal) {
		this.scal = scal;
	}

	/**
	 * kcal is the rate used for the exercise readout, per 60 scale units.
	 */
	public double getKcal() {
		return kcal;
	}

	public void setKcal(double kcal) {
		this.kcal = kcal;
	}

	/**
	 * kcalPerGram scales the food readout in both scale modes.
	 */
	public double getKcalPerGram() {
		return kcalPerGram;
	}

	public void setKcalPerGram(double kcalPerGram) {
		this.kcalPerGram = kcalPerGram;
	}
}
