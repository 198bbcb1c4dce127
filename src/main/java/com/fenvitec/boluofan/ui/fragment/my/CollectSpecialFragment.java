/*
 * Shows the current user's favorite specials in a swipe list. A swipe on a row reveals one delete
 * action, and a tap either opens the special or, in edit mode, toggles the row's selection.
 * initData loads page one and switches the progress layout to the list, the no-data view or the
 * error view. Later pages arrive through the adapter's next-page callback. A single swipe delete
 * asks for confirmation, then sends a cancel-favorites request and removes the row only when that
 * request succeeds. A host drives edit mode through the public methods, and the shared isEdit flag
 * decides what an item tap does.
 */
package com.fenvitec.boluofan.ui.fragment.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.my.CollectSpecialAdapter;
import com.fenvitec.boluofan.newbean.special.Special;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.SpecialListModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.CustomDialogUtils;
import com.fenvitec.boluofan.ui.activity.special.SpecialActivity;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;
import com.fenvitec.joycommon.listener.OnDelayedClickListener;
import com.fenvitec.joycommon.utils.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

import core.task.impl.NewNetworkTask;

public class CollectSpecialFragment extends BaseFragment{
    
    /**
     * Page one as a string, because the favorites request takes its page number as a string;
     * initData always asks for this page.
     */
    private static final String PAGE_INDEX = "1";
    private static final String TAG = CollectSpecialFragment.class.getSimpleName();
    public static final  String URI = "CollectSpecialFragment";
    @InjectView(R.id.collect_special_lv)
    SwipeMenuListView collectSpecialLv;
    
    @InjectView(R.id.joy_progress_layout) 
    JoyProgressFramelayout mJoyProgressLayout;             //数据加载提示
    
    private CollectSpecialAdapter specialAdapter;
    /**
     * True while in edit mode, where an item tap toggles selection instead of opening the special.
     * It is set only in notifySetEdit and cleared only in setEditState.
     */
    private boolean isEdit;  //选择为编辑状态
    
    /**
     * Attaches the given bundle as arguments to a new instance; this class never reads those
     * arguments itself.
     */
    public static CollectSpecialFragment newInstance(Bundle bundle){
        CollectSpecialFragment videoFragment = new CollectSpecialFragment();
        videoFragment.setArguments(bundle);
        return videoFragment;
    }
    
    @Override
    public int getContentView() {
        return R.layout.fragment_collect_special;
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        //侧滑
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The list calls this for each row to build its swipe menu. It adds one delete item,
            // 85 dp wide after conversion to pixels, so that item has menu index 0, which
            // MyOnMenuItemClickListener checks for.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DisplayUtil.dip2px(85));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_collect_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        
        collectSpecialLv.setMenuCreator(creator);
        
        // step 2. listener item click event
        collectSpecialLv.setOnMenuItemClickListener(new MyOnMenuItemClickListener());
        
        // set SwipeListener
        collectSpecialLv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }
            
            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        // Built last in initView, so that the click and network callbacks find specialAdapter
        // already set.
        initAdapter();
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        collectSpecialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Outside edit mode the tap opens the special with its id and title as extras, and
                // returns before the selection toggle below.
                if (!isEdit) {
                    Special special = specialAdapter.getListData().get(position);
                    Intent intent = new Intent(mContext, SpecialActivity.class);
                    intent.putExtra("special_id", special.id);
                    intent.putExtra("special_name", special.title);
                    startActivity(intent);
                    return;
                }
                specialAdapter.setSelectedState(v, position);
			}
		});

        // A tap on the no-data view retries the first-page load.
        mJoyProgressLayout.setNoDataClickListener(new OnDelayedClickListener() {

            @Override
            public void onDelayClick(View view) {
                initData();
            }
        });
        
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the same public initData as the no-data retry, so the first load and the retry
        // follow one path.
        initData();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        specialAdapter = new CollectSpecialAdapter(mContext, collectSpecialLv);
        specialAdapter.setFooterView();
        specialAdapter.setItemLayout(R.layout.item_special_collect);
        // The adapter calls this callback with a page number when it needs more rows; the request
        // for that page is sent from loadSpecialCollectMoreData.
        specialAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {

        	@Override
        	public void loadNextPage(int page) {
        		loadSpecialCollectMoreData(page);
        	}
        });
    	
    	collectSpecialLv.setAdapter(specialAdapter);
    }

    /**
     * 加载数据
     *
     * @param page
     */
	private void loadSpecialCollectMoreData(final int page) {
		// Loads one later page. On error the adapter still receives that page number, with null
		// instead of data.
		mApi.getUserFavoritesSpecial(ConstantValue.UserInfos.getUserId(), String.valueOf(page), new NewSimpleJoyResponce<SpecialListModel>() {

			//加载数据成功的回调
			@Override
			public void onSuccess(SpecialListModel response) {
				specialAdapter.addLoadData(response.datas, page);
			}

			//加载数据失败后的回调
			@Override
			public void onError(JoyBaseException errorException, SpecialListModel errorModel) {
				specialAdapter.addLoadData(null, page);
			}

			//网络任务完毕后的回调
			@Override
			public boolean onFinish(NewNetworkTask task) {
				// Each onFinish in this class passes the base result through checkContext and
				// returns that answer.
				return checkContext(super.onFinish(task));
			}
		});
	}

    /**
     * 初始化数据
     */
    public void initData(){
        mApi.getUserFavoritesSpecial(ConstantValue.UserInfos.getUserId(), PAGE_INDEX, new NewSimpleJoyResponce<SpecialListModel>() {

            @Override
            public void onSuccess(SpecialListModel response) {
                // Only a non-empty first page fills the adapter and shows the list. A null or
                // empty result, for example a user with zero favorites, shows the no-data view.
                if(response.datas != null && !response.datas.isEmpty()){
                    specialAdapter.setCount(response.datas);
					toMain();
                    // Asks the host activity to rebuild its options menu once data exists; the
                    // delete path does the same when the list becomes empty.
                    mContext.invalidateOptionsMenu();
                }else{
					toNoData();
				}
            }

            @Override
            public void onError(JoyBaseException errorException, SpecialListModel errorModel) {
				// A failed first load shows the error view and leaves the adapter as it was.
				toError();
			}

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
            
        });
    }
    
    private class MyOnMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 is the delete item, the only item the creator adds; any other index does
            // nothing.
            switch (index) {
                case 0:
                    // delete
                    cancelCollect(specialAdapter.getListData().get(position).id, position);
                    break;
            }
            // false : close the menu; true : not close the menu
            return false;
                
        }
    }
    
    /**
     * 取消收藏
     *
     * @param specialId
     * @param position
     */
    private void cancelCollect(final String specialId , final int position){
        // The cancel-favorites request is sent from the dialog's click listener, so nothing
        // changes until the user answers the dialog.
        CustomDialogUtils.showCustomDialog(mContext, "", mContext.getString(R.string.text_ok_delete_comic), mContext.getString(R.string.cancel), mContext.getString(R.string.app_ok), true, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mApi.cancelFavorites(ConstantValue.UserInfos.getUserId(), specialId, "SPECIAL", new NewSimpleJoyResponce<BaseCodeModel>() {

                    @Override
                    public void onSuccess(BaseCodeModel responceBean) {
                        // The server is asked by special id, but the row is removed by the
                        // position captured when the swipe menu was used. If that was the last
                        // row, for example with one favorite left, the no-data view shows and the
                        // menu is rebuilt.
                        specialAdapter.removeCollect(position);
                        showShortToast(getString(R.string.text_success_delete));
                        if (specialAdapter.getCount() == 0) {
        					toNoData();
                            mContext.invalidateOptionsMenu();
                        }
                    }

                    @Override
                    public boolean onFinish(NewNetworkTask task) {
                        return checkContext(super.onFinish(task));
                    }
                });
            }
        });
    }

    /**
     * 设置为可编辑状态
     *
     * @param optionLinearLayout    编辑时添加的控件
     * @return
     */
    public boolean notifySetEdit(final LinearLayout optionLinearLayout){
        // Works as a toggle. The first call enters edit mode and slides the option bar in, and the
        // next call leaves edit mode through setEditState. It returns the new state.
        if (!isEdit) {
            isEdit = true;
            specialAdapter.notifySetEdit(true);
            collectSpecialLv.setIsSwipe(true);
            optionLinearLayout.setVisibility(View.VISIBLE);
            optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_in));
        }else{
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * 重置为默认状态
     *
     * @param optionLinearLayout        编辑时添加的控件
     * @return
     */
    public boolean resetEditState(LinearLayout optionLinearLayout){
        // Leaves edit mode only when it is active, so a repeated call does not replay the hide
        // animation. The value returned is false in both branches.
        if (isEdit) {
            setEditState(optionLinearLayout);
        }
        return isEdit;
    }

    /**
     * 设置编辑状态
     *
     * @param optionLinearLayout    编辑时添加的控件
     */
    private void setEditState(LinearLayout optionLinearLayout) {
        // Clears the flag, the adapter's edit display and the list's swipe setting, then hides the
        // option bar and plays its exit animation.
        isEdit = false;
        specialAdapter.notifySetEdit(false);
        collectSpecialLv.setIsSwipe(false);
        optionLinearLayout.setVisibility(View.GONE);
        optionLinearLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.from_bottom_out));
    }

    /**
     * 全选
     *
     * @param isSelectAll   是否全选
     */
    public void selectAll(boolean isSelectAll){
         specialAdapter.selectAll(isSelectAll);
    }

    /**
     * 是否需要显示删除对话框
     *
     * @return 是否需要显示删除对话框
     */
    public boolean isDisplayDeleteDialog(){
        // True only when at least one special is selected; a null selection list counts as none
        // selected.
        return specialAdapter.getSelectedSpecialList() != null && !specialAdapter.getSelectedSpecialList().isEmpty();
    }

    /**
     * 删除已选择的专题
     */
    public void deleteSelectedSpecial(){
        // Removes the selected rows through the adapter and shows the no-data view when none
        // remain. This method sends no request of its own.
        specialAdapter.removeSelectedCollect();
        if (specialAdapter.getCount() == 0) {
            toNoData();
        }
    }

    /**
     * 是否有专题数据
     *
     * @return 是否有专题数据
     */
    public boolean isNotNullListData(){
        // False both before the adapter is built and when it holds no rows.
        return specialAdapter != null && specialAdapter.getCount() > 0;
    }
    
	/**
	 * Each of these three helpers skips the call when the injected layout is null, as it is after
	 * the injector's reset.
	 */
	private void toError() {
		if(mJoyProgressLayout != null) {
			mJoyProgressLayout.toError();
		}
	}

	private void toNoData() {
		if(mJoyProgressLayout != null) {
			mJoyProgressLayout.toNoData();
		}
	}

	private void toMain() {
		if(mJoyProgressLayout != null) {
			mJoyProgressLayout.toMain();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        // Reports the page start under the class's simple name and the session resume to the
        // analytics agent. onPause reports the matching end and pause, so the two must stay
        // paired.
        MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(mContext);
	}
}
