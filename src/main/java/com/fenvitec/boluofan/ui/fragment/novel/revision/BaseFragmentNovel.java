/*
 * Base for paged novel fragments that holds the page's EBookBean and offers empty clock-tick and
 * battery-change hooks for subclasses to override.
 */
package com.fenvitec.boluofan.ui.fragment.novel.revision;

import com.fenvitec.boluofan.newbean.novel.EBookBean;

public class BaseFragmentNovel extends NovelPageFragment
{

    protected EBookBean mEBookBean = null;
    @Override
    public int getContentView() {
        return 0;
    }


    public  void onTimeTick()
    {

    }

    /**
     * 接收电量变化信息
     */
    public void onBatteryChanged(int level, int scale, int percentage)
    {

    }

    public EBookBean getEBookBean() {
        return mEBookBean;
    }

    public void setEBookBean(EBookBean mEBookBean) {
        this.mEBookBean = mEBookBean;
    }
}
