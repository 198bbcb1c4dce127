/*
 * Shows a list of items followed by one footer row, and fetches the next page whenever that footer
 * is drawn. The constructor or setInitData seeds the backing list and decides from its size
 * whether more pages may exist. getCount adds the footer while that flag holds, and getView starts
 * a load when it renders the footer. loadNextPage asks nextPage for the incremented page number,
 * and nextPage hands the result back through ILoadNextPageData to handleNextPage, which appends
 * it, updates the flags and refreshes the list. Subclasses draw data rows through the abstract
 * four-argument getView and fetch pages by overriding nextPage.
 */
package com.fenvitec.boluofan.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvitec.boluofan.api.ApiImpl;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.joycommon.network.volley.NetWorkHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshAdapter<T> extends BaseAdapter {
	private String TAG = RefreshAdapter.class.getSimpleName();
	// 列表数据
	private boolean mHasLeft = true;
	private List<T> mResult = null;
	/**
	 * Last page requested: set to 1 for the initial data, raised before each request and lowered
	 * again when a page comes back null.
	 */
	private int mPageNum = 1;
	// layout res id
	private final int mRes;
	private final int mLoadingRes;
	protected final Activity mContext;
	protected final LayoutInflater mInflater;
	/**
	 * Set when a load starts and cleared only in handleNextPage, so at most one request is in
	 * flight; if nextPage never calls its listener, no later page is ever requested.
	 */
	private boolean isLoadingData = false;
	//control load more or loading more layout;
	private boolean mIsFailLoad;
	/**
	 * Row types returned by getItemViewType; the COUNT constant is what getViewTypeCount reports.
	 */
	public static final int VIEWTYPE_ID_DATA = 0;
	public static final int VIEWTYPE_ID_LOAD = 1;
	public static final int VIEWTYPE_ID_MORE = 2;
	public static final int VIEWTYPE_ID_COUNT = 3;
	
	protected static final int SUCCESS_CODE=1000;
	protected static final String SUCCESS="1000";
	
	/* protected volley helpers */
	protected NetWorkHelper netWorkHelper=NetWorkHelper.getInstance();
	protected ApiImpl mApi=ApiImpl.getInstance();
	
	
	/**
	 * Callback through which nextPage returns a page; passing null makes handleNextPage stop
	 * paging.
	 */
	public interface ILoadNextPageData<T> {
		void loadNextPageData(List<T> next);
	}
	
	public List<T> getResult() {
	    return mResult;
	}
	
	public RefreshAdapter(Activity context, List<T> datas, int res, int loadingRes) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mRes = res;
		mLoadingRes = loadingRes;
		setInitData(datas);
	}

	/**
	 * Every path in the shown code sets mIsFailLoad to false. When a different list is passed, the
	 * old backing list is cleared first, so anyone still holding it sees it emptied; setInitData
	 * then resets paging.
	 */
	public void resetFirst(List<T> iniData) {
		if (mResult != iniData) {
			mResult.clear();
		}
		mResult = iniData;
		this.getCount();
		this.setInitData(mResult);
		this.notifyDataSetChanged();
	}
	
	public void setInitData(List<T> iniData) {
		mResult = iniData;
		if(mResult==null){
			mResult=new ArrayList<T>(0);
		}
		mPageNum = 1;
		mIsFailLoad=false;
		// With a page size of 20, an initial list of 20 items keeps the footer and paging on,
		// while 19 items turn both off.
		mHasLeft = !(mResult.size() < ConstantValue.ServerConfig.mPageSize);
	}

	@Override
	public int getCount() {
		// For example, 20 items with more pages left gives 21 rows, the last being the footer.
		if (mResult == null) {
			return 0;
		} else if (mHasLeft) {
			return mResult.size() + 1;
		} else {
			return mResult.size();
		}
	}

	protected int getDataCount() {
		return mResult == null ? 0 : mResult.size();
	}

	@Override
	public int getViewTypeCount() {
		return VIEWTYPE_ID_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		if (position >= getDataCount()) {
			return mIsFailLoad?VIEWTYPE_ID_MORE:VIEWTYPE_ID_LOAD;
		} else {
			return VIEWTYPE_ID_DATA;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the footer position.
		return position < mResult.size() ? mResult.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
        	// The footer uses the loading layout, hidden with GONE when no pages remain; all other
        	// rows use the item layout.
        	if (position == getDataCount()) {
            	
    			if (mHasLeft) {
    				convertView = mInflater.inflate(mLoadingRes, parent, false);
    				convertView.setVisibility(View.VISIBLE);
    				
    			} else {
    				convertView = mInflater.inflate(mLoadingRes, parent, false);
    				convertView.setVisibility(View.GONE);
    			}
    		}else {
    			if(mRes!=0){
    				convertView = mInflater.inflate(mRes, parent, false);
    			}
    		}
        }
		// Drawing the footer is what starts the next load.
		if (position == getDataCount()) {
			if (!isLoadingData && mHasLeft) {
				isLoadingData = true;
				loadNextPage();
			}
		} else {
			convertView = getView(position, convertView, parent, mResult.get(position));
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position == getDataCount()) {
			return false;
		}
		return super.isEnabled(position);
	}

	protected boolean hasNextPage() {
		return mHasLeft;
	}

	/**
	 * Does nothing by default; an override must fetch and then call listener.loadNextPageData. The
	 * first argument receives the page number, not an item index.
	 */
	public void nextPage(int startIndex, int pageSize, ILoadNextPageData<T> listener) {
	}

	public abstract View getView(int pos, View convertView, ViewGroup parent, T item);

	private void loadNextPage() {
		// Pre-increment because the initial data counts as page 1, so the first load asks for page
		// 2.
		nextPage(++mPageNum, ConstantValue.ServerConfig.mPageSize, new ILoadNextPageData<T>() {

			@Override
			public void loadNextPageData(List<T> t) {
				handleNextPage(t);
			}

		});
	}

	/**
	 * A null page stops paging and rolls back the page number. A short page is appended and stops
	 * paging. A full page is appended and keeps the footer: with a page size of 20, 20 items keep
	 * loading, while 7 items are appended and loading ends.
	 */
	private void handleNextPage(List<T> pageData) {
		if (pageData == null) {
			//失败
			mHasLeft = false;
			mIsFailLoad = false;
			mPageNum--;
		} else if(ConstantValue.ServerConfig.mPageSize > pageData.size()) {
			mIsFailLoad = false;
			mHasLeft = false;
			mResult.addAll(pageData);
		}else if(pageData.size() == 0){
			mHasLeft = false;
			mIsFailLoad = false;
			mResult.addAll(pageData);
		} else {
			//成功，还有更多
			mHasLeft = true;
			mIsFailLoad = false;
			mResult.addAll(pageData);
		}
		// The flag is cleared before notifying, so the footer rebinding can start the next
		// request.
		isLoadingData = false;
		notifyDataSetChanged();

	}
}
