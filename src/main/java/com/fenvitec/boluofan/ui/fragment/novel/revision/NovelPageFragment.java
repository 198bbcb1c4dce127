/*
 * Abstract base for novel reading pages; adds nothing to BaseFragment.
 */
package com.fenvitec.boluofan.ui.fragment.novel.revision;

import com.fenvitec.boluofan.ui.base.BaseFragment;

public abstract class NovelPageFragment extends BaseFragment {

    public NovelPageFragment() {

    }
}
