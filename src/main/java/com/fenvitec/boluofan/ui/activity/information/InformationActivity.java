/*
 * Shows one news article and its comments in a single scrolling list. initView builds a header
 * holding the title, date, HTML body and two recommendation lists, and adds it above the comment
 * rows. initData fetches the article detail, fills the header and only then asks for comment page
 * 1. Later pages arrive through the adapter's next-page callback. Posting needs a logged-in user,
 * sends the floor number and text, and then reloads page 1. Sharing is ignored until the detail
 * has loaded.
 */
package com.fenvitec.boluofan.ui.activity.information;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.BaseAdapter;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comic.InformationComicRecommendAdapter;
import com.fenvitec.boluofan.newadapter.information.InformationCommentAdapter;
import com.fenvitec.boluofan.newadapter.novel.InformationNovelRecommendAdapter;
import com.fenvitec.boluofan.newbean.common.OpsValue;
import com.fenvitec.boluofan.newbean.information.Information;
import com.fenvitec.boluofan.newmodel.BaseCodeModel;
import com.fenvitec.boluofan.newmodel.CommentModel;
import com.fenvitec.boluofan.newmodel.InformationModel;
import com.fenvitec.boluofan.support.constant.ConstantValue;
import com.fenvitec.boluofan.support.utils.FeedUtils;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseCommentActivity;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.layout.JoyProgressFramelayout;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import java.util.List;

/**
 * Information (news) article: the "information_id" article's title, date and page content, the
 * comics and novels it recommends (content CARTOON / NOVEL), then its comments page by page with a box to comment or reply ("回复#<floor>:" prefix). The share menu
 * shares the article's link; "information_img_key" is the share image.
 */
public class InformationActivity extends BaseCommentActivity {

    /**
     * Comment pages are numbered from 1. Page 1 replaces the adapter's rows and any other page is
     * appended.
     */
    private static final int PAGE_INDEX_DEFAULT = 1;

    private JoyProgressFramelayout mJoyProgressLayout;
    private ListView commentLv;
    private EditText etComment;
    private Button btnCommentPost;

    private TextView tvTitle;
    private TextView tvTime;
    private WebView webContent;
    private View mHeader;
    private InformationComicRecommendAdapter mComicAdapter;
    private InformationNovelRecommendAdapter mNovelAdapter;
    private InformationCommentAdapter mAdapter;
    private String informationId;
    private Information mInformation;

    @Override
    public int getContentView() {
        return R.layout.activity_information;
    }

    @Override
    public String getOpsType() {
        return ConstantValue.OpsType.INFORMATION;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (toolbar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InformationActivity.this.onBackPressed();
                }
            });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mJoyProgressLayout = (JoyProgressFramelayout) findViewById(R.id.joy_progress_layout);
        commentLv = (ListView) findViewById(R.id.comment_lv);
        etComment = (EditText) findViewById(R.id.comment_box);
        btnCommentPost = (Button) findViewById(R.id.comment_post);
        informationId = getIntent().getStringExtra("information_id");
        // The header is inflated against commentLv with attachToRoot false, so it gets list-style
        // layout params without being attached. addHeaderView attaches it below.
        View header = getLayoutInflater().inflate(R.layout.header_information, commentLv, false);
        tvTitle = (TextView) header.findViewById(R.id.information_title_tv);
        tvTime = (TextView) header.findViewById(R.id.information_time_tv);
        webContent = (WebView) header.findViewById(R.id.information_content_wv);
        mHeader = header;
        mComicAdapter = new InformationComicRecommendAdapter(this);
        mNovelAdapter = new InformationNovelRecommendAdapter(this);
        ((ListView) header.findViewById(R.id.information_comic_lv)).setAdapter(mComicAdapter);
        ((ListView) header.findViewById(R.id.information_novel_lv)).setAdapter(mNovelAdapter);
        // The header is added before setAdapter because older Android releases reject a header
        // added after the adapter is set.
        commentLv.addHeaderView(header);
        mAdapter = new InformationCommentAdapter(this, commentLv, etComment);
        mAdapter.setItemLayout(R.layout.item_comment);
        commentLv.setAdapter(mAdapter);
        // The adapter calls this with the page number it wants next. loadComments appends that
        // page because it is not page 1.
        mAdapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int pageNumb) {
                loadComments(pageNumb);
            }
        });
        // The post button starts disabled. After each text change, afterTextChanged passes the box
        // and the button to setComment.
        btnCommentPost.setEnabled(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The progress view stays up until the detail request returns. On failure the error view
        // is shown and no comments are requested.
        mJoyProgressLayout.toProgress();
        mApi.getInformationDetail(informationId, new NewSimpleJoyResponce<InformationModel>() {
            @Override
            public void onSuccess(InformationModel model) {
                mInformation = model.data;
                title.setText(mInformation.title);
                tvTitle.setText(mInformation.title);
                tvTime.setText(mInformation.createTime);
                // With a null base URL and null history URL, the template HTML string is rendered
                // directly as UTF-8 text/html.
                webContent.loadDataWithBaseURL(null, mInformation.templateContent, "text/html", "utf-8", null);
                // content maps a type key to its recommended items. When the map is null, both
                // sections keep whatever visibility the header layout gives them.
                if (mInformation.content != null) {
                    showRecommend(mComicAdapter, mInformation.content.get("CARTOON"), R.id.information_comic_ll);
                    showRecommend(mNovelAdapter, mInformation.content.get("NOVEL"), R.id.information_novel_ll);
                }
                mJoyProgressLayout.toMain();
                // Comments are requested only after a successful detail load, so the first page
                // always follows the header.
                loadComments(PAGE_INDEX_DEFAULT);
            }

            @Override
            public void onError(JoyBaseException errorException, InformationModel errorModel) {
                mJoyProgressLayout.toError();
            }
        });
    }

    /** A recommended list shows only when it has items. */
    private void showRecommend(BaseAdapter<OpsValue> adapter, List<OpsValue> list, int sectionId) {
        adapter.setCount(list);
        // A null or empty list hides the section. A list with, for example, 3 comics makes it
        // visible.
        mHeader.findViewById(sectionId).setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadComments(final int pageNumb) {
        mApi.getInformationCommentList(informationId, String.valueOf(pageNumb), new NewSimpleJoyResponce<CommentModel>() {
            @Override
            public void onSuccess(CommentModel response) {
                // A response without datas leaves the current rows untouched.
                if (response.datas == null) {
                    return;
                }
                // Page 1 is loaded both at start and after a post, and it replaces the list. Other
                // page numbers are passed to addLoadData for appending.
                if (pageNumb == PAGE_INDEX_DEFAULT) {
                    mAdapter.setCount(response.datas);
                } else {
                    mAdapter.addLoadData(response.datas, pageNumb);
                }
            }
        });
    }

    @Override
    public void initEvent(Bundle savedInstanceState) {
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setComment(etComment, btnCommentPost);
            }
        });
        btnCommentPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
    }

    private void postComment() {
        hideKeyBoard();
        // When not logged in, the context overload of isLogged is called and nothing is sent.
        if (!ConstantValue.UserInfos.isLogged()) {
            ConstantValue.UserInfos.isLogged(getContext());
            return;
        }
        String content = etComment.getText().toString().trim();
        // The floor comes from the raw text before the reply prefix is stripped.
        String floorNumber = setCommentFloorNumber(content, "0");
        content = setCommentContent(content);
        // The button is disabled while the request runs so the comment cannot be sent twice. Both
        // callbacks enable it again.
        btnCommentPost.setEnabled(false);
        mApi.addInformationComment(ConstantValue.UserInfos.getUserId(), informationId, floorNumber, content, new NewSimpleJoyResponce<BaseCodeModel>() {
            @Override
            public void onSuccess(BaseCodeModel model) {
                btnCommentPost.setEnabled(true);
                etComment.setText("");
                showShortToast(getString(R.string.toast_comment_success));
                // Reloading page 1 replaces the list, so the new comment appears among the first
                // rows the server returns.
                loadComments(PAGE_INDEX_DEFAULT);
            }

            @Override
            public void onError(JoyBaseException errorException, BaseCodeModel errorModel) {
                btnCommentPost.setEnabled(true);
                showShortToast(getString(R.string.toast_failed_add_comment));
            }
        });
    }

    @Override
    protected void setMenuItem(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
    }

    @Override
    protected void onMenuItemClick(MenuItem item) {
        // mInformation is null until the detail loads and stays null after a failed load, so the
        // share item does nothing then.
        if (item.getItemId() == R.id.menu_share && mInformation != null) {
            // The image key is optional. An empty or missing key passes a null image URL, and the
            // launcher icon is passed as the last argument.
            String imageKey = getIntent().getStringExtra("information_img_key");
            FeedUtils.getUMShareWindow(getContext(), informationId, ConstantValue.OpsType.INFORMATION,
                    mInformation.title, mInformation.title, ConstantValue.ConfigInfo.SHARE_INFORMATION_KEY + informationId,
                    TextUtils.isEmpty(imageKey) ? null : GZUtils.getImageUrlForKey(imageKey), R.drawable.ic_launcher);
        }
    }
}
