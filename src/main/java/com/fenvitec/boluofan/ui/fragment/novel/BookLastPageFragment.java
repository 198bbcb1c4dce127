/*
 * Shows the novel reader's last page by supplying its layout resource; all other behavior comes
 * from the base fragment.
 */
package com.fenvitec.boluofan.ui.fragment.novel;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.ui.base.BaseFragment;

/**
 * 小说阅读-最后一页
 */
public class BookLastPageFragment extends BaseFragment
{

    @Override
    public int getContentView()
    {
        return R.layout.fragment_novel_last_page;
    }
}
