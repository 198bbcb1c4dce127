package com.fenvitec.boluofan.views.imageview;

/**
 * GalleryViewPager calls onFling on every fling. onFirstPageSelected and onEndPageSelected fire
 * only while its isFirst or isEnd flag is set.
 */
public interface PageCallBack {
	
	/**
     * @param index 当前索引
     */
     void onPageSelected(int index);
     /**
     * @param position 当前索引
     * @param positionOffset 当前视图位置
     * @param positionOffsetPixels 相对于右侧从右往左变大
     */
     void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
     /**
     * @param state 当前索引
     */
     void onPageScrollStateChanged(int state);
     /**
      * fling事件
      */
     void onFling();
     /**
      * simpleGestureDetecator是否到了第一页
      */
     void onFirstPageSelected();
     /**
      * 显示下一个图片集合
      */
     void showNext();
     /**
      * 显示点击中间
      */
     void showCenter();
     /**
      * 显示上一个图片集合
      */
     void showLast();
     /**
      *  simpleGestureDetecator是否到了最后一页
      */
     void onEndPageSelected();

}
