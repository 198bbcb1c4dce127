/*
 * Empty abstract base that DramaDownloadFragment extends, adding nothing to
 * BaseBookrackItemFragment.
 */
package com.fenvitec.boluofan.ui.fragment.bookrack.download;

import com.fenvitec.boluofan.ui.fragment.bookrack.BaseBookrackItemFragment;

public abstract class BaseDownloadFragment extends BaseBookrackItemFragment {
}
