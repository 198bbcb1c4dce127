/*
 * Shows one paged list of comics, novels or topic entries. The integer intent extra
 * "NEW_INFO_TYPE" picks which list, and "NEW_INFO_TITLE" gives the toolbar text. For each type, an
 * init method builds a matching adapter on the injected listView. It registers a next-page
 * callback that calls that type's loader again with the same adapter, and it requests page 1
 * unless a topic list already came in the intent. Each loader asks mApi for one page, passed as a
 * decimal string, then hands the result and page number to the adapter's addLoadData, or null on
 * error. Mixed entries from the combined hot endpoint are converted into Book or Novel objects
 * before they reach the newest-comic and newest-novel adapters.
 */
package com.fenvitec.boluofan.ui.activity.comic;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.fenvitec.boluofan.R;
import com.fenvitec.boluofan.newadapter.base.RefreshByNumbBaseAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonAreaAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonNewInfoAdapter;
import com.fenvitec.boluofan.newadapter.comic.CartoonNewestAdapter;
import com.fenvitec.boluofan.newadapter.my.SpecialNewInfoAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelNewInfoAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelNewestAdapter;
import com.fenvitec.boluofan.newadapter.novel.NovelRecommendAdapter;
import com.fenvitec.boluofan.newbean.comic.Book;
import com.fenvitec.boluofan.newbean.novel.Novel;
import com.fenvitec.boluofan.newbean.ops.HotCombine;
import com.fenvitec.boluofan.newbean.ops.MainBannerAndSpecial;
import com.fenvitec.boluofan.newbean.ops.MainNovelAndComic;
import com.fenvitec.boluofan.newmodel.BannerCombineModel;
import com.fenvitec.boluofan.newmodel.BookModel;
import com.fenvitec.boluofan.newmodel.BookNovelMenuModel;
import com.fenvitec.boluofan.newmodel.HotCombineModel;
import com.fenvitec.boluofan.newmodel.NovelModel;
import com.fenvitec.boluofan.support.utils.GZUtils;
import com.fenvitec.boluofan.ui.base.BaseActivity;
import com.fenvitec.boluofan.views.bannerMain.BannerMainEnum;
import com.fenvitec.joycommon.exception.JoyBaseException;
import com.fenvitec.joycommon.listener.NewSimpleJoyResponce;

import core.task.impl.NewNetworkTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 漫画/小说/专题的最新/最热页面
 */
public class NewHotInfoActivity extends BaseActivity {

    /**
     * Filled by NewHotInfoActivity$$ViewInjector from R.id.comic_listview and set back to null by
     * its reset. It is package-private so the injector can assign it. Every init method attaches
     * its adapter here.
     */
    @InjectView(R.id.comic_listview)
    ListView listView;

    @Override
    public int getContentView() {
        return R.layout.activity_new_info;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Runs before the content view is set; initIntentData currently has an empty body, so the
        // intent extras are actually read later in initActionBar and initView.
        initIntentData();
    }


    private void initIntentData() {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.nav_back_btn_v40);
        // The toolbar's back arrow goes through onBackPressed, so it behaves the same as the
        // system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The title comes only from the intent; if "NEW_INFO_TITLE" is missing, getStringExtra
        // returns null.
        title.setText(getIntent().getStringExtra("NEW_INFO_TITLE"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // When the extra is absent, 0 is used and goes through the same switch as any other value.
        int type = getIntent().getIntExtra("NEW_INFO_TYPE", 0);
        initViewWithType(type);
    }

    /**
     * The two menu types share one setup and differ only in the module string, "CARTOON" or
     * "NOVEL", that is later sent to getBookNovelMenu. Any type without a case reaches default,
     * which attaches no adapter and makes no request, so the list stays empty.
     */
    private void initViewWithType(int type) {
        switch (type) {
            case BannerMainEnum.BANNER_NEW_COMIC:
                initComicInfoView();
                break;

            case BannerMainEnum.BANNER_COMIC_NEW_UPPER:
                initComicNewUpperInfoView();
                break;
            case BannerMainEnum.BANNER_NOVEL_NEW_UPPER:
                initNovelNewUpperInfoView();
                break;
            case BannerMainEnum.MENU_COMIC:
                initBookNovelMenu("CARTOON");
                break;
            case BannerMainEnum.MENU_NOVEL:
                initBookNovelMenu("NOVEL");
                break;
            case BannerMainEnum.BANNER_NEW_NOVEL:
                initNovelInfoView();
                break;

            case BannerMainEnum.BANNER_SPECIAL:
                initSpecialInfoView();
                break;
            default:
                break;
        }

    }

    /**
     * The order is footer, item layout, page callback, attach, then the first request. The
     * callback is registered before page 1 is requested, so every later page the adapter asks for
     * is routed back to loadComicNewData with this same adapter instance.
     */
    private void initComicInfoView() {
        final CartoonNewestAdapter adapter = new CartoonNewestAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_comic_newest);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadComicNewData(currentPageNumb, adapter);
            }
        });
        listView.setAdapter(adapter);
        loadComicNewData(1, adapter);
    }


    /**
     * Same setup as the newest-comic list and same item layout, but with CartoonAreaAdapter and
     * the getBookHot endpoint.
     */
    private void initComicNewUpperInfoView() {
        final CartoonAreaAdapter adapter = new CartoonAreaAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_comic_newest);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadNewUpperComicData(currentPageNumb, adapter);
            }
        });
        listView.setAdapter(adapter);
        loadNewUpperComicData(1, adapter);
    }

    private void initNovelNewUpperInfoView() {
        final NovelRecommendAdapter adapter = new NovelRecommendAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_novel_newupper);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadNewUpperNovelData(currentPageNumb, adapter);
            }
        });
        listView.setAdapter(adapter);
        loadNewUpperNovelData(1, adapter);
    }

    /**
     * 加载小说新晋升数据
     */
    private void loadNewUpperNovelData(final int currentNumb, final NovelRecommendAdapter adapter) {
        // The page number goes to the API as text; for example, page 3 is sent as "3".
        mApi.getNewNovelHot(String.valueOf(currentNumb), new NewSimpleJoyResponce<NovelModel>() {
            @Override
            public void onSuccess(NovelModel responceBean) {
                adapter.addLoadData(responceBean.datas, currentNumb);
            }

            @Override
            public void onError(JoyBaseException error, NovelModel errorBean) {
                // On error, the adapter still gets a call for this page, with null in place of the
                // data.
                adapter.addLoadData(null, currentNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                // The result of the superclass's onFinish is passed through the inherited
                // checkContext, and that value is returned.
                return checkContext(super.onFinish(task));
            }
        });
        // Called right after the request is handed to mApi, not from inside any of the callbacks.
        adapter.setFooterView2();
    }

    /**
     * 加载漫画新晋升数据
     */
    private void loadNewUpperComicData(final int currentPageNumb, final CartoonAreaAdapter adapter) {
        // Fetches one page from getBookHot and passes bookModel.datas to the adapter unchanged.
        mApi.getBookHot(String.valueOf(currentPageNumb), new NewSimpleJoyResponce<BookModel>() {
            @Override
            public void onSuccess(BookModel bookModel) {
                adapter.addLoadData(bookModel.datas, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, BookModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
        adapter.setFooterView2();
    }

    /**
     * 加载漫画完结数据
     */
    private void loadComicFinishData(final int currentPageNumb, final CartoonNewInfoAdapter adapter) {
        // Uses the same "CARTOON" combined request as loadComicNewData. This method hands
        // data.books to the adapter as is, without isHttpRequestOk or the parse2BookList
        // conversion, and does not call setFooterView2.
        mApi.newHotCombine(String.valueOf(currentPageNumb), "CARTOON", new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responseModel) {
                adapter.addLoadData(responseModel.data.books, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, HotCombineModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }


    /**
     * 加载漫画最新数据
     */
    private void loadComicNewData(final int currentPageNumb, final CartoonNewestAdapter adapter) {
        mApi.newHotCombine(String.valueOf(currentPageNumb), "CARTOON", new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responseModel) {
                // The adapter only receives data when isHttpRequestOk accepts the model. Otherwise
                // this page gets no addLoadData call at all, unlike the error path, which sends
                // null.
                if (isHttpRequestOk(responseModel)) {
                    adapter.addLoadData(parse2BookList(responseModel.data), currentPageNumb);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, HotCombineModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
        adapter.setFooterView2();
    }

    /**
     * 合并后数据转换为漫画列表
     */
    private List<Book> parse2BookList(HotCombine hotCombine) {
        // A null input or an empty books list gives a new empty list, so callers never receive
        // null from this method.
        if (hotCombine == null) {
            return new ArrayList<>(0);
        }
        List<MainNovelAndComic> bookList = hotCombine.books;
        if (GZUtils.isEmptyCollection(bookList)) {
            return new ArrayList<>(0);
        }
        int size = bookList.size();
        List<Book> resultList = new ArrayList<>(size);

        // Null entries are skipped, so the result can be shorter than the source: five entries
        // with one null yield four Books, in the original order.
        for (int i = 0; i < size; i++) {
            MainNovelAndComic novelAndComic = bookList.get(i);
            if (novelAndComic == null) {
                continue;
            }
            Book book = new Book();
            // opsId becomes the book id and title becomes the book name; the other fields keep the
            // same names.
            book.bookId = novelAndComic.opsId;
            book.authorName = novelAndComic.authorName;
            book.bookName = novelAndComic.title;
            book.recommend = novelAndComic.recommend;
            book.updateTo = novelAndComic.updateTo;
            // chapterNum is turned into a String by concatenation, so a chapter number of 12
            // becomes "12".
            book.chapterNum = "" + novelAndComic.chapterNum;
            book.coverKey = novelAndComic.coverKey;
            book.stateType = novelAndComic.stateType;
            resultList.add(book);
        }
        return resultList;
    }

    /**
     * 合并后数据转换为小说列表
     */
    private List<Novel> parse2NovelList(HotCombine hotCombine) {
        // Mirror of parse2BookList: it reads the novels list instead of books, fills Novel
        // objects, and maps opsId to novelId and title to novelName.
        if (hotCombine == null) {
            return new ArrayList<>(0);
        }
        List<MainNovelAndComic> novelList = hotCombine.novels;
        if (GZUtils.isEmptyCollection(novelList)) {
            return new ArrayList<>(0);
        }
        int size = novelList.size();
        List<Novel> resultList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            MainNovelAndComic novelAndComic = novelList.get(i);
            if (novelAndComic == null) {
                continue;
            }
            Novel novel = new Novel();
            novel.novelId = novelAndComic.opsId;
            novel.authorName = novelAndComic.authorName;
            novel.novelName = novelAndComic.title;
            novel.recommend = novelAndComic.recommend;
            novel.updateTo = novelAndComic.updateTo;
            novel.chapterNum = "" + novelAndComic.chapterNum;
            novel.coverKey = novelAndComic.coverKey;
            novel.stateType = novelAndComic.stateType;
            resultList.add(novel);
        }
        return resultList;
    }

    /**
     * 加载小说最新数据
     */
    private void loadNovelNewData(final int currentPageNumb, final NovelNewestAdapter adapter) {
        // Same flow as loadComicNewData but with the "NOVEL" module. Results pass through
        // isHttpRequestOk and parse2NovelList before reaching the adapter.
        mApi.newHotCombine(String.valueOf(currentPageNumb), "NOVEL", new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responseModel) {
                if (isHttpRequestOk(responseModel)) {
                    adapter.addLoadData(parse2NovelList(responseModel.data), currentPageNumb);
                }
            }

            @Override
            public void onError(JoyBaseException errorException, HotCombineModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
        adapter.setFooterView2();
    }

    /**
     * 初始化小说信息列表显示
     */
    private void initNovelInfoView() {
        // Uses the same item layout as the new-upper novel list, with NovelNewestAdapter and the
        // combined "NOVEL" endpoint.
        final NovelNewestAdapter adapter = new NovelNewestAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_novel_newupper);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadNovelNewData(currentPageNumb, adapter);
            }
        });
        listView.setAdapter(adapter);
        loadNovelNewData(1, adapter);
    }

    /**
     * 加载小说完结数据
     */
    private void loadNovelFinishData(final int currentPageNumb, final NovelNewInfoAdapter adapter) {
        mApi.newHotCombine(String.valueOf(currentPageNumb), "NOVEL", new NewSimpleJoyResponce<HotCombineModel>() {
            @Override
            public void onSuccess(HotCombineModel responseModel) {
                // Passes data.novels to the adapter unconverted, without an isHttpRequestOk check.
                adapter.addLoadData(responseModel.data.novels, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, HotCombineModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
        // The focus request is posted to the list's message queue, so it runs on the UI thread
        // after the current work, not at once.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.requestFocus();
            }
        });
    }

    /**
     * 初始化专题列表显示
     */
    private void initSpecialInfoView() {
        // Topic list: when the intent carries entries, they are shown and no request is made; the
        // page callback still fetches later pages through loadSpecialFinishData.
        final SpecialNewInfoAdapter adapter = new SpecialNewInfoAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_special_collect);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadSpecialFinishData(currentPageNumb, adapter);
            }
        });
        listView.setAdapter(adapter);
        // An unchecked cast of the serializable "NEW_INFO_DATA" extra. If
        // GZUtils.isEmptyCollection reports it empty, page 1 is fetched; otherwise the passed list
        // goes to setCount(list, 2) directly.
        List<MainBannerAndSpecial> list = (List<MainBannerAndSpecial>) getIntent().getSerializableExtra("NEW_INFO_DATA");
        if (GZUtils.isEmptyCollection(list)) {
            loadSpecialFinishData(1, adapter);
        } else {
            adapter.setCount(list, 2);
        }
    }

    /**
     * 加载专题
     */
    private void loadSpecialFinishData(final int currentPageNumb, final SpecialNewInfoAdapter adapter) {
        // Requests the "SPECIAL" module from getBannersCombine and gives the adapter the
        // data.activity list of the response. Unlike the other list loaders, it does not call
        // setFooterView2 after the request.
        mApi.getBannersCombine(String.valueOf(currentPageNumb), "SPECIAL", new NewSimpleJoyResponce<BannerCombineModel>() {
            @Override
            public void onSuccess(BannerCombineModel responseModel) {
                adapter.addLoadData(responseModel.data.activity, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, BannerCombineModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
    }

    /**
     * Menu lists reuse the topic adapter and item layout. module is final so that the page
     * callback sends the same "CARTOON" or "NOVEL" value for every later page.
     */
    private void initBookNovelMenu(final String module) {
        final SpecialNewInfoAdapter adapter = new SpecialNewInfoAdapter(getContext(), listView);
        adapter.setFooterView();
        adapter.setItemLayout(R.layout.item_special_collect);
        adapter.setLoadNextPageInterface(new RefreshByNumbBaseAdapter.LoadNextPageInterface() {
            @Override
            public void loadNextPage(int currentPageNumb) {
                loadBookNovelMenu(currentPageNumb, module, adapter);
            }
        });
        listView.setAdapter(adapter);
        loadBookNovelMenu(1, module, adapter);
    }

    private void loadBookNovelMenu(final int currentPageNumb, String module, final SpecialNewInfoAdapter adapter) {
        // module is forwarded unchanged, and responseModel.data goes to the adapter as the page's
        // items.
        mApi.getBookNovelMenu(String.valueOf(currentPageNumb), module, new NewSimpleJoyResponce<BookNovelMenuModel>() {
            @Override
            public void onSuccess(BookNovelMenuModel responseModel) {
                adapter.addLoadData(responseModel.data, currentPageNumb);
            }

            @Override
            public void onError(JoyBaseException errorException, BookNovelMenuModel errorModel) {
                adapter.addLoadData(null, currentPageNumb);
            }

            @Override
            public boolean onFinish(NewNetworkTask task) {
                return checkContext(super.onFinish(task));
            }
        });
        // As in the other list loaders, setFooterView2 follows the request straight away rather
        // than waiting for a response.
        adapter.setFooterView2();
    }
}
