/*
 * Shows one page of novel text in a NovelTextView and turns short taps on it into reader commands.
 * The page index, overall position and item count come from the fragment arguments. The page
 * factory and tap listener are handed in through chaining setters, which must be called before
 * initView because initView stops early without a factory. A tap on the right quarter asks for the
 * next page, the left quarter for the previous one, and the middle for the menu.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.novel.NovelReadListStateAdapter;
import com.fenvitec.boluofan.support.NovelReadFactory;
import com.fenvitec.boluofan.support.NovelTextView;
import com.fenvitec.boluofan.ui.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class NovelReadFragment extends BaseFragment {
    private static final  String TAG = NovelReadFragment.class.getSimpleName();

    /**
     * Receives page-turn and menu requests; each request is skipped while this is null.
     */
    private NovelReadListStateAdapter.NovelTouchListener novelTouchListener;

    public NovelReadFragment setNovelTouchListener(NovelReadListStateAdapter.NovelTouchListener novelTouchListener) {
        this.novelTouchListener = novelTouchListener;
        return this;
    }

    private NovelReadFactory novelReadFactory;

    public NovelReadFragment setNovelReadFactory(NovelReadFactory novelReadFactory) {
        this.novelReadFactory = novelReadFactory;
        return this;
    }

    @InjectView(R.id.content_tv)
    public NovelTextView textView;

    /**
     * indexPosition is the page inside the factory, countIndex is the position passed to the
     * listener, and itemCount is compared against countIndex; all three stay 0 when the arguments
     * are missing.
     */
    private int indexPosition;
    private int countIndex;
    private int itemCount;

    public static NovelReadFragment newInstance(Bundle bundle) {
        NovelReadFragment fragment = new NovelReadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.listitem_novel_read_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle extra = getArguments();
        if (extra != null) {
            indexPosition = extra.getInt("NOVEL_FACTORY_IDENX", 0);
            countIndex = extra.getInt("NOVEL_COUNT_IDENX", 0);
            itemCount = extra.getInt("ITEM_COUNT", 0);
        }
        // Without a factory the text view gets no content and no touch listener, so
        // setNovelReadFactory must come before the view is built.
        if (novelReadFactory == null)
            return;

        textView.setNovelFactoryAndIndex(novelReadFactory, indexPosition);
        textView.setCurrentPosition(countIndex);
        textView.setOnTouchListener(new View.OnTouchListener() {
            // Holds the ACTION_DOWN point so that ACTION_UP can measure how far the finger moved.
            PointF start = new PointF();
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v != textView) return false;
                switch (event.getAction()) {
                    // Returning true for the down event is what makes Android deliver the later up
                    // event to this listener.
                    case MotionEvent.ACTION_DOWN:
                        start.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        float ftm = spacing(event, start);
                        int uiWidth = v.getWidth();
                        // A short tap: right quarter turns forward, left quarter turns back, middle opens the menu
                        if(ftm < 5){
                            // Integer math on the width: for a 400 px view the right zone starts
                            // past 300 and the left zone ends below 100.
                            if (event.getX() > uiWidth * 3 / 4) {
                                if (novelTouchListener != null) {
                                    // True only on the factory's last page, and always false when
                                    // countIndex equals itemCount - 2; e.g. with 8 pages,
                                    // indexPosition 7, countIndex 3 and itemCount 10, the result
                                    // is true.
                                    boolean isNeedNextPager = countIndex == itemCount - 2? false: indexPosition == novelReadFactory.getPagesCount() - 1;
                                    novelTouchListener.nextPage(countIndex, isNeedNextPager, novelReadFactory.getChapterPosition());
                                }
                            } else if (event.getX() < uiWidth / 4) {
                                if (novelTouchListener != null) {
                                    // Mirrors the forward case: true only on the factory's first
                                    // page, and always false when countIndex is 1.
                                    boolean isNeedPrevious = countIndex == 1? false: indexPosition == 0;
                                    novelTouchListener.prePage(countIndex, isNeedPrevious, novelReadFactory.getChapterPosition());
                                }
                            } else {
                                if (novelTouchListener != null) {
                                    novelTouchListener.showMenu();
                                }
                            }
                        }else return false;
                        break;
                }
                return true;
            }

            // Straight-line distance between the down point and the current touch position.
            private float spacing(MotionEvent event, PointF point) {
                float x = event.getX() - point.x;
                float y = event.getY() - point.y;
                return (float) Math.sqrt(x * x + y * y);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, and both are keyed by the class's simple name.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
