/*
 * Runs a product search screen whose one container holds three fragments: search history for empty
 * input, keyword suggestions while typing, and product results after a search. switchFragment
 * hides all three and shows one, so one of them is visible at a time. On first creation the
 * fragments are added with their class names as tags. After recreation they are found again by
 * those tags and reset so history is visible. Searches and chosen keywords are added to the
 * NEW_SHOP_SEARCH_RECORD cached list, and that list's first entry can become the search bar hint.
 */
package com.privilor.hxs.activity.newshop

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.landario.hj.enjoy.R
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.base.BaseFragment
import com.privilor.hxs.conf.SharePreferenceKey
import com.privilor.hxs.fragment.NShopKeyWordsFragment
import com.privilor.hxs.fragment.NShopProductFragment
import com.privilor.hxs.fragment.NShopSearchHistoryFragment
import com.privilor.hxs.intf.OnClickSearchListener
import com.privilor.hxs.intf.OnKeyWordsListener
import com.privilor.hxs.manger.UserSession
import com.privilor.hxs.util.ValidationUtils
import com.privilor.hxs.view.SearchBarView

/**
 * 类功能：搜索
 */
class ProductSearchActivity : BaseActivity(), View.OnClickListener, OnClickSearchListener, OnKeyWordsListener {
    /**
     * These stay null until initView fills them, and switchFragment force-unwraps all three, so it
     * needs initView to have run first.
     */
    private var keywordsNShopfragment: NShopKeyWordsFragment? = null
    private var searchhistoryNShopfragment: NShopSearchHistoryFragment? = null
    private var productNShopfragment: NShopProductFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_product_search;
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            findViewById<SearchBarView>(R.id.sbv_search).requestfocus();
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val hotKeywords = intent.getStringExtra("hot_keywords");
        if (ValidationUtils.isNotEmpty(hotKeywords)) findViewById<SearchBarView>(R.id.sbv_search).setHintText(hotKeywords)
        if (savedInstanceState != null) {
            // These tags are the class names given to the add calls in the else branch.
            keywordsNShopfragment = supportFragmentManager.findFragmentByTag(NShopKeyWordsFragment::class.java.name) as NShopKeyWordsFragment;
            searchhistoryNShopfragment = supportFragmentManager.findFragmentByTag(NShopSearchHistoryFragment::class.java.name) as NShopSearchHistoryFragment;
            productNShopfragment = supportFragmentManager.findFragmentByTag(NShopProductFragment::class.java.name) as NShopProductFragment;
            keywordsNShopfragment?.setKeyWordsListener(this);
            searchhistoryNShopfragment?.setKeyWordsListener(this);
            if (keywordsNShopfragment != null && searchhistoryNShopfragment != null && productNShopfragment != null) {
                // Whatever fragment was showing before recreation, history is made visible again.
                supportFragmentManager.beginTransaction().hide(keywordsNShopfragment!!).hide(productNShopfragment!!).show(searchhistoryNShopfragment!!).commitAllowingStateLoss();
            }
        } else {
            keywordsNShopfragment = NShopKeyWordsFragment();
            searchhistoryNShopfragment = NShopSearchHistoryFragment();
            productNShopfragment = NShopProductFragment();
            keywordsNShopfragment?.setKeyWordsListener(this);
            searchhistoryNShopfragment?.setKeyWordsListener(this);
            // All three fragments go into fl_container in one transaction, and only history starts
            // visible.
            supportFragmentManager.beginTransaction().add(R.id.fl_container, keywordsNShopfragment!!, NShopKeyWordsFragment::class.java.name).add(R.id.fl_container, searchhistoryNShopfragment!!, NShopSearchHistoryFragment::class.java.name).add(R.id.fl_container, productNShopfragment!!, NShopProductFragment::class.java.name).hide(keywordsNShopfragment!!).hide(productNShopfragment!!).show(searchhistoryNShopfragment!!).commitAllowingStateLoss();
        }
        findViewById<SearchBarView>(R.id.sbv_search).setSearchListener(this);
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this);
        // This runs after the hint from the intent and, only when there is none, sets the newest
        // saved search or the default text.
        if (!ValidationUtils.isNotEmpty(hotKeywords)) findViewById<SearchBarView>(R.id.sbv_search).setHintText(getDefaultKeyWords());
    }

    private fun getDefaultKeyWords(): String {
        try {
            // Takes the first entry of the cached list, so ["shoes","bags"] gives "shoes". Any
            // exception, such as indexing an empty list, falls through to the str_search_box
            // string.
            return (UserSession.getInstance().getCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD) as List<String>)[0]
        } catch (e: Exception) {
            e.printStackTrace();
        }
        return resources.getString(R.string.str_search_box);
    }

    /**
     * Returns the transaction's commit identifier, which the callers here ignore.
     */
    private fun switchFragment(fragment: BaseFragment): Int {
        return supportFragmentManager.beginTransaction().hide(keywordsNShopfragment!!).hide(searchhistoryNShopfragment!!).hide(productNShopfragment!!).show(fragment).commitAllowingStateLoss();
    }

    /**
     * A keyword chosen from a fragment is put into the bar and recorded. The product fragment is
     * shown if hidden. If it is already visible, no new request is made here, unlike onSearch.
     */
    override fun getKeyWords(s: String?) {
        s?.let {
            findViewById<SearchBarView>(R.id.sbv_search).setSearchText(it);
            if (ValidationUtils.isNotEmpty(s)) UserSession.getInstance().addToCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD,s);
            if (productNShopfragment != null && productNShopfragment!!.isHidden) {
                switchFragment(productNShopfragment as BaseFragment);
            }
        }
    }

    /**
     * A tap on the search bar shows the keyword suggestions if they are hidden.
     */
    override fun onClick() {
        if (keywordsNShopfragment != null && keywordsNShopfragment!!.isHidden) switchFragment(keywordsNShopfragment as BaseFragment);
    }

    /**
     * Blank input such as "  " is ignored. If products are hidden, they are only switched into
     * view. If they are visible, requestData runs with the new text.
     */
    override fun onSearch(str: String, hintSearch: Boolean) {
        if (str.trim().length > 0) {
            if (productNShopfragment != null && productNShopfragment!!.isHidden) {
                switchFragment(productNShopfragment as BaseFragment);
            } else {
                productNShopfragment?.requestData(str, "");
            }
            if (ValidationUtils.isNotEmpty(str)) UserSession.getInstance().addToCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD ,str);
        }
    }

    override fun onTextChange(str: String) {
        // Empty text shows history, while non-blank text shows suggestions or, if they are already
        // visible, queries them. Whitespace-only text such as " " matches neither case and changes
        // nothing.
        if (str.trim().length > 0 || ValidationUtils.isEmpty(str)) {
            if (ValidationUtils.isEmpty(str)) {
                if (searchhistoryNShopfragment != null && searchhistoryNShopfragment!!.isHidden) switchFragment(searchhistoryNShopfragment as BaseFragment);
            } else {
                if (keywordsNShopfragment != null && keywordsNShopfragment!!.isHidden) {
                    switchFragment(keywordsNShopfragment as BaseFragment);
                } else {
                    keywordsNShopfragment?.queryKeyWords(str, "");
                }
            }
        }
    }

    /**
     * Records a keyword in the search history without changing which fragment is visible.
     */
    fun saveKeyWords(s: String?) {
        s?.let {
            if (ValidationUtils.isNotEmpty(it)) UserSession.getInstance().addToCachedList(SharePreferenceKey.NEW_SHOP_SEARCH_RECORD, s);
        }
    }

    fun getKeyWords():String{
        return findViewById<SearchBarView>(R.id.sbv_search).getKeyWords();
    }

    /**
     * Sends a search through onSearch with hintSearch set to false.
     */
    fun getProductList(s: String?) {
        s?.let {
            onSearch(it, false);
        }
    }

    /**
     * Only the cancel text is handled, and it closes the screen.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.tv_cancel)) {
            finish();
        }
    }
}
